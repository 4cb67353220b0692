/*
 * Notified when a combo animation view is removed.
 */
package com.eldanex.guagua.gift;

/**
 * 连击动画的消失
 */
public interface RepeatAnimFinishListener {
	void onFinish();
}
