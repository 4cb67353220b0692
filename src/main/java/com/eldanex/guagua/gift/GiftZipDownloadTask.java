/*
 * Downloads a gift's zip archive into a cache directory and unpacks it into a subfolder named
 * after the gift version. On success it plays the gift's GIF through the player. params[0] is the
 * download address and params[1] the cache directory.
 */
package com.eldanex.guagua.gift;

import android.os.AsyncTask;

import com.eldanex.guagua.chat.model.GiftInfo;
import com.eldanex.guagua.util.AppStorage;
import com.eldanex.guagua.util.ZipExtractor;

import java.io.File;

public final class GiftZipDownloadTask extends AsyncTask<String, Integer, Boolean> {
	final GiftAnimationHelper owner;
	private GiftAnimPlayer player;
	private GiftInfo gift;

	public GiftZipDownloadTask(GiftAnimationHelper owner, GiftAnimPlayer player, GiftInfo gift) {
		this.owner = owner;
		this.player = player;
		this.gift = gift;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(String... params) {
		String url = params[0];
		String cachePath = params[1];
		File dirPath = new File(cachePath);
		boolean isSucc = false;
		if (dirPath.exists()) {
			dirPath.delete();
		}
		dirPath.mkdirs();
		// The archive name and the unpack folder both come from giftVersion; for example, version
		// 3 gives 3.zip, unpacked into the cache directory's folder 3.
		File mediaFile = new File(dirPath, gift.giftVersion + ".zip");
		isSucc = GiftAnimationHelper.downloadFile(url, mediaFile);
		if (isSucc) {
			ZipExtractor zipExtractor = new ZipExtractor(2049);
			zipExtractor.unzip(mediaFile.getAbsolutePath(), dirPath.getAbsolutePath() + File.separator + gift.giftVersion);
		}
		return new Boolean(isSucc);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// The GIF is looked up at giftDir/goodsId/giftVersion/goodsId.gif and played only if that
		// file exists. A failed download plays nothing.
		if (result.booleanValue()) {
			// 播放当前礼物动画
			String cachePath = AppStorage.getGiftDir() + File.separator + gift.goodsId;
			File outputDir = new File(cachePath + File.separator + gift.giftVersion);
			File maxPng = new File(outputDir, gift.goodsId + ".gif");
			if (new File(cachePath).exists() && maxPng.exists()) {
				player.playGifFile(maxPng.getAbsolutePath());
			}
		}
	}
}
