/*
 * Watches every notification posted on the device and matches its title plus text against the
 * saved keyword table from NoticUtil. For each keyword found, it loads the linked automation by ID
 * from the database and posts it on the EventBus with code 101 so a subscriber can run it.
 * Removals are only logged.
 */
package com.brabevel.tasktool.Service;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.brabevel.tasktool.AutoUtils.NoticUtil;
import com.brabevel.tasktool.Bean.DoAutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.Util.LogUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 收到的通知监听
 */
public class NotificationListener extends NotificationListenerService {
    private static final String TAG="NotificationListener";

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Log.i(TAG,"Notification removed");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.i(TAG,"Notification posted");
        Notification androidNotification = sbn.getNotification();
        //以下方法需要用到Android版本号为19或以上版本!
        if (Build.VERSION.SDK_INT > 18) {
            Bundle extras = androidNotification.extras;
            // String.valueOf turns a missing title into the four-character text "null", while a
            // missing body text falls back to an empty string below.
            String title = String.valueOf(extras.getCharSequence("android.title"));
            CharSequence text = extras.getCharSequence("android.text");
            extras.getCharSequence("android.subText");
            String packageName = sbn.getPackageName();
            String textStr = "";
            if (text != null) {
                textStr = text.toString();
            }
            LogUtil.d(TAG,"通知栏"+"，包名："+packageName+"，\n标题："+title+",\n内容："+ textStr+"，\n副内容：");
            // Title and text are joined with no separator, so a keyword can match across the join,
            // e.g. title "Pay" and text "ment" match the keyword "Payment".
            String noticStr=title+textStr;
            //匹配通知关键字，执行对应的自动化
            Map<String,String> set= NoticUtil.getNoticSet();
            if (set.size()>0){
                // Every matching keyword fires its own automation, so one notification can post
                // several 101 events, in the map's iteration order.
                for (Map.Entry<String, String> entry : set.entrySet()) {
                    String keyword=entry.getKey();
                    if (noticStr.contains(keyword)||noticStr.equals(keyword)){
                        String autoID=entry.getValue();
                        AutoBean bean=AutoBeanSqlUtil.getInstance().searchByID(autoID);
                        // A keyword whose automation ID is no longer in the database is skipped
                        // without any event.
                        if (bean!=null){
                            EventBus.getDefault().post(new DoAutoBean(101,bean));
                        }
                    }
                }
            }


        }
    }
}
