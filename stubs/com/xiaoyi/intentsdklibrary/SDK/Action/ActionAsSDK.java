// Stand-in: the device's accessibility service cannot exist here; it is never on, and every device action asked of it is only recorded.
package com.xiaoyi.intentsdklibrary.SDK.Action;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActionAsSDK {
    private static final ActionAsSDK sInstance = new ActionAsSDK();
    private static final List<String> sRecord = Collections.synchronizedList(new ArrayList<String>());

    public static ActionAsSDK getInstance() {
        return sInstance;
    }

    public boolean checkAs(Context context) {
        return false;
    }

    public static void record(String action) {
        sRecord.add(action);
    }

    public static List<String> getRecord() {
        synchronized (sRecord) {
            return new ArrayList<>(sRecord);
        }
    }

    public static void clearRecord() {
        sRecord.clear();
    }
}
