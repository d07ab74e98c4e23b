/*
 * Asks for Android runtime permissions for features such as storage, camera or location and
 * reports the outcome to an OnBasicListener. Each public request method passes its permission
 * names to request, which answers true at once when all are already granted. Otherwise request
 * attaches a RequestFragment to the top FragmentActivity; the fragment asks the system in
 * onCreate, reports the combined result in onRequestPermissionsResult and removes itself first.
 * The has methods only read the current grant state and never prompt.
 */
package com.brabevel.tasktool.Util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.inteface.OnBasicListener;

// Runtime permissions, asked on the top screen through a headless Fragment.
public class PermissionUtils {

    public static void sd(OnBasicListener listener) {
        request(listener, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void camera(OnBasicListener listener) {
        request(listener, Manifest.permission.CAMERA);
    }

    public static void call(OnBasicListener listener) {
        request(listener, Manifest.permission.CALL_PHONE);
    }

    public static void sendMsg(OnBasicListener listener) {
        request(listener, Manifest.permission.SEND_SMS);
    }

    public static void record(OnBasicListener listener) {
        request(listener, Manifest.permission.RECORD_AUDIO);
    }

    public static void location(OnBasicListener listener) {
        request(listener, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean hasSD() {
        return has(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasCamera() {
        return has(Manifest.permission.CAMERA);
    }

    public static boolean hasCall() {
        return has(Manifest.permission.CALL_PHONE);
    }

    public static boolean hasSendMsg() {
        return has(Manifest.permission.SEND_SMS);
    }

    public static boolean hasRecord() {
        return has(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Only fine location is checked, so a user who granted just coarse location through location()
     * gets false here.
     */
    public static boolean hasLocaton() {
        return has(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Stops at the first permission not granted; with an empty list nothing fails and the result
     * is true.
     */
    private static boolean has(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(MyApp.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void request(OnBasicListener listener, String... permissions) {
        if (has(permissions)) {
            listener.result(true, "已授权");
            return;
        }
        Activity activity = MyApp.getInstance().getTopActivity();
        // instanceof is false for null, so a missing top activity also ends here with false
        // instead of throwing.
        if (!(activity instanceof FragmentActivity)) {
            listener.result(false, "无法申请权限");
            return;
        }
        RequestFragment fragment = new RequestFragment();
        // The fields are set directly rather than through fragment arguments, so a fragment
        // recreated by the system has no permissions and no listener, and onCreate removes it.
        fragment.mPermissions = permissions;
        fragment.mListener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "PermissionUtils").commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        private String[] mPermissions;
        private OnBasicListener mListener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mPermissions == null) {
                remove();
            } else {
                requestPermissions(mPermissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty grantResults, which the system delivers when the request is interrupted,
            // counts as denied. Otherwise every entry must be granted, e.g. {GRANTED, DENIED}
            // gives true & false = false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // The fragment is removed whatever the outcome, so an answered request leaves no
            // fragment behind.
            remove();
            if (mListener != null) {
                mListener.result(granted, granted ? "授权成功" : "权限被拒绝");
            }
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
