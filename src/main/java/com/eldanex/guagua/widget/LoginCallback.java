/*
 * Refreshes the GiftDialog's balance after a successful login. Login failures do nothing, and
 * neither handler calls super.
 */
package com.eldanex.guagua.widget;

import com.eldanex.guagua.model.LoginCredentials;
import com.eldanex.guagua.callback.PersonalCallBackStub;

final class LoginCallback extends PersonalCallBackStub {
    final GiftDialog dialog;

    LoginCallback(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onLoginFail(int errorCode, String message) {
    }

    @Override
    public final void onLoginFinish(LoginCredentials credentials) {
        this.dialog.refreshBalance();
    }
}
