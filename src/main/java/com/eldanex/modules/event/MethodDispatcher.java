/*
 * Maps Subscribe what values to methods by scanning classes, and owns the DispatchHandler that
 * looks those methods up when a message arrives.
 */
package com.eldanex.modules.event;

import android.os.Handler;
import android.util.SparseArray;

import java.lang.reflect.Method;

/**
 * dispatch what value to a method defined by Subscribe
 *
 */
public final class MethodDispatcher {
	private DispatchHandler handler = null;
	SparseArray<MethodHolder> handlers = new SparseArray<MethodHolder>();
	
	public MethodDispatcher(){
		handler = new DispatchHandler(this,this);
		scanMethods(this.getClass());
	}
	
	public final Handler getHandler(){
		return handler;
	}
	
	/**
	 * A later method with the same what replaces the earlier one; setAccessible lets private
	 * methods be invoked.
	 */
	public final void scanMethods(Class<?> clz){
		Method[] methods = clz.getDeclaredMethods();
		for(Method method:methods){
			if(method.isAnnotationPresent(Subscribe.class)){
				method.setAccessible(true);
				Subscribe sub = method.getAnnotation(Subscribe.class);
				int what = sub.what();
				MethodHolder holder = new MethodHolder(method);
				handlers.put(what, holder);
			}
		}
	}
}
