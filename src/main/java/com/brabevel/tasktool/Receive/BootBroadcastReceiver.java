/*
 * On any broadcast it receives, starts the app's one-time initialisation unless the shared
 * application instance reports it has already run.
 */
package com.brabevel.tasktool.Receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brabevel.tasktool.AD.MyApp;

/**
 * 系统启动监听
 */
public class BootBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!MyApp.getInstance().mHasInit) {
            MyApp.getInstance().startInit();
        }
    }
}
