/*
 * Debug screen that shows account, token and current-room values and lets a tester change a few
 * runtime settings. Two URLs live in static fields that other code reads through the getters. The
 * message URL is loaded from preferences when the class loads and saved back when the right title
 * button is pressed; the other URL is kept only in memory. The auto-replay checkbox and the
 * token-invalid button take effect immediately, while the URL edits apply only on the right
 * button. canDebug reads a separate on/off flag from a file in the debug directory.
 */
package com.eldanex.guagua.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.ui.BaseActivity;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.AppStorage;
import com.eldanex.guagua.util.WebPackManager;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.modules.util.IoUtils;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.ydzbyyqp.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

import org.json.JSONObject;

public class DebugActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	public static String getDebugMessageUrl() {
		return debugMessageUrl;
	}

	/**
	 * Holds the saved override. When it is empty, the edit box shows the default instead.
	 */
	private static String debugMessageUrl = "";
	public static String getGuizuUrl() {
		return guizuUrl;
	}

	/**
	 * Never written to preferences, so an edit lasts only until the class is loaded again, when
	 * the static block resets it to the asset page.
	 */
	private static String guizuUrl = "";

	private TextView meckText;
	private TextView tokenText;
	private TextView cqsIspTypeText;
	private TextView casIspTypeText;
	private TextView casAddressText;
	private TextView rtmpAddressText;
	private EditText addressEdit;
	private Button resetButton;
	private EditText guizuAddressEdit;
	private Button resetGuizuButton;
	private Button showAnimateButton;
	private CheckBox videoAudioRetryCheckBox;

	private String tokenValue;
	/**
	 * Fixed at class load. Saving this exact text clears the stored override rather than storing
	 * it.
	 */
	private static final String defaultMessageUrl = WebPackManager
			.getWebPath();
	private static final String defaultGuizuUrl = "file:///android_asset/webhtml/guizutequan/guizutequan.html";

	static {
			// Runs once per class load and restores the message URL saved by onRightBtnClick.
			debugMessageUrl = PrefsUtils.getString(
					GuaGuaApplication.getInstance2(),
					"gg_debug", "debug_message_url");
			guizuUrl = "file:///android_asset/webhtml/guizutequan/guizutequan.html";
	}

	private static boolean debugEnabled = false;
	Button tokenInvalidButton;

	/**
	 * Reads the canDebug flag from debugConfig.txt; creates the file with
	 * debugging switched off when it does not exist yet.
	 */
	public static boolean canDebug() {
		// When set, this short-circuits the file check entirely.
		if (debugEnabled) {
			return true;
		} else {
			try {
				String folderPath = AppStorage
						.getDebugDir().getAbsolutePath()
						+ File.separator
						+ "debugConfig.txt";
				File file = new File(folderPath);
				if (file.exists()) {
					FileReader reader = null;
					BufferedReader br = null;
					String result = "";
					String line = "";
					try {
						reader = new FileReader(file);
						br = new BufferedReader(reader);
						// Lines are joined with no separator, so the JSON may span several lines.
						while ((line = br.readLine()) != null) {
							result += line;
						}
						// Anything before the first brace is skipped; for example, a file holding
						// x{"canDebug":true} yields true. With no brace, indexOf gives -1 and
						// substring throws, which the catch turns into false.
						int beginIndex = result.indexOf("{");
						result = result.substring(beginIndex);
						if (result != null) {
							JSONObject json = new JSONObject(result);
							// A missing or non-boolean canDebug key throws a JSONException, which
							// also yields false.
							boolean can = json.getBoolean("canDebug");
							return can;
						} else {
							return false;
						}
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					} finally {
						// An exception while closing replaces the return value and reaches the
						// outer catch, which returns false.
						if (br != null) {
							br.close();
						}
						if (reader != null) {
							reader.close();
						}
					}
				} else {
					// The first call writes a file with the flag off, so later calls read that
					// file; changing the value in it to true makes this return true.
					file.createNewFile();
					FileOutputStream stream = new FileOutputStream(file);
					String info = "{\"canDebug\":false}";
					stream.write(info.getBytes());
					IoUtils.closeQuietly(stream);
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.debug_chb_video_audo_retry:
			// Written straight to the player's static setting, with no separate save step.
			PlayerManager.autoReplay = isChecked;
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.debug_btn_reset:
			// Only the edit box changes here; the stored override is updated when the right button
			// is pressed.
			addressEdit.setText(defaultMessageUrl);
			break;

		case R.id.debug_btn_reset_guizu:
			// Unlike the message URL reset, this sets the static field immediately.
			guizuUrl = "file:///android_asset/webhtml/guizutequan/guizutequan.html";
			guizuAddressEdit.setText(guizuUrl);
			break;
		case R.id.debug_btn_show_animate:
			startActivity(new Intent(DebugActivity.this,
					DebugGiftActivity.class));
			break;
		case R.id.btn_token_invalid:
			// Toggles the stored value between -1 and 0 and relabels the button. Any value other
			// than -1 counts as the initial state, so the next press stores -1.
			if (PrefsUtils.getInt(this, "guagua",
					"token_invalid", 0) == -1) {
				PrefsUtils.putInt(this, "guagua",
						"token_invalid", 0);
				tokenInvalidButton.setText("初始状态");
			} else {
				PrefsUtils.putInt(this, "guagua",
						"token_invalid", -1);
				tokenInvalidButton.setText("此时是token失效状态");
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_debug);
		setTitle(R.string.debug_title);

		showRightButton(R.drawable.btn_complete_selector);

		meckText = (TextView) findViewById(R.id.tv_meck);
		meckText.setText("meck:\n" + AccountHelper.getMeck()+"\n昵称："+AccountHelper.getGuaguaName());
		Logger.info("DebugActivity", "meck:" + AccountHelper.getMeck());
		tokenText = (TextView) findViewById(R.id.debug_tv_token);
		cqsIspTypeText = (TextView) findViewById(R.id.debug_tv_cqs_isp_type);
		casIspTypeText = (TextView) findViewById(R.id.debug_tv_cas_isp_type);
		casAddressText = (TextView) findViewById(R.id.debug_tv_cas_address);
		rtmpAddressText = (TextView) findViewById(R.id.debug_tv_rtmp_address);
		addressEdit = (EditText) findViewById(R.id.debug_tv_address);
		resetButton = (Button) findViewById(R.id.debug_btn_reset);
		guizuAddressEdit = (EditText) findViewById(R.id.debug_tv_address_guizu);
		resetGuizuButton = (Button) findViewById(R.id.debug_btn_reset_guizu);
		showAnimateButton = (Button) findViewById(R.id.debug_btn_show_animate);
		videoAudioRetryCheckBox = (CheckBox) findViewById(R.id.debug_chb_video_audo_retry);
		tokenInvalidButton = (Button) findViewById(R.id.btn_token_invalid);

		tokenInvalidButton.setOnClickListener(this);
		// Uses the same -1 test as the click handler, so the label matches the stored state when
		// the screen opens.
		if (PrefsUtils.getInt(this, "guagua",
				"token_invalid", 0) == -1) {
			tokenInvalidButton.setText("此时是token失效状态");
		}else {
			tokenInvalidButton.setText("初始状态");
		}
		resetButton.setOnClickListener(this);
		resetGuizuButton.setOnClickListener(this);
		showAnimateButton.setOnClickListener(this);
		tokenValue = AccountHelper.getAuthToken();
		tokenText.setText(tokenValue);
		// These views show the room manager's next sequence number, the current room's layout, and
		// its topic with its maximum user count. The room fields stay unset when there is no
		// current room.
		cqsIspTypeText.setText(RoomManager.getInstance().nextSeq + "");
		if (RoomManager.getInstance().currentRoom != null) {
			casIspTypeText.setText(RoomManager.getInstance().currentRoom.layout
					+ "");
			String ip = "";
			// A null topic shows as an empty string before the colon, for example " : 50".
			if (RoomManager.getInstance().currentRoom.topic == null) {
				ip = "";
			} else {
				ip = RoomManager.getInstance().currentRoom.topic;
			}
			casAddressText.setText(ip + " : "
					+ RoomManager.getInstance().currentRoom.maxUsers);
		}
		// The static block sets guizuUrl to the asset page, so the first branch is taken only
		// after a save has cleared it.
		if (TextUtils.isEmpty(guizuUrl)) {
			guizuAddressEdit.setText(defaultGuizuUrl);
		} else {
			guizuAddressEdit.setText(guizuUrl);
		}
		if (TextUtils.isEmpty(debugMessageUrl)) {
			addressEdit.setText(defaultMessageUrl);
		} else {
			addressEdit.setText(debugMessageUrl);
		}
		videoAudioRetryCheckBox.setChecked(PlayerManager.autoReplay);
		// Attached after setChecked, so setting the initial state does not trigger
		// onCheckedChanged.
		videoAudioRetryCheckBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onRightBtnClick(View v) {
		String messageStr = addressEdit.getText().toString();
		// Saving text equal to the default clears the stored value and the static field instead of
		// storing the default.
		if (defaultMessageUrl.equals(messageStr)) {
			PrefsUtils.putString(this, "gg_debug",
					"debug_message_url", "");
			debugMessageUrl = "";
		} else {
			PrefsUtils.putString(this, "gg_debug",
					"debug_message_url", messageStr);
			debugMessageUrl = messageStr;
		}
		
		
		String guizuStr = guizuAddressEdit.getText().toString();
		// Same rule for the second URL, but only the static field changes.
		if (defaultGuizuUrl.equals(guizuStr)) {
			guizuUrl = "";
		} else {
			guizuUrl = guizuStr;
		}
		finish();
	}
}
