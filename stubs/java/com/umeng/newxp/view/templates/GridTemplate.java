// Stand-in for the umeng exchange SDK's GridTemplate (the SDK, an ad service, is not served): an
// empty grid, as no promoters are served.
package com.umeng.newxp.view.templates;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.umeng.newxp.Promoter;
import com.umeng.newxp.controller.ExchangeDataService;

import java.util.List;

public class GridTemplate {
	public final View contentView;

	public GridTemplate(List<Promoter> promoters, ExchangeDataService dataService, Context context, GridTemplateConfig config) {
		contentView = new GridView(context);
	}
}
