/*
 * Checks DisplayUtil.getStringLength: abc counts 1 per char for 3, and the two wide characters
 * count 2 each, giving 2+2+1 = 5.
 */
package com.eldanex.modules.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplayUtilTest {

	/** nickname limits 4..20 and LengthInputFilter count a Chinese char as 2 */
	@Test
	public void wideCharsCountTwo() {
		assertEquals(3, DisplayUtil.getStringLength("abc"));
		assertEquals(5, DisplayUtil.getStringLength("\u5475\u5475a"));
	}
}
