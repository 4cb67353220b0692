/*
 * Plain data holder for one gift: the gift request fills its public fields directly and the dialog
 * and animation code read them without getters. It is Serializable, so a whole gift can be written
 * out and passed on as one object.
 */
package com.eldanex.guagua.chat.model;

import java.io.Serializable;

/**
 * One gift of the gift list or of the user's package, as the gift request parses it and the
 * "gift_list" table stores it.
 */
public class GiftInfo
    implements Serializable
{

    /** Goods id ("good_id", or "m_i64ID" for a package entry). */
    public String goodsId;
    /** Base goods id ("base_good_id"); the id the room packets and the animations use. */
    public String baseGoodsId;
    /**
     * Display name of the gift.
     */
    public String giftName;
    /**
     * Price of one gift, as a whole number.
     */
    public int giftPrice;
    /** Description; a package entry holds its end time here. */
    public String giftDesc;
    /** Icon shown in the gift list. */
    public String imageUrl;
    public String giftViewSrc;
    /** Version of the animation package; names its zip and the folder it is unpacked to. */
    public String giftVersion;
    /** Above 0 for a gift that plays a full-screen animation ("is_super"). */
    public int greateGiftAnimalEnable;
    /**
     * Download URL of the animation zip; when it is empty, playGift builds the URL from the stored
     * super gift prefix, goodsId and suffix.
     */
    public String greateGiftUrl;
    /** Category id ("cid"). */
    public int categoryId;
    /** Name of the category (tab) the gift is listed under. */
    public String groupName;
    public String unit;
    /** 1 for a gift from the user's package. */
    public int packageFlag;
    /** Number of this gift left in the package. */
    public int packageCount;
    /** Text shown after the package gift was sent. */
    public String successTips;
    /** A package gift that may also be sent from the button on the video area. */
    public boolean showVideoArea;

    /**
     * Fields start at the Java defaults: null strings, 0 numbers and false showVideoArea, so
     * packageFlag stays 0 (a list gift) until it is set.
     */
    public GiftInfo()
    {
    }
}
