/*
 * Subclasses only register with EventBus; onDestroy unregisters them, and the isRegistered check
 * passes over screens that never subscribed.
 */
package com.brabevel.tasktool.Activity;

import android.support.v7.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
