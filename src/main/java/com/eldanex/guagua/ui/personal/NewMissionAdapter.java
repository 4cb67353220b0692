/*
 * Builds the rows of the new-task list from the activity's missionItems, reusing recycled rows
 * through a MissionViewHolder tag. Each row gets separator lines by position, its reward, a
 * description and a claim button. The button follows the task state: 0 gives a disabled button, 1
 * an enabled one, and 2 a disabled "already claimed" one. Task 16 instead counts down from fifteen
 * minutes of GlobalConfig.playTime and stores a per-user flag once the time is used up. Every
 * enabled button gets a ClaimClickListener.
 */
package com.eldanex.guagua.ui.personal;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.model.TaskItem;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.ydzbyyqp.R;

import java.text.SimpleDateFormat;

/**
 * 新手任务	适配器.
 */
final class NewMissionAdapter extends BaseAdapter {
	public NewMissionAdapter(TheNewMissionActivity theNewMissionActivity) {
		super();
		activity = theNewMissionActivity;
	}
	
	TheNewMissionActivity activity;

	@Override
	public final int getCount() {
		// Count and items are read straight from the activity's list, so the activity must call
		// notifyDataSetChanged after changing missionItems.
		return activity.missionItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.missionItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		Logger.debug("TheNewMissionActivity", "TheNewMissionActivity getView position:"+position);
		TaskItem itemTag = (TaskItem) activity.missionItems.get(position);
		MissionViewHolder holder;
		// A row is inflated only when none is recycled. A recycled row brings its holder back
		// through getTag and may still show another task, so each field below has to be set again.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.layout_new_mission_list_item, null);
			holder = new MissionViewHolder();
			holder.taskName = (TextView) convertView.findViewById(R.id.tv_task_name);
			holder.taskStatus = (TextView) convertView.findViewById(R.id.tv_task_status);
			holder.taskMoney = (TextView) convertView.findViewById(R.id.tv_task_money);
			holder.claimButton = (TextView) convertView.findViewById(R.id.tv_task_lingqu);
			holder.lineTop = convertView.findViewById(R.id.line_top);
			holder.itemLineBottom = convertView.findViewById(R.id.item_line_bottom);
			holder.lineBottom = convertView.findViewById(R.id.line_bottom);
			holder.bottom = convertView.findViewById(R.id.bottom);
			convertView.setTag(holder);
		} else {
			holder = (MissionViewHolder) convertView.getTag();
		}
		holder.position = position;
		// The first row shows the top line, and the last row shows the closing lines and hides its
		// item divider. With a single item, only the first branch runs.
		if (position == 0) {
			holder.lineTop.setVisibility(View.VISIBLE);
			holder.lineBottom.setVisibility(View.GONE);
		} else if (position == getCount() - 1) {
			holder.lineTop.setVisibility(View.GONE);
			holder.itemLineBottom.setVisibility(View.GONE);
			holder.lineBottom.setVisibility(View.VISIBLE);
			holder.bottom.setVisibility(View.VISIBLE);
		} else {
			holder.lineTop.setVisibility(View.GONE);
			holder.lineBottom.setVisibility(View.GONE);
		}

		holder.taskName.setText(itemTag.taskName);
		// 领取图标
		if (itemTag.taskId == 17) {
			holder.taskMoney.setCompoundDrawables(TheNewMissionActivity.getGiftDrawable(activity), null,
					null, null);
			holder.taskMoney.setText(itemTag.rewardNum);
			holder.taskMoney.setTextColor(activity.getResources().getColor(R.color.red));
		} else {
			holder.taskMoney.setCompoundDrawables(null, null, null, null);
			holder.taskMoney.setText(itemTag.rewardNum);
		}

		// 新手任务正常文字和时间格式化
		if (itemTag.taskId != 16) {
			holder.taskStatus.setText(itemTag.taskDesc);
		} else if(itemTag.taskId == 16){
			// The key is the current user id plus a fixed suffix, so each account keeps its own
			// flag. Once the flag is 1, the countdown branch is skipped for that user.
			int isNewMissionDurationFifteenMinute = PrefsUtils.getInt(activity, "new_mission", AccountHelper.getGuaguaId() + "isNewMissionDurationFifteenMinute",0);
			
			if(itemTag.state==0){
				long currentTime = System.currentTimeMillis();
				long timeCache = GlobalConfig.guestIdCache;
				// Remaining time in milliseconds: after 5 minutes of playTime, 900000 − 300000
				// leaves 600000.
				long remain = 15*60*1000 - GlobalConfig.playTime;
				// Runs only while time remains and the flag is still 0. It cancels and clears any
				// running activity countdown timer before drawing the disabled button.
				if (remain > 0 && isNewMissionDurationFifteenMinute == 0 ) {		// 15min未满
					if (activity.countdownTimer != null) {
						activity.countdownTimer.cancel();
						TheNewMissionActivity.clearCountdownTimer(activity);  
					}
					holder.claimButton.setBackgroundResource(R.drawable.bg_tv_task_lingqu_not);
					holder.claimButton.setClickable(false);
					holder.claimButton.setEnabled(false);
					holder.claimButton.setGravity(Gravity.CENTER);
					holder.claimButton.setTextColor(activity.getResources().getColor(R.color.white));
					holder.claimButton.setText("领取");
					// Only the minutes field of the mm:ss text is shown, so the seconds are
					// dropped.
					SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
					String[] time = timeFormat.format(remain).split(":");
					holder.taskStatus.setText(itemTag.taskDesc+"还剩"+time[0]+"分钟");
				}else if(itemTag.state != 2) {
					PrefsUtils.putInt(activity, "new_mission", AccountHelper.getGuaguaId() + "isNewMissionDurationFifteenMinute",1);
					holder.taskStatus.setText("剩余0分钟");
					holder.claimButton.setGravity(Gravity.CENTER);
					holder.claimButton.setText("领取");
					holder.claimButton.setClickable(true);
					holder.claimButton.setEnabled(true);
					holder.claimButton.setTextColor(activity.getResources().getColor(R.color.white));
					holder.claimButton.setBackgroundResource(R.drawable.btn_bgblue_selector);
					holder.claimButton.setOnClickListener(new ClaimClickListener(activity,itemTag));
				}
			}
		}

		// 领取
		if (itemTag.taskId == 16) {
			switch (itemTag.state) {
			case 2:
				holder.claimButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				GlobalConfig.rewardClaimed = true;
				holder.claimButton.setText("已领取");
				holder.claimButton.setClickable(false);
				holder.claimButton.setEnabled(false);
				holder.claimButton.setGravity(Gravity.CENTER);
				holder.claimButton.setBackgroundResource(R.drawable.bg_tv_task_lingqu_losted);
				holder.claimButton.setTextColor(Color.parseColor("#999999"));
				break;
			}
		} else {
			switch (itemTag.state) {
			case 0:
				holder.claimButton.setBackgroundResource(R.drawable.bg_tv_task_lingqu_not);
				holder.claimButton.setClickable(false);
				holder.claimButton.setEnabled(false);
				holder.claimButton.setGravity(Gravity.CENTER);
				holder.claimButton.setTextColor(activity.getResources().getColor(R.color.white));
				holder.claimButton.setText("领取");
				break;
			case 1:
				holder.claimButton.setGravity(Gravity.CENTER);
				holder.claimButton.setText("领取");
				holder.claimButton.setClickable(true);
				holder.claimButton.setEnabled(true);
				holder.claimButton.setTextColor(activity.getResources().getColor(R.color.white));
				holder.claimButton.setBackgroundResource(R.drawable.btn_bgblue_selector);
				break;
			case 2:
				holder.claimButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				holder.claimButton.setText("已领取");
				holder.claimButton.setClickable(false);
				holder.claimButton.setEnabled(false);
				holder.claimButton.setGravity(Gravity.CENTER);
				holder.claimButton.setBackgroundResource(R.drawable.bg_tv_task_lingqu_losted);
				holder.claimButton.setTextColor(Color.parseColor("#999999"));
				break;
			}
		}

		// Task 16 returns here so that the listener set in its countdown branch is not cleared
		// below.
		if (itemTag.taskId == 16) {
			return convertView;
		}
		// Only state 1 keeps a listener; other rows clear it, so a recycled row cannot trigger a
		// claim for a task it no longer shows.
		if (itemTag.state == 1){
			holder.claimButton.setOnClickListener(new ClaimClickListener(activity,itemTag));
		} else {
			holder.claimButton.setOnClickListener(null);
		}

		return convertView;
	}

}
