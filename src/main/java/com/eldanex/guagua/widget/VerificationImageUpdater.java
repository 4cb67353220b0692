/*
 * UI-thread step after each fetch: it shows the bitmap, marks loading done, restarts the
 * countdown, hides the spinner and re-enables the image.
 */
package com.eldanex.guagua.widget;

import android.graphics.Bitmap;
import android.view.View;

final class VerificationImageUpdater implements Runnable {
	private final Bitmap bitmap;
	final VerificationCodeFetcher fetcher;

	VerificationImageUpdater(VerificationCodeFetcher verificationCodeFetcher, Bitmap image) {
		fetcher = verificationCodeFetcher;
		bitmap = image;
	}

	@Override
	public final void run() {
		VerificationCodeDialog codeDialog = fetcher.dialog;
		// A null bitmap from a failed fetch clears the previous image.
		codeDialog.verificationImage.setImageBitmap(bitmap);
		codeDialog.imageLoading.set(false);
		VerificationCodeDialog.startCountDown(codeDialog);
		codeDialog.progressBar.setVisibility(View.GONE);
		codeDialog.verificationImage.setEnabled(true);
	}
}
