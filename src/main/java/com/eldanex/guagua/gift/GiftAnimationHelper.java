/*
 * One process-wide helper ties three things together: GiftRequest sends the list and package
 * requests, GiftListCallback on the EventBus takes the replies, and giftListListener receives the
 * results. init must run before the replies can arrive here, since it registers the callback.
 * playGift turns a gift into a file path under the gift folder and either plays the unpacked gif
 * at once or hands the URL to GiftZipDownloadTask. downloadFile is the blocking copy step that the
 * task uses.
 */
package com.eldanex.guagua.gift;

import android.text.TextUtils;

import com.eldanex.anim.widget.RepeatGiftAnimView;
import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.chat.model.GiftInfo;
import com.eldanex.guagua.request.GiftRequest;
import com.eldanex.guagua.util.AppStorage;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.IoUtils;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.PrefsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the gift list and the user's package gifts for the gift dialog (results arrive through
 * GiftListCallback and go to the listener), and plays the full-screen animation of a gift, whose
 * zip package is downloaded and unpacked into the gift folder the first time.
 */
public final class GiftAnimationHelper {
	/**
	 * Made by the first getInstance and kept for the life of the process.
	 */
	private static GiftAnimationHelper instance;

	/** Update time of the last gift list from the server; GiftCacheTask stores it. */
	String lastUpdateTime = "";
	/**
	 * Package-private so that GiftListCallback can pass results on to it; it stays null until
	 * setGiftListener is called.
	 */
	GiftListListener giftListListener;
	/**
	 * Holds this helper so that the bus replies can reach lastUpdateTime and the listener; the
	 * same object is registered every time.
	 */
	private final GiftListCallback callback = new GiftListCallback(this);
	/**
	 * The string is the tag this request is sent under.
	 */
	private final GiftRequest request = new GiftRequest("GiftAnimationHelper");

	private GiftAnimationHelper() {
	}

	public static GiftAnimationHelper getInstance() {
		if (instance == null) {
			instance = new GiftAnimationHelper();
		}
		return instance;
	}

	public final void setGiftListener(GiftListListener listener) {
		giftListListener = listener;
	}

	/**
	 * Registers for the gift list results (registering again changes nothing) and asks for the
	 * package gifts.
	 */
	public final void init() {
		// Registration comes before the request, so the reply already has a receiver when it
		// arrives.
		EventBus.getInstance().getCallbacks().register(callback);
		reload();
	}

	/**
	 * Asks for the gift list changed since the stored update time; without one the whole list.
	 */
	public final void requestGiftList() {
		// Read from the "guagua" preferences under "gift_last_update_time".
		String updateTime = PrefsUtils.getString(GuaGuaApplication.getInstance2(), "guagua", "gift_last_update_time");
		request.getGiftList(updateTime);
	}

	/** Asks for the whole gift list again, whatever the stored update time. */
	public final void reloadGifts() {
		// A null update time is what makes the request ask for every gift.
		request.getGiftList(null);
	}

	/** Asks again for the package gifts, which belong to the signed-in account. */
	public final void reload() {
		request.getStatusCode();
	}

	/**
	 * Ends a running combo: the repeat gift view on show, if any, fades out as after its last
	 * click.
	 */
	public final void resetCombo() {
		// GiftAnimPlayer.instance is static and is null until a player exists, so a combo with no
		// player is a no-op.
		GiftAnimPlayer player = GiftAnimPlayer.instance;
		if (player != null && player.currentView instanceof RepeatGiftAnimView) {
			((RepeatGiftAnimView) player.currentView).finishRepeat();
		}
	}

	/** Makes sure the folder of the animation packages exists. */
	public static void prepare() {
		// Called only for its side effect; the returned folder is discarded.
		AppStorage.getGiftDir();
	}

	/**
	 * Plays the gift's animation from its unpacked package, or downloads and unpacks the package
	 * first (GiftZipDownloadTask plays it when done). The package URL is the gift's own or the
	 * server's super gift prefix + goods id + suffix.
	 */
	public static void playGift(GiftAnimPlayer player, GiftInfo gift) {
		// Each gift has a folder named after its goodsId, with one subfolder per version: goodsId
		// 123 at version 4 gives <gift dir>/123/4/123.gif.
		File giftDir = new File(AppStorage.getGiftDir(), gift.goodsId);
		File gif = new File(new File(giftDir, String.valueOf(gift.giftVersion)), gift.goodsId + ".gif");
		// An already unpacked package plays straight away, with no network access.
		if (gif.exists()) {
			player.playGifFile(gif.getAbsolutePath());
			return;
		}
		String url = gift.greateGiftUrl;
		if (TextUtils.isEmpty(url)) {
			GuaGuaApplication app = GuaGuaApplication.getInstance2();
			// With prefix P, goodsId 123 and suffix .zip the URL is P123.zip.
			url = PrefsUtils.getString(app, "guagua", "super_gift_prefix") + gift.goodsId
					+ PrefsUtils.getString(app, "guagua", "super_gift_suffix");
		}
		// The task gets the gift's folder, not the version folder, as its destination; it
		// downloads, unpacks, then plays through the same player.
		new GiftZipDownloadTask(getInstance(), player, gift).execute(url, giftDir.getAbsolutePath());
	}

	/**
	 * Saves the body of a GET to the file; false, with the file removed, on any failure.
	 */
	static boolean downloadFile(String url, File file) {
		// Both streams start as null so that finally closes only what was actually opened.
		InputStream in = null;
		FileOutputStream out = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and each read may each wait up to 30 seconds before throwing.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			// The body is copied 4096 bytes at a time until read returns -1.
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// finally still runs after this return and closes both streams.
			return true;
		} catch (Exception e) {
			Logger.error("GiftAnimationHelper", "download error: " + e);
			// The output is closed before the delete, so the partial file is no longer held open;
			// out is then nulled so finally doesn't close it a second time.
			IoUtils.closeQuietly(out);
			out = null;
			file.delete();
			return false;
		} finally {
			IoUtils.closeQuietly(out);
			IoUtils.closeQuietly(in);
		}
	}
}
