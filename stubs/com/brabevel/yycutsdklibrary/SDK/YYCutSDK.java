// Stub: replacement of the unserved image-cut library (called members only), built on uCrop 2.2.0.
package com.brabevel.yycutsdklibrary.SDK;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

public class YYCutSDK {
    public enum CutShape {
        Squar, Free
    }

    public interface OnYYCutListener {
        void result(boolean success, String path, Bitmap bitmap);
    }

    static OnYYCutListener sOnYYCutListener;
    private Activity mActivity;

    private YYCutSDK(Activity activity) {
        mActivity = activity;
    }

    public static YYCutSDK getInstance(Activity activity) {
        return new YYCutSDK(activity);
    }

    public void cut(String path, boolean showBar, CutShape cutShape, OnYYCutListener listener) {
        sOnYYCutListener = listener;
        Intent intent = new Intent(mActivity, YYCutActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("square", cutShape == CutShape.Squar);
        mActivity.startActivity(intent);
    }
}
