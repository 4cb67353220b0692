/*
 * Runs the ordinary registration form: nickname, password, image verification code and a clause
 * checkbox. One TextWatcher serves all three edits and enables submit only while the password and
 * code are both non-empty. Submit then checks length, code, clause and password makeup before
 * calling presenter.register with the mobile field and showing a busy dialog. Verification images
 * load on a background thread through VerifyCodeLoader, and a VerifyCountDownTimer started by
 * startCountDown drives the countdown. RegisterGGCallback is registered on the EventBus in
 * onCreate and unregistered in onDestroy, after any running timer is cancelled.
 */
package com.eldanex.guagua.ui.personal;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.util.LengthInputFilter;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.widget.GEditText;
import com.eldanex.ydzbyyqp.R;

/**
 * Class:       RegisterGGFragment <br>
 * Function:    普通注册Fragment <br>
 */
public class RegisterGGFragment extends RegisterBaseFragment implements TextWatcher, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Focus sink: dispatchTouch moves focus here so that no edit field keeps it.
     */
    private View focusView;
    
    private GEditText nicknameEdit;

    private GEditText pwdEdit;

    private CheckBox showPwdCheck;
    private TextView clauseText;
    private CheckBox clauseCheck;

    private GEditText verifyCodeEdit;
    ImageView verifyCodeImage;
    TextView refreshCodeText;
    ProgressBar verifyProgress;

    TextView countDownText;
    private TextView nextCodeText;
    
    private Button submitButton;
    
    /**
     * Created in onCreateView and handed to RegisterActivity through getRegisterCallback, so it is
     * null until the view exists.
     */
    private CountdownListener registerCallback;

    VerifyCodeHandler refreshCodeTask;
    private RegisterGGCallback eventListener;
    
    /**
     * Passed as the last register argument; while it is null, submit shows the verification-code
     * error instead of registering.
     */
    String mobile;
    
    CountDownTimer countDownTimer;
    boolean codeSending = false;

    /**
     * @return RegisterGGFragment实例
     */
    public static RegisterGGFragment newInstance() {
        return new RegisterGGFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        eventListener = new RegisterGGCallback(this);
        registerListener(eventListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.regist_guaguaregister, null);
        
        focusView = rootView.findViewById(R.id.focusView);
        pwdEdit = (GEditText) rootView.findViewById(R.id.et_pwd_gua_reg);
        nicknameEdit = (GEditText) rootView.findViewById(R.id.et_nickname_gua_reg);
        verifyCodeEdit = (GEditText) rootView.findViewById(R.id.et_verfi_code_gua_req);

        showPwdCheck = (CheckBox) rootView.findViewById(R.id.cb_showpwd_guareg);
        clauseCheck = (CheckBox) rootView.findViewById(R.id.cb_gua_clause);
        refreshCodeText = (TextView) rootView.findViewById(R.id.tv_refresh_vericode);
        verifyCodeImage = (ImageView) rootView.findViewById(R.id.iv_verification_code);
        verifyProgress = (ProgressBar) rootView.findViewById(R.id.pb_refresh_verif_code);

        submitButton = (Button) rootView.findViewById(R.id.btn_regist_submit);
        
        nextCodeText = (TextView) rootView.findViewById(R.id.textView_next_verification_code_gg_register);
        countDownText = (TextView) rootView.findViewById(R.id.textView_count_down_gg_register);

        showPwdCheck.setOnCheckedChangeListener(this);
        
        clauseText = (TextView) rootView.findViewById(R.id.tv_clause);
        clauseText.setText(this.buildClauseSpan());
        clauseText.setMovementMethod(LinkMovementMethod.getInstance());
        
        // setFilters replaces any filters declared in the layout; the password goes through
        // RegisterInputFilter and the nickname is capped by LengthInputFilter(20).
        pwdEdit.setFilters(new InputFilter[] { 
                new RegisterInputFilter(this)
        });
        pwdEdit.addTextChangedListener(this);

        nicknameEdit.setFilters(new InputFilter[] { 
                new LengthInputFilter(20) 
        });
        nicknameEdit.addTextChangedListener(this);

        verifyCodeEdit.addTextChangedListener(this);
        verifyCodeImage.setOnClickListener(this);
        refreshCodeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        nextCodeText.setOnClickListener(this);
        
        refreshCodeTask = new VerifyCodeHandler(this);
        registerCallback = new RegisterGGCountdownListener(this);

        return rootView;
    }

    // Cancels any running countdown and starts a new one.
    static void startCountDown(RegisterGGFragment fragment) {
        // Cancelling first means at most one timer from this fragment runs at a time.
        if (fragment.countDownTimer != null) {
            fragment.countDownTimer.cancel();
            fragment.countDownTimer = null;
        }
        fragment.countDownTimer = new VerifyCountDownTimer(fragment);
        fragment.countDownTimer.start();
    }

    final void requestVerifyCode() {
        // The progress bar is shown before the load starts; VerifyCodeLoader then runs on a new
        // thread, off the UI thread.
        verifyProgress.setVisibility(View.VISIBLE);
        new Thread(new VerifyCodeLoader(this)).start();
    }

    @Override
    public final boolean dispatchTouch(MotionEvent ev) {
        // Acts only on the first press; moves and releases pass through untouched.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            float x = ev.getX();
            float y = ev.getY();

            Rect pwdRect = new Rect();
            Rect nicknameRect = new Rect();
            Rect verifyCodeRect = new Rect();

            pwdEdit.getGlobalVisibleRect(pwdRect);
            nicknameEdit.getGlobalVisibleRect(nicknameRect);
            verifyCodeEdit.getGlobalVisibleRect(verifyCodeRect);

            // A press outside all three edit fields hides the keyboard, clears their focus and
            // parks it on focusView; a press inside any field leaves focus alone.
            if (!pwdRect.contains((int) x, (int) y) && !nicknameRect.contains((int) x, (int) y) && !verifyCodeRect.contains((int) x, (int) y)) {
                DisplayUtil.hideSoftInput(pwdEdit, getActivity());
                pwdEdit.clearFocus();
                nicknameEdit.clearFocus();
                verifyCodeEdit.clearFocus();
                focusView.requestFocus();
            }
        }

        // Always false, and RegisterActivity ignores the value anyway, so the touch is still
        // delivered as usual.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count){
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The nickname is not part of this check, so it may stay empty.
        if (!TextUtils.isEmpty(pwdEdit.getText().toString())
                && !TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    public final CountdownListener getRegisterCallback() {
        return this.registerCallback;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        setPasswordVisible(pwdEdit, isChecked);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
          case R.id.textView_next_verification_code_gg_register:
        	  // Disables the image before loading, so a tap on the image cannot start a second
        	  // load meanwhile.
        	  verifyCodeImage.setEnabled(false);
        	  requestVerifyCode();
        	  break;
          case R.id.iv_verification_code:
              // While a new code loads, the image disables itself on tap and the refresh text
              // hides itself.
              v.setEnabled(false);
              
              requestVerifyCode();
              break;
          case R.id.tv_refresh_vericode:
              v.setVisibility(View.GONE);
              requestVerifyCode();
              break;
          case R.id.btn_regist_submit:
        	  AnalyticsTracker.trackEventWithLabel(getActivity(), "userRegister", "普通注册");
              boolean f = true;
              String pwd;
              String mobileVerifyCode;
              // Checks stop at the first failure, each with its own toast: empty or out-of-range
              // password, empty code, unchecked clause, then password makeup; e.g. a 5-character
              // password gets the password error, while "12345678" passes the length check and
              // fails the makeup check as all digits.
              if (TextUtils.isEmpty(pwdEdit.getText().toString())) {
                  f = false;
                  showToastRes(R.string.text_alert_regpwd_error);
              } else {
                  int pwdLen = pwdEdit.getText().toString().length();
                  if (pwdLen < 6 || pwdLen > 16) {
                      f = false;
                      showToastRes(R.string.text_alert_regpwd_error);
                  } else if (TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
                      f = false;
                      showToastRes(R.string.text_alert_verifcode_error);
                  } else if (!clauseCheck.isChecked()) {
                      f = false;
                      showToastRes(R.string.text_alert_clause_error);
                  } else if (this.validatePassword(pwdEdit)) {
                	  f = false;
                  }
              }

              if (f) {
                  pwd = getInputText(pwdEdit);
                  mobileVerifyCode = getInputText(verifyCodeEdit);
                  // pwd and mobileVerifyCode come from toString() and are never null, so only
                  // mobile decides this branch.
                  if(mobile != null && pwd != null && mobileVerifyCode != null){
                      // The first argument is an empty string and the nickname may be empty; the
                      // busy dialog is shown after the request is sent.
                      presenter.register("", getInputText(nicknameEdit), pwd, mobileVerifyCode, mobile);
                      UiUtils.showBusyDialog(getActivity(), false);
                  } else {
                	  showToast(getResources().getString(R.string.text_input_verifcode_error));
                  }
              }
              break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so no more ticks arrive for this destroyed fragment.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        
        super.onDestroy();

        // Unregistered after super.onDestroy, pairing with the registration in onCreate.
        unregisterListener(eventListener);
    }

}
