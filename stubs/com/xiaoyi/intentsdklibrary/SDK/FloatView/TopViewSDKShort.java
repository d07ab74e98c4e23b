// Stand-in: the device's gesture overlays cannot exist here (pickers live in the app's FloatEnum); initView does nothing.
package com.xiaoyi.intentsdklibrary.SDK.FloatView;

import android.content.Context;

public class TopViewSDKShort {
    private static final TopViewSDKShort sInstance = new TopViewSDKShort();

    public static TopViewSDKShort getInstance() {
        return sInstance;
    }

    public void initView(Context context) {
    }
}
