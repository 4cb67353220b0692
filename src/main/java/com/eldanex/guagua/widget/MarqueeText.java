/*
 * Scrolls a gift announcement across a TextView by moving its scroll offset over time.
 * setformatText stores the profile and runs a MarqueeTextLoadTask. onLoadingComplete builds a
 * styled string with the loaded bitmap as an inline image, sets it and starts the run() loop.
 * run() reposts itself every 10 ms and computes the offset from elapsed time, so one pass takes 15
 * seconds; updateScroll wraps back once the text has fully passed. onDraw measures new text once
 * before drawing resumes. Detaching stops the loop and unregisters frameCallback from GifManager.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.eldanex.guagua.chat.data.UserProfile;
import com.eldanex.guagua.chat.model.GiftInfo;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.lib.gif.GifManager;
import com.eldanex.ydzbyyqp.R;

public class MarqueeText extends TextView implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener, Runnable {
	

    /**
     * Set on detach; run() then returns without reposting, which ends the loop.
     */
    private boolean stopped = false;
    /**
     * Set when new text arrives so that the next onDraw measures it.
     */
    private boolean needsMeasure = false;	
	int scrollPosition;	
	int textWidth;	
	/**
	 * Static, so each new instance's init replaces the handler shared by all instances.
	 */
	static Handler handler;	
	/**
	 * Start of the current pass; run() derives the position from elapsed time instead of counting
	 * frames, so a late post does not slow the scroll.
	 */
	long startTime;
	long now;
	long elapsed;
	
	UserProfile formatInfo;
	GiftInfo roomInfo;
	private MarqueeFrameListener frameCallback;
	
	public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);		
		init();
	}

	public MarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);		
		init();
	}
	
	private void init() {
		frameCallback = new MarqueeFrameListener(this, (byte) 0);
		handler = new MarqueeTextHandler(this, (byte) 0);
    }
	
	final void updateScroll() {
        // Once the applied offset reaches textWidth, the text's end has scrolled past the left
        // edge, and the pass restarts with a fresh start time.
        if (getScrollX() >= textWidth) {
            scrollPosition = -getWidth();
            startTime = System.currentTimeMillis();
        }
        scrollTo(scrollPosition, 0);
    }	

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap image) {   
		if(roomInfo != null && roomInfo.giftName != null){
			UserProfile info = formatInfo; 
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			// Four placeholder characters that the ImageSpan draws over, so the bitmap appears at
			// the start of the line.
			String  image_info = "icon";
			ssb.append(image_info);
			int imageWidth = (int)getContext().getResources().getDimension(R.dimen.marquee_image_width);  
			Drawable drawable=new BitmapDrawable(image);
			drawable.setBounds(0, 0, imageWidth, imageWidth);
			ImageSpan span = new ImageSpan(drawable);
			// INCLUSIVE_EXCLUSIVE spans do not grow when text is appended at their end, so later
			// segments keep the default colour.
			ssb.setSpan(span, 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			
			int nick_start = ssb.length();
			String nick =info.avatar;
			ssb.append(nick);
			String coins = new StringBuilder("(").append(String.valueOf(info.coins)).append(")").toString();
			ssb.append(coins);
			CharacterStyle userStyle = null;
			userStyle = new ForegroundColorSpan(0xffdbffc0);
			ssb.setSpan(userStyle, nick_start, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			
			String gift = "送给";
			ssb.append(gift); 
			int title_start = ssb.length();
			String title = info.title;
			ssb.append(title);
			String exp = new StringBuilder("(").append(String.valueOf(info.exp)).append(")").toString();
			ssb.append(exp);		
			CharacterStyle goldStyle = null;
			goldStyle = new ForegroundColorSpan(0xfff5afff);
			ssb.setSpan(goldStyle, title_start, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				
			String host = new StringBuilder(String.valueOf(info.level)).append("个").toString();
			ssb.append(host);
			String giftName = roomInfo.giftName;
			ssb.append(giftName);		
            setText(ssb);
            // Measurement waits for onDraw, the start time and offset reset so the text begins
            // just off the right edge, and removing pending callbacks keeps a single run() loop.
            needsMeasure = true;
            startTime = System.currentTimeMillis();
            scrollPosition = -UiUtils.getScreenWidth();
            stopped = false;
            removeCallbacks(this);
            post(this);
		}
		
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failure) {
		
	}	

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopped = true;
		GifManager.getInstance().unregister(frameCallback);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(needsMeasure) {
			// Measures the text's plain characters, including the placeholder, with the view's
			// paint; text is not drawn during this pass.
			textWidth = (int) getPaint().measureText(getText().toString());
			scrollTo(-UiUtils.getScreenWidth(), 0);
			needsMeasure = false;
		}else{
			super.onDraw(canvas);
		}
	}	
	
	@Override
	public void run() {
		if (stopped) {
			return;
		}
		now = System.currentTimeMillis();
		elapsed = now - startTime;
		// The offset moves linearly from -screenWidth to textWidth over 15000 ms: with screen
		// 1080, textWidth 920 and elapsed 7500, it is -1080 + 2000 * 7500 / 15000 = -80.
		scrollPosition = -UiUtils.getScreenWidth() + (int) ((textWidth + UiUtils.getScreenWidth()) * elapsed / 15000);		
		updateScroll();
		postDelayed(this, 10);
	}	
	

	public void setformatText(UserProfile info) {
		this.formatInfo = info;
		MarqueeTextLoadTask task = new MarqueeTextLoadTask(this, (byte) 0);
		task.execute();
	}	
}
