package com.brabevel.tasktool.Util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.brabevel.tasktool.Bean.DoAutoBean;
import com.brabevel.tasktool.Bean.InitFloatBean;
import com.brabevel.tasktool.R;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;

import org.greenrobot.eventbus.EventBus;

// The run settings of DesignSettingActivity while an automation runs (101 starts, 104/105 end):
// hide the float button, run tip (1 progress float, 2 notification, 3 none), stop on screen off, pause during a call.
public class RunSetUtil {
    private static final int NOTIC_ID = 2091;
    private static boolean mFloatHidden;
    private static boolean mCallPaused;
    private static BroadcastReceiver mLockReceiver;
    private static PhoneStateListener mCallListener;

    public static void onDoAuto(Context context, DoAutoBean bean) {
        if (bean.getCode() == 101 && bean.getAutoBean() != null) {
            end(context);
            if (DataUtil.getHideFloat(context) && YYFloatButton.isShowing()) {
                YYFloatButton.hide();
                mFloatHidden = true;
            }
            if (DataUtil.getRunTip(context) == 1) {
                FloatManager.show(InitFloatBean.FloatType.autoViewBig);
            } else if (DataUtil.getRunTip(context) == 2) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= 26) {
                    manager.createNotificationChannel(new NotificationChannel("run_tip", "执行提示", NotificationManager.IMPORTANCE_LOW));
                }
                manager.notify(NOTIC_ID, new NotificationCompat.Builder(context, "run_tip").setSmallIcon(R.drawable.icon)
                        .setContentTitle("正在执行").setContentText(bean.getAutoBean().getAutoName()).setOngoing(true).build());
            }
            if (DataUtil.getLockStop(context)) {
                mLockReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        EventBus.getDefault().post(new DoAutoBean(105, null));
                    }
                };
                context.registerReceiver(mLockReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
            }
            if (DataUtil.getPauseCall(context)) {
                mCallListener = new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String phoneNumber) {
                        if (state != TelephonyManager.CALL_STATE_IDLE && !mCallPaused) {
                            mCallPaused = true;
                            EventBus.getDefault().post(new DoAutoBean(102, null));
                        } else if (state == TelephonyManager.CALL_STATE_IDLE && mCallPaused) {
                            mCallPaused = false;
                            EventBus.getDefault().post(new DoAutoBean(103, null));
                        }
                    }
                };
                try {
                    ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(mCallListener, PhoneStateListener.LISTEN_CALL_STATE);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        } else if (bean.getCode() == 104 || bean.getCode() == 105) {
            end(context);
        }
    }

    private static void end(Context context) {
        if (mFloatHidden) {
            YYFloatButton.show(context);
            mFloatHidden = false;
        }
        FloatManager.hide(InitFloatBean.FloatType.autoViewBig);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIC_ID);
        if (mLockReceiver != null) {
            context.unregisterReceiver(mLockReceiver);
            mLockReceiver = null;
        }
        if (mCallListener != null) {
            ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(mCallListener, PhoneStateListener.LISTEN_NONE);
            mCallListener = null;
            mCallPaused = false;
        }
    }
}
