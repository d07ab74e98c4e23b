package com.brabevel.tasktool;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.SwitchCompat;

import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.Activity.AutoSettingActivity;
import com.brabevel.tasktool.AppUI.Float.FloatEnum;
import com.brabevel.tasktool.Bean.InitFloatBean;
import com.brabevel.tasktool.Bean.SQL.ActionBean;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.Bean.SQL.ExecuteBean;
import com.brabevel.tasktool.Service.FrontNoticService;
import com.brabevel.tasktool.Service.NotificationListener;
import com.brabevel.tasktool.Util.DataUtil;
import com.google.gson.Gson;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.xiaoyi.intentsdklibrary.SDK.SDK;
import com.yhao.floatwindow.FloatWindow;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private Application mApp;

    @Before
    public void setUp() {
        TestHelper.reset();
        mApp = RuntimeEnvironment.getApplication();
        ActionAsSDK.clearRecord();
    }

    private static void storeNoticAuto(String autoID, String keyword) {
        List<ActionBean> actions = new ArrayList<>();
        actions.add(new Gson().fromJson("{\"actionName\":\"返回键\",\"actionType\":\"ACTION_BACK\",\"delayTime\":0,\"enable\":true,\"isAs\":true,\"sortNum\":0}", ActionBean.class));
        AutoBeanSqlUtil.getInstance().add(new AutoBean(null, autoID, "", "收到快递", "", "", "66666", "", 1, true, true, false,
                "", "", "", 0, new ExecuteBean("Notic", "通知栏触发", keyword, "", true), null, actions, true, ""));
    }

    private static StatusBarNotification posted(String title, String text) {
        Notification notification = new Notification();
        notification.extras.putCharSequence("android.title", title);
        notification.extras.putCharSequence("android.text", text);
        return new StatusBarNotification("com.example.mail", "com.example.mail", 1, null, Process.myUid(), 0, 0,
                notification, android.os.Process.myUserHandle(), System.currentTimeMillis());
    }

    // The engine's waits follow Android's clock, which here moves only with the main looper.
    private static void waitRunEnd() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (SDK.isRunning && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertFalse(SDK.isRunning);
    }

    @Test
    public void notificationWithKeywordRunsItsAutomation() throws Exception {
        storeNoticAuto("n1", "快递");
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();

        listener.onNotificationPosted(posted("天气", "明天下雨"));
        assertFalse(SDK.isRunning);
        assertTrue(ActionAsSDK.getRecord().isEmpty());

        listener.onNotificationPosted(posted("您的快递", "已到驿站"));
        assertEquals("n1", SDK.nowAutoID);
        waitRunEnd();
        assertEquals(ActionAsSDK.getRecord().toString(), 1, ActionAsSDK.getRecord().size());
        assertTrue(ActionAsSDK.getRecord().get(0).startsWith("ACTION_BACK"));
    }

    @Test
    public void frontServiceSwitchStartsAndStopsTheServiceWithItsNotification() {
        AutoSettingActivity settings = Robolectric.buildActivity(AutoSettingActivity.class).setup().get();
        SwitchCompat frontSwitch = settings.findViewById(R.id.id_remote_service_layout).findViewById(R.id.view_nd_switch);
        frontSwitch.setChecked(false);
        frontSwitch.setChecked(true);
        assertTrue(DataUtil.getFrontService(mApp));
        Intent started = shadowOf(mApp).getNextStartedService();
        assertEquals(FrontNoticService.class.getName(), started.getComponent().getClassName());

        FrontNoticService service = Robolectric.buildService(FrontNoticService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        Intent target = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AutoSettingActivity.class.getName(), target.getComponent().getClassName());

        frontSwitch.setChecked(false);
        assertFalse(DataUtil.getFrontService(mApp));
        assertEquals(FrontNoticService.class.getName(), shadowOf(mApp).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void bootRunsTheInitOncePerProcess() {
        DataUtil.setFrontService(mApp, true);
        MyApp.getInstance().mHasInit = false;
        while (shadowOf(mApp).getNextStartedService() != null) {
            // drop the services of the application's own start
        }
        mApp.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(mApp.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertTrue(MyApp.getInstance().mHasInit);
        assertEquals(FrontNoticService.class.getName(), shadowOf(mApp).getNextStartedService().getComponent().getClassName());

        mApp.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(mApp.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(mApp).getNextStartedService());
    }

    @Test
    public void everyInitFloatTypeCreatesItsView() {
        ShadowSettings.setCanDrawOverlays(true);
        for (InitFloatBean.FloatType type : InitFloatBean.FloatType.values()) {
            if (type == InitFloatBean.FloatType.menu) {
                continue;
            }
            EventBus.getDefault().post(new InitFloatBean(type));
        }
        for (FloatEnum floatEnum : FloatEnum.values()) {
            if (floatEnum == FloatEnum.menu || floatEnum == FloatEnum.TrackImgPlus) {
                continue;
            }
            String tag = floatEnum == FloatEnum.HandClickPlus ? floatEnum.getTag() + 0 : floatEnum.getTag();
            assertNotNull(floatEnum.name(), FloatWindow.get(tag));
            FloatEnum.destroy(floatEnum);
        }
    }
}
