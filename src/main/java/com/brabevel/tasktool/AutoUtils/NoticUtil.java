/*
 * Finds notification keyword triggers among the stored automations and checks or requests the
 * notification access that they need. getNoticSet reads every row through AutoBeanSqlUtil; the
 * other two methods work on the given context.
 */
package com.brabevel.tasktool.AutoUtils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.Bean.SQL.ExecuteBean;

import java.util.HashMap;
import java.util.Map;

// Notification keyword triggers and the notification access they need.
public class NoticUtil {

    // Keyword -> autoID of every automation whose enabled trigger is a non-empty notification keyword.
    public static Map<String, String> getNoticSet() {
        Map<String, String> map = new HashMap<>();
        for (AutoBean autoBean : AutoBeanSqlUtil.getInstance().searchAll()) {
            ExecuteBean bean = autoBean.getExecuteBean();
            if (bean != null && bean.isEnable() && ExecuteSDK.GroupExecuteType.Notic.toString().equals(bean.getType())
                    && !TextUtils.isEmpty(bean.getParam())) {
                // A later automation with the same keyword overwrites an earlier one, so the
                // keyword maps to whichever comes last in searchAll's order (higher sort_num, then
                // higher _id).
                map.put(bean.getParam(), autoBean.getAutoID());
            }
        }
        return map;
    }

    public static boolean notificationListenerEnable(Context context) {
        // Access counts as granted when this app's package is among the enabled notification
        // listener packages.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static void gotoNotificationAccessSetting(Context context) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        // Needed because callers such as ExecuteSDK may pass the application context, and Android
        // requires a new task to start an activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
