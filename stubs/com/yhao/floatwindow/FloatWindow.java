// Stub: replacement of the unserved FloatWindow library (called members only): the tag → window registry the app's windows register in.
package com.yhao.floatwindow;

import java.util.HashMap;
import java.util.Map;

public class FloatWindow {
    private static final Map<String, IFloatWindow> sWindows = new HashMap<>();

    public static IFloatWindow get(String tag) {
        return sWindows.get(tag);
    }

    public static void put(String tag, IFloatWindow window) {
        sWindows.put(tag, window);
    }

    public static void remove(String tag) {
        sWindows.remove(tag);
    }
}
