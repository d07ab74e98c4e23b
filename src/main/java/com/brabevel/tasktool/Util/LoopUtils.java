/*
 * Collects the apps that have a launcher activity and hands them to a listener. The
 * package-manager query and the loading of labels and icons run through BackgroundExecutor. The
 * finished list is posted to a Handler bound to the main looper, so OnAppListListener.result runs
 * on the UI thread whichever thread called getAllAPP.
 */
package com.brabevel.tasktool.Util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.Bean.AppBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Loads the launchable apps off the main thread and hands them over on the main thread.
public class LoopUtils {

    /**
     * Returns at once and the listener is called later. The listener must not be null, since it is
     * dereferenced on the main thread without a check.
     */
    public static void getAllAPP(final OnAppListListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                PackageManager pm = MyApp.getContext().getPackageManager();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                final List<AppBean> list = new ArrayList<>();
                Set<String> seen = new HashSet<>();
                for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
                    String packageName = info.activityInfo.packageName;
                    // seen.add returns false for a package already listed, so an app with two
                    // launcher activities yields one AppBean, built from the first ResolveInfo
                    // returned.
                    if (seen.add(packageName)) {
                        list.add(new AppBean(String.valueOf(info.loadLabel(pm)), packageName, info.loadIcon(pm)));
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.result(list);
                    }
                });
            }
        });
    }

    public interface OnAppListListener {
        void result(List<AppBean> list);
    }
}
