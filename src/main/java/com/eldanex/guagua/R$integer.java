/*
 * Holds the integer-resource ID num_cols: type byte 0x0b, entry 0.
 */
package com.eldanex.guagua;

public final class R$integer {
	public static final int num_cols=0x7f0b0000;
}
