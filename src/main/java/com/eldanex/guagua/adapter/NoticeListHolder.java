/*
 * Caches the image, title, content, time, count badge and three divider views of one notice row
 * for NoticeListAdapter.
 */
package com.eldanex.guagua.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldanex.guagua.widget.RemoteImageView;

final class NoticeListHolder {
    RemoteImageView image;
    TextView nameText;
    TextView contentText;
    TextView timeText;
    Button countButton;
    View belowLine;
    View belowLine2;
    View aboveLine;
}
