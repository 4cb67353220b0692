/*
 * Checked exception with no message or fields, thrown by the receive loop for a header it cannot
 * use.
 */
package com.eldanex.tcp;

public final class PacketException extends Exception {
}
