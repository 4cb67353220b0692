/*
 * Builds a pager of face grids from asset files and turns face codes into text spans. The
 * constructor lists and sorts the "emoji" asset names, cuts them into pages of twenty codes plus
 * the delete code, and gives each page a FaceEditor in a seven-column GridView; it starts
 * EmojiLoadTask when the shared image map is still empty. getFaceDrawable and getFaceText read
 * that static map, so they need no instance and give plain text until loading fills it.
 * setEditText points every page's editor at one input box.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.eldanex.guagua.adapter.FaceEditor;
import com.eldanex.guagua.adapter.ViewPageAdapter;
import com.eldanex.modules.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Pages of face grids built from the files of the "emoji" asset folder; each page ends with the
 * delete key. A face file's name without its extension is the face code.
 */
public class FaceViewPager extends ViewPager {
    /** Face images keyed by asset file name, filled once by EmojiLoadTask. */
    static final Map<String, Drawable> emojiMap = new ConcurrentHashMap<String, Drawable>();
    /** Faces on one page, not counting the delete key. */
    private static final int FACES_PER_PAGE = 20;
    /**
     * Seven columns fit 21 cells, a full page of twenty faces plus the delete key, in three rows.
     */
    private static final int COLUMNS = 7;
    /** The delete key's code, handled by FaceEditClickListener. */
    public static final String DELETE_CODE = "20080";

    private final ArrayList<FaceEditor> editors = new ArrayList<FaceEditor>();

    public FaceViewPager(Context context) {
        this(context, null);
    }

    public FaceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stays empty when listing fails, which gives no pages and no image load.
        String[] fileNames = new String[0];
        try {
            fileNames = context.getAssets().list("emoji");
        } catch (IOException e) {
            Logger.error(e);
        }
        // Sorting fixes the order of the faces across pages.
        Arrays.sort(fileNames);
        ArrayList<View> pages = new ArrayList<View>();
        // With 45 files, pages start at 0, 20 and 40 and hold 20, 20 and 5 faces, so 21, 21 and 6
        // cells once the delete key is added.
        for (int start = 0; start < fileNames.length; start += FACES_PER_PAGE) {
            List<String> codes = new ArrayList<String>();
            for (int i = start; i < fileNames.length && i < start + FACES_PER_PAGE; i++) {
                codes.add(toCode(fileNames[i]));
            }
            codes.add(DELETE_CODE);
            FaceEditor editor = new FaceEditor(context, codes);
            editors.add(editor);
            GridView grid = new GridView(context);
            grid.setNumColumns(COLUMNS);
            grid.setAdapter(editor);
            pages.add(grid);
        }
        setAdapter(new ViewPageAdapter(pages));
        // The map is static and shared by every pager, so only a pager made while it is still
        // empty starts a load.
        if (emojiMap.isEmpty() && fileNames.length > 0) {
            new EmojiLoadTask(this).execute();
        }
    }

    private static String toCode(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // "smile.png" gives "smile", "a.b.png" gives "a.b", and a name without a dot is kept
        // whole.
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    /** The loaded image of a face code, or null while it is not loaded. */
    public static Drawable getFaceDrawable(String faceCode) {
        // A linear scan that compares codes, because the map's keys keep their extensions.
        for (Map.Entry<String, Drawable> entry : emojiMap.entrySet()) {
            if (toCode(entry.getKey()).equals(faceCode)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * The text a face puts into a message: "[code]", shown as the face image when it is loaded.
     */
    public static CharSequence getFaceText(String faceCode) {
        SpannableString text = new SpannableString("[" + faceCode + "]");
        Drawable face = getFaceDrawable(faceCode);
        if (face != null) {
            // A new drawable from the shared constant state gets its own bounds, so the image kept
            // in the map is not resized by the span.
            Drawable d = face.getConstantState().newDrawable();
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // The span covers the brackets too, so the whole "[code]" shows as one image.
            text.setSpan(new ImageSpan(d), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /** The input box the faces are typed into. */
    public final void setEditText(EditText editText) {
        for (FaceEditor editor : editors) {
            editor.editText = editText;
        }
    }

    public final int getPageCount() {
        return editors.size();
    }
}
