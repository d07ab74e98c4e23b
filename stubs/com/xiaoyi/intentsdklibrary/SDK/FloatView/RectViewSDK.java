// Stand-in: the device's gesture overlays cannot exist here (pickers live in the app's FloatEnum); initView does nothing.
package com.xiaoyi.intentsdklibrary.SDK.FloatView;

import android.content.Context;

public class RectViewSDK {
    private static final RectViewSDK sInstance = new RectViewSDK();

    public static RectViewSDK getInstance() {
        return sInstance;
    }

    public void initView(Context context) {
    }
}
