/*
 * Reports build fields, the app version and a stable user ID. getIMEI tries, in order, the ID
 * cached by DataUtil, the ID file from FileUtils, the system ANDROID_ID, and finally a random
 * number joined to a TimeUtils ID. A newly made ID is written to the file, and whichever ID it
 * settles on is cached.
 */
package com.brabevel.tasktool.Util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.brabevel.tasktool.AD.MyApp;

import java.util.Locale;

// Device facts and the user ID.
public class PhoneUtil {

    public static String getIMEI(Context context) {
        String id = DataUtil.getUserID(context);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = FileUtils.readIDFile();
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                // A four-digit number from 1000 to 9999 followed by createID's timestamp digits.
                id = RandomUtil.getRandomNum(1000, 9999) + TimeUtils.createID();
            }
            FileUtils.saveIDFile(id);
        }
        DataUtil.setUserID(context, id);
        return id;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAPPVersion() {
        try {
            Context context = MyApp.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // A failed lookup yields an empty string.
            return "";
        }
    }

    public static String getPhoneCompany() {
        // Locale.ROOT keeps the lowercasing independent of the device language.
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }
}
