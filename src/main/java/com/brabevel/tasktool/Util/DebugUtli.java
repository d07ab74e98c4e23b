package com.brabevel.tasktool.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

// Tells debug builds (FLAG_DEBUGGABLE) from release builds.
public class DebugUtli {
    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
