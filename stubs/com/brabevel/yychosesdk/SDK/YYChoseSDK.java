// Stub: replacement of the unserved photo-picker library (called members only), built on ACTION_GET_CONTENT; camera is a stand-in (the device has none here) and answers cancel.
package com.brabevel.yychosesdk.SDK;

import android.app.Activity;
import android.content.Intent;

import com.brabevel.yychosesdk.models.album.entity.Photo;

import java.util.ArrayList;

public class YYChoseSDK {
    public interface OnSelectListener {
        void onResult(ArrayList<Photo> result, boolean isOriginal);

        void onCancel();
    }

    static OnSelectListener sOnSelectListener;
    private Activity mActivity;

    private YYChoseSDK(Activity activity) {
        mActivity = activity;
    }

    public static YYChoseSDK getInstance(Activity activity) {
        return new YYChoseSDK(activity);
    }

    public void camera(OnSelectListener listener) {
        listener.onCancel();
    }

    public void chosePic(boolean showCamera, int count, OnSelectListener listener) {
        sOnSelectListener = listener;
        mActivity.startActivity(new Intent(mActivity, YYChoseActivity.class));
    }
}
