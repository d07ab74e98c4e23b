/*
 * A service that, from API 26 on, puts up a foreground notification at creation; tapping the
 * notification opens the automation settings screen. It returns no binder, so it only runs when
 * started, and it asks to be recreated after being killed.
 */
package com.brabevel.tasktool.Service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.xiaoyi.noticlibrary.SDK.NoticSDK;
import com.brabevel.tasktool.Activity.AutoSettingActivity;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.LogUtil;

public class FrontNoticService extends Service {

    private static final String TAG="FrontNoticService";


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // not read, so a null intent on restart is harmless here.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Below API 26 no notification is set up and the service runs as a plain started service.
        if (Build.VERSION.SDK_INT>=26){
            setFrontService();
        }
    }

    /**
     * 设置前台通知
     */
    private void setFrontService() {
        LogUtil.d(TAG,"setFrontService");
        Intent notificationIntent = new Intent(this, AutoSettingActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        // The notification SDK gets id 2089, the app name as title, the fixed text, the icon, the
        // tap target and this service itself.
        NoticSDK.getInstance().setFrontNoticByShow(MyApp.getContext()
                , 2089
                , MyApp.getContext().getString(R.string.app_name)
                , "前台保活,防止被关闭,点此前往关闭"
                , R.drawable.icon
                , pendingIntent, this);
    }
}
