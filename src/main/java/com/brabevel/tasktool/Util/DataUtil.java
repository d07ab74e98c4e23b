/*
 * Keeps app settings in one private SharedPreferences file, with typed private helpers for
 * booleans, ints and strings that every public getter and setter goes through. Each setting is one
 * key; some keys take a suffix such as a FloatEnum name, an index or a day key, so one getter
 * covers a family of keys. Writes use apply, so they change memory at once and reach disk in the
 * background. The public static fields are never saved: they last only as long as the process and
 * carry objects between screens.
 */
package com.brabevel.tasktool.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.APPAD.Bean.XyNoticBean;
import com.brabevel.tasktool.AppUI.Float.FloatEnum;
import com.brabevel.tasktool.Bean.XyProBean.Upload.FileBean;
import com.brabevel.tasktool.R;

// Settings of the app: one SharedPreferences file, one key per setting, plus shared static fields.
public class DataUtil {
    /**
     * Name of the file holding every key; changing it makes every saved setting read as its
     * default.
     */
    private static final String SP_NAME = "DataUtil";

    public static String editImgType;
    public static String editImgPath;
    public static boolean mIsAutoIcon;
    public static XyNoticBean nowNoicBean;
    /**
     * Earlier upload under edit; ShareUploadActivity prefills its form from it and clears it after
     * a successful upload.
     */
    public static FileBean scriptBean;

    /**
     * Looked up on each call; Android hands back the same cached SharedPreferences object for a
     * name within a process.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static boolean getB(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    private static void setB(Context context, String key, boolean value) {
        // apply returns at once and reports no disk failure, but a getter right after it already
        // sees the new value.
        sp(context).edit().putBoolean(key, value).apply();
    }

    private static int getI(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    private static void setI(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    private static String getS(Context context, String key) {
        // A missing string key reads as empty text, never null.
        return sp(context).getString(key, "");
    }

    private static void setS(Context context, String key, String value) {
        // null is stored as empty text, the same as getS returns for a missing key, so a cleared
        // value and one never set read alike.
        sp(context).edit().putString(key, value == null ? "" : value).apply();
    }

    /**
     * Reads true until something writes false, so a fresh install gets true.
     */
    public static boolean getFisrtData(Context context) { return getB(context, "FisrtData", true); }
    public static void setFisrtData(Context context, boolean value) { setB(context, "FisrtData", value); }

    /**
     * One key per caller-chosen name with a DirectData_ prefix; key "abc" is stored under
     * DirectData_abc.
     */
    public static String getDirectData(Context context, String key) { return getS(context, "DirectData_" + key); }
    public static void setDirectData(Context context, String key, String value) { setS(context, "DirectData_" + key, value); }

    public static String getSessionID(Context context) { return getS(context, "SessionID"); }
    public static void setSessionID(Context context, String value) { setS(context, "SessionID", value); }

    /**
     * This class has no getter for WxID.
     */
    public static void setWxID(Context context, String value) { setS(context, "WxID", value); }

    public static String getWxNickName(Context context) { return getS(context, "WxNickName"); }
    public static void setWxNickName(Context context, String value) { setS(context, "WxNickName", value); }

    public static String getWxImg(Context context) { return getS(context, "WxImg"); }
    public static void setWxImg(Context context, String value) { setS(context, "WxImg", value); }

    public static boolean getVip(Context context) { return getB(context, "Vip", false); }
    public static void setVip(Context context, boolean value) { setB(context, "Vip", value); }

    public static String getOffTime(Context context) { return getS(context, "OffTime"); }
    public static void setOffTime(Context context, String value) { setS(context, "OffTime", value); }

    public static boolean getLoginByWx(Context context) { return getB(context, "LoginByWx", false); }
    public static void setLoginByWx(Context context, boolean value) { setB(context, "LoginByWx", value); }

    public static String getUserID(Context context) { return getS(context, "UserID"); }
    public static void setUserID(Context context, String value) { setS(context, "UserID", value); }

    /**
     * This class has no getter for UserHasRegist.
     */
    public static void setUserHasRegist(Context context, boolean value) { setB(context, "UserHasRegist", value); }

    public static boolean getShowFloatButton(Context context) { return getB(context, "ShowFloatButton", false); }
    public static void setShowFloatButton(Context context, boolean value) { setB(context, "ShowFloatButton", value); }

    /**
     * Alias of ShowFloatButton: both pairs read and write the same key.
     */
    public static boolean getShowFlow(Context context) { return getShowFloatButton(context); }
    public static void setShowFlow(Context context, boolean value) { setShowFloatButton(context, value); }

    /**
     * One flag per FloatEnum constant, keyed by its toString and false by default; renaming a
     * constant leaves its saved flag unread.
     */
    public static boolean getFloatEnumShow(Context context, FloatEnum floatEnum) { return getB(context, "FloatEnumShow_" + floatEnum.toString(), false); }
    public static void setFloatEnumShow(Context context, FloatEnum floatEnum, boolean value) { setB(context, "FloatEnumShow_" + floatEnum.toString(), value); }

    public static boolean getShowHandPlus(Context context) { return getB(context, "ShowHandPlus", false); }
    public static void setShowHandPlus(Context context, boolean value) { setB(context, "ShowHandPlus", value); }

    /**
     * Defaults to 1 when never written.
     */
    public static int getNowHandPlusNum(Context context) { return getI(context, "NowHandPlusNum", 1); }
    public static void setNowHandPlusNum(Context context, int value) { setI(context, "NowHandPlusNum", value); }

    /**
     * Defaults to 1000; the unit is not set in this class.
     */
    public static int getHandClickTimePlus(Context context) { return getI(context, "HandClickTimePlus", 1000); }
    public static void setHandClickTimePlus(Context context, int value) { setI(context, "HandClickTimePlus", value); }

    /**
     * One flag per index, defaulting to false; i = 2 uses the key ShowFlowClickPlus_2.
     */
    public static boolean getShowFlowClickPlus(Context context, int i) { return getB(context, "ShowFlowClickPlus_" + i, false); }
    public static void setShowFlowClickPlus(Context context, int i, boolean value) { setB(context, "ShowFlowClickPlus_" + i, value); }

    /**
     * Defaults to 50 when never written.
     */
    public static int getFloatPoint(Context context) { return getI(context, "FloatPoint", 50); }
    public static void setFloatPoint(Context context, int value) { setI(context, "FloatPoint", value); }

    public static boolean getTopNoticFloat(Context context) { return getB(context, "TopNoticFloat", false); }
    public static void setTopNoticFloat(Context context, boolean value) { setB(context, "TopNoticFloat", value); }

    /**
     * Defaults to true, like TrackImg, PauseCall and ClickView below.
     */
    public static boolean getFrontService(Context context) { return getB(context, "FrontService", true); }
    public static void setFrontService(Context context, boolean value) { setB(context, "FrontService", value); }

    /**
     * This class has no getter for Front.
     */
    public static void setFront(Context context, boolean value) { setB(context, "Front", value); }

    public static boolean getTrackImg(Context context) { return getB(context, "TrackImg", true); }
    public static void setTrackImg(Context context, boolean value) { setB(context, "TrackImg", value); }

    /**
     * Defaults to 4; RunTip and NormalDelayTime below default to 1.
     */
    public static int getTopTip(Context context) { return getI(context, "TopTip", 4); }
    public static void setTopTip(Context context, int value) { setI(context, "TopTip", value); }

    public static int getRunTip(Context context) { return getI(context, "RunTip", 1); }
    public static void setRunTip(Context context, int value) { setI(context, "RunTip", value); }

    public static int getNormalDelayTime(Context context) { return getI(context, "NormalDelayTime", 1); }
    public static void setNormalDelayTime(Context context, int value) { setI(context, "NormalDelayTime", value); }

    public static boolean getCloseAllVibrate(Context context) { return getB(context, "CloseAllVibrate", false); }
    public static void setCloseAllVibrate(Context context, boolean value) { setB(context, "CloseAllVibrate", value); }

    public static boolean getHideFloat(Context context) { return getB(context, "HideFloat", false); }
    public static void setHideFloat(Context context, boolean value) { setB(context, "HideFloat", value); }

    public static boolean getLockStop(Context context) { return getB(context, "LockStop", false); }
    public static void setLockStop(Context context, boolean value) { setB(context, "LockStop", value); }

    public static boolean getPauseCall(Context context) { return getB(context, "PauseCall", true); }
    public static void setPauseCall(Context context, boolean value) { setB(context, "PauseCall", value); }

    public static boolean getClickView(Context context) { return getB(context, "ClickView", true); }
    public static void setClickView(Context context, boolean value) { setB(context, "ClickView", value); }

    public static boolean getPowerSet(Context context) { return getB(context, "PowerSet", false); }
    public static void setPowerSet(Context context, boolean value) { setB(context, "PowerSet", value); }

    public static boolean getShowAutoSearch(Context context) { return getB(context, "ShowAutoSearch", false); }
    public static void setShowAutoSearch(Context context, boolean value) { setB(context, "ShowAutoSearch", value); }

    /**
     * No setter in this class writes ShowGroup, so from here it reads false until that key is
     * written another way.
     */
    public static boolean getShowGroup(Context context) { return getB(context, "ShowGroup", false); }

    /**
     * This class has no getter for DenyList or HasShowGuide.
     */
    public static void setDenyList(Context context, String value) { setS(context, "DenyList", value); }

    public static void setHasShowGuide(Context context, boolean value) { setB(context, "HasShowGuide", value); }

    /**
     * Defaults to 0 when never written.
     */
    public static int getShareFen(Context context) { return getI(context, "ShareFen", 0); }
    public static void setShareFen(Context context, int value) { setI(context, "ShareFen", value); }

    /**
     * Uses MyApp's context instead of a parameter, so no Context is needed. Each day key has its
     * own count, 3 until first written; dayKey d is stored as FreePoint_d.
     */
    public static int getFreePoint(String dayKey) { return getI(MyApp.getContext(), "FreePoint_" + dayKey, 3); }
    public static void setFreePoint(String dayKey, int value) { setI(MyApp.getContext(), "FreePoint_" + dayKey, value); }

    public static boolean getHasReadShareDown(Context context) { return getB(context, "HasReadShareDown", false); }
    public static void setHasReadShareDown(Context context, boolean value) { setB(context, "HasReadShareDown", value); }

    public static boolean getHasReadShareUpload(Context context) { return getB(context, "HasReadShareUpload", false); }
    public static void setHasReadShareUpload(Context context, boolean value) { setB(context, "HasReadShareUpload", value); }

    /**
     * A missing host falls back to the default_host resource, not to empty text as in getS;
     * setHost(null) stores empty text, which then wins over that default.
     */
    public static String getHost(Context context) { return sp(context).getString("Host", context.getString(R.string.default_host)); }
    public static void setHost(Context context, String value) { setS(context, "Host", value); }
}
