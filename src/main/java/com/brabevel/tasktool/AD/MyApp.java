package com.brabevel.tasktool.AD;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.brabevel.tasktool.AutoUtils.ActionData;
import com.brabevel.tasktool.Util.DataUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The one Application: app context, the list of open screens (for exit and for dialogs started
 * with the app context), login check and the start-up work.
 */
public class MyApp extends Application {
    private static MyApp mMyApp;
    private static Context mContext;
    private final List<Activity> mActivityList = new ArrayList<>();
    private Activity mTopActivity;
    private final IWXAPI mApi = new IWXAPI();
    private android.app.Dialog mMenuDialog;
    public boolean mHasInit;

    public static Context getContext() {
        return mContext;
    }

    public static MyApp getInstance() {
        return mMyApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMyApp = this;
        mContext = getApplicationContext();
        ADSDK.HOST = DataUtil.getHost(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivityList.add(activity);
                mTopActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mTopActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityList.remove(activity);
                if (mTopActivity == activity) {
                    mTopActivity = mActivityList.isEmpty() ? null : mActivityList.get(mActivityList.size() - 1);
                }
            }
        });
        startInit();
    }

    /**
     * The screen in front, or null; dialogs and permission requests given the app context use it.
     */
    public Activity getTopActivity() {
        return mTopActivity;
    }

    public void startInit() {
        if (mHasInit) {
            return;
        }
        mHasInit = true;
    }

    public void showNotic(ActionData.NoticEnum noticEnum) {
        throw new UnsupportedOperationException("area J");
    }

    public void exit() {
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * False when a session is stored; else offers the login choice and answers true, so the caller
     * stops.
     */
    public boolean checkLogin(Context context) {
        if (!TextUtils.isEmpty(DataUtil.getSessionID(context))) {
            return false;
        }
        throw new UnsupportedOperationException("area G");
    }

    public void shareImg(Context context, String path) {
        Uri uri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享到");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public IWXAPI getApi() {
        return mApi;
    }

    public void hideMenuDialog() {
        if (mMenuDialog != null && mMenuDialog.isShowing()) {
            mMenuDialog.dismiss();
        }
        mMenuDialog = null;
    }
}
