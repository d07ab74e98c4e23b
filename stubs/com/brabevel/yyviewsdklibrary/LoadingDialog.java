// Stub: replacement of the unserved yyviewsdk library (called members only), built on android.app.ProgressDialog.
package com.brabevel.yyviewsdklibrary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

public class LoadingDialog {
    private static ProgressDialog sDialog;

    public enum DialogType {CENTER}

    public static void show(Context context) {
        show(context, DialogType.CENTER, true, "");
    }

    public static void show(Context context, DialogType type, boolean cancelable, String msg) {
        hidden();
        Activity activity = YYSDK.activityOf(context);
        if (activity == null || activity.isFinishing()) return;
        sDialog = ProgressDialog.show(activity, null, TextUtils.isEmpty(msg) ? "加载中..." : msg, true, cancelable);
    }

    public static void hidden() {
        ProgressDialog dialog = sDialog;
        sDialog = null;
        if (dialog == null || !dialog.isShowing()) return;
        Activity owner = dialog.getOwnerActivity();
        // A dialog whose Activity is gone went away with its window.
        if (owner == null || !owner.isDestroyed()) dialog.dismiss();
    }
}
