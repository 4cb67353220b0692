/*
 * Reuses objects. acquire takes the oldest released object from a concurrent queue, or asks the
 * factory for a new one when the queue is empty. release puts an object back unless ten are
 * already held, in which case it is dropped.
 */
package com.eldanex.pool;

import com.eldanex.pool.factory.ObjectFactory;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.crypto.NoSuchPaddingException;

public final class ObjectPool<T> {
	/*一个ConcurrentLinkedQuere用来存放对象池中的对象*/
	final Queue<T> pool = new ConcurrentLinkedQueue<T>();
	
	final int maxSize = 10;
	
	/*一个ObjectFactory用来负责对象的创建 */
	final ObjectFactory<T> factory;
	
	/*对象池的构造器，传入对象工厂*/
	public ObjectPool(ObjectFactory<T> factory) {
		this.factory = factory;
	}
	
	/*从对象池中获取一个对象*/
	public final T acquire() throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException{
		/*从池里拿对象*/
		T thg = pool.poll();
		
		/* 池里没有就是创建了一个 */
		if(thg == null){
			thg = factory.create();
		}
		
		return thg;
	}
	
	
	/*将使用完的对象放回对象池中*/
	public final void release(T object) {
		if (pool.size() < maxSize) {
			pool.offer(object);
		}
	}
	
}
