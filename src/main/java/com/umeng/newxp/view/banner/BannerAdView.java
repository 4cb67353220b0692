/*
 * Shows a two-slot rotating promotion banner inside a ViewGroup the caller supplies. The
 * constructor asks for promoters asynchronously. Once a non-empty list arrives, setPromoters
 * builds a PromoterRotator and initView inflates the banner and fills both ViewSwitcher slots from
 * it. For more than one promoter, a TimeupThread is started with this instance. Each timeup
 * switches to the other child, choosing in/out animations by the hidden ad's anim_in or at random,
 * and reports the promoter now shown. The hidden slot is then refilled with the rotator's next
 * entry, by FlipAnimationPair when its in-animation ends, or directly in timeup when animations
 * are off.
 */
package com.umeng.newxp.view.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import com.umeng.common.ufp.Log;
import com.umeng.common.ufp.net.ImageLoader;
import com.umeng.common.ufp.util.DensityUtil;
import com.umeng.common.ufp.util.SizeFormatter;
import com.umeng.newxp.Promoter;
import com.umeng.newxp.common.CommonUtil;
import com.umeng.newxp.common.ExchangeConstants;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.controller.PromoterClickHandler;
import com.umeng.newxp.controller.PromoterEntry;
import com.umeng.newxp.controller.PromoterRotator;
import com.umeng.newxp.controller.Timeup;
import com.umeng.newxp.controller.TimeupThread;
import com.umeng.newxp.controller.XpListenersCenter;
import com.umeng.newxp.net.ReportRequest;
import com.umeng.newxp.net.XpReportClient;
import com.umeng.newxp.res.Anims;
import com.umeng.newxp.res.Drawables;
import com.umeng.newxp.res.Ids;
import com.umeng.newxp.res.Layouts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Passed to each TimeupThread as the Timeup.Listener, whose timeup method performs one rotation
 * step.
 */
public class BannerAdView implements Timeup.Listener {
	private List<Promoter> promoters;
	/**
	 * Hands out promoters in turn to bindSlot; replaced whenever setPromoters receives a non-null
	 * list.
	 */
	private PromoterRotator adController;
	public View bannerView;
	ViewSwitcher switcher;
	View.OnClickListener clickListener;
	final ExchangeDataService dataService;
	final Context context;
	private final ViewGroup container;
	/**
	 * Flip styles keyed by the number a promoter carries in anim_in: keys 1, 2, 3, 4 and 6 hold
	 * resource animations, 7 and 8 the 3D flips. Stays null when animationEnabled is false, a case
	 * pickRandomAnimation handles.
	 */
	private Map<Integer, FlipAnimationPair> animations;
	private static boolean animationEnabled = true;
	/**
	 * Length in milliseconds of each flip half; FlipAnimationPair's three-argument constructor
	 * reads it.
	 */
	static int flipDuration = 800;
	int adSlot;
	/**
	 * Entry currently bound to the first slot, set by bindSlot and opened on click while child 0
	 * is shown.
	 */
	PromoterEntry firstAd;
	/**
	 * Same for the second slot; bindSlot treats any slot id other than the first as this one.
	 */
	PromoterEntry secondAd;

	/**
	 * Only starts the asynchronous request; nothing is added to adContainer until a non-empty
	 * promoter list reaches the callback.
	 */
	public BannerAdView(Context context, ViewGroup adContainer, int adSlot, ExchangeDataService data) {
		this.context = context;
		this.container = adContainer;
		this.adSlot = adSlot;

		if (animationEnabled) {
			initAnimations();
		}

		this.dataService = data;
		if (data.initializeListener != null) {
			data.initializeListener.onStartRequestData(adSlot);
		}
		this.dataService.requestDataAsyn(this.context, new XpListenersCenter.ExchangeDataRequestListener() {

			@Override
			public void dataReceived(int psid, List<Promoter> promoters) {
				if (dataService.initializeListener != null) {
					dataService.initializeListener.onReceived((promoters == null) ? 0 : promoters.size());
				}
				// A psid of 0 counts as a failed request: it is logged and no banner is built,
				// even if a list came back.
				if (psid == 0) {
					Log.debug(ExchangeConstants.LOG_TAG, "failed to get request data");
					return;
				}
				setPromoters(promoters);
				return;
			}

		});
	}

	/**
	 * Fills the slot view with id slotId from the next rotator entry and records that entry in
	 * firstAd or secondAd. bannerView must already be inflated, so this runs only from initView
	 * onward.
	 */
	void bindSlot(int slotId) {
		View targetSlotView = bannerView.findViewById(slotId);

		ImageView bg = (ImageView) targetSlotView.findViewById(Ids.bannerImage(context));
		if (bg != null) {
			bg.setAlpha(ExchangeConstants.banner_alpha);
		}

		ViewFlipper flipper = (ViewFlipper) targetSlotView.findViewById(Ids.flipper(context));
		flipper.setFlipInterval(10000);

		ImageView iconView = (ImageView) targetSlotView.findViewById(Ids.icon(context));

		// Every call advances the rotator, so initView's two calls give the slots two successive
		// entries and each later refill pulls the next one.
		PromoterEntry p_ad = adController.next();
		Promoter adItem = p_ad.promoter;
		if (slotId == Ids.firstSlot(context)) {
			firstAd = p_ad;
		} else {
			secondAd = p_ad;
		}

		String adIconUrl = ((Promoter) adItem).icon;
		// display_type 0 loads the icon URL; 1 switches to the image-only layout below; any other
		// value keeps the icon view visible but loads nothing into it.
		if (((Promoter) adItem).display_type == 0) {
			Log.debug(ExchangeConstants.LOG_TAG, "result: adIconUrl: " + adIconUrl);
			ImageLoader.load(context, iconView, adIconUrl, false);
		}

		if (((Promoter) adItem).display_type == 1) {
			flipper.setVisibility(View.GONE);
			iconView.setVisibility(View.GONE);
			if (bg != null) {
				// Clears the picture left by this slot's previous entry before loading the
				// promoter's img.
				bg.setImageDrawable(null);
				ImageLoader.load(context, bg, adItem.img, false);
			}
		} else {
			iconView.setVisibility(View.VISIBLE);
			flipper.setVisibility(View.VISIBLE);
			// Non-image entries restore the default background, undoing an earlier image-only
			// binding of the same slot.
			bg.setImageResource(Drawables.bannerDefault(context));
		}

		TextView title = (TextView) targetSlotView.findViewById(Ids.title(context));
		title.setText(adItem.title);

		TextView size = (TextView) targetSlotView.findViewById(Ids.size(context));
		if (ExchangeConstants.show_size) {
			size.setText(SizeFormatter.format(context, adItem.size));
		} else {
			size.setVisibility(View.GONE);
		}

		TextView desc = (TextView) targetSlotView.findViewById(Ids.adWords(context));
		desc.setText(adItem.ad_words);
	}

	/**
	 * Ignores null; otherwise hands the entry and the data service to PromoterClickHandler.
	 */
	private void openAd(PromoterEntry promoteAd) {
		if (promoteAd != null) {
			Log.debug(ExchangeConstants.LOG_TAG, "package name:" + promoteAd.promoter.app_package_name + "  adName:" + promoteAd.promoter.title);
			PromoterClickHandler.handle(promoteAd, context, dataService, false, 0);
		}
	}

	/**
	 * A null list leaves everything unchanged, and an empty list replaces the rotator but builds
	 * no view. Rotation starts only with two or more promoters, so a single promoter stays on
	 * child 0 with no ticks.
	 */
	private void setPromoters(List<Promoter> _promoters) {
		if (_promoters != null) {
			this.adController = new PromoterRotator(_promoters);
			this.promoters = _promoters;
			if (this.promoters == null || this.promoters.size() == 0) {
				return;
			}
			initView();
			if (_promoters.size() > 1) {
				new TimeupThread(this).start();
			}
		}
	}

	/**
	 * Builds the style table used by initView and timeup. The 3D styles pivot at the centre of a
	 * banner as wide as the display and 55 dp tall; for example, a 480 px display at 110 px height
	 * gives pivot (240, 55).
	 */
	private void initAnimations() {
		animations = new HashMap<Integer, FlipAnimationPair>();
		animations.put(3, new FlipAnimationPair(this, AnimationUtils.loadAnimation(context, Anims.style3In(context)), AnimationUtils.loadAnimation(context,
				Anims.style3Out(context))));
		animations.put(4, new FlipAnimationPair(this, AnimationUtils.loadAnimation(context, Anims.style4In(context)), AnimationUtils.loadAnimation(context,
				Anims.style4Out(context))));
		animations.put(1, new FlipAnimationPair(this, AnimationUtils.loadAnimation(context, Anims.style1In(context)), AnimationUtils.loadAnimation(context,
				Anims.style1Out(context))));
		animations.put(2, new FlipAnimationPair(this, AnimationUtils.loadAnimation(context, Anims.style2In(context)), AnimationUtils.loadAnimation(context,
				Anims.style2Out(context))));
		animations.put(6, new FlipAnimationPair(this, AnimationUtils.loadAnimation(context, Anims.style6In(context)), AnimationUtils.loadAnimation(context,
				Anims.style6Out(context))));

		// 3D

		final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DensityUtil mUtils = new DensityUtil(context);
		int currentScreenHeight = DensityUtil.toPixels(55);

		// Style 7 turns about the X axis. The out half rotates 0 to 90 degrees, and the in half,
		// marked reverse, rotates -90 to 0 after waiting out the first half.
		final Flip3dAnimation rotation = new Flip3dAnimation(-90, 0, display.getWidth() / 2, currentScreenHeight / 2, true, true);
		rotation.setInterpolator(new AccelerateInterpolator());
		final Flip3dAnimation rotation2 = new Flip3dAnimation(0, 90, display.getWidth() / 2, currentScreenHeight / 2, false, true);
		rotation2.setInterpolator(new AccelerateInterpolator());

		animations.put(7, new FlipAnimationPair(this, rotation, rotation2, flipDuration));

		// Style 8 is the same flip about the Y axis.
		final Flip3dAnimation rotation3 = new Flip3dAnimation(-90, 0, display.getWidth() / 2, currentScreenHeight / 2, true, false);
		rotation3.setInterpolator(new AccelerateInterpolator());
		final Flip3dAnimation rotation4 = new Flip3dAnimation(0, 90, display.getWidth() / 2, currentScreenHeight / 2, false, false);
		rotation4.setInterpolator(new AccelerateInterpolator());

		animations.put(8, new FlipAnimationPair(this, rotation3, rotation4, flipDuration));

	}

	/**
	 * Falls back to a newly built style-3 pair when there is no table. Otherwise it picks
	 * uniformly among the table's pairs, so the same pair objects are reused across flips.
	 */
	private FlipAnimationPair pickRandomAnimation() {
		if (animations == null || animations.size() == 0) {
			return new FlipAnimationPair(this, AnimationUtils.loadAnimation(context, Anims.style3In(context)), AnimationUtils.loadAnimation(context,
					Anims.style3Out(context)));
		}

		FlipAnimationPair[] anims = animations.values().toArray(new FlipAnimationPair[] {});
		return anims[(new Random()).nextInt(anims.length)];
	}

	/**
	 * Timestamps in timeLine slots 2 and 3 bracket building and attaching the banner, so the
	 * impression report sent at the end can carry the time taken.
	 */
	protected void initView() {

		dataService.timeLine[2] = System.currentTimeMillis();
		
		bannerView = View.inflate(context, Layouts.banner(context), null);

		switcher = (ViewSwitcher) bannerView.findViewById(Ids.switcher(context));
		switcher.setDisplayedChild(0);

		// Both slots are bound up front so the hidden child is ready before the first flip.
		bindSlot(Ids.firstSlot(context));
		bindSlot(Ids.secondSlot(context));

		if (animationEnabled) {
			// FirstAd
			FlipAnimationPair pair = null;
			int animIndex = firstAd.promoter.anim_in;
			// Styles missing from the table, or zero and below, fall back to a random pair.
			if (animIndex <= 0 || !animations.containsKey(animIndex)) {
				pair = pickRandomAnimation();
			} else {
				pair = animations.get(animIndex);
			}

			switcher.setInAnimation(pair.inAnimation);
			switcher.setOutAnimation(pair.outAnimation);
		}

		bannerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onClick(v);
				}
				// The outside listener runs first, then the ad in the visible child is opened; any
				// child index other than 0 or 1 opens nothing.
				switch (switcher.getDisplayedChild()) {
				case 0:
					if (firstAd != null) {
						openAd(firstAd);
					}
					break;
				case 1:
					if (secondAd != null) {
						openAd(secondAd);
					}
					break;
				}

			}

		});

		DensityUtil mUtils = new DensityUtil(context);
		int currentScreenHeight = DensityUtil.toPixels(55);
		RelativeLayout bannerContainer = new RelativeLayout(context);
		// Height is 55 dp in pixels, matching the pivot of the 3D flips. Color.alpha(0x00) is 0,
		// which gives a transparent background.
		bannerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, currentScreenHeight));
		bannerContainer.setBackgroundColor(Color.alpha(0x00));

		// The wrapper joins the caller's container first; the banner then goes inside it, aligned
		// to its bottom.
		this.container.addView(bannerContainer);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, currentScreenHeight);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		bannerContainer.addView(bannerView, lp);
		
		
		dataService.timeLine[3] = System.currentTimeMillis();
		
		//在被加载到视图内即上报
		ReportRequest request = new ReportRequest.Builder(context).setRequestType(0).setReportType(0).setRid(3).setAdSlot(adSlot).setPromoters(new Promoter[] { firstAd.promoter }).setReportInfo(CommonUtil.getReportInfo(this.context, this.dataService)).setSlotId(dataService.slot_id).setTimeConsuming(dataService.getTimeConsuming()).setSession(dataService.sessionId,dataService.psid).build();
		// Reports the first ad as soon as the banner is attached; the send is asynchronous and has
		// no callback.
		new XpReportClient(this.context).sendAsync(request, null);

	}

	public void setOnClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * Runs one rotation step. A banner that is off screen, in an invisible window or suspended
	 * skips the flip but starts another TimeupThread, so rotation can resume later. A null
	 * bannerView also skips the step but still restarts the thread.
	 */
	@Override
	public void timeup() {
		// The screen that shows the banner is leaving: no further tick is scheduled.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		if (bannerView != null) {
			// getLocalVisibleRect returns false when no part of the banner is on screen.
			if (!bannerView.getLocalVisibleRect(new Rect())) {
				new TimeupThread(this).start();
				return;
			}
			if (bannerView.getWindowVisibility() != View.VISIBLE) {
				new TimeupThread(this).start();
				return;
			}
			if (CommonUtil.isSuspended()) {
				new TimeupThread(this).start();
				return;
			}

			// alternate between the two children of the switcher
			int childIdx = flipCount++ % 2 == 0 ? 1 : 0;

			// The pair comes from the ad in the child being hidden: moving to child 1 uses
			// firstAd's anim_in, and moving to child 0 uses secondAd's.
			if (animationEnabled) {
				FlipAnimationPair pair = null;
				int animIndex2 = childIdx == 0 ? secondAd.promoter.anim_in : firstAd.promoter.anim_in;
				if (animIndex2 <= 0 || !animations.containsKey(animIndex2)) {
					pair = pickRandomAnimation();
				} else {
					pair = animations.get(animIndex2);
				}

				switcher.setInAnimation(pair.inAnimation);
				switcher.setOutAnimation(pair.outAnimation);
			}

			switcher.setDisplayedChild(childIdx);

			// Without animations no FlipAnimationPair end callback fires, so the now-hidden slot
			// is refilled right after the switch.
			if (!animationEnabled) {
				switch (childIdx) {
				case 0:
					bindSlot(Ids.secondSlot(context));
					break;
				default:
					bindSlot(Ids.firstSlot(context));
					break;
				}
			}

			ReportRequest request;
			// Reports the promoter now visible: child 0 shows firstAd, child 1 secondAd.
			if (childIdx == 0) {
				request = new ReportRequest.Builder(context).setRequestType(0).setReportType(0).setRid(3).setAdSlot(adSlot).setPromoters(new Promoter[] { firstAd.promoter }).setReportInfo(CommonUtil.getReportInfo(this.context, this.dataService)).setSlotId(dataService.slot_id).setTimeConsuming(dataService.getTimeConsuming()).setSession(dataService.sessionId,dataService.psid).build();
				new XpReportClient(this.context).sendAsync(request, null);
				Log.info(ExchangeConstants.LOG_TAG, "report " + firstAd.promoter.title);
			} else {

				request = new ReportRequest.Builder(context).setRequestType(0).setReportType(0).setRid(3).setAdSlot(adSlot).setPromoters(new Promoter[] { secondAd.promoter }).setReportInfo(CommonUtil.getReportInfo(this.context, this.dataService)).setSlotId(dataService.slot_id).setTimeConsuming(dataService.getTimeConsuming()).setSession(dataService.sessionId,dataService.psid).build();
				new XpReportClient(this.context).sendAsync(request, null);
			}

		}

		// Every tick ends by scheduling the next one, so rotation continues until the banner's
		// screen finishes.
		new TimeupThread(this).start();
	}

	/**
	 * Counts flips made in timeup. Even values select child 1 and odd values child 0, so counts 0,
	 * 1, 2 show children 1, 0, 1.
	 */
	private int flipCount = 0;
}
