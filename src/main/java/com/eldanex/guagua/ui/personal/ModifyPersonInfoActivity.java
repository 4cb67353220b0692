/*
 * Lets the user edit their nickname. The box is filled from the "nickname" extra and capped by
 * LengthInputFilter(20), and a NicknameTextWatcher watches every change. On the right button, a
 * nickname that passes the length check is sent through UserRequest2.modifyUserName while a dialog
 * blocks the screen. That dialog can only be closed with its cancel button, which runs
 * CancelClickListener. A NicknameChangeCallback is put on the event bus in onCreate and taken off
 * in onDestroy.
 */
package com.eldanex.guagua.ui.personal;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import com.eldanex.guagua.request.UserRequest2;
import com.eldanex.guagua.util.LengthInputFilter;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.widget.DialogBuilder;
import com.eldanex.modules.widget.GEditText;
import com.eldanex.modules.widget.MessageDialog;
import com.eldanex.ydzbyyqp.R;

public class ModifyPersonInfoActivity extends PersonBaseActivity {

	/** 昵称输入框 */
	GEditText nicknameEdit;

	UserRequest2 userInfoRequest;
	MessageDialog loadingDialog2;// 提示对话框，取消请求
	/** 昵称修改的结果回调 */
	NicknameChangeCallback nicknameListener;
	/** 记录输入字数的input */
	TextView countText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_personinfo);
		setTitle(R.string.text_modify_info);
		showRightButton(R.drawable.btn_complete_selector);

		countText = (TextView) findViewById(R.id.tv_count);
		nicknameEdit = (GEditText) findViewById(R.id.et_nickname);
		nicknameEdit.setFilters(new InputFilter[] { new LengthInputFilter(20) });
		// The watcher is attached before setText so that it also sees the preset nickname, not
		// only what the user types later.
		nicknameEdit.addTextChangedListener(new NicknameTextWatcher(this));
		nicknameEdit.setText(getIntent().getStringExtra("nickname"));
		// Puts the cursor after the preset text, for example at 5 for a 5-character nickname, and
		// at 0 if getText returns null.
		nicknameEdit
				.setSelection(nicknameEdit.getText() == null ? 0 : nicknameEdit
						.getText().length());

		nicknameListener = new NicknameChangeCallback(this);
		addEventListener(nicknameListener);

		// The request is tagged with the simple class name "ModifyPersonInfoActivity".
		userInfoRequest = new UserRequest2(getClass().getSimpleName());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addEventListener in onCreate, so the callback stops getting events once the
		// screen is gone.
		removeEventListener(nicknameListener);
	}

	@Override
	public void onRightBtnClick(View view) {
		// Length is measured on the trimmed text with DisplayUtil.getStringLength; anything below 4
		// or above 20 is rejected with a toast and no request is sent.
		if (DisplayUtil.getStringLength(nicknameEdit.getText().toString().trim()) < 4
				|| DisplayUtil.getStringLength(nicknameEdit.getText().toString().trim()) > 20) {
			showToast(R.string.text_nickname_illegal);
		} else {
			loadingDialog2 = new DialogBuilder(ModifyPersonInfoActivity.this)
					.setMessage(getResString(R.string.text_modify_nickname_ing))
					.setNegativeButton(
							getResString(R.string.text_cancle_modify),
							new CancelClickListener(this)).show();
			// Back cannot dismiss the dialog; only the cancel button with CancelClickListener
			// closes it.
			loadingDialog2.setCancelable(false);
			// The same trimmed text that passed the length check is what gets sent.
			String nickname = nicknameEdit.getText().toString().trim();
			userInfoRequest.modifyUserName(nickname);
		}
	}

}
