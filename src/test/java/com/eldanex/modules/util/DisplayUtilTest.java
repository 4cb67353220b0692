package com.eldanex.modules.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplayUtilTest {

	/** callers compare with -1 (WebCmdHandler) or test > 0 */
	@Test
	public void failedIntegerParsesGiveMinusOne() {
		assertEquals(42, DisplayUtil.parseInt("42"));
		assertEquals(-1, DisplayUtil.parseInt("4x"));
		assertEquals(-1, DisplayUtil.parseInt(null));
		assertEquals(10000000001L, DisplayUtil.parseLong("10000000001"));
		assertEquals(-1L, DisplayUtil.parseLong(""));
	}

	/** a missing "coins" value reaches parseNumber as null */
	@Test
	public void failedAmountParseGivesZero() {
		assertEquals(12.5f, DisplayUtil.parseNumber("12.5"), 0f);
		assertEquals(0f, DisplayUtil.parseNumber(null), 0f);
		assertEquals(0f, DisplayUtil.parseNumber("abc"), 0f);
	}

	@Test
	public void phoneNumberIsElevenDigitsStartingWithOne() {
		assertTrue(DisplayUtil.isPhoneNumber("13812345678"));
		assertFalse(DisplayUtil.isPhoneNumber("1381234567"));
		assertFalse(DisplayUtil.isPhoneNumber("23812345678"));
		assertFalse(DisplayUtil.isPhoneNumber("1381234567a"));
	}

	/** nickname limits 4..20 and LengthInputFilter count a Chinese char as 2 */
	@Test
	public void wideCharsCountTwo() {
		assertEquals(3, DisplayUtil.getStringLength("abc"));
		assertEquals(5, DisplayUtil.getStringLength("\u5475\u5475a"));
	}
}
