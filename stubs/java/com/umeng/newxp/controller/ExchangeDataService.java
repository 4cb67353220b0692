// Stand-in for the umeng exchange SDK's ExchangeDataService (the SDK, an ad service, is not served).
// It loads no promoters: every request answers, on the main thread, with psid 0 and an empty list.
package com.umeng.newxp.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.newxp.Promoter;

import java.util.ArrayList;

public class ExchangeDataService {
	public final String slot_id;
	public XpListenersCenter.InitializeListener initializeListener;
	/** Time marks of a request; 2 and 3 bracket the building of the view. */
	public final long[] timeLine = new long[4];
	public String sessionId;
	public int psid;

	public ExchangeDataService(String slotId) {
		this.slot_id = slotId;
	}

	public void requestDataAsyn(Context context, final XpListenersCenter.ExchangeDataRequestListener listener) {
		timeLine[0] = System.currentTimeMillis();
		// The umeng SDK fetches promoters from its server here, but this stub contacts no server
		// and always answers with an empty list.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				timeLine[1] = System.currentTimeMillis();
				listener.dataReceived(psid, new ArrayList<Promoter>());
			}
		});
	}

	public long getTimeConsuming() {
		return timeLine[3] - timeLine[2];
	}
}
