// Stand-in for the umeng exchange SDK's ReportRequest (the SDK, an ad service, is not served): the
// values of one impression report, gathered by its Builder.
package com.umeng.newxp.net;

import android.content.Context;

import com.umeng.newxp.Promoter;

import java.util.Map;

/**
 * Each setter writes one field of a single request and returns the builder; build returns that
 * same object, and the context is unused.
 */
public class ReportRequest {
	int requestType;
	int reportType;
	int rid;
	int adSlot;
	Promoter[] promoters;
	Map<String, String> reportInfo;
	String slotId;
	long timeConsuming;
	String sessionId;
	int psid;

	public static class Builder {
		private final ReportRequest request = new ReportRequest();

		public Builder(Context context) {
		}

		public Builder setRequestType(int requestType) {
			request.requestType = requestType;
			return this;
		}

		public Builder setReportType(int reportType) {
			request.reportType = reportType;
			return this;
		}

		public Builder setRid(int rid) {
			request.rid = rid;
			return this;
		}

		public Builder setAdSlot(int adSlot) {
			request.adSlot = adSlot;
			return this;
		}

		public Builder setPromoters(Promoter[] promoters) {
			request.promoters = promoters;
			return this;
		}

		public Builder setReportInfo(Map<String, String> reportInfo) {
			request.reportInfo = reportInfo;
			return this;
		}

		public Builder setSlotId(String slotId) {
			request.slotId = slotId;
			return this;
		}

		public Builder setTimeConsuming(long timeConsuming) {
			request.timeConsuming = timeConsuming;
			return this;
		}

		public Builder setSession(String sessionId, int psid) {
			request.sessionId = sessionId;
			request.psid = psid;
			return this;
		}

		public ReportRequest build() {
			return request;
		}
	}
}
