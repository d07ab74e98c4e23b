/*
 * Requests a pinned launcher shortcut whose intent opens FirstActivity with the automation ID in
 * the autoID extra; the same ID is used as the shortcut ID. Without a bitmap, the app's
 * R.drawable.icon is used. The pin request is only sent: its boolean result is ignored and no
 * callback is given.
 */
package com.brabevel.tasktool.Util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import com.brabevel.tasktool.AD.FirstActivity;
import com.brabevel.tasktool.R;

// Pins a launcher shortcut that runs one automation (through AD.FirstActivity, extra "autoID").
public class ShortCutUtils {

    public static void addShortcut(Context context, String name, String autoID) {
        addShortcut(context, name, autoID, null);
    }

    public static void addShortcut(Context context, String name, String autoID, Bitmap icon) {
        Intent intent = new Intent(context, FirstActivity.class);
        // Shortcut intents must carry an action, so VIEW is set even though the component is
        // already explicit.
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("autoID", autoID);
        IconCompat iconCompat = icon == null ? IconCompat.createWithResource(context, R.drawable.icon) : IconCompat.createWithBitmap(icon);
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, autoID)
                .setShortLabel(name)
                .setIcon(iconCompat)
                .setIntent(intent)
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }
}
