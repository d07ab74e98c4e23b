/*
 * Shows a short toast for each message level; err, success, warning and info all go through show
 * and look the same. Posting to a Handler on the main looper lets any thread call them. A call
 * made from the main thread is shown after the current message finishes.
 */
package com.brabevel.tasktool.Util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brabevel.tasktool.AD.MyApp;

// The app's toasts; callable from any thread (shown on the main looper).
public class ToastUtil {
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void err(String msg) {
        show(msg);
    }

    public static void success(String msg) {
        show(msg);
    }

    public static void warning(String msg) {
        show(msg);
    }

    public static void info(String msg) {
        show(msg);
    }

    private static void show(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
