/*
 * Gives a 30 ms tap-feedback vibration, and does nothing when DataUtil's close-all-vibration
 * setting is on or no vibrator service is returned.
 */
package com.brabevel.tasktool.Util;

import android.content.Context;
import android.os.Vibrator;

// Short feedback vibration, unless all vibration is switched off.
public class ClickUtils {
    public static void onlyVibrate(Context context) {
        if (DataUtil.getCloseAllVibrate(context)) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(30);
        }
    }
}
