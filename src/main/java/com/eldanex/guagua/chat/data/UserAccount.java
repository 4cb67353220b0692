/*
 * Serializable account record with uid, coins, VIP level and flag, signature, wealth, avatar,
 * nickname, seq, age, gender, charm, last login, exp, rank and badge.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

public final class UserAccount
    implements Serializable
{

    public int uid;
    public long coins;
    public int vipLevel;
    public String signature;
    public int wealth;
    public String avatar;
    public String nick;
    public long seq;
    public byte vipFlag;
    public int age;
    public byte gender;
    public int charm;
    public long lastLogin;
    public long exp;
    public int rank;
    public int badge;
}
