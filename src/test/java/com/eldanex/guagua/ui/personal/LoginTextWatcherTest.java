package com.eldanex.guagua.ui.personal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.eldanex.modules.widget.GEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTextWatcherTest {

	@Test
	public void loginButtonNeedsAccountAndPassword() {
		GuaGuaLoginActivity activity = new GuaGuaLoginActivity();
		activity.accountInput = new GEditText(RuntimeEnvironment.getApplication());
		activity.passwordInput = new GEditText(RuntimeEnvironment.getApplication());
		activity.loginButton = new Button(RuntimeEnvironment.getApplication());
		LoginTextWatcher watcher = new LoginTextWatcher(activity);
		activity.accountInput.setText("10001");
		watcher.afterTextChanged(null);
		assertFalse(activity.loginButton.isEnabled());
		activity.passwordInput.setText("secret");
		watcher.afterTextChanged(null);
		assertTrue(activity.loginButton.isEnabled());
	}
}
