/*
 * Combines the regular gift map with the package gift map and turns the result into gift pages for
 * the GiftDialog. Each page holds at most 8 gifts, and at most 6 categories are used; the pages
 * are stored in the static Section.instances, and then the pager and tab bar are built.
 * onPackageGiftLoaded stores the package map in RoomLoader.categories, and onGiftListFailed stores
 * an empty one. Both then lead to page building, while onGiftListLoaded retries empty results and
 * builds only while dialog.enabled is true. The shared state is dialog.enabled, dialog.retryCount,
 * RoomLoader.categories and Section.instances.
 */
package com.eldanex.guagua.widget;

import android.view.View;

import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.chat.model.GiftInfo;
import com.eldanex.guagua.gift.GiftAnimationHelper;
import com.eldanex.guagua.gift.GiftListListener;
import com.eldanex.guagua.model.Section;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.PrefsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

final class GiftLoadCallback implements GiftListListener {
    final GiftDialog dialog;

    GiftLoadCallback(GiftDialog dialog) {
        super();
        this.dialog = dialog;
    }

    private void loadGifts() {
        Logger.debug("GiftDialog", "loadGiftFinish");
        final LinkedHashMap<String, ArrayList<GiftInfo>> giftMap = RoomManager.getInstance().getGiftMap();
        // Pages are built only when both the regular gift map is non-empty and package categories
        // are non-null. If package gifts arrive first while the gift map is still empty, this
        // returns and a later call has to build the pages.
        if (giftMap == null || giftMap.size() <= 0) {
            return;
        }
        if (RoomLoader.getInstance().categories != null) {
            // putAll replaces the value of any category name that is already in the gift map. New
            // package categories are appended after the existing ones, because a LinkedHashMap
            // keeps the position of existing keys.
            giftMap.putAll(RoomLoader.getInstance().categories);
        } else {
            return;
        }
        initGiftPages(giftMap);
    }

    private void initGiftPages(LinkedHashMap<String, ArrayList<GiftInfo>> map) {
        Logger.debug("GiftDialog", "initGiftViewPager");
        // Looks up the gift whose id is stored under "songBaseGoodId", defaulting to 6542, and
        // copies its goods id and price into the "song_dialog" preferences. If goodsId cannot be
        // parsed as an int, 2877 is stored instead.
        final GiftInfo giftInfo = RoomManager.getInstance().findGift(
                String.valueOf(PrefsUtils.getInt(dialog.roomActivity, "song_dialog", "songBaseGoodId",
                        6542)));
        if (giftInfo != null) {
            int songGoodId = 2877;
            try {
                songGoodId = Integer.valueOf(giftInfo.goodsId);
            } catch (Exception e) {
            }
            PrefsUtils.putInt(dialog.roomActivity, "song_dialog", "songGoodId", songGoodId);
            PrefsUtils.putInt(dialog.roomActivity, "song_dialog", "songPrice", giftInfo.giftPrice);
            dialog.roomActivity.sideMenuView.updateDescription();
            Logger.debug("RequestSongDialog", "set Cofig_Good_id from GiftDialog: " + giftInfo.goodsId);
            Logger.debug("RequestSongDialog", "set Cofig_Good_price from GiftDialog:  " + giftInfo.giftPrice);
        }

        // Sets enabled to false after a build, so onGiftListLoaded does not rebuild until an empty
        // result sets it to true again.
        dialog.enabled = false;
        if (dialog.initText != null) {
            dialog.initText.setVisibility(View.GONE);
        }
        ArrayList<String> categoryList = new ArrayList<String>();
        // Clearing first is needed because the loop only appends, so a second load would otherwise
        // duplicate every page.
        Section.instances.clear();
        final Iterator<Map.Entry<String, ArrayList<GiftInfo>>> it = map.entrySet().iterator();
        int section = 0;
        // Categories skipped by name do not advance section, so the cap of 6 counts only the
        // categories that are shown. Tab position i therefore always matches Section.index i.
        while (it.hasNext() && (section < 6)) {
            final Map.Entry<String, ArrayList<GiftInfo>> entry = it.next();
            final String category = entry.getKey();
            if (category.equals("代金券")) {
                continue;
            }
            if (category.equals("其它")) {
                continue;
            }
            categoryList.add(category);
            final ArrayList<GiftInfo> gifts = entry.getValue();
            final ArrayList<GiftInfo> tempGifts = new ArrayList<GiftInfo>();
            for (int i = 0; i < gifts.size(); i++) {
                final GiftInfo gift = gifts.get(i);
                // A gift with packageFlag 1 is kept only while packageCount is above zero; all
                // other gifts are always kept.
                if (gift.packageFlag == 1) {
                    if (gift.packageCount > 0) {
                        tempGifts.add(gift);
                    }
                } else {
                    tempGifts.add(gift);
                }
            }

            final int GIFTS_COUNT_EVERY_PAGE = 8;
            // Uses ceiling division. For example, 19 gifts give 19/8 = 2 plus 1 for the remainder,
            // which is 3 pages.
            int pages = tempGifts.size() / GIFTS_COUNT_EVERY_PAGE + ((tempGifts.size() % GIFTS_COUNT_EVERY_PAGE) == 0 ? 0 : 1);
            for (int j = 0; j < pages; j++) {
                final Section sec = new Section();
                sec.index = section;
                sec.priority = j;
                sec.status = pages;
                // Only the last page takes the remainder. With 19 gifts, pages 0 and 1 take
                // subList(0,8) and subList(8,16), and page 2 takes subList(16,19), which is 3
                // gifts.
                if ((j + 1) >= pages) {
                    sec.items.addAll(tempGifts.subList(
                            j * GIFTS_COUNT_EVERY_PAGE, tempGifts.size()));
                } else {
                    sec.items.addAll(tempGifts.subList(
                            j * GIFTS_COUNT_EVERY_PAGE,
                            j * GIFTS_COUNT_EVERY_PAGE + GIFTS_COUNT_EVERY_PAGE));
                }
                Section.instances.add(sec);
            }

            // An empty category still gets one item-less Section with status 0, so
            // GiftTabCheckedListener can find a pager page for its tab.
            if (pages == 0) {
                final Section sec = new Section();
                sec.index = section;
                sec.priority = 0;
                sec.status = pages;
                Section.instances.add(sec);
            }
            section++;
        }

        // The pager is built even when no category was kept, but tabs are set only when at least
        // one section exists.
        GiftDialog.initGiftPager(dialog);
        if (section > 0) {
            final String[] tabs = new String[categoryList.size()];
            dialog.giftTagBar.setTabs(categoryList.toArray(tabs), new GiftTabCheckedListener(this));
        }
    }

    @Override
    public final void onGiftListFailed() {
        Logger.debug("GiftDialog", "onGetPackageGiftFail");

        final LinkedHashMap<String, ArrayList<GiftInfo>> gift = RoomManager.getInstance().getGiftMap();
        // Stores an empty map rather than null, so later loadGifts calls get past the categories
        // check and can build without package gifts.
        RoomLoader.getInstance().categories = new LinkedHashMap<String, ArrayList<GiftInfo>>();

        if (gift == null || gift.size() <= 0) {
            return;
        }
        initGiftPages(gift);
    }

    @Override
    public final void onGiftListLoaded(LinkedHashMap<String, ArrayList<GiftInfo>> map) {
        Logger.debug("GiftDialog", "onGetGiftFinish");
        if (map == null || map.size() == 0) {
            // On an empty result, enabled is set to true only on the first occurrence. Reloads are
            // requested while retryCount is 0, 1 or 2, so the fourth empty result, with retryCount
            // 3, no longer reloads.
            if (dialog.retryCount == 0) {
                dialog.enabled = true;
            }
            if (dialog.retryCount < 3) {
                GiftAnimationHelper.getInstance().reloadGifts();
            }
            ++dialog.retryCount;
            return;
        }
        if (dialog.enabled) {
            Logger.info("giftMap", "giftMap size " + map.size());
            loadGifts();
        }
    }

    @Override
    public final void onPackageGiftLoaded(LinkedHashMap<String, ArrayList<GiftInfo>> map) {
        Logger.debug("GiftDialog", "onGetPackageGiftFinish");

        // Stored before loadGifts so its null check passes and the package categories are merged
        // in. This path does not check dialog.enabled.
        RoomLoader.getInstance().categories = map;
        dialog.updateGiftCounts(map);
        Logger.info("giftMap", "packageGiftMap size " + map.size());
        loadGifts();
    }

}
