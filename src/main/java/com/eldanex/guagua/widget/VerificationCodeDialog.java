/*
 * Phone-registration dialog that shows a server code image and submits the code the user types.
 * The constructor registers a PhoneVerifyListener and starts the first fetch; a worker thread
 * stores the session cookie and posts VerificationImageUpdater through handler, which shows the
 * image and restarts the 60 s countdown. The image is fetched again when the countdown ends or the
 * listener reports failure, and dismiss unregisters the listener.
 */
package com.eldanex.guagua.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldanex.guagua.request.UserRequest;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.ydzbyyqp.R;

import java.util.concurrent.atomic.AtomicBoolean;

public final class VerificationCodeDialog extends Dialog implements View.OnClickListener {
	ImageView verificationImage;
	ProgressBar progressBar;
	private TextView refreshText;
	TextView countDownText;
	private Button submitButton;
	private EditText codeEditText;
	private TextView nextCodeText;
	/**
	 * Only one countdown runs at a time: startCountDown cancels and replaces it, and onStop
	 * cancels it.
	 */
	CountDownTimer countDownTimer;
	/**
	 * Created on the thread that builds the dialog, so the runnables the fetcher posts run on that
	 * thread's looper.
	 */
	Handler handler = new Handler();
	/**
	 * Session cookie from the last fetch; while it is null, submit sends nothing.
	 */
	String sessionCookie;
	Context context;
	private String phoneNumber;
	private PhoneVerifyListener listener;
	private UserRequest verifier;
	private String errorMessage;
	/**
	 * Starts true and is cleared by the updater when a fetch finishes, with or without an image.
	 */
	final AtomicBoolean imageLoading = new AtomicBoolean(true);

	public VerificationCodeDialog(Context context, String phone) {
		super(context, R.style.registerDialogStyle);
		this.context = context;
		phoneNumber = phone;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View parent = LayoutInflater.from(getContext()).inflate(R.layout.phone_register_verification_dialog, null);
		verificationImage = (ImageView) parent.findViewById(R.id.imageView_verification_code);
		progressBar = (ProgressBar) parent.findViewById(R.id.progressBar_refresh_verif_code);
		refreshText = (TextView) parent.findViewById(R.id.textView_refresh_vericode);
		countDownText = (TextView) parent.findViewById(R.id.textView_count_down);
		submitButton = (Button) parent.findViewById(R.id.button_phone_verification_submit);
		codeEditText = (EditText) parent.findViewById(R.id.editText_verification_code);
		nextCodeText = (TextView) parent.findViewById(R.id.textView_next_verification_code);
		verificationImage.setOnClickListener(this);
		refreshText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		nextCodeText.setOnClickListener(this);
		// 设置错误提示文本
		errorMessage = getContext().getResources().getString(R.string.text_phone_number_register_verification_error);

		setContentView(parent);
		// 设置对话框宽度
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lParams = getWindow().getAttributes();
		// The width is 90% of the display, so 1080 px gives 972.
		lParams.width = (int) (display.getWidth() * 0.9); // dialog宽度
		// Assigning flags replaces every existing flag with the dim flag alone, dimming at half
		// strength.
		lParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lParams.dimAmount = 0.5f;
		getWindow().setAttributes(lParams);
		getWindow().setWindowAnimations(R.style.dialogAnim);
		listener = new PhoneVerifyListener(this);
		// Paired with the unregister in dismiss; without it, the bus would keep calling into a
		// closed dialog.
		EventBus.getInstance().getCallbacks().register(listener);
		verifier = new UserRequest(toString());
		loadVerificationCode();
	}

	/**
	 * Shows the spinner and fetches on a new thread, and the updater hides the spinner again; each
	 * call starts its own thread.
	 */
	final void loadVerificationCode() {
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new VerificationCodeFetcher(this)).start();
	}

	/**
	 * Static so the updater can call it. Cancelling first stops an old timer from also writing the
	 * text or reloading when it ends.
	 */
	static void startCountDown(VerificationCodeDialog dialog) {
		if (dialog.countDownTimer != null) {
			dialog.countDownTimer.cancel();
			dialog.countDownTimer = null;
		}
		dialog.countDownTimer = new CountDownTextTimer(dialog);
		dialog.countDownTimer.start();
	}

	@Override
	public final void dismiss() {
		// The keyboard is hidden and the listener removed before the window closes, including on
		// the dismiss the listener itself triggers.
		DisplayUtil.hideSoftInput(codeEditText, context);
		EventBus.getInstance().getCallbacks().unregister(listener);
		super.dismiss();
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_refresh_vericode:
		case R.id.imageView_verification_code:
			// The image stays disabled until the updater re-enables it, so repeated taps on it do
			// not stack up fetches.
			verificationImage.setEnabled(false);
			loadVerificationCode();
			break;
		case R.id.textView_next_verification_code:
			verificationImage.setEnabled(false);
			loadVerificationCode();
			break;
		case R.id.button_phone_verification_submit:
			if (TextUtils.isEmpty(codeEditText.getText().toString())) {
				ToastUtils.show(context, errorMessage);
			} else {
				String code = codeEditText.getText().toString();
				// If the cookie has not arrived yet, nothing is sent, but the keyboard is still
				// hidden.
				if (phoneNumber != null && code != null && sessionCookie != null) {
					verifier.requestMsgCode(phoneNumber, code, sessionCookie);
				}
				DisplayUtil.hideSoftInput(codeEditText, context);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void onStop() {
		super.onStop();
		// Cancelling here stops the finished countdown from reloading the image after the dialog
		// stops.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}
}
