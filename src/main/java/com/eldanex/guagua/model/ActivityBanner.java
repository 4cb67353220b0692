/*
 * Parses banner entries from JSON and keeps per-device flags in the "guagua" preference file. The
 * constructor reads one JSON object, and the static filter methods then pick qualified banners of
 * one type string each through filterByType. The other statics read and write preference keys.
 * Focus, apple and new-mission keys are prefixed with the AccountHelper id, so each account has
 * its own value. The sweepstake date, room date and count, reminders and task_num are shared by
 * all accounts. Daily checks compare a stored yyyy-MM-dd string with today's, so they reset when
 * the local date changes.
 */
package com.eldanex.guagua.model;

import android.text.TextUtils;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.request.JsonUtil;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.modules.util.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public final class ActivityBanner extends BaseModel {
    public String img;
    public String actType;
    public String activityId;
    public String type;
    public String desc;
    public String title;
    public String withCoin;
    public String btnDesc;
    public String toast;
    public boolean qualified;
    public int userTaskFlag;
    /**
     * Held only in memory and shared by every instance; being static it is not serialized with the
     * object and is lost when the process ends, unlike task_num, which lives in preferences.
     */
    public static boolean taskFlag = false;

    
    public ActivityBanner(JSONObject json) {
        title = JsonUtil.getString(json, "title", "");
        activityId = JsonUtil.getString(json, "activity_id", "");
        img = JsonUtil.getString(json, "img", "");
        // Only a read value of exactly 1 makes the banner qualified; -1 is the fallback, and any
        // other number also counts as not qualified.
        qualified = JsonUtil.getInt(json, "isqualif", -1) == 1;
        actType = JsonUtil.getString(json, "act_type", "");
        type = JsonUtil.getString(json, "type", "");
        desc = JsonUtil.getString(json, "desc", "");
        userTaskFlag = JsonUtil.getInt(json, "user_task_flag", -1);
        // When the key is absent withCoin is set to empty directly, so after this constructor it
        // is never null.
        if(json.has("with_coin")){
            withCoin = JsonUtil.getString(json, "with_coin", "");
        }else{
            withCoin = "";
        }
        btnDesc = JsonUtil.getString(json, "btn_desc", "");
        toast = JsonUtil.getString(json, "toast", "");
    }

    /**
     * Leaves every field null or false, so type must be set before such an instance is passed to
     * filterByType, which calls type.equals.
     */
    public ActivityBanner() {
    }

    /**
     * Returns a new list holding, in their original order, the banners that are qualified and
     * whose type equals the given string exactly, case included; a null input gives an empty list.
     * For example, room (qualified), room (not qualified) and index (qualified) filtered by "room"
     * give one element.
     */
    private static ArrayList<ActivityBanner> filterByType(ArrayList<ActivityBanner> banners, String type) {
        ArrayList<ActivityBanner> result = new ArrayList<>();

        if (banners != null) {
            for (ActivityBanner activityBanner : banners) {
                if (activityBanner.qualified
                        && activityBanner.type.equals(type)) {
                    result.add(activityBanner);
                }
            }
        }

        return result;
    }

    /**
     * Each public filter method only fixes the type string passed to filterByType.
     */
    public static ArrayList<ActivityBanner> filterFlowerClick(ArrayList<ActivityBanner> banners) {
        return filterByType(banners, "flower_click");
    }

    public static ArrayList<ActivityBanner> filterRoom(ArrayList<ActivityBanner> banners) {
        return filterByType(banners, "room");
    }

    public static ArrayList<ActivityBanner> filterAfterReg(ArrayList<ActivityBanner> banners) {
        return filterByType(banners, "after_reg");
    }

    public static ArrayList<ActivityBanner> filterRoomAlert(ArrayList<ActivityBanner> banners) {
        return filterByType(banners, "room_alert");
    }

    public static ArrayList<ActivityBanner> filterIndexBig(ArrayList<ActivityBanner> banners) {
       return filterByType(banners, "index_big");
    }

    public static ArrayList<ActivityBanner> filterIndexBig2(ArrayList<ActivityBanner> banners) {
        return filterByType(banners, "index_big_2");
    }
    
    public static ArrayList<ActivityBanner> filterRegSuccess(ArrayList<ActivityBanner> banners) {
        return filterByType(banners, "reg_success");
    }

    public static ArrayList<ActivityBanner> filterIndex(ArrayList<ActivityBanner> banners) {
        return filterByType(banners, "index");
    }

    public static ArrayList<ActivityBanner> filterUcenter(ArrayList<ActivityBanner> banners) {
        return filterByType(banners, "ucenter");

    }

    /**
     * Reads 0 until setFocusFlag stores 1 under this account's key, so it reports unset for each
     * account that has not set it.
     */
    public static boolean isFocusFlagUnset() {
        return PrefsUtils.getInt(GuaGuaApplication.getInstance2(), "guagua", AccountHelper.getGuaguaId() + "focus", 0) == 0;
    }

    public static void setFocusFlag() {
        // Also overwrites the shared task_num with 1, whatever count was stored before.
        PrefsUtils.putInt(GuaGuaApplication.getInstance2(), "guagua", AccountHelper.getGuaguaId() + "focus", 1);
        setTaskNum(1);
    }

    public static boolean isAppleFlagUnset() {
        return PrefsUtils.getInt(GuaGuaApplication.getInstance2(), "guagua", AccountHelper.getGuaguaId() + "apple", 0) == 0;
    }

    public static void setAppleFlag() {
        PrefsUtils.putInt(GuaGuaApplication.getInstance2(), "guagua", AccountHelper.getGuaguaId() + "apple", 1);
    }

    /**
     * True only after setTaskFromNewMission stores 1, and again false once clearTaskFromNewMission
     * stores 0 for the same account.
     */
    public static boolean isTaskFromNewMission() {
        return PrefsUtils.getInt(GuaGuaApplication.getInstance2(), "guagua", AccountHelper.getGuaguaId() + "taskfromnewmission", 0) == 1;
    }

    public static void setTaskFromNewMission() {
        PrefsUtils.putInt(GuaGuaApplication.getInstance2(), "guagua", AccountHelper.getGuaguaId() + "taskfromnewmission", 1);
    }

    public static void clearTaskFromNewMission() {
        PrefsUtils.putInt(GuaGuaApplication.getInstance2(), "guagua", AccountHelper.getGuaguaId() + "taskfromnewmission", 0);
    }

    public static boolean isSweepStakeEnteredToday() {
        String cachedDate = PrefsUtils.getString(GuaGuaApplication.getInstance2(), "guagua",
                "last_enter_sweep_stake_date");
        return isSameDayAsToday(cachedDate);
    }

    public static void markSweepStakeEntered() {
        // After this, isSweepStakeEnteredToday returns true until the local date changes.
        String today = todayDateString();
        PrefsUtils.putString(GuaGuaApplication.getInstance2(), "guagua",
                "last_enter_sweep_stake_date", today);
    }

    /**
     * A stored count from an earlier day is treated as 0. With last_enter_room_date set to
     * yesterday and a count of 5 this returns true; after one incrementRoomEntryCount today it
     * returns false.
     */
    public static boolean isFirstRoomEntryToday() {
        int count = 0;
        if (isRoomEnteredToday()) {
            count = PrefsUtils.getInt(GuaGuaApplication.getInstance2(), "guagua",
                    "today_enter_room_count");
        }
        return count <= 0;
    }

    /**
     * On the first call of a day it writes today's date and restarts the count at 1 instead of
     * adding to the old day's count; later calls on the same day read the count and add one.
     */
    public static void incrementRoomEntryCount() {
        if (isRoomEnteredToday()) {
            int count = PrefsUtils.getInt(GuaGuaApplication.getInstance2(), "guagua",
                    "today_enter_room_count");
            PrefsUtils.putInt(GuaGuaApplication.getInstance2(), "guagua",
                    "today_enter_room_count", count + 1);
        } else {
            String today = todayDateString();
            PrefsUtils.putString(GuaGuaApplication.getInstance2(), "guagua",
                    "last_enter_room_date", today);
            PrefsUtils.putInt(GuaGuaApplication.getInstance2(), "guagua",
                    "today_enter_room_count", 1);
        }
    }

    private static boolean isRoomEnteredToday() {
        String cachedDate = PrefsUtils.getString(GuaGuaApplication.getInstance2(), "guagua",
                "last_enter_room_date");
        return isSameDayAsToday(cachedDate);
    }

    /**
     * A null or empty stored value never matches today, so a device with no stored date reports no
     * entry.
     */
    private static boolean isSameDayAsToday(String value) {
        if (!TextUtils.isEmpty(value)) {
            String today = todayDateString();
            if (today.equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String todayDateString() {
        // A new formatter is built on each call and uses the device's default time zone, so
        // "today" follows the local calendar date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(new Date(System.currentTimeMillis()));
        return today;
    }

    /**
     * Keyed by the icon URL and not by account, so the reminder state is shared by all accounts on
     * the device; only a stored 1 counts as reminded.
     */
    public static boolean isRemindSetupRecommendApp(String appIconUrl) {
        int isRemind = PrefsUtils.getInt(GuaGuaApplication.getInstance2(), "guagua", "isRemindSetupRecommendApp_for_" + appIconUrl, 0);
        if(isRemind == 1){
            return true;
        }
        return false;
    }

    public static void setRemindSetupRecommendApp(String appIconUrl) {
        PrefsUtils.putInt(GuaGuaApplication.getInstance2(), "guagua", "isRemindSetupRecommendApp_for_" + appIconUrl, 1);
    }

    /**
     * Stored in preferences, so unlike taskFlag it survives restarts; setFocusFlag also writes it.
     */
    public static void setTaskNum(int num){
        PrefsUtils.putInt(GuaGuaApplication.getInstance2(), "guagua", "task_num", num);
    }

    public static int getTaskNum(){
        return PrefsUtils.getInt(GuaGuaApplication.getInstance2(), "guagua", "task_num");
    }
    
    public static void setTaskFlag(boolean taskFlag){
        ActivityBanner.taskFlag=taskFlag;
    }
    
    public static boolean isTaskFlag(){
       return ActivityBanner.taskFlag;
    }
}
