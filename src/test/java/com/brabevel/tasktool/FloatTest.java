package com.brabevel.tasktool;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.tasktool.Activity.BindRenServiceActivity;
import com.brabevel.tasktool.Activity.FloatEditActivity;
import com.brabevel.tasktool.AppUI.Base.MainActivity;
import com.brabevel.tasktool.Util.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatTest {
    private Application app;

    @Before
    public void setUp() {
        TestHelper.reset();
        app = RuntimeEnvironment.getApplication();
        // the first-launch seeding runs on a worker and would write the float bindings at any time
        DataUtil.setFisrtData(app, false);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** The float tab of the launcher screen, as the user opens it from the bottom bar. */
    private View floatTab(ActivityController<MainActivity> controller) {
        ((BottomNavigationView) controller.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_bind);
        ShadowLooper.idleMainLooper();
        return controller.get().findViewById(R.id.id_float_listview).getRootView();
    }

    private List<View> overlays() {
        List<View> list = new ArrayList<>();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                list.add(view);
            }
        }
        return list;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.call());
    }

    private void installApp(String pack, String label) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName component = new ComponentName(pack, pack + ".Main");
        ActivityInfo info = pm.addActivityIfNotPresent(component);
        info.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
    }

    private String startedPackage() throws Exception {
        final String[] pack = new String[1];
        waitFor(() -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                pack[0] = intent.getComponent().getPackageName();
            }
            return pack[0] != null;
        });
        return pack[0];
    }

    /** A finger on the floating button: down at (100,100), up at (100+dx, 100+dy). */
    private void gesture(View button, int dx, int dy) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }

    private View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void floatSwitchShowsAndHidesTheButtonOnlyWithOverlayPermissionAndAfterARestart() {
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View tab = floatTab(controller);
        SwitchCompat floatSwitch = tab.findViewById(R.id.id_float_switch);
        floatSwitch.performClick();
        assertFalse(floatSwitch.isChecked());
        assertFalse(DataUtil.getShowFloatButton(app));
        assertTrue(overlays().isEmpty());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        floatSwitch.performClick();
        assertTrue(DataUtil.getShowFloatButton(app));
        assertEquals(1, overlays().size());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.id_float_listview).getVisibility());
        floatSwitch.performClick();
        assertFalse(DataUtil.getShowFloatButton(app));
        assertTrue(overlays().isEmpty());
        assertEquals(View.GONE, tab.findViewById(R.id.id_float_listview).getVisibility());

        // the row around the switch turns it on as well; a new launch shows the button again
        tab.findViewById(R.id.id_float_layout).performClick();
        assertTrue(floatSwitch.isChecked());
        controller.pause().stop().destroy();
        com.lmiot.floatviewsdklibrary.SDK.YYFloatButton.hide();
        assertTrue(overlays().isEmpty());
        View tab2 = floatTab(Robolectric.buildActivity(MainActivity.class).setup());
        assertEquals(1, overlays().size());
        assertTrue(((SwitchCompat) tab2.findViewById(R.id.id_float_switch)).isChecked());
    }
}
