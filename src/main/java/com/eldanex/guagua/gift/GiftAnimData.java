package com.eldanex.guagua.gift;

import android.graphics.Bitmap;

/**
 * 礼物动画数据
 */
public final class GiftAnimData {
	/** 动画类型 {@link GiftAnimPlayer} */
	public int animType;
	/** 礼物ID {@link GiftAnimPlayer#resourceNames} */
	public int giftTypeId;
	/**
	 * Display texts and a key for the gift; they are only set by playShapeAnim.
	 */
	public String title;
	public String subtitle;
	public Bitmap thumbnail;
	public String giftKey;
	/** 礼物动画存储路径, 特效 {@link #animType} 使用 */
	public String filePath;
}
