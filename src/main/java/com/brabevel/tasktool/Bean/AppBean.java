/*
 * Holds one installed app's name, package and icon, set once by the constructor and read through
 * getters only.
 */
package com.brabevel.tasktool.Bean;

import android.graphics.drawable.Drawable;

/**
 * One installed app.
 */
public class AppBean {
    private String appName;
    private String packageName;
    private Drawable appIcon;

    public AppBean(String appName, String packageName, Drawable appIcon) {
        this.appName = appName;
        this.packageName = packageName;
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }
}
