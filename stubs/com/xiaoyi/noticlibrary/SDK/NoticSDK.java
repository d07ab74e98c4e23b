// Stub: replacement of the unserved noticlibrary (called members only), built on NotificationCompat (support 28) and Service.startForeground.
package com.xiaoyi.noticlibrary.SDK;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class NoticSDK {
    private static final NoticSDK sInstance = new NoticSDK();
    private static final String CHANNEL_ID = "front_notic";

    public static NoticSDK getInstance() {
        return sInstance;
    }

    public void setFrontNoticByShow(Context context, int id, String title, String text, int iconRes, PendingIntent pendingIntent, Service service) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "前台服务", NotificationManager.IMPORTANCE_LOW));
        }
        service.startForeground(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(iconRes)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build());
    }
}
