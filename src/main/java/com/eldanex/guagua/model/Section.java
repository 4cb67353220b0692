/*
 * Groups GiftInfo items with index, priority and status values; the static instances list is one
 * list shared by the whole process.
 */
package com.eldanex.guagua.model;

import com.eldanex.guagua.chat.model.GiftInfo;

import java.util.ArrayList;

public final class Section {
    public static ArrayList<Section> instances = new ArrayList<Section>();
    public final ArrayList<GiftInfo> items = new ArrayList<GiftInfo>();
    public int index;
    public int priority;
    public int status;
}
