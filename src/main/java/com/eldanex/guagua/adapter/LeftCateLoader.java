/*
 * Runs in the background to decode every image in the leftcate assets folder and store it in
 * RoomCateAdapter's shared cache under its file name. Listing goes through the adapter's context,
 * while opening goes through the application instance. Nothing is returned or posted back to the
 * UI thread.
 */
package com.eldanex.guagua.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.modules.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

final class LeftCateLoader extends AsyncTask<Object, Object, Object> {

    private final RoomCateAdapter adapter;

    LeftCateLoader(RoomCateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        try {
            String[] files = adapter.context.getResources().getAssets().list("leftcate");
            for (int i = 0; i < files.length; i++) {
                String filename = files[i];
                InputStream in = null;
                // A read failure on one file is logged and the loop moves on to the next;
                // decodeStream returns null for data it cannot decode, and that null is stored as
                // the entry.
                try {
                    in = GuaGuaApplication.getInstance2().getAssets().open(
                            "leftcate" + File.separator + filename);
                    Bitmap bm = BitmapFactory.decodeStream(in);
                    RoomCateAdapter.bitmapCache.put(filename, bm);
                } catch (IOException e) {
                    Logger.error(e);
                } finally {
                    // The stream is closed whatever happened, and a failure while closing is only
                    // logged.
                    if (in != null) {
                        try {
                            in.close();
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
}
