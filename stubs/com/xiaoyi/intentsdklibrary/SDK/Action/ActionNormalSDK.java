// Stub: replacement of the unserved intentsdk library (called members only), built on settings intents, PackageManager and ClipboardManager.
package com.xiaoyi.intentsdklibrary.SDK.Action;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

public class ActionNormalSDK {
    private static final ActionNormalSDK sInstance = new ActionNormalSDK();

    public static ActionNormalSDK getInstance() {
        return sInstance;
    }

    public void gotoAsSetting(Context context) {
        start(context, new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    public void gotoFloatPermissionSetting(Context context) {
        start(context, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName())));
    }

    public void gotoSelfSetting(Context context) {
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName())));
    }

    public boolean checkPackName(Context context, String packName) {
        try {
            context.getPackageManager().getPackageInfo(packName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setCopyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    private void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
