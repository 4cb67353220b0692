/*
 * Value object carrying the id of one animation, which DrivAnimManager queues and hands to its
 * listener.
 */
package com.eldanex.guagua.drivanim;

/**
 * 座驾动画
 * 
 */
public final class DrivAnim {

	private int animId;

	/**
	 * 获取动画ID
	 */
	public final int getAnimId() {
		return animId;
	}

	/**
	 * 设置动画ID
	 */
	public final void setAnimId(int animId) {
		this.animId = animId;
	}

}
