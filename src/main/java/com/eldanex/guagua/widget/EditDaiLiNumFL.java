/*
 * Switches between a read-only agent-number label with an edit button and a GEditText for typing
 * the number. onFinishInflate looks up the child views and attaches click, focus and text
 * listeners, so every other method needs inflation to have finished. showEditing hides the label
 * and raises the keyboard. onHide, which the SoftInputCallback interface also exposes, shows the
 * label again with the typed number or the none text.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.widget.GEditText;
import com.eldanex.ydzbyyqp.R;

public class EditDaiLiNumFL extends FrameLayout implements SoftInputCallback{

	Context context;
	// 获取代理号Container,包括TextView和Button
	LinearLayout dailiNumLayout;
	// 编辑代理号
	GEditText editText;
	// 编辑Button
	private Button editButton;
	// 代理号String
	private TextView dailiNumText;
	
	int maxLength = 6;
	
	/**
	 * Returns null rather than an empty string when nothing is typed.
	 */
	public final String getDaiLiNum(){
		String num = editText.getText().toString();
		return !TextUtils.isEmpty(num)?num:null;
	}

	/**
	 * Empties the agent number and shows the label again.
	 */
	public final void clear(){
		editText.setText("");
		onHide();
	}

	public EditDaiLiNumFL(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Child views are not looked up here; they stay null until onFinishInflate runs.
		this.context = context;
	}
	
	@Override
	public final void onHide(){
		dailiNumLayout.setVisibility(View.VISIBLE);
		editText.setVisibility(View.GONE);
		String dailiNum = editText.getText().toString();
		dailiNumText.setVisibility(View.VISIBLE);
		// Empty text shows the none label instead of a prefix with nothing after it.
		if(!TextUtils.isEmpty(dailiNum)){
			dailiNum = "代理号:" + dailiNum;
			dailiNumText.setText(dailiNum);
		}
		else{
			dailiNumText.setText("代理号 :无");
		}
		Logger.info("dailiNum", dailiNumText.getText().toString());
		invalidate();
	}
	
	public final void showEditing(){
		dailiNumLayout.setVisibility(View.GONE);
		editText.setVisibility(View.VISIBLE);
		// Focus is requested before the soft input is shown so the keyboard targets editText.
		editText.requestFocus();
		DisplayUtil.showSoftInput(context);
	}
	
	public final void hideKeyboard(){
		// These null checks let the call happen before inflation or without a context.
		if(editText != null && context != null){
			DisplayUtil.hideSoftInput(editText, context);
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		dailiNumLayout = (LinearLayout) findViewById(R.id.ll_daili_num);
		editText = (GEditText) findViewById(R.id.et_daili_num);
		editButton = (Button) findViewById(R.id.iv_edit);
		dailiNumText = (TextView)findViewById(R.id.tv_daili_num);
		dailiNumText.setText("代理号：无");
		
		editButton.setOnClickListener(new EditDaiLiNumClickListener(this));
		editText.setOnFocusChangeListener(new EditDaiLiNumFocusListener(this));
		editText.addTextChangedListener(new EditDaiLiNumTextWatcher(this));
	}
}
