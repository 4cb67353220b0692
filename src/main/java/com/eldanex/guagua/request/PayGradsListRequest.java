/*
 * Fetches the payment amount table and copies it into shared lists on GlobalConfig. getStatusCode
 * sends the GET with codes 821 and 822. parseContent clears those lists and refills them from the
 * reply's numbered keys, holding a class-wide lock so that concurrent replies do not interleave
 * their edits to the shared lists. Every path returns the raw reply text as the only payload.
 */
package com.eldanex.guagua.request;

import org.json.JSONArray;
import org.json.JSONObject;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.request.BaseRequest;
import com.eldanex.modules.request.Response;

public class PayGradsListRequest extends BaseRequest {
	
	public PayGradsListRequest(String tag) {
		super(tag);
	}

	public final void getStatusCode() {
		Logger.debug("PayGradsListRequest", "begin to get payGradsList");
		get( "http://api.example/pay/paygradslist.do",
				null, 
				821,
				822, false);
	}

	@Override
	public final Object[] parseContent(Response res, JSONObject jsonObject) {

		synchronized (PayGradsListRequest.class) {
			switch (res.request.successWhat) {
			case 821:
				Logger.debug("PayGradsListRequest", "GET_PHONECARD_PHONECARD_PAYGRADSLIST_REQUEST");
				Logger.debug("PayGradsListRequest", jsonObject.toString());

				// When the loaded flag is set, the existing lists are kept and only the raw text
				// is returned.
				if (GlobalConfig.payGradsLoaded) {
					Logger.debug("PayGradsListRequest", "no need to refresh paygradslist, returned");
					return new Object[] { jsonObject.toString() };
				} 

				Logger.debug("PayGradsListRequest", "need to refresh paygradslist");
				// All seven lists are cleared before parsing, so a reply that fails partway leaves
				// only the entries added before the failure.
				GlobalConfig.amountOptionsC.clear();
				GlobalConfig.amountOptionsB.clear();
				GlobalConfig.amountOptionsA.clear();
				GlobalConfig.amountOptionsD.clear();
				GlobalConfig.amountOptionsE.clear();
				GlobalConfig.amountOptionsF.clear();
				GlobalConfig.vipProductList.clear();
				Logger.debug("PayGradsListRequest", "begin to parse payGradsList");
				try {

					// Key "2" is an object holding three arrays (36, 20 and 8), while keys 1, 7
					// and 9 are top-level arrays. Any missing key throws and skips all the
					// remaining loops.
					JSONObject oDiamondList = jsonObject.getJSONObject("2");
					JSONArray mobdummyprodlist = oDiamondList
							.getJSONArray("36");
					JSONArray mobnormalprod = oDiamondList
							.getJSONArray("20");
					JSONArray mobQQprodlist = oDiamondList
							.getJSONArray("8");
					JSONArray mobmdbean = jsonObject
							.getJSONArray("1");
					JSONArray mobyhpaylist = jsonObject
							.getJSONArray("7");
					JSONArray mobaccountlist = jsonObject
							.getJSONArray("9");
					for (int i = 0; i < mobQQprodlist.length(); i++) {
						GlobalConfig.amountOptionsC.add(mobQQprodlist
								.getString(i));
					}
					for (int i = 0; i < mobaccountlist.length(); i++) {
						GlobalConfig.amountOptionsF.add(mobaccountlist.getString(i));
					}
					for (int i = 0; i < mobnormalprod.length(); i++) {
						GlobalConfig.amountOptionsB.add(mobnormalprod
								.getString(i));
					}
					for (int i = 0; i < mobdummyprodlist.length(); i++) {
						GlobalConfig.amountOptionsA.add(mobdummyprodlist
								.getString(i));
					}

					for (int i = 0; i < mobmdbean.length(); i++) {
						String temp = mobmdbean.getString(i);
						GlobalConfig.amountOptionsD.add(temp);
					}
					for (int i = 0; i < mobyhpaylist.length(); i++) {
						GlobalConfig.amountOptionsE.add(mobyhpaylist
								.getString(i));
					}
					
					// A single builder is reused and emptied after each entry.
					StringBuilder newtmp = new StringBuilder();
					JSONArray mvipproduct = jsonObject
							.getJSONArray("5");
					
					for (int i = 0; i < mvipproduct.length(); i++) {
						// Each entry under key 5 is an array of at least four items. For example,
						// [30, "m1", "VIP", "1个月"] becomes "m1::30::VIP 30元:: (1个月)".
						JSONArray mtemp = (JSONArray) mvipproduct.get(i);
						newtmp.append(mtemp.get(1)).append("::").append(mtemp.get(0)).append("::")
								.append(mtemp.get(2)).append(" ").append(mtemp.get(0)).append("元:: (")
								.append(mtemp.get(3) + ")");
						Logger.debug("PayGradsListRequest", newtmp.toString());
						GlobalConfig.vipProductList.add(newtmp.toString());
						newtmp.delete(0, newtmp.length());
					}
				} catch (Exception e) {
					Logger.debug("PayGradsListRequest", "parse payGradsList trigger exception");
					Logger.debug("PayGradsListRequest", e.toString());
				}
				GlobalConfig.payGradsLoaded = false;
				break;
			case 822:
				Logger.debug("PayGradsListRequest", "GET_PHONECARD_PHONECARD_PAYGRADSLIST_REQUEST_FAIL");
				break;
			}
			// Reached for both codes and after a failed parse, so the caller gets the raw reply
			// text in every case.
			return new Object[] { jsonObject.toString() };
		}


	}
}
