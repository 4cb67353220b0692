/*
 * Serializable gift entry with id, name, price and display attributes; two entries are equal when
 * their id, name and price match.
 */
package com.eldanex.guagua.chat.model;

import java.io.Serializable;

public class GiftItem implements Serializable 
{
    public int id;
    public String name;
    public byte kind;
    public int price;
    public int count;
    public short width;
    public short height;
    public byte flag;
    public byte level;

    public GiftItem()
    {
    }

    public GiftItem(int id, String name, int price)
    {
        this.id = id;
        this.name = name;
        this.price = price;
    }

    @Override
    public boolean equals(Object object)
    {
        boolean isEqual;
        if(this == object)
        {
            isEqual = true;
        } else
        if(object.getClass() == GiftItem.class)
        {
            GiftItem item = (GiftItem)object;
            // Other fields are ignored, so items (3, name, 100) with counts 1 and 5 are equal;
            // item.name must be non-null.
            isEqual = item.id == id && item.name.equals(name) && item.price == price;
        } else
        {
            isEqual = false;
        }
        return isEqual;
    }
}
