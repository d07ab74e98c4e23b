package com.brabevel.tasktool.Util;

import android.util.Log;

import com.brabevel.tasktool.AD.MyApp;

// Debug log, written only by debug builds.
public class LogUtil {
    public static void d(String tag, String msg) {
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            Log.d(tag, msg);
        }
    }
}
