/*
 * Queues and plays room gift animations in three independent slots: GIF files (type 5) in a
 * top-aligned layout, shape animations (type 3) in the main layout, and effect views (types 6, 7,
 * 8) that share currentView in their own containers. play() starts an item at once when its slot
 * is empty and otherwise queues it, GIFs in priorityQueue and everything else in normalQueue. When
 * a view reports its end, the matching callback posts a GiftViewRemover. The remover detaches the
 * view, clears the slot and calls playNext to start the following item. Parent layouts must be set
 * before play, except for types 6 and 7, which build their own window containers.
 */
package com.eldanex.guagua.gift;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.eldanex.anim.widget.GuaGuaAnimView;
import com.eldanex.anim.widget.OnGiftListener;
import com.eldanex.anim.widget.QuotaGiftAnimView;
import com.eldanex.anim.widget.RepeatGiftAnimView;
import com.eldanex.anim.widget.SingleGiftAnimView;
import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.lib.gif.GifPlayMode;
import com.eldanex.lib.gif.GifView;
import com.eldanex.lib.gif.OnGifPlayEndListener;
import com.eldanex.modules.util.Logger;
import com.eldanex.ydzbyyqp.R;

import java.io.FileInputStream;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 房间礼物动画播放控制管理
 */
public final class GiftAnimPlayer implements OnGiftListener, OnFinishListener, OnGifPlayEndListener {
	/**
	 * Holds waiting shape (3) and effect (6, 7, 8) items in arrival order. Both shape and effect
	 * end callbacks drain it through playNext(3).
	 */
	private Queue<GiftAnimData> normalQueue = new LinkedBlockingQueue<GiftAnimData>();
	/**
	 * Holds only waiting GIF items (type 5) and is drained when a GIF ends.
	 */
	private Queue<GiftAnimData> priorityQueue = new LinkedBlockingQueue<GiftAnimData>();
	private Context context;
	/**
	 * Single shared player; release sets it back to null.
	 */
	static GiftAnimPlayer instance;
	/**
	 * Slot for the effect view of type 6, 7 or 8. While it is set, a new effect item is queued,
	 * except a combo (8) that continues a showing RepeatGiftAnimView.
	 */
	public View currentView;
	/**
	 * Slot for the running shape animation; when no view could be built it is set to null.
	 */
	View shapeView;
	/**
	 * Slot for the running GIF view; null while no GIF is showing.
	 */
	View gifView;
	FrameLayout mainParentLayout;
	RelativeLayout gifParentLayout;
	/**
	 * Created on the thread that first calls getInstance, so removals are posted to that thread's
	 * looper. That first call must therefore come from a thread with a looper.
	 */
	private Handler handler;
	private OnBitmapLoadListener playListener;
	RepeatAnimFinishListener repeatFinishListener;

	private GiftAnimPlayer(Context context) {
		this.context = context;
		handler = new Handler();
	}

	/**
	 * Keeps the first context it is given. Later calls return the same player and ignore their
	 * argument until release resets the instance.
	 */
	public static GiftAnimPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new GiftAnimPlayer(context);
		}
		return instance;
	}

	// 动画类型: 3 图形动画, 5 GIF 文件, 6 额度, 7 单个, 8 连击
	void playNext(int animType) {
		Logger.debug("GiftAnimPlayer", "playNext");
		GiftAnimData queueData = null;
		// GIFs have their own queue; every other type polls normalQueue. If the queue is empty
		// nothing starts, and the slot stays free for the next play call.
		if (animType == 5) {
			queueData = priorityQueue.poll();
		} else {
			queueData = normalQueue.poll();
		}
		if (queueData != null) {
			startPlay(queueData);
		}
	}

	/**
	 * Attaches a newly built view to the container for its type and starts the effect views. When
	 * the room activity hides gift animations, nothing is attached and no next item is pulled. A
	 * null view means building failed, such as a bad GIF file or an unknown shape id, so the next
	 * queued item of that type is tried instead.
	 */
	private void addViewToLayout(View view, int animType) {
		if (RoomLoader.getInstance().activity == null || !RoomLoader.getInstance().activity.hideGiftAnim) {
			if (view != null) {
				if (animType == 5) {
					// Full width, wrapped height, pinned to the top of the GIF container.
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
					gifParentLayout.addView(view, params);
				} else if (animType == 3) {
					LayoutParams params = new LayoutParams(-1, -1);
					params.gravity = Gravity.CENTER;
					mainParentLayout.addView(view, params);
				} else if (animType == 7) {
					LayoutParams params = new LayoutParams(-1, -1);
					params.gravity = Gravity.CENTER;
					singleParentLayout.addView(view, params);
					if (view instanceof SingleGiftAnimView) {
						((SingleGiftAnimView) view).startAnim();
					}
				} else if (animType == 6) {
					LayoutParams params = new LayoutParams(-1, -1);
					params.gravity = Gravity.CENTER;
					quotaParentLayout.addView(view, params);
					if (view instanceof QuotaGiftAnimView) {
						((QuotaGiftAnimView) view).startAnim();
					}
				} else if (animType == 8) {
					LayoutParams params = new LayoutParams(-1, -1);
					params.gravity = Gravity.CENTER;
					repeatParentLayout.addView(view, params);
					// Combo views are started and immediately given their first repeat.
					if (view instanceof RepeatGiftAnimView) {
						((RepeatGiftAnimView) view).startAnim();
						((RepeatGiftAnimView) view).playRepeat();
					}
				}
			} else {
				playNext(animType);
			}
		}
	}

	private static void setViewVisible(View view, boolean isVisibleOnly) {
		if (view != null) {
			if (isVisibleOnly) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Decides whether an item waits. A null localView means the slot is empty, so the item starts
	 * now. A showing combo view absorbs another combo item through playRepeat, and that item is
	 * not queued. Anything else goes to the given queue. The parameter shadows the field, so the
	 * queue used is whichever one play() passes.
	 */
	private void enqueueOrPlay(GiftAnimData queue, View localView, Queue<GiftAnimData> priorityQueue) {
		if (localView == null) {
			startPlay(queue);
		} else if (localView instanceof RepeatGiftAnimView && queue.animType == 8) {
			((RepeatGiftAnimView) localView).playRepeat();
		} else {
			priorityQueue.add(queue);
		}
	}

	/**
	 * Deferred through the handler, so the removal runs on a later pass of the handler's looper,
	 * after the view's end callback has returned.
	 */
	private void postRemove(int animType) {
		handler.post(new GiftViewRemover(this, animType));
	}

	/**
	 * Builds the view for the item, stores it in its slot and attaches it. If the needed parent
	 * layout is missing (types 3, 5 and 8), the item is dropped and the slot is left unchanged.
	 */
	private void startPlay(GiftAnimData data) {
		Logger.debug("GiftAnimPlayer", "startPlay");
		if (data.animType == 5) {
			if (gifParentLayout != null) {
				gifView = createGifView(data);
				addViewToLayout(gifView, 5);
			}
		} else if (data.animType == 3) {
			if (mainParentLayout != null) {
				int giftTypeId = data.giftTypeId;
				// Only gift ids listed in resourceNames have a shape. For example, 521 gives
				// g_521.xml, while 520 gives null, so a null view is passed on and the next queued
				// item is tried.
				String animResource = resourceNames.get(giftTypeId);
				ShapeAnimView shapeView = null;
				if (animResource == null) {
					shapeView = null;
				} else {
					shapeView = new ShapeAnimView(context);
					shapeView.setGiftAnim(data);
					shapeView.setParentView(mainParentLayout);
					// The resource name is passed as the key, and the item's filePath as the
					// address that ShapeAnimView loads its image from.
					shapeView.startAnim(animResource, data.filePath);
					// The player learns of the end through onFinish, which posts removal of this
					// shape.
					shapeView.setOnShapeAnimEndListener(this);
					shapeView.setOnShapeAnimPlayListener(playListener);
				}
				this.shapeView = shapeView;
				addViewToLayout(shapeView, 3);
			}
		} else if (data.animType == 6) {
			// Quota and single effects use a container that is inflated on demand and added as a
			// separate window through the window manager. GiftViewRemover takes that window away
			// after the effect, so each such item creates the window again.
			if (quotaParentLayout == null) {
				Activity activity = RoomLoader.getInstance().activity;
				WindowManager vm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
				if (activity != null) {
					LayoutInflater inflater = (LayoutInflater) RoomLoader.getInstance().activity
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					FrameLayout contentView = (FrameLayout) inflater.inflate(R.layout.room_send_gift_container, null);
					if (contentView != null && vm != null) {
						WindowManager.LayoutParams lp = new WindowManager.LayoutParams(-1, -1, 1002, 536, -3);
						vm.addView(contentView, lp);
						setQuotaParentLayout(contentView);
					}
				}
			}
			final GuaGuaAnimView quotaView = createGuaGuaView(data);
			// The slot is filled before attaching, so an item that arrives in the meantime is
			// queued.
			currentView = quotaView;
			addViewToLayout(quotaView, 6);
		} else if (data.animType == 7) {
			if (singleParentLayout == null) {
				Activity activity = RoomLoader.getInstance().activity;
				WindowManager vm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
				if (activity != null) {
					LayoutInflater inflater = (LayoutInflater) RoomLoader.getInstance().activity
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					FrameLayout contentView = (FrameLayout) inflater.inflate(R.layout.room_send_gift_container, null);
					if (contentView != null && vm != null) {
						WindowManager.LayoutParams lp = new WindowManager.LayoutParams(-1, -1, 2005, 536, -3);
						vm.addView(contentView, lp);
						setSingleParentLayout(contentView);
					}
				}
			}
			GuaGuaAnimView singleView = createGuaGuaView(data);
			currentView = singleView;
			addViewToLayout(singleView, 7);
		} else if (data.animType == 8) {
			if (repeatParentLayout != null) {
				GuaGuaAnimView repeatView = createGuaGuaView(data);
				currentView = repeatView;
				this.addViewToLayout(repeatView, 8);
			}
		}
	}

	/**
	 * Reads the GIF from filePath and sets it to play once at screen width. Any failure, such as a
	 * missing file, is logged and yields null.
	 */
	private GifView createGifView(GiftAnimData data) {
		GifView gifView = null;
		try {
			gifView = new GifView(context);
			FileInputStream inputSteam = new FileInputStream(data.filePath);
			gifView.setGifStream(inputSteam, GifPlayMode.ONCE);
			// The end of playback calls onGifPlayEnd, which posts removal of the GIF view.
			gifView.setOnGifPlayEndListener(this);
			gifView.setShowWidth(UiUtils.getScreenWidth());
			gifView.setPadding(20, 0, 20, 0);
		} catch (Exception e) {
			Logger.error(e);
			gifView = null;
		}
		return gifView;
	}

	/**
	 * Maps effect types to their views: 6 is quota (which also takes the gift id), 7 is single and
	 * 8 is combo. Each view reports its end to onGiftAnimEnd.
	 */
	private GuaGuaAnimView createGuaGuaView(GiftAnimData data) {
		GuaGuaAnimView animView = null;
		switch (data.animType) {
		case 6:
			animView = new QuotaGiftAnimView(context, data.thumbnail, data.giftTypeId);
			break;
		case 7:
			animView = new SingleGiftAnimView(context, data.thumbnail);
			break;
		case 8:
			animView = new RepeatGiftAnimView(context, data.thumbnail);
			break;
		default:
			break;
		}
		animView.setOnGiftListener(this);
		return animView;
	}

	@Override
	public final void onGiftAnimEnd() {
		// Effect views finish through code 9, which frees the shared currentView slot.
		postRemove(9);
	}

	/**
	 * Entry point for all animations. Calls made after release (context null) and unknown types
	 * are ignored. Each type is checked against its own slot, and the three effect types share
	 * currentView, so only one effect shows at a time.
	 */
	public final void play(GiftAnimData data) {
		if (context != null) {
			if (data.animType == 3) {
				enqueueOrPlay(data, shapeView, normalQueue);
			} else if (data.animType == 5) {
				enqueueOrPlay(data, gifView, priorityQueue);
			} else if (data.animType == 6) {
				enqueueOrPlay(data, currentView, normalQueue);
			} else if (data.animType == 7) {
				enqueueOrPlay(data, currentView, normalQueue);
			} else if (data.animType == 8) {
				enqueueOrPlay(data, currentView, normalQueue);
			}
		}
	}

	@Override
	public final void onAnimError(String url) {
		// Reports the failed animation address to analytics as an AnimError event labelled with
		// that address.
		if (context != null) {
			AnalyticsTracker.trackEventWithLabel(context, "AnimError", url);
		}
	}

	public final void playShapeAnim(String giftKey, String title, int giftTypeId, String subTitle, String filePath) {
		// Wraps the arguments into a shape item (type 3); the thumbnail stays null.
		GiftAnimData data = new GiftAnimData();
		data.animType = 3;
		data.giftTypeId = giftTypeId;
		data.filePath = filePath;
		data.giftKey = giftKey;
		data.title = title;
		data.subtitle = subTitle;
		play(data);
	}

	public final void setViewsVisible(boolean visible) {
		setViewVisible(gifParentLayout, visible);
		setViewVisible(mainParentLayout, visible);
		setViewVisible(singleParentLayout, visible);
		setViewVisible(quotaParentLayout, visible);
		setViewVisible(repeatParentLayout, visible);
	}

	public final void playGifFile(String filePath) {
		// Wraps a GIF file path into a type 5 item; title and ids stay unset.
		GiftAnimData data = new GiftAnimData();
		data.animType = 5;
		data.filePath = filePath;
		play(data);
	}

	public final boolean hasPending() {
		// True while any item waits or any slot holds a view, whether or not that view is
		// attached.
		return priorityQueue.size() != 0 || normalQueue.size() != 0 || currentView != null || shapeView != null
				|| gifView != null;
	}

	public final boolean isRepeatViewShowing() {
		return currentView != null && currentView instanceof RepeatGiftAnimView;
	}

	/**
	 * Detaches the shape and GIF views and forgets the queues, slots and parent layouts.
	 * Afterwards the parent setters must be called again before types 3, 5 and 8 can play;
	 * otherwise their items are dropped.
	 */
	public final void clearAll() {
		if (mainParentLayout != null) {
			mainParentLayout.removeView(shapeView);
		}
		if (gifParentLayout != null) {
			gifParentLayout.removeView(gifView);
		}

		this.priorityQueue.clear();
		this.normalQueue.clear();
		this.shapeView = null;
		this.gifView = null;
		this.currentView = null;

		this.mainParentLayout = null;
		this.singleParentLayout = null;
		this.repeatParentLayout = null;
		this.quotaParentLayout = null;
		this.gifParentLayout = null;
	}

	/**
	 * Clears everything as clearAll does and lets go of the context, so later calls on this
	 * instance are ignored and the next getInstance makes a new player.
	 */
	public final void release() {
		clearAll();
		context = null;
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public final void onGifPlayEnd() {
		postRemove(5);
	}

	@Override
	public final void onFinish() {
		postRemove(3);
	}

	public final void setGifParentLayout(RelativeLayout layout) {
		gifParentLayout = layout;
	}

	public final void setOnShapeAnimPlayListener(OnBitmapLoadListener listener) {
		playListener = listener;
	}

	public final void setParentLayout(FrameLayout parentLayout) {
		mainParentLayout = parentLayout;
	}

	FrameLayout singleParentLayout;
	FrameLayout repeatParentLayout;
	FrameLayout quotaParentLayout;

	/**
	 * @param singleParentLayout the singleParentLayout to set
	 */
	public final void setSingleParentLayout(FrameLayout singleParentLayout) {
		this.singleParentLayout = singleParentLayout;
	}

	/**
	 * @param quotaParentLayout the quotaParentLayout to set
	 */
	public final void setQuotaParentLayout(FrameLayout quotaParentLayout) {
		this.quotaParentLayout = quotaParentLayout;
	}

	/**
	 * @param repeatParentLayout the repeatParentLayout to set
	 */
	public final void setRepeatParentLayout(FrameLayout repeatParentLayout) {
		this.repeatParentLayout = repeatParentLayout;
	}

	/**
	 * @param listener the repeatGiftFinishListener to set
	 */
	public final void setRepeatGiftAnimFinish(RepeatAnimFinishListener listener) {
		repeatFinishListener = listener;
	}

	/**
	 * Maps gift type ids to shape description assets; ids missing here have no shape animation.
	 */
	public static SparseArray<String> resourceNames = new SparseArray<String>();

	static {
		resourceNames.append(188, "g_188.xml");
		resourceNames.append(521, "g_521.xml");
		resourceNames.append(999, "g_999.xml");
		resourceNames.append(1314, "g_1314.xml");
	}
}
