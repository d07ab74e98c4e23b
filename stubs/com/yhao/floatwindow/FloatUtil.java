// Stub: replacement of the unserved FloatWindow library's flags (called members only); persisted flags live in the app's DataUtil preferences.
package com.yhao.floatwindow;

import android.content.Context;

import com.brabevel.tasktool.AppUI.Float.FloatEnum;
import com.brabevel.tasktool.Util.DataUtil;

public class FloatUtil {
    private static boolean sShowRecord;
    private static boolean sShowPause;
    private static boolean sPointView;
    private static boolean sActionView;
    private static boolean sPathView;
    private static boolean sPointListView;
    private static boolean sAutoViewBig;
    private static boolean sSwipe;

    public static void setShowRecord(boolean show) { sShowRecord = show; }
    public static boolean getShowRecord() { return sShowRecord; }

    public static void setShowPause(boolean show) { sShowPause = show; }
    public static boolean getShowPause() { return sShowPause; }

    public static void setPointView(boolean show) { sPointView = show; }
    public static boolean getPointView() { return sPointView; }

    public static void setActionView(boolean show) { sActionView = show; }
    public static boolean getActionView() { return sActionView; }

    public static void setPathView(boolean show) { sPathView = show; }
    public static boolean getPathView() { return sPathView; }

    public static void setPointListView(boolean show) { sPointListView = show; }
    public static boolean getPointListView() { return sPointListView; }

    public static void setAutoViewBig(boolean show) { sAutoViewBig = show; }
    public static boolean getAutoViewBig() { return sAutoViewBig; }

    public static void setSwipe(boolean show) { sSwipe = show; }
    public static boolean getSwipe() { return sSwipe; }

    public static void setShowFlowClick(Context context, boolean show) {
        DataUtil.setFloatEnumShow(context, FloatEnum.HandClickNormal, show);
    }

    public static boolean getShowFlowClick(Context context) {
        return DataUtil.getFloatEnumShow(context, FloatEnum.HandClickNormal);
    }

    public static void setShowTrackClick(Context context, boolean show) {
        DataUtil.setFloatEnumShow(context, FloatEnum.TrackImgNormal, show);
    }

    public static boolean getShowTrackClick(Context context) {
        return DataUtil.getFloatEnumShow(context, FloatEnum.TrackImgNormal);
    }

    public static void setShowFlowClickPlus(Context context, int i, boolean show) {
        DataUtil.setShowFlowClickPlus(context, i, show);
    }

    public static boolean getShowFlowClickPlus(Context context, int i) {
        return DataUtil.getShowFlowClickPlus(context, i);
    }

    public static void setFloatJump(Context context, boolean jump) {
        context.getSharedPreferences("DataUtil", Context.MODE_PRIVATE).edit().putBoolean("FloatJump", jump).apply();
    }

    public static boolean getFloatJump(Context context) {
        return context.getSharedPreferences("DataUtil", Context.MODE_PRIVATE).getBoolean("FloatJump", false);
    }
}
