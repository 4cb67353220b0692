/*
 * Parses the nobility info reply and passes its parts to the fragment.
 */
package com.eldanex.guagua.ui.personal;

import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.modules.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the nobility info request: the rank, the charge progress and, when the reply holds a
 * "list", the privilege page's data.
 */
final class PrivilegeEventListener extends PersonalCallBackStub {
	final AristocraticPrivilegeFragment fragment;

	PrivilegeEventListener(AristocraticPrivilegeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onNobilityinfoSuccess(String nobilityinfo) {
		// A fragment no longer attached to an activity drops the reply.
		if (fragment.getActivity() == null) {
			return;
		}
		try {
			JSONObject object = new JSONObject(nobilityinfo);
			// Runs before the list is read, so when "list" is present but not an array, the rank
			// and progress are already shown when the JSONException is logged; unparsable text
			// shows nothing.
			fragment.showNobilityInfo(object);
			if (object.has("list")) {
				fragment.loadPrivilegeData(object.getJSONArray("list"));
			}
		} catch (JSONException e) {
			Logger.error(e);
		}
	}
}
