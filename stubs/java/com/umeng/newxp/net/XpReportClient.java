// Stand-in for the umeng exchange SDK's XpReportClient (the SDK, an ad service, is not served):
// reports go nowhere; they are only logged, and a given listener hears that nothing was sent.
package com.umeng.newxp.net;

import android.content.Context;

import com.umeng.common.ufp.Log;
import com.umeng.newxp.common.ExchangeConstants;

public class XpReportClient {

	public interface ReportListener {
		void onReportFinished(boolean sent);
	}

	public XpReportClient(Context context) {
	}

	public void sendAsync(ReportRequest request, ReportListener listener) {
		Log.debug(ExchangeConstants.LOG_TAG, "report of slot " + request.slotId + " not sent by the stand-in");
		if (listener != null) {
			// The listener hears at once on the calling thread, unlike umeng's client, which
			// answers after its request.
			listener.onReportFinished(false);
		}
	}
}
