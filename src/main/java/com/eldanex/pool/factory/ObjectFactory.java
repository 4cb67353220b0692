package com.eldanex.pool.factory;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/**
 * An object factory that can create instances of type R with no arguments.
 * 
 * @param <R> 表示创建一个范型类型的实例R 
 */
public interface ObjectFactory<R> {
	
	/**
	 * Called by ObjectPool.acquire whenever its pool is empty; its checked exceptions pass through
	 * to the caller.
	 */
	public R create() throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException;
}
