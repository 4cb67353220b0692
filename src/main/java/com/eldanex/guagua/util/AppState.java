/*
 * Holds a single shared switch flag and type string, created lazily on first getInstance call;
 * reset returns both to their initial false and null values.
 */
package com.eldanex.guagua.util;

public final class AppState {
	
	private static AppState instance = null;
	
	/** 开关是否打开状态  */
	public boolean enabled = false;
	
	private String type = null;
	
	private AppState() {
		
	}
	
	public static AppState getInstance() {
		if(null == instance) {
			instance = new AppState();
		}
		return instance;
	}
	
	/**
	 * 重置数据
	 */
	public final void reset() {
		enabled = false;
		type = null;
	}

	/**
	 * @return the type
	 */
	public final String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public final void setType(String type) {
		this.type = type;
	}

}
