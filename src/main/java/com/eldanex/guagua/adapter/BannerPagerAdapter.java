package com.eldanex.guagua.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.widget.RemoteImageView;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.d.WebCmdHandler;
import com.eldanex.ydzbyyqp.R;

import java.util.List;

/**
 * Pager of activity banners; each page loads its image and sends a click on it to the web command
 * handler.
 */
public class BannerPagerAdapter extends PagerAdapter {

    List<ActivityBanner> items;
    /**
     * Every loading, empty and failed state shows the same placeholder, and images are decoded as
     * RGB_565 at exact size.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_banner_loading)
            .showImageForEmptyUri(R.drawable.default_banner_loading)
            .showImageOnFail(R.drawable.default_banner_loading)
            .cacheInMemory(true)
            .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    Context context;
    LayoutInflater inflater;
    ImageLoader imageLoader;

    BannerClickHandler webCmdHandler;
    WebCmdHandler jsBridge;

    public BannerPagerAdapter(List<ActivityBanner> items, Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.items = items;
        this.imageLoader = ImageLoader.getInstance();

        // The context must be an activity (the home or the register-success screen).
        webCmdHandler = new BannerClickHandler(this, (Activity) context);
        jsBridge = new WebCmdHandler();
        jsBridge.setWebCmdHandler(webCmdHandler);
    }

    // Passes the link of a clicked banner to the web command handler.
    static void handleBannerClick(BannerPagerAdapter adapter, ActivityBanner banner) {
        adapter.jsBridge.handleUrl(banner.actType);
    }

    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Return true if the value returned from {@link #instantiateItem(View, int)} is the specified
     * object to be used as a child of the given View.
     *
     * @param object Object to check for association with <code>view</code>
     * @return true if object is associated with the <code>view</code>
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Remove a page for the given position. The adapter is responsible for removing the view from
     * its container, although it only must ensure this is done by the time it returns from
     * {@link #finishUpdate(View)}.
     *
     * @param container The containing View from which the page will be removed.
     * @param position  The page position to be removed.
     * @param object    The same object that was returned by
     *                  {@link #instantiateItem(View, int)}.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Create the page for the given position.  The adapter is responsible for adding the view to
     * the container given here, although it only must ensure this is done by the time it returns
     * from {@link #finishUpdate(View)}.
     *
     * @param container The containing View in which the page will be shown.
     * @param position  The page position to be instantiated.
     * @return Returns an Object representing the new page.  This does not
     * need to be a View, but can be some other container of the page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // A new view is inflated on every call; no view is reused.
        Logger.debug("BannerPagerAdapter", "BannerPagerAdapter getView position:" + position);

        View v = View.inflate(context, R.layout.banner_item, null);

        RemoteImageView bannerImage = (RemoteImageView) v.findViewById(R.id.bannerImage);
        imageLoader.displayImage(items.get(position).img, bannerImage, displayOptions);
        // The listener holds the position rather than the banner, so it reads the current item
        // when clicked.
        bannerImage.setOnClickListener(new BannerClickListener(this, position));

        // Any exception from addView, such as the view already having a parent, is swallowed and
        // the view is still returned.
        try {
            ViewGroup vp = container;
            vp.addView(v);
        } catch (Exception e) {

        }
        return v;
    }

    /**
     * Stored here but never read in this class.
     */
    ActionListener listener;

    public void setBannerPagerAdapterEvent(ActionListener l) {
        listener = l;
    }
}
