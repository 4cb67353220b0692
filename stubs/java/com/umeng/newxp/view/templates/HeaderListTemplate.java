// Stand-in for the umeng exchange SDK's HeaderListTemplate (the SDK, an ad service, is not served):
// an empty list, as no promoters are served.
package com.umeng.newxp.view.templates;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.umeng.newxp.Promoter;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.ExHeader;

import java.util.List;

public class HeaderListTemplate {
	public final View contentView;

	public HeaderListTemplate(Context context, ExchangeDataService dataService, List<Promoter> promoters, ExHeader header) {
		contentView = new ListView(context);
	}
}
