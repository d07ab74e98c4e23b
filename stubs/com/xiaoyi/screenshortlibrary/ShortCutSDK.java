// Stub: replacement of the unserved screen-capture library (called members only): the stored cloud-phone flag.
package com.xiaoyi.screenshortlibrary;

import android.content.Context;

public class ShortCutSDK {
    public static void setYunPhoneAPP(Context context, boolean value) {
        context.getSharedPreferences("ShortCutSDK", Context.MODE_PRIVATE).edit().putBoolean("YunPhoneAPP", value).apply();
    }

    public static boolean getYunPhoneAPP(Context context) {
        return context.getSharedPreferences("ShortCutSDK", Context.MODE_PRIVATE).getBoolean("YunPhoneAPP", false);
    }
}
