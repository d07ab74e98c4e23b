/*
 * Starts an Activity class from any Context, adding FLAG_ACTIVITY_NEW_TASK when the context is not
 * an Activity, as Android requires for such starts.
 */
package com.brabevel.tasktool.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

// Starts a screen from any Context.
public class ActivityUtil {
    public static void skipActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
