// Stand-in: the device's gesture overlays cannot exist here (pickers live in the app's FloatEnum); initView does nothing.
package com.xiaoyi.intentsdklibrary.SDK.FloatView;

import android.content.Context;

public class PathViewSDK {
    private static final PathViewSDK sInstance = new PathViewSDK();

    public static PathViewSDK getInstance() {
        return sInstance;
    }

    public void initView(Context context) {
    }
}
