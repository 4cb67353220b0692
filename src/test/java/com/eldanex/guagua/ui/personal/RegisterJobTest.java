/*
 * Robolectric tests that walk through registration the way a user would, starting from the login
 * guide, against BackendServer. The tests read the server for the picture and SMS codes a user
 * would see. phoneWithSmsCode drives the phone page up to the point where only the SMS code is
 * missing, and the phone tests then type a right or a wrong code. Other tests cover a failed
 * picture fetch, phone-number checks made before any dialog opens, registering by name, and
 * password checks the app makes before sending anything.
 */
package com.eldanex.guagua.ui.personal;

import static com.eldanex.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.widget.VerificationCodeDialog;
import com.eldanex.stubs.server.BackendServer;
import com.eldanex.ydzbyyqp.R;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register from the login guide: by phone with the SMS code, or by name with the picture code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {
	private static final String PHONE = "13912345678";

	@After
	public void tearDown() {
		Jobs.stop();
	}

	private static RegisterActivity register() {
		LoginActivity guide = Jobs.start();
		Jobs.click(guide, R.id.register_fast);
		return Jobs.next(guide, RegisterActivity.class);
	}

	private static void type(View page, int id, String text) {
		((TextView) page.findViewById(id)).setText(text);
	}

	/** the phone page asks the picture code in its dialog, the server sends the SMS code */
	private static RegisterActivity phoneWithSmsCode() throws Exception {
		RegisterActivity register = register();
		View page = register.phoneFragment.getView();
		type(page, R.id.et_phonenum_reg, PHONE);
		assertTrue(page.findViewById(R.id.btn_timecount).performClick());
		Dialog codeDialog = Jobs.dialog();
		// The server keys each picture code by the session cookie it set. The dialog keeps that
		// cookie in a private field, so reflection reads it to look up the code.
		Field session = codeDialog.getClass().getDeclaredField("sessionCookie");
		session.setAccessible(true);
		// The cookie is set only once the picture has loaded, so the test waits for it before
		// asking the server for the code.
		waitFor(() -> {
			try {
				return session.get(codeDialog) != null;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		((TextView) codeDialog.findViewById(R.id.editText_verification_code))
				.setText(Jobs.server.imageCode((String) session.get(codeDialog)));
		assertTrue(codeDialog.findViewById(R.id.button_phone_verification_submit).performClick());
		// Waits for both an SMS code recorded for the phone and the dialog closing, which together
		// show that the picture code was accepted.
		waitFor(() -> Jobs.server.smsCode(PHONE) != null && !codeDialog.isShowing());
		type(page, R.id.et_pwd_phone_reg, "abc123");
		((CheckBox) page.findViewById(R.id.cb_gua_clause)).setChecked(true);
		return register;
	}

	@Test
	public void registerByPhoneWithTheSmsCode() throws Exception {
		RegisterActivity register = phoneWithSmsCode();
		View page = register.phoneFragment.getView();
		type(page, R.id.et_verfi_code_phone_req, Jobs.server.smsCode(PHONE));
		assertTrue(page.findViewById(R.id.btn_regist_submit).performClick());
		waitFor(register::isFinishing);
		RegisterSuccessActivity success = Jobs.next(register, RegisterSuccessActivity.class);
		assertTrue(AccountHelper.isLoggedIn());
		// PHONE.substring(7) of 13912345678 is "5678", so the expected name ends in the number's
		// last four digits.
		assertEquals("手机用户" + PHONE.substring(7), AccountHelper.getGuaguaName());
		assertTrue(Jobs.text(success, R.id.tv_show_registnum).endsWith(AccountHelper.getGuaguaId()));
		Jobs.click(success, R.id.btn_regist_success);
		waitFor(success::isFinishing);
	}

	@Test
	public void aWrongSmsCodeRegistersNobody() throws Exception {
		RegisterActivity register = phoneWithSmsCode();
		View page = register.phoneFragment.getView();
		// Picks a code that surely differs from the one sent: 111111 if the sent code happens to
		// be 000000, otherwise 000000.
		type(page, R.id.et_verfi_code_phone_req, "000000".equals(Jobs.server.smsCode(PHONE)) ? "111111" : "000000");
		assertTrue(page.findViewById(R.id.btn_regist_submit).performClick());
		waitFor(() -> "短信验证码错误".equals(Jobs.toast()));
		// A wrong code must leave the page open and no one signed in.
		assertFalse(register.isFinishing());
		assertFalse(AccountHelper.isLoggedIn());
	}

	@Test
	public void aPictureCodeThatCannotBeFetchedCanBeAskedAgain() {
		RegisterActivity register = register();
		View page = register.phoneFragment.getView();
		type(page, R.id.et_phonenum_reg, PHONE);
		// With the server stopped, the picture request fails. The test then checks that the dialog
		// hides its progress bar and keeps the picture enabled so it can be asked for again.
		BackendServer.stop();
		assertTrue(page.findViewById(R.id.btn_timecount).performClick());
		Dialog codeDialog = Jobs.dialog();
		waitFor(() -> codeDialog.findViewById(R.id.progressBar_refresh_verif_code).getVisibility() == View.GONE);
		assertTrue(codeDialog.findViewById(R.id.imageView_verification_code).isEnabled());
	}

	@Test
	public void theSmsCodeIsAskedOnlyForAPhoneNumber() {
		RegisterActivity register = register();
		View page = register.phoneFragment.getView();
		assertTrue(page.findViewById(R.id.btn_timecount).performClick());
		// An empty number is refused with a toast before any request.
		assertEquals(register.getString(R.string.text_phone_isempty), Jobs.toast());
		// The number has eleven digits but does not start with 1, and it must be refused as a
		// wrong phone number.
		type(page, R.id.et_phonenum_reg, "23912345678");
		assertTrue(page.findViewById(R.id.btn_timecount).performClick());
		assertEquals(register.getString(R.string.text_input_rightphone), Jobs.toast());
		// Neither refusal may open the verification code dialog.
		assertFalse(Jobs.dialog() instanceof VerificationCodeDialog);
	}

	@Test
	public void registerByNameWithThePictureCode() {
		RegisterActivity register = register();
		register.onTabSelected(1);
		RegisterGGFragment gg = register.ggFragment;
		// gg.mobile is set once the name page has fetched its picture. The server keys that
		// picture's code by it, so the test waits for it and then reads the code from there.
		waitFor(() -> gg.mobile != null);
		View page = gg.getView();
		type(page, R.id.et_nickname_gua_reg, "新来的");
		type(page, R.id.et_pwd_gua_reg, "abc123");
		type(page, R.id.et_verfi_code_gua_req, Jobs.server.imageCode(gg.mobile));
		((CheckBox) page.findViewById(R.id.cb_gua_clause)).setChecked(true);
		assertTrue(page.findViewById(R.id.btn_regist_submit).performClick());
		waitFor(register::isFinishing);
		Jobs.next(register, RegisterSuccessActivity.class);
		assertEquals("新来的", AccountHelper.getGuaguaName());
	}

	@Test
	public void passwordsOfOneKindOrBadLengthAreRefusedBeforeSending() {
		RegisterActivity register = register();
		register.onTabSelected(1);
		View page = register.ggFragment.getView();
		// A code is typed and the clause is checked so that only the password can cause a refusal.
		type(page, R.id.et_verfi_code_gua_req, "1234");
		((CheckBox) page.findViewById(R.id.cb_gua_clause)).setChecked(true);
		String[][] cases = { { "abc", "text_alert_regpwd_error" }, { "123456", "text_pwd_isallnum" },
				{ "abcdef", "text_pwd_isallabc" }, { "!@#$%^", "text_pwd_isallSymbol" } };
		for (String[] c : cases) {
			type(page, R.id.et_pwd_gua_reg, c[0]);
			assertTrue(page.findViewById(R.id.btn_regist_submit).performClick());
			// Looks up the expected string by name at run time, so the table can name its
			// messages. The assertion message is the password, so a failure shows which case
			// broke.
			int res = register.getResources().getIdentifier(c[1], "string", register.getPackageName());
			assertEquals(c[0], register.getString(res), Jobs.toast());
		}
	}
}
