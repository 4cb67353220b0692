/*
 * Background task that decodes every file in the assets "emoji" folder into a Drawable and stores
 * it in the static FaceViewPager.emojiMap under its file name. Each file is opened and closed on
 * its own, so an unreadable file is logged and skipped while the rest still load. The pre- and
 * post-execute hooks do nothing.
 */
package com.eldanex.guagua.widget;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.modules.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

final class EmojiLoadTask extends AsyncTask<Object, Void, Void> {
    final FaceViewPager pager;

    EmojiLoadTask(FaceViewPager pager) {
        this.pager = pager;
    }

    @Override
    protected final Void doInBackground(Object... params) {
        try {
            // If the folder cannot be listed, the outer catch ends the task and the map is left as
            // it was.
            String[] fileNames = this.pager.getContext().getResources().getAssets().list("emoji");
            for (int i = 0; i < fileNames.length; i++) {
                String fileName = fileNames[i];
                InputStream inputStream = null;
                try {
                    inputStream = GuaGuaApplication.getInstance().getAssets().open("emoji" + File.separator + fileName);
                    Drawable d = BitmapDrawable.createFromStream(inputStream, null);
                    FaceViewPager.emojiMap.put(fileName, d);
                } catch (IOException e) {
                    Logger.error(e);
                } finally {
                    // Closed in finally so the stream is released whether decoding succeeded or
                    // not.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            Logger.error(e);
                        }
                    }
                }
            }
        } catch (NumberFormatException e) {
            Logger.error(e);
        } catch (IllegalArgumentException e) {
            Logger.error(e);
        } catch (IOException e) {
            Logger.error(e);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
    }

    @Override
    protected final void onPreExecute() {
    }
}
