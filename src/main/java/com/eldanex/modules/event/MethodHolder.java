/*
 * Wraps one subscribed method as the value stored per what.
 */
package com.eldanex.modules.event;

import java.lang.reflect.Method;

public final class MethodHolder {
	
	public Method method;
	
	public MethodHolder(Method method){
		this.method = method;
	}
}
