/*
 * Decodes fields packed into a 64-bit raw timestamp. Fixed-width bit fields are pulled out by
 * shift and mask, and single bits are tested as flags. decodeTimestamp combines three of these
 * fields into a weighted sum, while the isFlagNInFlags methods test bits of the nibble at bits 52
 * to 55.
 */
package com.eldanex.guagua.binary;

public final class PackedFields {
	
	/**
	 * Computes a timestamp value from the fields packed in rawTimeStamp,
	 * offset by 9999999999999 and reduced by epochTime.
	 */
	public static long decodeTimestamp(long epochTime, long rawTimeStamp) {
		long x0 = 0;
		long x5 = getFieldAt60(rawTimeStamp);
		long x3 = getFieldAt35(rawTimeStamp);
		long x4 = getFieldAt44(rawTimeStamp);
		// Example: fields at 60, 35 and 44 of 2, 5 and 3 give 2*34650000000, plus 18*990000000
		// (the highest set bit of 5 is bit 2, weight 2+16), plus 3*990000000, which is
		// 90090000000; adding 9999999999999 gives 10090089999999 before epochTime is subtracted.
		if(x5 >= 1) {
			x0 += 34650000000L*x5;
		}
		if(x3 > 0) {
			// only the highest set bit of the 3-bit field counts
			for(int esi=3;esi>=0;esi--) {
				if(isBitSet(x3, esi)) {
					x0 += 990000000L*(esi+16);
					break;
				}
			}
		}
		if(x4 >= 1) {
			x0 += 990000000L*x4;
		}
		x0 += 9999999999999L;
		x0 -= epochTime;
		return x0;
	}

	public static boolean isFlag11(long rawTimeStamp) {
		return isBitSet(rawTimeStamp, 11);
	}

	public static boolean isFlag10(long rawTimeStamp) {
		return isBitSet(rawTimeStamp, 10);
	}

	public static boolean isFlag8(long rawTimeStamp) {
		return isBitSet(rawTimeStamp, 8);
	}
	
	public static boolean isFlag0InFlags(long rawTimeStamp) {
		long flags = getFlagNibble(rawTimeStamp);
		boolean value = isBitSet(flags, 0);
		return value;
	}
	
	public static boolean isFlag1InFlags(long rawTimeStamp) {
		long flags = getFlagNibble(rawTimeStamp);
		boolean value = isBitSet(flags, 1);
		return value;
	}
	public static boolean isFlag2InFlags(long rawTimeStamp) {
		long flags = getFlagNibble(rawTimeStamp);
		boolean value = isBitSet(flags, 2);
		return value;
	}

	/**
	 * Simply check whether position is ON<br/>
	 * position starts at 0.
	 */
	private static boolean isBitSet(long xorValue, int position) {
		// The mask is built with an int shift, so positions are expected to be below 32; the
		// callers here use at most 11.
		boolean value = ((0x1<<position)&xorValue)!=0;
		return value;
	}

	public static long getFieldAt60(long rawTimeStamp) {
		// The 0xF mask keeps only four bits, so sign bits copied in by the arithmetic shift never
		// reach the result, which stays in 0 to 15.
		long xorValue = (rawTimeStamp >> 60)&0xF;
		return xorValue;
	}

	public static long getFieldAt44(long rawTimeStamp) {
		long xorValue = (rawTimeStamp >> 44)&0xF;
		return xorValue;
	}

	public static long getFieldAt40(long rawTimeStamp) {
		long xorValue = (rawTimeStamp >> 40)&0x1F;
		return xorValue;
	}
	
	public static long getFieldAt35(long rawTimeStamp) {
		long xorValue = (rawTimeStamp >> 35)&0x7;
		return xorValue;
	}

	private static long getFlagNibble(long rawTimeStamp) {
		long i24 = (rawTimeStamp >> 52)&0xF;
		return i24;
	}

}
