/*
 * Caches the four views of one LuckyStartAdapter row, along with the adapter that created it.
 */
package com.eldanex.guagua.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class LuckyStartHolder {
    ImageView diamondLevelView;
    ImageView coinIconView;
    TextView guaguaNameView;
    TextView infoView;
    final LuckyStartAdapter owner;

    LuckyStartHolder(LuckyStartAdapter luckyStartAdapter) {
        this.owner = luckyStartAdapter;
    }
}
