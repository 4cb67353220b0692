/*
 * Serializable profile with seq, age, coins, avatar, sex, time, level, exp, title, nickname, id,
 * name and gift id.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

public final class UserProfile
    implements Serializable
{

    public int seq;
    public int age;
    public long coins;
    public String avatar;
    public int sex;
    public long time;
    public int level;
    public long exp;
    public String title;
    public String nick;
    public int id;
    public String name;
    public int giftId;
}
