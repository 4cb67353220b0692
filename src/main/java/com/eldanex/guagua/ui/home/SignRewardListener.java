/*
 * Reports the outcome of a reward claim for a HomeFragmentGrid. A failure shows a fixed toast. A
 * success parses the JSON reply and shows its "desc", or a fixed default when that key is missing.
 * For task_id 12 it also sends an analytics event chosen by signDays and logs a fixed line.
 */
package com.eldanex.guagua.ui.home;

import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.modules.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class SignRewardListener extends PersonalCallBackStub {
    
    SignRewardListener(HomeFragmentGrid fragment) {
        super();
        this.grid = fragment;
    }

    @Override
    public void onGetrewardFail(int code, String message) {
        this.grid.showToast("\u9886\u53d6\u5931\u8d25\uff0c\u8bf7\u8fdb\u5165\u4efb\u52a1\u9875\u9762\u9886\u53d6");
    }

    @Override
    public void onGetrewardFinish(String response) {
        try {
            // If the reply is not valid JSON, the constructor throws and no toast is shown, only
            // the stack trace below.
            JSONObject jsonObject = new JSONObject(response);
            String desc = jsonObject.has("desc") ? jsonObject.getString("desc") : "\u9886\u53d6\u7b7e\u5230\u5956\u52b1\u6210\u529f";
            this.grid.showToast(desc);
            // task_id is required. A missing key throws after the toast has already been shown.
            int taskId = jsonObject.getInt("task_id");
            // signDays falls back to 0, which matches no case, so no event is sent.
            int signDays = jsonObject.has("signDays") ? jsonObject.getInt("signDays") : 0;
            // Only task 12 does more work. For example, task_id 12 with signDays 2 sends the event
            // for the second label; signDays 5 sends none but still logs.
            switch (taskId) {
                case 12:
                    switch (signDays) {
                    case 1:
                        AnalyticsTracker.trackEventWithLabel(this.grid.getActivity(), "NewMissionDurationDays", "\u8fde\u7eed1\u5929\u9886\u53d6");
                        break;
                    case 2:
                        AnalyticsTracker.trackEventWithLabel(this.grid.getActivity(), "NewMissionDurationDays", "\u8fde\u7eed2\u5929\u9886\u53d6");
                        break;
                    case 3:
                        AnalyticsTracker.trackEventWithLabel(this.grid.getActivity(), "NewMissionDurationDays", "\u8fde\u7eed3\u5929\u9886\u53d6");
                        break;
                    }
                    Logger.info("PersonalCallBack", "-------\u65b0\u624b\u4efb\u52a1----------->>\u8fde\u7eed\u767b\u5f55");
                    return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private final HomeFragmentGrid grid;

}
