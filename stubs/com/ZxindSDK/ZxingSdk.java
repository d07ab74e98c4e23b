// Stub: replacement of the unserved ZxingSdk library (called members only); QR codes are made and read with zxing core; scanning is a camera stand-in that reads the picture the user picks with the system's image picker (through the photo-picker replacement).
package com.ZxindSDK;

import android.content.Context;
import android.graphics.Bitmap;

import com.brabevel.yychosesdk.SDK.YYChoseSDK;
import com.brabevel.yychosesdk.models.album.entity.Photo;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;

public class ZxingSdk {
    private final Context mContext;

    public interface OnZxingResultListener {
        void result(String result);
    }

    private ZxingSdk(Context context) {
        mContext = context;
    }

    public static ZxingSdk getInstance(Context context) {
        return new ZxingSdk(context);
    }

    public static Bitmap createQRCode(String text, int size, Bitmap logo) {
        return CodeUtils.createImage(text, size, size, logo);
    }

    /** Answers the code's text, or "" on a cancel or a picture without a code. */
    public void startScan(boolean showAlbum, final OnZxingResultListener listener) {
        YYChoseSDK.getInstance(mContext).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
            @Override
            public void onResult(ArrayList<Photo> result, boolean isOriginal) {
                CodeUtils.analyzeBitmap(result.get(0).path, new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap bitmap, String text) {
                        listener.result(text);
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        listener.result("");
                    }
                });
            }

            @Override
            public void onCancel() {
                listener.result("");
            }
        });
    }
}
