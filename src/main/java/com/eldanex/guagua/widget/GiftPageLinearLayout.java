/*
 * Holds one section's gift grid and keeps it in step with gift updates. bindSection must run
 * before initPage, refresh or updateGift, since all of them read section.items. The adapter and
 * its click listener are made once in the constructor; the grid gets the adapter only on its first
 * fill, which refresh uses to tell a new page from one already shown.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.eldanex.guagua.adapter.GiftAdapter;
import com.eldanex.guagua.chat.model.GiftInfo;
import com.eldanex.guagua.model.Section;

/**
 * One page of the gift dialog's pager: the gifts of one Section in a grid of four columns. A tap
 * on a gift goes to GiftSelectListener, which selects it in the dialog. The grid is filled when
 * the page is first shown (initPage for the first page, refresh when the pager selects it).
 */
public final class GiftPageLinearLayout extends LinearLayout {
    static final int COLUMNS = 4;

    DialogRef dialogRef;
    private Section section;
    private final GridView gridView;
    private final GiftAdapter adapter;

    public GiftPageLinearLayout(Context context) {
        super(context);
        gridView = new GridView(context);
        gridView.setNumColumns(COLUMNS);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adapter = new GiftAdapter(context);
        adapter.setOnGiftClickCallBack(new GiftSelectListener(this));
    }

    public void bindSection(Section section, DialogRef dialogRef) {
        this.section = section;
        this.dialogRef = dialogRef;
    }

    /** Fills the grid with the section's gifts. */
    public void initPage() {
        // The list is set on every call, so initPage also reloads a page that is already filled.
        adapter.setList(section.items);
        // Attaching only once keeps the grid on the same adapter object.
        if (gridView.getAdapter() == null) {
            gridView.setAdapter(adapter);
        }
    }

    /** Called when the page is selected: fills a page not shown yet, else redraws its gifts. */
    public void refresh() {
        if (gridView.getAdapter() == null) {
            initPage();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the gift with the same goods id on this page, or adds the gift at the end when the
     * page has none, and shows the page again.
     */
    public void updateGift(GiftInfo gift) {
        int index = -1;
        // Entries with a null goodsId never match, and a gift with a null goodsId matches none, so
        // it is appended; for items A, B, C where B has the gift's id, index 1 is replaced and the
        // size stays 3.
        for (int i = 0; i < section.items.size(); i++) {
            String goodsId = section.items.get(i).goodsId;
            if (goodsId != null && goodsId.equals(gift.goodsId)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            section.items.set(index, gift);
        } else {
            section.items.add(gift);
        }
        // Fills the page if it was never shown, otherwise redraws the changed list.
        refresh();
    }
}
