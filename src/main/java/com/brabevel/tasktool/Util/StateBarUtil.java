/*
 * Lets an activity draw under a transparent status bar, and shifts a view's content below that
 * bar. After immersive, layout starts at the top of the screen, so setPadding adds the status bar
 * height to a view's top padding. Below API 21, both methods return without doing anything.
 */
package com.brabevel.tasktool.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

// Transparent status bar and the padding that keeps content below it.
public class StateBarUtil {
    public static void immersive(Activity activity) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect with the translucent flag cleared and the
        // bar-background flag set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setPadding(Context context, View view) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        // Adds to the current top padding, so each call adds the height again, e.g. 8 px plus a 24
        // px bar gives 32, and a second call gives 56.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
