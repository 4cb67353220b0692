/*
 * Collects a contact string and suggestion text, caps their lengths, and submits them through
 * SuggestionRequest behind a progress dialog. onCreate finds the views, attaches CountTextWatcher
 * instances tagged 0 for contact and 1 for content, registers FeedbackCallback on the EventBus and
 * creates the request object. click validates both fields before submitting. The callback
 * registered in onCreate is unregistered in onDestroy.
 */
package com.eldanex.guagua.ui.personal;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eldanex.guagua.callback.CommonCallback;
import com.eldanex.guagua.request.SuggestionRequest;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.widget.DialogBuilder;
import com.eldanex.modules.widget.GEditText;
import com.eldanex.modules.widget.MessageDialog;
import com.eldanex.ydzbyyqp.R;

/**
 * 我-意见反馈
 */
public class FeedBackActivity extends PersonBaseActivity {
	/**
	 * 提交意见需要的参数：联系方式、意见
	 */
	GEditText contactInput;
	EditText contentInput;
	TextView contactCountView;
	TextView contentCountView;
	Button submitButton;

	/**
	 * 联系方式提交长度
	 */
	final int maxContactLength = 50;
	/**
	 * 意见内容提交长度
	 */
	final int maxContentLength = 500;

	/**
	 * 联系方式输入框后显示的字数
	 */
	final String contactCountSuffix = "/" + maxContactLength;
	/**
	 * 意见内容输入框后显示的字数
	 */
	final String contentCountSuffix = "/" + maxContentLength;

	/**
	 * Created at the end of onCreate, so click relies on onCreate having finished.
	 */
	SuggestionRequest presenter;
	CommonCallback submitListener;
	/**
	 * 等待对话框
	 */
	MessageDialog progressDialog;

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// 提交意见前校验输入合法性
			boolean validateInput = true;
			// Both fields are checked after trimming, so whitespace-only input counts as empty;
			// contact is checked first and only one toast appears.
			if (TextUtils.isEmpty(contactInput.getText().toString().trim())) {
				showToast(R.string.text_input_contact);
				validateInput = false;
			} else if (TextUtils.isEmpty(contentInput.getText().toString().trim())) {
				showToast(R.string.text_input_proposal);
				validateInput = false;
			}
			if (validateInput) {
				// 显示等待加载的对话框
				progressDialog = new DialogBuilder(this).setMessage(getResString(R.string.text_submit))
						.setNegativeButton(getResources().getString(R.string.text_cancle), new FeedbackCancelListener(this))
						.show();
				// Back and outside taps cannot close the dialog; only its cancel button, handled
				// by FeedbackCancelListener, can. The trimmed content is passed before the
				// contact.
				progressDialog.setCancelable(false);
				// 提交意见反馈
				presenter.submitSuggestion(contentInput.getText().toString().trim(), contactInput.getText()
						.toString().trim());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		setTitle(R.string.text_feedback);
		// 默认提交按钮为灰色
		submitButton = (Button) findViewById(R.id.btn_submit);
		// Starts disabled.
		submitButton.setEnabled(false);
		// 联系方式和内容输入框
		contactInput = (GEditText) findViewById(R.id.et_contact);
		contentInput = (EditText) findViewById(R.id.et_content);
		// 对应输入框右侧显示的字数计数textview
		contactCountView = (TextView) findViewById(R.id.tv_contact_num);
		contentCountView = (TextView) findViewById(R.id.tv_content_num);

		// 设置输入框最大长度
		contactInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxContactLength) });
		// LengthFilter cuts off typed or pasted text beyond 50 contact and 500 content characters,
		// matching the suffixes shown by the counters.
		contentInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxContentLength) });
		// 更新提交按钮灰色和字数计数
		contactInput.addTextChangedListener(new CountTextWatcher(this, 0, contactCountView));
		// The second argument tells the watchers apart: 0 for contact, 1 for content.
		contentInput.addTextChangedListener(new CountTextWatcher(this, 1, contentCountView));

		// 注册总线回调监听器
		submitListener = new FeedbackCallback(this);
		// Submission results come back through this shared EventBus registration rather than from
		// the request call.
		EventBus.getInstance().getCallbacks().register(submitListener);
		// 获取api调用管理器
		presenter = new SuggestionRequest(toString());
	}

	@Override
	protected void onDestroy() {
		// 反注册总线回调监听器
		EventBus.getInstance().getCallbacks().unregister(submitListener);
		super.onDestroy();
	}

}
