/*
 * Serializable user record with profile fields, a flags bitfield and a rank. The flag helpers read
 * bit 0 and bit 7, and users sort by descending rank. Equality and hashing use userId alone, so
 * sets and maps treat records with the same id as one user.
 */
package com.eldanex.guagua.chat.model;

import java.io.Serializable;

public final class UserInfo
    implements Serializable, Comparable
{

    public long joinTime;
    public long userId;
    public String account;
    public String title;
    public String signature;
    public short gender;
    public int age;
    public String avatarUrl;
    public long coins;
    public long wealth;
    public int flags;
    public short vip;
    public byte badgeBytes[];
    public int seatIndex;
    public String displayName;
    public long rank;
    public short face;
    public int loginFlags;
    public short clientVersion;

    public UserInfo()
    {
        userId = 0L;
        account = "";
        title = "";
        signature = "";
        gender = 0;
        age = 0;
        coins = 0L;
        wealth = 0L;
        flags = 0;
        vip = 0;
        // Every new user gets a zeroed 19-byte badge array, and seatIndex starts at -1 instead of
        // 0.
        badgeBytes = new byte[19];
        seatIndex = -1;
        rank = 0L;
    }

    public UserInfo(long userId, String nickName)
    {
        this.userId = 0L;
        account = "";
        title = "";
        signature = "";
        gender = 0;
        age = 0;
        coins = 0L;
        wealth = 0L;
        flags = 0;
        vip = 0;
        badgeBytes = new byte[19];
        seatIndex = -1;
        rank = 0L;
        // These assignments come last and override the defaults above; nickName goes into title,
        // not displayName.
        this.userId = userId;
        title = nickName;
    }

    public final boolean isVisible()
    {
        // Returns true when bit 0 is clear: flags 4 gives true, flags 5 gives false.
        return (flags & 1) != 1;
    }

    public final boolean isAdmin()
    {
        // Reads bit 7 (value 128): flags 130 shifts to 1, so this returns true.
        return (flags >> 7 & 1) == 1;
    }

    // flags without the admin bit
    public final int getBaseFlags()
    {
        // -129 has every bit set except bit 7, so flags 129 gives 1.
        return flags & -129;
    }

    // higher rank sorts first
    @Override
    public final int compareTo(Object object)
    {
        UserInfo other;
        other = (UserInfo)object;
        // For example, rank 5 against rank 3 returns -1, so sorting puts rank 5 first.
        return rank > other.rank ? -1 : rank < other.rank ? 1 : 0;
    }

    @Override
    public final boolean equals(Object o)
    {
        UserInfo other;
        other = (UserInfo)o;
        // Other fields are ignored, so two records with the same userId are equal.
        return userId == other.userId;
    }

    @Override
    public final int hashCode()
    {
        // Keeps the low 32 bits of userId, so equal records share a hash.
        return (int)userId;
    }

    public static byte[] hexToBytes(String s)
    {
        byte bytes[];
        // The result is always 32 bytes; each pair of hex digits fills the next byte, and unused
        // bytes stay 0.
        bytes = new byte[32];
        int j = 0;
        for(int k = 0; k < s.length(); k += 2)
        {
            // For example, "0aff" gives bytes 10 and -1 followed by thirty zero bytes; the input
            // needs an even length or charAt throws.
            int i = Integer.parseInt((new StringBuilder()).append(s.charAt(k)).append(s.charAt(k + 1)).toString(), 16);
            bytes[j] = (byte)i;
            j++;
        }

        return bytes;
    }

}
