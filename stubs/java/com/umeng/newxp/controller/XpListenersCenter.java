// Stand-in for the umeng exchange SDK's listener interfaces (the SDK is not served).
package com.umeng.newxp.controller;

import com.umeng.newxp.Promoter;

import java.util.List;

public class XpListenersCenter {

	public interface ExchangeDataRequestListener {
		/** psid 0 means the request brought nothing back. */
		void dataReceived(int psid, List<Promoter> promoters);
	}

	public interface InitializeListener {
		void onStartRequestData(int adSlot);

		void onReceived(int count);
	}
}
