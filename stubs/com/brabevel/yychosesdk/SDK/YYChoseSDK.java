// Stub: replacement of the unserved photo-picker library (called members only), built on ACTION_GET_CONTENT; camera is a stand-in (the device has none here) and answers cancel.
package com.brabevel.yychosesdk.SDK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brabevel.yychosesdk.models.album.entity.Photo;

import java.util.ArrayList;

public class YYChoseSDK {
    public interface OnSelectListener {
        void onResult(ArrayList<Photo> result, boolean isOriginal);

        void onCancel();
    }

    static OnSelectListener sOnSelectListener;
    private Context mContext;

    private YYChoseSDK(Context context) {
        mContext = context;
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK(context);
    }

    public void camera(OnSelectListener listener) {
        listener.onCancel();
    }

    public void chosePic(boolean showCamera, int count, OnSelectListener listener) {
        sOnSelectListener = listener;
        Intent intent = new Intent(mContext, YYChoseActivity.class);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}
