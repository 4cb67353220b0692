/*
 * Tests logging in from the guide that the start opens. It covers the account login, its result on
 * the personal page, keeping the account at the next start and on the login screen, wrong and
 * empty passwords, the QQ and Weibo buttons with and without those apps installed, and logout.
 * Each test builds on Jobs and ends with Jobs.stop().
 */
package com.eldanex.guagua.ui.personal;

import static com.eldanex.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.eldanex.guagua.InitialTask;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.ydzbyyqp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log in from the guide the program opens at start, with an account or with QQ / Weibo; log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
	@After
	public void tearDown() {
		Jobs.stop();
	}

	@Test
	public void accountLoginShowsTheAccountOnThePersonalPage() {
		Jobs.loggedIn();
		// The logged-in area appears, and the nickname and coins arrive later from the backend, so
		// each of these is waited for separately.
		waitFor(() -> Jobs.shown(Jobs.main.findViewById(R.id.layout_LoginedArea)));
		waitFor(() -> Jobs.text(Jobs.main, R.id.tv_personal_nickName).equals("测试用户"));
		assertEquals(Jobs.ID, Jobs.text(Jobs.main, R.id.tv_personal_guaguaid));
		waitFor(() -> Jobs.text(Jobs.main, R.id.tv_personal_coin).equals("1000"));
		assertFalse(Jobs.shown(Jobs.main.findViewById(R.id.layout_needLoginArea)));
	}

	@Test
	public void theAccountStaysSignedInAtTheNextStart() {
		Jobs.loggedIn();
		// The token is kept so the renewal can be seen as a change of token.
		String token = AccountHelper.getAccount().authToken;
		// a start (or a return after two hours away) renews the sign-in with the key kept from the login
		new InitialTask();
		// Creating InitialTask starts the renewal. The test passes only once a new token replaces
		// the old one and the account is still signed in.
		waitFor(() -> !token.equals(AccountHelper.getAccount().authToken));
		assertTrue(AccountHelper.isLoggedIn());
	}

	@Test
	public void theLoginPageOpensReadyWithTheKeptAccount() {
		Jobs.loggedIn();
		GuaGuaLoginActivity again = Jobs.build(GuaGuaLoginActivity.class, null);
		assertEquals(Jobs.ID, Jobs.text(again, R.id.et_username));
		assertEquals(Jobs.PASSWORD, Jobs.text(again, R.id.et_passcode));
		assertTrue(again.loginButton.isEnabled());
	}

	@Test
	public void wrongPasswordKeepsTheLoginPageWithTheServersMessage() {
		GuaGuaLoginActivity login = Jobs.login(Jobs.start(), Jobs.ID, "654321");
		// The button is enabled again after the failed login, and the server's message comes as a
		// toast while the screen stays open.
		assertTrue(login.loginButton.isEnabled());
		waitFor(() -> "密码错误".equals(Jobs.toast()));
		assertFalse(login.isFinishing());
		assertFalse(AccountHelper.isLoggedIn());
	}

	@Test
	public void emptyPasswordSendsNothing() {
		GuaGuaLoginActivity login = Jobs.login(Jobs.start(), Jobs.ID, "");
		assertFalse(login.loginButton.isEnabled()); // the button waits for both the account and the password
		assertEquals(login.getString(R.string.text_input_pwd), Jobs.toast());
		// With no progress dialog created, the login was never started.
		assertTrue(login.progressDialog == null);
	}

	@Test
	public void qqAndWeiboSignInSignNobodyIn() {
		// Installing packages with these names makes the app see QQ and Weibo as present on the
		// device.
		for (String app : new String[] { "com.tencent.mobileqq", "com.sina.weibo" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = app;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
		LoginActivity guide = Jobs.start();
		Jobs.click(guide, R.id.qq_fastlogin);
		// Each click's queued work is run before the checks, so the results of both clicks are
		// seen.
		shadowOf(Looper.getMainLooper()).idle();
		Jobs.click(guide, R.id.weibo_fastlogin);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(AccountHelper.isLoggedIn());
		assertFalse(guide.isFinishing());
		assertFalse(guide.loadingDialog.isShowing());
	}

	@Test
	public void withoutTheirAppsQqAndWeiboOpenTheWebSignIn() {
		LoginActivity guide = Jobs.start();
		Jobs.click(guide, R.id.qq_fastlogin);
		// Without the apps installed, each button starts a screen whose logintype extra is 2230
		// for QQ and 2229 for Weibo. A missing extra reads as 0 and fails.
		assertEquals(2230, shadowOf(guide).getNextStartedActivity().getIntExtra("logintype", 0));
		Jobs.click(guide, R.id.weibo_fastlogin);
		assertEquals(2229, shadowOf(guide).getNextStartedActivity().getIntExtra("logintype", 0));
	}

	@Test
	public void logoutFromThePersonalPage() {
		Jobs.loggedIn();
		waitFor(() -> Jobs.shown(Jobs.main.findViewById(R.id.layout_person_loginoutarea)));
		// Logout asks for confirmation first, and the positive answer triggers it.
		Jobs.click(Jobs.main, R.id.btn_login_extra);
		Jobs.answer(true);
		waitFor(() -> !AccountHelper.isLoggedIn());
		waitFor(() -> Jobs.shown(Jobs.main.findViewById(R.id.layout_needLoginArea)));
		assertFalse(Jobs.shown(Jobs.main.findViewById(R.id.layout_LoginedArea)));
	}
}
