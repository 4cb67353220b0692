/*
 * Holds one mission row's child views; it is stored as the row's tag so NewMissionAdapter can find
 * them again when the row is recycled.
 */
package com.eldanex.guagua.ui.personal;

import android.view.View;
import android.widget.TextView;

final class MissionViewHolder {
	int position;

	TextView taskName;
	TextView taskStatus;
	TextView taskMoney;
	TextView claimButton;

	View lineTop;
	View lineBottom;
	View itemLineBottom;
	View bottom;
}
