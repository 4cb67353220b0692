package com.eldanex.guagua.drivanim;

/**
 * 特效监听
 * 
 */
public interface DrivAnimListener {

	/**
	 * 播放动画
	 * 
	 * @param drivAnim
	 */
	void playAnim(DrivAnim drivAnim);
}
