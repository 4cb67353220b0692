/*
 * Phone-number registration form with three input boxes (phone, password, verification code), a
 * show-password box, a terms checkbox with clickable text, a code button and a submit button. The
 * fragment is itself the text watcher, click listener and checked-change listener for these views,
 * so every edit re-evaluates whether submit is enabled. Submit runs local checks in a fixed order
 * and only then passes the three values to the presenter and shows a busy dialog. A
 * RegisterPhoneCallback is registered in onCreate and unregistered in onDestroy. startCountdown
 * posts a PhoneCodeCountdown task onto the fragment's handler.
 */
package com.eldanex.guagua.ui.personal;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.util.LengthInputFilter;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.VerificationCodeDialog;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.widget.GEditText;
import com.eldanex.ydzbyyqp.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class RegisterPhoneFragment extends RegisterBaseFragment implements TextWatcher, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static RegisterPhoneFragment newInstance() {
        RegisterPhoneFragment f = new RegisterPhoneFragment();
        return f;
    }

    /**
     * 启动验证码倒计时
     */
    static void startCountdown(RegisterPhoneFragment fragment) {
        // canResend is set to true again before posting, so the shared flag is true when
        // PhoneCodeCountdown is queued; the task is posted with no delay.
        fragment.canResend.set(true);
        fragment.handler.post(new PhoneCodeCountdown(fragment));
    }

    /**
     * 输入框
     */
    private GEditText phoneEdit;
    private GEditText pwdEdit;
    private GEditText verifyCodeEdit;

    /**
     * 显示密码
     */
    private CheckBox showPwdCheck;

    /**
     * 验证码倒数时间
     */
    Handler handler = new Handler();

    Button timeCountButton;

    /**
     * 条款
     */
    private TextView clauseText;
    private CheckBox clauseCheck;

    /**
     * 提交
     */
    private Button submitButton;

    private View focusView;

    @Override
    public final boolean dispatchTouch(MotionEvent ev) {
        // Any exception thrown while measuring the boxes, such as a NullPointerException before
        // onCreateView has assigned them, is swallowed. The method always returns false, so the
        // touch is never consumed here.
        try {
            // Only ACTION_DOWN is examined. A press outside the visible rectangles of all three
            // boxes hides the soft keyboard and clears focus from every box, while a press inside
            // any box leaves focus alone.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                float x = ev.getX();
                float y = ev.getY();
                Rect rect1 = new Rect();
                Rect rect2 = new Rect();
                Rect rect3 = new Rect();
                phoneEdit.getGlobalVisibleRect(rect1);
                pwdEdit.getGlobalVisibleRect(rect2);
                verifyCodeEdit.getGlobalVisibleRect(rect3);
                if (!rect1.contains((int) x, (int) y) && !rect2.contains((int) x, (int) y) && !rect3.contains((int) x, (int) y)) {
                    DisplayUtil.hideSoftInput(phoneEdit, this.getActivity());
                    phoneEdit.clearFocus();
                    pwdEdit.clearFocus();
                    verifyCodeEdit.clearFocus();
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 验证码监听
     */
    private RegisterPhoneCallback smsListener;

    @Override
    public void afterTextChanged(Editable s) {
        // Submit is enabled only when all three boxes are non-empty; for example, phone and
        // password filled but the code empty keeps it disabled. Format and length checks wait
        // until the submit click.
        if (TextUtils.isEmpty(phoneEdit.getText().toString()) || TextUtils.isEmpty(pwdEdit.getText().toString())
                || TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_showpwd_phonereg:
                setPasswordVisible(pwdEdit, isChecked);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_timecount:
                // The code dialog opens only for a non-empty phone that passes
                // DisplayUtil.isPhoneNumber. Each failure shows its own toast and breaks out of
                // the switch.
                if (TextUtils.isEmpty(getInputText(phoneEdit))) {
                    showToastRes(R.string.text_phone_isempty);
                    break;
                } else if (!DisplayUtil.isPhoneNumber(getInputText(phoneEdit))) {
                    showToastRes(R.string.text_input_rightphone);
                    break;
                }
                // The dialog receives the raw text of the phone box and can be dismissed by
                // tapping outside it.
                VerificationCodeDialog vcDialog = new VerificationCodeDialog(getActivity(), phoneEdit.getText().toString());
                vcDialog.setCanceledOnTouchOutside(true);
                vcDialog.show();

                break;
            case R.id.btn_regist_submit:
                // Checks stop at the first failure, in this order: phone present, phone format,
                // password length, terms accepted, then validatePassword. An empty phone fails
                // without any toast.
                boolean isValid = true;

                if (TextUtils.isEmpty(getInputText(phoneEdit))) {
                    isValid = false;
                } else if (!DisplayUtil.isPhoneNumber(getInputText(phoneEdit))) {
                    showToastRes(R.string.text_input_rightphone);
                    isValid = false;
                } else {
                    int pwdLen = getInputText(pwdEdit).length();
                    // Bounds are inclusive: 6 and 16 characters pass, while 5 or 17 show the
                    // password-length toast.
                    if (pwdLen < 6 || pwdLen > 16) {
                        showToastRes(R.string.text_alert_regpwd_error);
                        isValid = false;
                    } else {
                        if (!clauseCheck.isChecked()) {
                            showToastRes(R.string.text_alert_clause_error);
                            isValid = false;
                        }
                        //检查密码
                        else {
                            // isValid takes the negation of validatePassword's result, so a true
                            // return from it blocks registration.
                            isValid = !validatePassword(pwdEdit);
                        }
                    }
                }
                if (isValid) {
                    AnalyticsTracker.trackEventWithLabel(getActivity(), "userRegister", "手机注册");
                    // Arguments go in the order phone, verification code, password. The code box
                    // gets no check in this method.
                    presenter.registerByPhone(getInputText(phoneEdit), getInputText(verifyCodeEdit), getInputText(pwdEdit));

                    // The busy dialog appears only on the valid path, after the registration
                    // request has been issued.
                    UiUtils.showBusyDialog(getActivity(), false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The listener is created in onCreate rather than onCreateView, so its registration spans
        // the fragment's whole life. It is matched by unregisterListener in onDestroy.
        smsListener = new RegisterPhoneCallback(this);
        registerListener(smsListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent; the view is attached when it is returned to the fragment
        // framework.
        View view = inflater.inflate(R.layout.regist_phoneregister, null);
        // 输入框聚焦
        focusView = view.findViewById(R.id.focusView);
        // 初始化输入框
        phoneEdit = (GEditText) view.findViewById(R.id.et_phonenum_reg);
        pwdEdit = (GEditText) view.findViewById(R.id.et_pwd_phone_reg);
        verifyCodeEdit = (GEditText) view.findViewById(R.id.et_verfi_code_phone_req);

        showPwdCheck = (CheckBox) view.findViewById(R.id.cb_showpwd_phonereg);
        timeCountButton = (Button) view.findViewById(R.id.btn_timecount);

        // 初始化条款
        clauseText = (TextView) view.findViewById(R.id.tv_clause);
        clauseCheck = (CheckBox) view.findViewById(R.id.cb_gua_clause);

        // 初始化提交
        submitButton = (Button) view.findViewById(R.id.btn_regist_submit);

        // 条款响应
        clauseText.setText(buildClauseSpan());
        // LinkMovementMethod is needed for clickable spans in the clause text to respond to taps.
        clauseText.setMovementMethod(LinkMovementMethod.getInstance());

        // 显示密码
        showPwdCheck.setOnCheckedChangeListener(this);

        timeCountButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // setFilters replaces any filters declared in the layout. The phone box gets a
        // LengthInputFilter of 11, and the password box gets a RegisterInputFilter built with this
        // fragment.
        phoneEdit.setFilters(new InputFilter[]{new LengthInputFilter(11)});
        // All three boxes share this fragment as their TextWatcher, so a change in any one of them
        // re-runs afterTextChanged over all three.
        phoneEdit.addTextChangedListener(this);
        pwdEdit.setFilters(new InputFilter[]{new RegisterInputFilter(this)});
        pwdEdit.addTextChangedListener(this);
        verifyCodeEdit.addTextChangedListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterListener(smsListener);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Starts as true and is set to true again by startCountdown. It is atomic so that reads and
     * writes from the countdown task and from the UI see a single value.
     */
    final AtomicBoolean canResend = new AtomicBoolean(true);
}
