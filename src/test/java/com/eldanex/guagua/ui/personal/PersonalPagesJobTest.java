/*
 * Drives the pages reached from the personal page through real clicks on a logged-in main page,
 * and checks what each page shows or stores. A shared `settings()` helper opens the system
 * settings page, and the feedback, about, cache and push tests start from it. Each test follows
 * the chain of started activities one page at a time with `Jobs.next`. Where one page returns a
 * result to another, the test carries that result across by hand. `tearDown` runs `Jobs.stop()`
 * after every test so that no login or server state leaks into the next one.
 */
package com.eldanex.guagua.ui.personal;

import static com.eldanex.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.format.Formatter;

import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.ydzbyyqp.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The pages the personal page opens: personal info and its change, settings, feedback, about, push settings. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPagesJobTest {
	/**
	 * Runs after every test, passing or failing, so that the login and server that `Jobs.loggedIn`
	 * sets up never carry over to the next test.
	 */
	@After
	public void tearDown() {
		Jobs.stop();
	}

	/**
	 * Logs in, taps the settings row on the main page and returns the settings activity that the
	 * tap started, as the starting point for four of the tests.
	 */
	private static SystemSettingActivity settings() {
		Jobs.loggedIn();
		Jobs.click(Jobs.main, R.id.rl_syssetting);
		return Jobs.next(Jobs.main, SystemSettingActivity.class);
	}

	@Test
	public void personalInfoShowsTheAccountAndChangesTheNickname() {
		Jobs.loggedIn();
		Jobs.click(Jobs.main, R.id.layout_gotoPersonalInfo);
		PersonalInfoActivity info = Jobs.next(Jobs.main, PersonalInfoActivity.class);
		// Coins and beans arrive from the server, so the test waits for the coin text before
		// reading the bean count, which must already be there by then.
		waitFor(() -> Jobs.text(info, R.id.tv_guagua_coin).equals("1000"));
		assertEquals("500", Jobs.text(info, R.id.tv_guagua_bean));
		assertEquals(Jobs.ID, Jobs.text(info, R.id.tv_guagua_id));
		Jobs.click(info, R.id.rl_mynickname);
		// The intent is peeked, not taken, before `Jobs.next` runs, because `receiveResult` below
		// needs the same intent to match the result to the request the info page made.
		Intent change = shadowOf(info).peekNextStartedActivityForResult().intent;
		ModifyPersonInfoActivity modify = Jobs.next(info, ModifyPersonInfoActivity.class);
		assertEquals("测试用户", Jobs.text(modify, R.id.et_nickname));
		Jobs.type(modify, R.id.et_nickname, "改过的名字");
		Jobs.click(modify, R.id.rightButton);
		waitFor(modify::isFinishing);
		ShadowActivity shadow = shadowOf(modify);
		// Robolectric does not pass results between activities by itself, so the nickname page's
		// result code and intent are handed to the info page here, and that is what updates the
		// nickname row.
		shadowOf(info).receiveResult(change, shadow.getResultCode(), shadow.getResultIntent());
		assertEquals("改过的名字", Jobs.text(info, R.id.tv_nickname));
		assertEquals("改过的名字", AccountHelper.getGuaguaName());
	}

	@Test
	public void personalInfoShowsTheLevelAndVipIconsOfTheAccount() {
		// Logs in as 100009 rather than the default account, because the icons checked below must
		// belong to that account.
		Jobs.loggedIn("100009");
		Jobs.click(Jobs.main, R.id.layout_gotoPersonalInfo);
		PersonalInfoActivity info = Jobs.next(Jobs.main, PersonalInfoActivity.class);
		// The icons are found by their drawable tag and are added only after the account data
		// loads, so the test waits for the red diamond icon before checking the rest.
		waitFor(() -> info.identityView.findViewWithTag(R.drawable.icon_reddiamond3) != null);
		assertTrue(Jobs.shown(info.identityView));
		assertTrue(info.identityView.findViewWithTag(R.drawable.icon_baron) != null);
	}

	@Test
	public void aNicknameUnderFourCharactersIsRefused() {
		Intent intent = new Intent().putExtra("nickname", "测试用户");
		ModifyPersonInfoActivity modify = Jobs.build(ModifyPersonInfoActivity.class, intent);
		Jobs.type(modify, R.id.et_nickname, "abc");
		Jobs.click(modify, R.id.rightButton);
		assertEquals(modify.getString(R.string.text_nickname_illegal), Jobs.toast());
		// A null loading dialog shows that the short name was refused on the page itself, before
		// any request began.
		assertTrue(modify.loadingDialog2 == null);
	}

	@Test
	public void clearingTheCacheEmptiesTheImageFolder() throws Exception {
		SystemSettingActivity settings = settings();
		// `cacheDir` is the folder the settings page measures and clears, so a 4096-byte file
		// written there makes the cache non-empty before the button is pressed.
		File cached = new File(settings.cacheDir, "picture.jpg");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[4096]);
		}
		Jobs.click(settings, R.id.btn_cache);
		// Pressing the cache button only asks for confirmation, and the deletion starts once the
		// dialog is answered yes.
		Jobs.answer(true);
		waitFor(() -> !settings.progressDialog.isShowing());
		assertFalse(cached.exists());
		// The label is compared with `cacheSize` run through the same formatter, so the check
		// holds whatever units and locale the formatter picks.
		assertEquals(Formatter.formatFileSize(settings, settings.cacheSize), Jobs.text(settings, R.id.btn_cache));
	}

	@Test
	public void feedbackIsHandedInAndClosesThePage() {
		SystemSettingActivity settings = settings();
		Jobs.click(settings, R.id.rl_feedback);
		FeedBackActivity feedback = Jobs.next(settings, FeedBackActivity.class);
		Jobs.type(feedback, R.id.et_contact, "qq 12345");
		Jobs.click(feedback, R.id.btn_submit);
		// With only the contact filled in, submitting is refused with the "input proposal" toast,
		// so the content field is required.
		assertEquals(feedback.getString(R.string.text_input_proposal), Jobs.toast());
		Jobs.type(feedback, R.id.et_content, "房间列表加载太慢");
		assertTrue(feedback.submitButton.isEnabled());
		Jobs.click(feedback, R.id.btn_submit);
		waitFor(feedback::isFinishing);
		assertEquals(feedback.getString(R.string.text_feedback_alert), Jobs.toast());
		// The stub server keeps every feedback it receives as JSON, and the typed content must
		// arrive in its `info` field.
		assertEquals("房间列表加载太慢", Jobs.server.feedback.get(0).optString("info"));
	}

	@Test
	public void aboutShowsTheContactsOfTheServersConfig() {
		SystemSettingActivity settings = settings();
		Jobs.click(settings, R.id.rl_about);
		AboutActivity about = Jobs.next(settings, AboutActivity.class);
		assertEquals("800000000", Jobs.text(about, R.id.tv_service_qqnum));
		// The layout's starting state is read first, so the test only checks that one tap flips
		// it, whether it starts open or closed.
		boolean open = Jobs.shown(about.contactUsLayout);
		Jobs.click(about, R.id.rl_contact_us);
		assertEquals(!open, Jobs.shown(about.contactUsLayout));
	}

	@Test
	public void pushSettingsAreKeptWhenThePageCloses() {
		SystemSettingActivity settings = settings();
		Jobs.click(settings, R.id.rl_message_push);
		Activity push = Jobs.next(settings, PushMessageSettingActivity.class);
		Jobs.click(push, R.id.rl_push_sound_control);
		push.finish();
		// The stored value is read right after `finish()`, so the push page must write its
		// settings while it closes. The page opened again below must then read them back.
		assertEquals("1|0|0|1|22:00|8:00", PrefsUtils.getString(push, "guagua", "key_push_setting"));
		Jobs.click(settings, R.id.rl_message_push);
		Activity again = Jobs.next(settings, PushMessageSettingActivity.class);
		// Sound and vibration show as selected and the master switch does not, which is the state
		// read back from the stored string above.
		assertTrue(again.findViewById(R.id.iv_push_sound_control).isSelected());
		assertTrue(again.findViewById(R.id.iv_push_vibrator_control).isSelected());
		assertFalse(again.findViewById(R.id.iv_push_master_control).isSelected());
	}
}
