/*
 * Shows a list of GuaguaProfile entries, each with an optional red diamond level icon, a name, an
 * info text and a coin icon. Rows reuse a LuckyStartHolder kept in the view tag; the level string
 * of each profile picks one of ten drawables, and a coin flag fixed at construction decides
 * whether the coin icon is hidden.
 */
package com.eldanex.guagua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldanex.guagua.model.GuaguaProfile;
import com.eldanex.ydzbyyqp.R;

import java.util.List;

public final class LuckyStartAdapter extends BaseAdapter {
	private List<GuaguaProfile> items;
    private boolean showCoin;
    private Context context;

    /**
     * showPrize is stored as showCoin and applies to every row.
     */
    public LuckyStartAdapter(Context context, List<GuaguaProfile> items, boolean showPrize) {
        this.context = context;
        this.showCoin = showPrize;
        this.items = items;
    }

    public final int getCount() {
        return items.size();
    }

    /**
     * Returns null for every position; callers must read profiles from the list they passed in.
     */
    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
    	LuckyStartHolder holder;
        if (convertView == null) {
            holder = new LuckyStartHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_sweep_stake_lucky_start_list, null);

            holder.diamondLevelView = (ImageView) convertView.findViewById(R.id.iv_luckystart_broadcast_red_diamond_level);
            holder.guaguaNameView = (TextView) convertView.findViewById(R.id.tv_luckystart_broadcast_guagua_name);
            holder.coinIconView = (ImageView) convertView.findViewById(R.id.iv_luckystart_broadcastlittle_guagua_coin);
            holder.infoView = (TextView) convertView.findViewById(R.id.tv_luckystart_broadcast_get_info);
            convertView.setTag(holder);
        } else {
            holder = (LuckyStartHolder) convertView.getTag();
        }
        // -1 means no level: a null or empty string leaves it there and hides the icon below. Any
        // other string goes to Integer.parseInt, which throws NumberFormatException if it is not a
        // whole number.
        int redDiamondLevel = -1;
        String redDiamondLevelStr = items.get(position).redDiamondLevel;
        if (!(redDiamondLevelStr == null || redDiamondLevelStr.equals("") || redDiamondLevelStr.length() <= 0)) {
            redDiamondLevel = Integer.parseInt(redDiamondLevelStr);
        }
        int redDiamondLevelDrawableId;
        // Levels 0 through 9 each have their own drawable; any other value falls to the level-one
        // drawable, so a level of 12 is shown with that image, while a negative level is hidden by
        // the check below.
        switch (redDiamondLevel) {
            case 0:
                redDiamondLevelDrawableId = R.drawable.red_diamond_level_sweep_stake_zero;
                break;
            case 1:
                redDiamondLevelDrawableId = R.drawable.red_diamond_level_sweep_stake_one;
                break;
            case 2:
                redDiamondLevelDrawableId = R.drawable.red_diamond_level_sweep_stake_two;
                break;
            case 3:
                redDiamondLevelDrawableId = R.drawable.red_diamond_level_sweep_stake_three;
                break;
            case 4:
                redDiamondLevelDrawableId = R.drawable.red_diamond_level_sweep_stake_four;
                break;
            case 5:
                redDiamondLevelDrawableId = R.drawable.red_diamond_level_sweep_stake_five;
                break;
            case 6:
                redDiamondLevelDrawableId = R.drawable.red_diamond_level_sweep_stake_six;
                break;
            case 7:
                redDiamondLevelDrawableId = R.drawable.red_diamond_level_sweep_stake_seven;
                break;
            case 8:
                redDiamondLevelDrawableId = R.drawable.red_diamond_level_sweep_stake_eight;
                break;
            case 9:
                redDiamondLevelDrawableId = R.drawable.red_diamond_level_sweep_stake_nine;
                break;
            default:
                redDiamondLevelDrawableId = R.drawable.red_diamond_level_sweep_stake_one;
                break;
        }
        // Visibility is set on both branches because a recycled row may carry the previous
        // profile's icon.
        if (redDiamondLevel >= 0) {
        	holder.diamondLevelView.setImageResource(redDiamondLevelDrawableId);
        	holder.diamondLevelView.setVisibility(View.VISIBLE);
        } else {
            holder.diamondLevelView.setVisibility(View.GONE);
        }
        holder.guaguaNameView.setText(this.items.get(position).guaguaName);
        holder.infoView.setText(this.items.get(position).name);
        // When showCoin is true the coin icon keeps the layout's own visibility; since the flag
        // never changes, recycled rows stay consistent.
        if (!this.showCoin) {
        	holder.coinIconView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
