/*
 * Robolectric tests for the app's background services. One test checks that the settings switch
 * for the foreground service stores its flag, starts and stops that service, and that the
 * service's notification opens the settings screen. One checks that the boot broadcast runs the
 * app's start-up work only once per process. One posts an init event for each float type and
 * checks that a window exists for each tag.
 */
package com.brabevel.tasktool;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;

import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.Activity.AutoSettingActivity;
import com.brabevel.tasktool.AppUI.Float.FloatEnum;
import com.brabevel.tasktool.Bean.InitFloatBean;
import com.brabevel.tasktool.Service.FrontNoticService;
import com.brabevel.tasktool.Util.DataUtil;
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
        // Runs before every test so each one starts from the same helper state.
        TestHelper.reset();
        mApp = RuntimeEnvironment.getApplication();
    }

    @Test
    public void frontServiceSwitchStartsAndStopsTheServiceWithItsNotification() {
        AutoSettingActivity settings = Robolectric.buildActivity(AutoSettingActivity.class).setup().get();
        SwitchCompat frontSwitch = settings.findViewById(R.id.id_remote_service_layout).findViewById(R.id.view_nd_switch);
        // Unchecking first makes the later check a real change, so the switch's listener fires
        // even if it began checked.
        frontSwitch.setChecked(false);
        frontSwitch.setChecked(true);
        assertTrue(DataUtil.getFrontService(mApp));
        // Reading the started service removes it from the shadow queue, so later reads see only
        // newer starts.
        Intent started = shadowOf(mApp).getNextStartedService();
        assertEquals(FrontNoticService.class.getName(), started.getComponent().getClassName());

        // Runs the service's create and one start command (flags 0, start id 1) so it posts its
        // foreground notification.
        FrontNoticService service = Robolectric.buildService(FrontNoticService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        // The notification's pending intent must open the settings screen.
        Intent target = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AutoSettingActivity.class.getName(), target.getComponent().getClassName());

        frontSwitch.setChecked(false);
        assertFalse(DataUtil.getFrontService(mApp));
        assertEquals(FrontNoticService.class.getName(), shadowOf(mApp).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void bootRunsTheInitOncePerProcess() {
        DataUtil.setFrontService(mApp, true);
        // Clearing the flag makes the process look freshly started, so the first boot broadcast
        // has init work to do.
        MyApp.getInstance().mHasInit = false;
        // The loop body is empty because each call already consumes one queued start.
        while (shadowOf(mApp).getNextStartedService() != null) {
            // drop the services of the application's own start
        }
        mApp.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(mApp.getPackageName()));
        // Broadcast receivers run on the main looper, so it must be idled before checking.
        ShadowLooper.idleMainLooper();
        assertTrue(MyApp.getInstance().mHasInit);
        assertEquals(FrontNoticService.class.getName(), shadowOf(mApp).getNextStartedService().getComponent().getClassName());

        // A second boot broadcast in the same process must start nothing, because the init flag is
        // now set.
        mApp.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(mApp.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(mApp).getNextStartedService());
    }

    @Test
    public void everyInitFloatTypeCreatesItsView() {
        // Float windows are only created when overlay drawing is allowed.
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
            // The HandClickPlus window is registered under its tag with index 0 appended, e.g. tag
            // + 0 gives the tag followed by "0".
            String tag = floatEnum == FloatEnum.HandClickPlus ? floatEnum.getTag() + 0 : floatEnum.getTag();
            assertNotNull(floatEnum.name(), FloatWindow.get(tag));
            // Removes each window once checked, so the next lookup sees only its own.
            FloatEnum.destroy(floatEnum);
        }
    }
}
