/*
 * About screen that shows the app version, contact details taken from GlobalConfig and an optional
 * build label, and lets the user expand or collapse a contact-us section. onCreate fills every
 * view once; click reacts only to the contact-us row, flipping its section between gone and
 * visible and keeping the divider and arrow icon in step with the new state.
 */
package com.eldanex.guagua.ui.personal;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.util.WebPackManager;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.ydzbyyqp.R;

public class AboutActivity extends PersonBaseActivity {

	TextView versionText;

	private TextView contactUsText, qqNumText, emailNumText, weiboNumText,
			addressNumText, businessNumText;

	LinearLayout contactUsLayout;

	ImageView arrowImage;
	
	ScrollView scrollView;
	
	View dividerLine;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setTitle(R.string.text_about);
		dividerLine = findViewById(R.id.line);
		contactUsLayout = (LinearLayout) findViewById(R.id.ll_contact_us);
		arrowImage = (ImageView) findViewById(R.id.iv_arrow_more);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);

		versionText = (TextView) findViewById(R.id.tv_ver);
		versionText.setText("V " + DisplayUtil.getVersionName(this));

		contactUsText = (TextView) findViewById(R.id.tv_contactus);
		qqNumText = (TextView) findViewById(R.id.tv_service_qqnum);
		emailNumText = (TextView) findViewById(R.id.tv_service_emailnum);
		weiboNumText = (TextView) findViewById(R.id.tv_service_weibonum);
		addressNumText = (TextView) findViewById(R.id.tv_service_addressnum);
		businessNumText = (TextView) findViewById(R.id.tv_service_businessnum);
		// Each GlobalConfig value replaces the layout text only when it is non-empty, so a null or
		// empty config value keeps whatever text the layout defines.
		if (!TextUtils.isEmpty(GlobalConfig.emailNum)) {
			emailNumText.setText(GlobalConfig.emailNum);
		}
		if (!TextUtils.isEmpty(GlobalConfig.qqNum)) {
			qqNumText.setText(GlobalConfig.qqNum);
		}
		if (!TextUtils.isEmpty(GlobalConfig.weiboNum)) {
			weiboNumText.setText(GlobalConfig.weiboNum);
		}
		if (!TextUtils.isEmpty(GlobalConfig.addressNum)) {
			addressNumText.setText(GlobalConfig.addressNum);
		}
		if (!TextUtils.isEmpty(GlobalConfig.businessNum)) {
			businessNumText.setText(GlobalConfig.businessNum);
		}
		if (!TextUtils.isEmpty(GlobalConfig.contactUs)) {
			contactUsText.setText(GlobalConfig.contactUs);
		}
		
		// If the package lookup fails, the exception is swallowed and the build label keeps its
		// layout text.
		try {
			TextView buildVersionTxtView = (TextView) findViewById(R.id.build_version);
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			// metaData holds the manifest's application meta-data entries; the label is set only
			// when a build_version entry exists, followed by the local web pack version in
			// parentheses, so a value X with local version 3 shows X(3).
			String buildVersion = (String) appInfo.metaData.get("build_version");
			if(buildVersion!=null){
				buildVersionTxtView.setText(buildVersion+"("+WebPackManager.readLocalVersion(this)+")");
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	@Override
	public void click(View view) {
		switch (view.getId()) {
		case R.id.rl_contact_us:
			contactUsLayout
					.setVisibility(contactUsLayout.getVisibility() == View.GONE ? View.VISIBLE
							: View.GONE);
			// Visibility is read back after the toggle, so this branch sees the new state: an
			// opened section shows the divider and the down arrow, a closed one hides the divider
			// and restores the plain arrow.
			if (contactUsLayout.getVisibility() == View.VISIBLE) {
				showView(dividerLine);
				arrowImage.setImageResource(R.drawable.icon_arrow_down);
			} else {
				hideView(dividerLine);
				arrowImage.setImageResource(R.drawable.icon_arrow);
			}
			break;
		}
	}
}
