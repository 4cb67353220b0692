/*
 * Shared base for the registration fragments. onCreate creates a UserRequest presenter tagged with
 * the host activity's toString. Static helpers cover EventBus listener registration, view
 * visibility, password masking and reading edit text. It also builds the linked clause text,
 * checks password makeup and opens the success screen. Touches are ignored by default:
 * dispatchTouch returns false.
 */
package com.eldanex.guagua.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IInterface;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.eldanex.guagua.model.LoginCredentials;
import com.eldanex.guagua.request.UserRequest;
import com.eldanex.guagua.util.RegexUtils;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.ydzbyyqp.R;

public class RegisterBaseFragment extends Fragment implements TouchInterceptor {

    UserRequest presenter;
    
    protected static void registerListener(IInterface callback) {
        EventBus.getInstance().getCallbacks().register(callback);
    }
    
    protected static void unregisterListener(IInterface callback) {
        EventBus.getInstance().getCallbacks().unregister(callback);
    }

    protected static String getInputText(EditText edit) {
        return edit.getText().toString();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new UserRequest(getActivity().toString());
    }
    
    protected static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    protected static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    protected static void setPasswordVisible(EditText edit, boolean checked) {
        if (checked) {
            // When checked, the characters show as plain visible text; when unchecked, they are
            // masked as a password.
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Moves the cursor back to the end after the input type change.
        edit.setSelection(edit.getText().toString().length());
    }

    @Override
    public boolean dispatchTouch(MotionEvent ev) {
        return false;
    }

    protected final SpannableString buildClauseSpan() {
        String clause = getString(R.string.text_clause);
        SpannableString span = new SpannableString(clause);
        // Only the part from index 9 to the end becomes the clause link, drawn by ClauseUrlSpan in
        // blue with no underline; the first nine characters stay plain.
        span.setSpan(new ClauseUrlSpan(this, "guagua://com.eldanex.action_viewweb/file:///android_asset/webhtml/cause.html"), 9, clause.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        return span;
    }

    /*-------------------  View ------------------------------*/
    protected final void showToast(String msg) {
        ToastUtils.show(getActivity(), msg);
    }

    protected final void showToastRes(int resId) {
        ToastUtils.show(getActivity(), resId);
    }
    
    static CharSequence filterInput(String word) {
        int length = DisplayUtil.getStringLength(word);
        // Returns empty text when getStringLength reports 2 or more, and the word unchanged
        // otherwise.
        if (length >= 2) {
            return "";
        }
        return word;
    }

    /**
     * Returns true when the password is rejected, after showing the matching toast; the checks run
     * in order and the first match wins, e.g. "123456" gets the all-digits toast, while "abc123"
     * returns false.
     */
    protected final boolean validatePassword(EditText edit) {
        boolean f = false;

        if (RegexUtils.isDigitsOnly(getInputText(edit))) {
            showToastRes(R.string.text_pwd_isallnum);
            f = true;
        } else if (RegexUtils.isLettersOnly(getInputText(edit))) {
        	 showToastRes(R.string.text_pwd_isallabc);
             f = true;
        } else if (!RegexUtils.containsDigitOrLetter(getInputText(edit))) {
        	 showToastRes(R.string.text_pwd_isallSymbol);
             f = true;
        }
        return f;
    }
    
    protected final void goToRegisterSuccess(LoginCredentials user) {
        Activity activity = getActivity();
        Intent intent = new Intent(activity, RegisterSuccessActivity.class);
        intent.putExtra("user_info", user);
        activity.startActivity(intent);
        
        // new Handler() binds to the calling thread's looper, so this must run on a looper thread
        // such as the main thread; RegisterFinishTask runs after the current message, once
        // startActivity has been called.
        new Handler().post(new RegisterFinishTask(this, activity));
    }
}
