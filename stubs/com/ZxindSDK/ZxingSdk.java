// Stub: replacement of the unserved ZxingSdk library (called members only); QR codes are made with zxing core, scanning is a camera stand-in that reads nothing.
package com.ZxindSDK;

import android.content.Context;
import android.graphics.Bitmap;

import com.uuzuche.lib_zxing.activity.CodeUtils;

public class ZxingSdk {
    private static final ZxingSdk sInstance = new ZxingSdk();

    public interface OnZxingResultListener {
        void result(String result);
    }

    public static ZxingSdk getInstance(Context context) {
        return sInstance;
    }

    public static Bitmap createQRCode(String text, int size, Bitmap logo) {
        return CodeUtils.createImage(text, size, size, logo);
    }

    public void startScan(boolean showAlbum, OnZxingResultListener listener) {
        listener.result("");
    }
}
