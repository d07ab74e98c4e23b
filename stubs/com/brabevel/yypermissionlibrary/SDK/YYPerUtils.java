// Stub: replacement of the unserved yypermission library (called members only), built on runtime permissions through a headless support Fragment.
package com.brabevel.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.Util.CheckUtil;

public class YYPerUtils {
    private static final String[] SD = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static final String[] CALL = {Manifest.permission.CALL_PHONE};

    public static boolean hasOp() {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(MyApp.getContext());
    }

    public static void openOp() {
        Context context = MyApp.getContext();
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean hasBgOp() {
        return !"xiaomi".equalsIgnoreCase(Build.MANUFACTURER) || CheckUtil.checkXiaoMiOP(MyApp.getContext());
    }

    public static boolean hasSD() {
        return has(SD);
    }

    public static boolean hasCamera() {
        return has(CAMERA);
    }

    public static boolean hasCall() {
        return has(CALL);
    }

    public static void sdThree(Context context, String reason, OnPerListener listener) {
        request(context, reason, SD, listener);
    }

    public static void sdMIThree(Context context, String reason, OnPerListener listener) {
        request(context, reason, SD, listener);
    }

    public static void cameraThree(Context context, String reason, OnPerListener listener) {
        request(context, reason, CAMERA, listener);
    }

    public static void callThree(Context context, String reason, OnPerListener listener) {
        request(context, reason, CALL, listener);
    }

    private static boolean has(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(MyApp.getContext(), permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    private static void request(Context context, String reason, final String[] permissions, final OnPerListener listener) {
        if (has(permissions)) {
            listener.result(true, "");
            return;
        }
        Activity activity = context instanceof FragmentActivity ? (Activity) context : MyApp.getInstance().getTopActivity();
        if (!(activity instanceof FragmentActivity)) {
            listener.result(false, "无法申请权限");
            return;
        }
        final FragmentActivity fa = (FragmentActivity) activity;
        // The reason is shown only where Android asks for it (after an earlier refusal).
        if (ActivityCompat.shouldShowRequestPermissionRationale(fa, permissions[0])) {
            new AlertDialog.Builder(fa).setTitle("权限申请").setMessage(reason).setCancelable(false)
                    .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PerFragment.add(fa, permissions, listener);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.result(false, "已取消");
                        }
                    }).show();
        } else {
            PerFragment.add(fa, permissions, listener);
        }
    }

    public static class PerFragment extends Fragment {
        private String[] mPermissions;
        private OnPerListener mListener;

        static void add(FragmentActivity activity, String[] permissions, OnPerListener listener) {
            PerFragment fragment = new PerFragment();
            fragment.mPermissions = permissions;
            fragment.mListener = listener;
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "YYPerUtils").commitAllowingStateLoss();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mListener == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(mPermissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) granted = false;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            OnPerListener listener = mListener;
            mListener = null;
            if (listener != null) listener.result(granted, granted ? "授权成功" : "权限被拒绝");
        }
    }
}
