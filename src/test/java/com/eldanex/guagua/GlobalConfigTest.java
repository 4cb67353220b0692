/*
 * Checks how GlobalConfig.genGuest picks the guest identity once guestId has been reset to 0. With
 * nothing stored it makes a new guest and leaves the guest_id pref empty. A guest saved by
 * setGuest is read back. A stored id below the accepted range is passed over for a fresh one.
 */
package com.eldanex.guagua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldanex.modules.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalConfigTest {

	/**
	 * A generated guest has an id between 10000010000 and 10899999999. Its name is 游客 followed by
	 * four digits, the first of which is not 0.
	 */
	private static void assertNewGuest() {
		assertTrue(GlobalConfig.guestId >= 10000010000L && GlobalConfig.guestId <= 10899999999L);
		assertTrue(GlobalConfig.guestName.matches("游客[1-9]\\d{3}"));
	}

	@Test
	public void aValidStoredGuestIsKeptElseANewOneIsMadeButNotStored() {
		GuaGuaApplication app = GuaGuaApplication.getInstance2();
		GlobalConfig.guestId = 0;
		GlobalConfig.genGuest();
		assertNewGuest();
		assertEquals("", PrefsUtils.getString(app, "guagua", "guest_id"));

		GlobalConfig.setGuest(20000000001L, "游客0001");
		GlobalConfig.guestId = 0;
		GlobalConfig.genGuest();
		assertEquals(20000000001L, GlobalConfig.guestId);
		assertEquals("游客0001", GlobalConfig.guestName);

		// Writes an out-of-range id straight into prefs, skipping setGuest, so that genGuest has
		// to reject the stored value.
		PrefsUtils.putString(app, "guagua", "guest_id", "9999999999");
		GlobalConfig.guestId = 0;
		GlobalConfig.genGuest();
		assertNewGuest();
	}
}
