/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.eldanex.guagua.chat.data;

public final class Heartbeat
{
}
