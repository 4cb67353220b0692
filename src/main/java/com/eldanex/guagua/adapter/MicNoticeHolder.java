/*
 * Caches the icon, two text views and three divider views of one MicNoticeAdapter row.
 */
package com.eldanex.guagua.adapter;

import android.view.View;
import android.widget.TextView;

import com.eldanex.guagua.widget.RemoteImageView;

final class MicNoticeHolder {
    RemoteImageView image;
    TextView contentText;
    TextView timeText;
    View belowLine;
    View belowLine2;
    View aboveLine;
}
