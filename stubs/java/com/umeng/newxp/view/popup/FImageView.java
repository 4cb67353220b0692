// Stand-in for the umeng exchange SDK's FImageView (the SDK, an ad service, is not served): an image
// view showing one promoter's image.
package com.umeng.newxp.view.popup;

import android.content.Context;
import android.widget.ImageView;

import com.umeng.common.ufp.net.ImageLoader;
import com.umeng.newxp.Promoter;
import com.umeng.newxp.controller.ExchangeDataService;

public class FImageView extends ImageView {
	private Promoter promoter;

	public interface OnDataChangeListener {
		void onSlotDataChange(int slotId, Promoter slot);
	}

	public FImageView(Context context) {
		super(context);
	}

	protected Promoter getCurrentSlotData(int slotId) {
		return promoter;
	}

	/** Shows the promoter's image; false when there is no promoter. */
	public boolean setPromoter(ExchangeDataService dataService, Promoter promoter, OnDataChangeListener listener) {
		if (promoter == null) {
			return false;
		}
		this.promoter = promoter;
		ImageLoader.load(getContext(), this, promoter.img, false);
		listener.onSlotDataChange(0, promoter);
		return true;
	}
}
