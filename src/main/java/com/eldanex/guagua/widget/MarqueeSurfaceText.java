/*
 * Draws a scrolling gift announcement, an image followed by four coloured text segments, on a
 * translucent SurfaceView. setformatText stores the profile and runs a MarqueeSurfaceLoadTask, and
 * formatTexts turns the profile and roomInfo into texts, colors and widths. When the image loader
 * delivers the bitmap, onLoadingComplete stops marqueeListener, sizes the layout and registers a
 * MarqueeDrawCallback with GifManager. drawFrame paints one frame per call and moves scrollX 2 px
 * left. Once the whole message has left the view, it clears texts and image and calls
 * marqueeListener.start(). Surface callbacks gate layout through surfaceReady and stop frames when
 * the surface goes away.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.chat.data.GiftOrder;
import com.eldanex.guagua.chat.data.UserProfile;
import com.eldanex.guagua.chat.model.GiftInfo;
import com.eldanex.guagua.ui.room.RoomActivity;
import com.eldanex.lib.gif.GifManager;
import com.eldanex.modules.util.Logger;
import com.eldanex.ydzbyyqp.R;

public class MarqueeSurfaceText extends SurfaceView implements SurfaceHolder.Callback, com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	SurfaceHolder  surfaceHolder;
	Paint paint;
	
	int	scrollX = 0;
	int	baselineY = 0;	
	int	imageY = 0;
	/**
	 * True between surfaceCreated and surfaceDestroyed; layoutSizes does nothing while it is
	 * false.
	 */
	private boolean surfaceReady = false;
	/**
	 * The callback currently registered with GifManager, or null; startFrames and stopFrames keep
	 * at most one registered.
	 */
	private MarqueeDrawCallback frameCallback;
	
	private MarqueeSurfaceLoadTask formatTask;
	UserProfile formatInfo;
	private ResultCallback clickListener;
	MarqueeCallback marqueeListener;	
	
	GiftInfo roomInfo;
	RoomActivity activity;	
	
	
	public MarqueeSurfaceText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public MarqueeSurfaceText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MarqueeSurfaceText(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		// The cast means this view must be created with a RoomActivity context, and drawFrame
		// reads that activity's view pager.
		activity = (RoomActivity)context;
		// Media-overlay Z order with a translucent pixel format places this surface above other
		// media surfaces and lets cleared pixels show what lies beneath.
		setZOrderMediaOverlay(true);
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this); 
		surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		int textSize = (int)getContext().getResources().getDimension(R.dimen.marquee_text_size); 
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		paint.setTextAlign(Align.LEFT);
		
		setOnClickListener(new MarqueeClickListener(this));  	
	}

	/**
	 * 绘制一帧跑马灯
	 */
	final void drawFrame(Canvas canvas) {
		GiftOrder[] micUsers = RoomManager.getInstance().getSeats();
		int currentItem = activity.videoGroup.viewPager.getCurrentItem();
		GiftOrder micUser;
		boolean transparent;
		// If the seat at the pager's current page holds a GiftOrder with a positive amount, the
		// frame is cleared to transparent; otherwise it is filled opaque. A page index past the
		// end of the seats array counts as empty.
		if (micUsers.length > currentItem && (micUser = micUsers[currentItem]) != null && micUser.amount > 0L) {
			transparent = true;
		} else {
			transparent = false;
		}
		if (transparent) {
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		} else {
			canvas.drawColor(0xff413e46);
		}
		// Both texts and image are required; until both exist, only the background is drawn.
		if (image != null && texts != null) {
			paint.setColor(0xff413e46);
			// setColor resets alpha, so setAlpha must follow it to make the band 178/255 opaque.
			paint.setAlpha(178);
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
			int startX = scrollX;
			paint.setColor(0xfff5afff);
			Bitmap source = image;
			Bitmap scaled;
			if (source != null) {
				int srcWidth = source.getWidth();
				int srcHeight = source.getHeight();
				Matrix matrix = new Matrix();
				// Scales to imageWidth by imageHeight, so a 120 px source with imageWidth 60
				// scales by 0.5. The result replaces image, so later frames rescale an
				// already-sized bitmap by 1.
				matrix.postScale((float) imageWidth / srcWidth, (float) imageHeight / srcHeight);
				scaled = Bitmap.createBitmap(source, 0, 0, srcWidth, srcHeight, matrix, true);
			} else {
				scaled = null;
			}
			image = scaled;
			canvas.drawBitmap(image, scrollX, imageY, paint);
			// Text starts right after the image, and each segment advances x by its measured
			// width, so after the loop x is the right end of the whole message.
			int x = imageWidth + startX;
			for (int i = 0; i < texts.length; i++) {
				paint.setColor(colors[i]);
				canvas.drawText(texts[i], x, baselineY, paint);
				x = (int) (x + paint.measureText(texts[i]));
			}
			// The message moves 2 px per drawn frame, so its speed follows the frame rate. With
			// width 720 and image plus text 560 px wide, the reset below comes after about (720 +
			// 560) / 2 = 640 frames.
			scrollX -= 2;
			// x below 0 means the message's right end has passed the left edge.
			if (x < 0) {
				scrollX = getWidth();
				// Clearing texts and image stops message drawing until a new image and new texts
				// arrive.
				texts = null;
				image = null;
				if (marqueeListener != null) {
					marqueeListener.start();
				}
			}
		}
	}

	/**
	 * 生成跑马灯各段文字、颜色与宽度
	 */
	final void formatTexts() {
		// Requires roomInfo with a giftName and a non-null formatInfo; otherwise the previous
		// arrays stay in place.
		if (roomInfo != null && roomInfo.giftName != null) {
			// Four parallel arrays indexed by segment: avatar(coins), the literal 送给, title(exp),
			// and level个giftName, each measured with the current paint.
			texts = new String[4];
			colors = new int[4];
			widths = new float[4];
			StringBuilder sb = new StringBuilder();
			sb.append(formatInfo.avatar).append("(").append(formatInfo.coins).append(")");
			texts[0] = sb.toString();
			colors[0] = 0xffdbffc0;
			widths[0] = paint.measureText(texts[0]);
			texts[1] = "送给";
			colors[1] = Color.WHITE;
			widths[1] = paint.measureText(texts[1]);
			sb.delete(0, sb.length());
			sb.append(formatInfo.title).append("(").append(formatInfo.exp).append(")");
			texts[2] = sb.toString();
			colors[2] = 0xfff5afff;
			widths[2] = paint.measureText(texts[2]);
			sb.delete(0, sb.length());
			sb.append(formatInfo.level).append("个").append(roomInfo.giftName);
			texts[3] = sb.toString();
			colors[3] = Color.WHITE;
			widths[3] = paint.measureText(texts[3]);
		}
	}
	
	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap image) {
		this.image = image;
		// Requires setMarqueeListener to have been called. stop is called when a message begins,
		// and drawFrame calls start once the message has finished.
		marqueeListener.stop();		
		// If the surface is not ready yet, layoutSizes skips; surfaceCreated later sizes the image
		// it then finds.
		layoutSizes();
        startFrames();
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
	
	public void setClickListener(ResultCallback clickListener){
		this.clickListener = clickListener;
	}
	
	public void setMarqueeListener(MarqueeCallback marqueeListener){
		this.marqueeListener = marqueeListener;
	}	

	public void setformatText(UserProfile info) {
		this.formatInfo = info;	
		formatTask = new MarqueeSurfaceLoadTask(this, (byte) 0);
		formatTask.execute();
	}

	String[] texts;
	Bitmap image;
	int[] colors;
	float[] widths;
	int imageHeight;
	int imageWidth;	

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    	Logger.debug("MarqueeSurfaceText", "surfaceCreated");
        surfaceReady = true;
        layoutSizes();
        // Frames can start with no image yet; drawFrame then draws only the background.
        startFrames();
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    	Logger.debug("MarqueeSurfaceText", "surfaceDestroyed");
        surfaceReady = false;
        // Unregisters the frame callback once the surface is gone.
        stopFrames();
    }
    
    private void layoutSizes() {
        if (surfaceReady) {
        	int width = getWidth(); 
        	int height = getHeight();
        	if(image != null){
        		imageWidth = (int)getContext().getResources().getDimension(R.dimen.marquee_image_width); 
        		imageHeight = imageWidth;
        		// The image is square, with its size taken from a dimen, and vertically centred:
        		// height 60 and image 40 give imageY 10.
        		imageY = (height - imageHeight) /2;
        	}                       
        	Paint.FontMetrics fm = paint.getFontMetrics();
        	int space = 2;	
        	int textheight = (int)(Math.ceil(fm.descent - fm.ascent) + space);  
        	// Vertically centres the text box: height 60, descent-ascent 30.2 (ceil 31, plus 2 =
        	// 33) and bottom 7 give 27/2 = 13 + 33 - 7 = 39.
        	baselineY =(height - textheight)/2 + textheight - (int)fm.bottom;
            // Each message starts just past the right edge.
            scrollX = width;
        }
    }    
    
    private void startFrames() {
        // Unregisters any earlier callback first, so only one stays registered with GifManager.
        stopFrames();
        frameCallback = new MarqueeDrawCallback(this, (byte) 0);
        GifManager.getInstance().register(frameCallback);
    }

    final void stopFrames() {
        // Exceptions from unregistering are swallowed, and if one is thrown, frameCallback keeps
        // its value.
        try {
            if (frameCallback != null) {
                GifManager.getInstance().unregister(frameCallback);
                frameCallback = null;
            }
        } catch (Exception e) {}
    }	
    
    
	public final ResultCallback getClickListener() {
		return clickListener;
	}

}
