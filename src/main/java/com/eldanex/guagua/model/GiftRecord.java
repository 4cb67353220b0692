/*
 * Plain holder of public gift fields, with no constructor logic or parsing.
 */
package com.eldanex.guagua.model;

public final class GiftRecord {
    public long timestamp;
    public String name;
    public int giftId;
    public String image;
    public int count;
    public int price;
    public String desc;
    public int rank;
    public String icon;
}
