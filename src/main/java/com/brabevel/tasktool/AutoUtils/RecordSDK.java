/*
 * Holds a recording flag and the kinds of input that can be recorded; startRecord only checks the
 * accessibility permission.
 */
package com.brabevel.tasktool.AutoUtils;

import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.Util.ToastUtil;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionNormalSDK;

// Recording of gestures and keys; it needs the accessibility service, which this build has not.
public class RecordSDK {
    private static final RecordSDK sRecordSDK = new RecordSDK();
    public static boolean mIsRecord;

    public enum RecordType {
        CLICK, SWIPE, LONG_CLICK, HOME, BACK, MENU
    }

    public static RecordSDK getInstance() {
        return sRecordSDK;
    }

    public void startRecord() {
        // If the accessibility service is off, the user is warned and sent to the accessibility
        // settings, both with the application context.
        if (!ActionAsSDK.getInstance().checkAs(MyApp.getContext())) {
            ToastUtil.warning("请先开启无障碍权限！");
            ActionNormalSDK.getInstance().gotoAsSetting(MyApp.getContext());
        }
    }
}
