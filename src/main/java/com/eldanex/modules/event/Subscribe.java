package com.eldanex.modules.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Subscribe annotation with assigned a specified value to a method 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
	/**
	 * Message what value that routes a handler message to the annotated method; it must be unique
	 * across registered classes.
	 */
	abstract int what();
}
