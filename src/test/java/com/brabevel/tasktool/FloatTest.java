/*
 * Robolectric tests that drive the floating button feature as a user would: the float tab of
 * MainActivity, the FloatEditActivity picker, the help and settings screens, the notification
 * actions and FloatManager. Every test resets shared state in setUp, opens screens through
 * Robolectric controllers and clicks views found by id. It then checks three things: the settings
 * stored through DataUtil, the floating windows held by the shadow WindowManager, and the intents
 * queued on the shadow application. Gestures on the overlay view are fed as raw MotionEvents, and
 * waitFor polls where results may arrive from a worker or a later looper turn.
 */
package com.brabevel.tasktool;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.Activity.FloatEditActivity;
import com.brabevel.tasktool.Activity.FloatHelpActivity;
import com.brabevel.tasktool.Activity.FloatSettingActivity;
import com.brabevel.tasktool.AppUI.Base.MainActivity;
import com.brabevel.tasktool.AppUI.Float.FloatEnum;
import com.brabevel.tasktool.AutoUtils.ActionData;
import com.brabevel.tasktool.AutoUtils.Bean.DetailBean;
import com.brabevel.tasktool.Bean.ChangViewBean;
import com.brabevel.tasktool.Bean.InitFloatBean;
import com.brabevel.tasktool.Bean.SQL.ActionBean;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.FloatManager;
import com.google.gson.Gson;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.yhao.floatwindow.FloatUtil;
import com.yhao.floatwindow.FloatWindow;

import org.greenrobot.eventbus.EventBus;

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
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts from the state that setUp builds, so tests rely on no order among themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatTest {
    /**
     * The Robolectric application, read again in every setUp; it is the context for DataUtil, the
     * package manager and the window manager.
     */
    private Application app;

    @Before
    public void setUp() {
        TestHelper.reset();
        app = RuntimeEnvironment.getApplication();
        // the first-launch seeding runs on a worker and would write the float bindings at any time
        DataUtil.setFisrtData(app, false);
        // Overlay permission is granted by default; tests that check the denied path switch it off
        // themselves before clicking.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** The float tab of the launcher screen, as the user opens it from the bottom bar. */
    private View floatTab(ActivityController<MainActivity> controller) {
        ((BottomNavigationView) controller.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_bind);
        // Idling the main looper runs the fragment switch queued by the bottom bar, so the float
        // list exists before it is looked up.
        ShadowLooper.idleMainLooper();
        // The root of the whole window is returned, so id lookups also reach views outside the
        // list, such as the title buttons and switches.
        return controller.get().findViewById(R.id.id_float_listview).getRootView();
    }

    /**
     * Collects only windows of type TYPE_APPLICATION_OVERLAY, so activity and dialog windows are
     * not counted and a size of 1 means one floating window.
     */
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

    /**
     * Polls up to 300 times with 10 ms sleeps, about 3 seconds, idling the main looper each round
     * so posted work can finish; the final assert fails the test if the condition never held.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.call());
    }

    /**
     * Registers a launcher activity named pack + ".Main" with the given label, so package queries
     * for MAIN/LAUNCHER list it like an installed app.
     */
    private void installApp(String pack, String label) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName component = new ComponentName(pack, pack + ".Main");
        ActivityInfo info = pm.addActivityIfNotPresent(component);
        info.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
    }

    /**
     * getNextStartedActivity removes each intent it returns, so intents without a component are
     * used up and skipped while polling; the one-slot array lets the lambda hand the package back.
     */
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
        // Event times 0, 10 and 20 ms keep the touch far below a long press; dx = dy = 0 makes a
        // plain tap.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }

    /**
     * Builds an action in the JSON form stored for a binding; the detail holding the package name
     * is serialised on its own and kept as a string inside the action.
     */
    private static String openApp(String pack) {
        ActionBean bean = new ActionBean();
        bean.setActionType("APP_OPEN");
        bean.setActionName("打开APP");
        bean.setEnable(true);
        DetailBean detail = new DetailBean();
        detail.setPackName(pack);
        bean.setJsonDetail(new Gson().toJson(detail));
        return new Gson().toJson(bean);
    }

    private static Fragment page(FloatEditActivity activity, int position) {
        // This is the tag FragmentPagerAdapter gives its pages, "android:switcher:" plus the pager
        // id plus the position, so a page is found only after it has been created by selecting its
        // tab.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":" + position);
    }

    private View row(ListView list, int position) {
        // Builds a fresh row with no convertView; it is not attached to the list, so performClick
        // reaches only listeners the adapter sets on the row itself.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void floatSwitchShowsAndHidesTheButtonOnlyWithOverlayPermissionAndAfterARestart() {
        // Without overlay permission the switch must stay off, show no window and send the user to
        // the system permission screen.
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
        // Destroying the activity and then hiding the button directly leaves only the stored
        // setting, so the single overlay after the relaunch must come from that setting.
        controller.pause().stop().destroy();
        YYFloatButton.hide();
        assertTrue(overlays().isEmpty());
        View relaunchedTab = floatTab(Robolectric.buildActivity(MainActivity.class).setup());
        assertEquals(1, overlays().size());
        assertTrue(((SwitchCompat) relaunchedTab.findViewById(R.id.id_float_switch)).isChecked());
    }

    @Test
    public void appBoundToTheFloatClickThroughTheAppTabIsListedStartedByAClickAndCleared() throws Exception {
        installApp("com.example.notes", "便签X");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View tab = floatTab(controller);
        tab.findViewById(R.id.id_float_switch).performClick();
        ListView slots = tab.findViewById(R.id.id_float_listview);
        // Seven binding slots are listed; row 0 is the single-tap slot, which the extra "bindEnum"
        // confirms below.
        assertEquals(7, slots.getAdapter().getCount());
        row(slots, 0).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(FloatEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("B_FLOAT_CLICK", edit.getStringExtra("bindEnum"));

        FloatEditActivity editActivity = Robolectric.buildActivity(FloatEditActivity.class, edit).setup().get();
        ((TabLayout) editActivity.findViewById(R.id.tab_layout)).getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        Fragment appPage = page(editActivity, 2);
        final ListView apps = appPage.getView().findViewById(R.id.id_listview);
        final int[] position = {-1};
        // The app list may fill in after the page is shown, so rows are polled until the label
        // registered by installApp appears.
        waitFor(() -> {
            for (int i = 0; i < apps.getAdapter().getCount(); i++) {
                if ("便签X".equals(((TextView) row(apps, i).findViewById(R.id.id_name)).getText().toString())) {
                    position[0] = i;
                }
            }
            return position[0] >= 0;
        });
        row(apps, position[0]).performClick();
        // Picking an app both stores the binding and closes the editor.
        assertTrue(editActivity.isFinishing());
        assertTrue(DataUtil.getDirectData(app, "B_FLOAT_CLICK").contains("com.example.notes"));

        // Pausing and resuming the launcher makes the float tab read the stored binding again, so
        // row 0 shows the app's label.
        controller.pause().resume();
        View slot = row(slots, 0);
        assertEquals("便签X", ((TextView) slot.findViewById(R.id.id_action_name)).getText().toString());
        assertEquals(View.VISIBLE, slot.findViewById(R.id.id_action_clear).getVisibility());

        View button = overlays().get(0);
        // A tap with no movement runs the single-tap binding.
        gesture(button, 0, 0);
        assertEquals("com.example.notes", startedPackage());

        slot.findViewById(R.id.id_action_clear).performClick();
        // Clearing leaves an empty string, not null, under the slot key; the row then falls back
        // to the not_edit text.
        assertEquals("", DataUtil.getDirectData(app, "B_FLOAT_CLICK"));
        assertEquals(app.getString(R.string.not_edit), ((TextView) row(slots, 0).findViewById(R.id.id_action_name)).getText().toString());
        gesture(button, 0, 0);
        // The toast appears on a later looper turn, so the looper is idled before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("悬浮球单击还没有绑定动作！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        row(slots, 0).findViewById(R.id.id_help).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals("悬浮球单击", ((TextView) help.findViewById(R.id.id_help_title)).getText().toString());
        help.findViewById(R.id.bt_knnow).performClick();
        assertFalse(help.isShowing());
    }

    @Test
    public void eachSwipeOfTheButtonRunsTheActionBoundToItsDirection() throws Exception {
        String[] slots = {"B_FLOAT_LEFT", "B_FLOAT_RIGHT", "B_FLOAT_UP", "B_FLOAT_DOWN"};
        for (String slot : slots) {
            installApp("com.example." + slot, slot);
            // Each direction slot gets its own app, so the package that starts shows which slot
            // ran.
            DataUtil.setDirectData(app, slot, openApp("com.example." + slot));
        }
        DataUtil.setShowFloatButton(app, true);
        // The button setting is stored before launch, so starting MainActivity puts up the overlay
        // without any click in the float tab.
        Robolectric.buildActivity(MainActivity.class).setup();
        View button = overlays().get(0);
        gesture(button, -100, 0);
        assertEquals("com.example.B_FLOAT_LEFT", startedPackage());
        // The larger offset picks the direction: (100, 10) is a right swipe and (10, -100) is an
        // up swipe, since screen y grows downward.
        gesture(button, 100, 10);
        assertEquals("com.example.B_FLOAT_RIGHT", startedPackage());
        gesture(button, 10, -100);
        assertEquals("com.example.B_FLOAT_UP", startedPackage());
        gesture(button, 0, 100);
        assertEquals("com.example.B_FLOAT_DOWN", startedPackage());
    }

    @Test
    public void titleOpensHelpAndSettingsWhoseChoicesAreStoredAndHonoured() throws Exception {
        DataUtil.setShowFloatButton(app, true);
        View tab = floatTab(Robolectric.buildActivity(MainActivity.class).setup());
        // In this title bar the back button opens the float help screen and the menu button opens
        // the float settings.
        tab.findViewById(R.id.view_tb_back).performClick();
        Intent help = shadowOf(app).getNextStartedActivity();
        TextView helpText = Robolectric.buildActivity(FloatHelpActivity.class, help).setup().get().findViewById(R.id.id_help_text);
        assertTrue(helpText.getText().toString().contains("悬浮球左滑"));
        tab.findViewById(R.id.view_tb_menu).performClick();
        Intent setting = shadowOf(app).getNextStartedActivity();
        assertEquals(FloatSettingActivity.class.getName(), setting.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(FloatSettingActivity.class, setting).setup().get();

        settings.findViewById(R.id.id_jump_layout).findViewById(R.id.view_nd_switch).performClick();
        settings.findViewById(R.id.id_old_layout).findViewById(R.id.view_nd_switch).performClick();
        ((SeekBar) settings.findViewById(R.id.id_floatmenu_seekbar)).setProgress(50);
        // Colours 4 and then 5 are picked in turn, so the stored colour must be the last one, 5.
        for (int choice : new int[]{R.id.id_bt4, R.id.id_bt5}) {
            settings.findViewById(R.id.id_float_color_layout).performClick();
            Dialog colors = ShadowDialog.getLatestDialog();
            colors.findViewById(choice).performClick();
            colors.findViewById(R.id.view_bv_sure).performClick();
            // the preview shows the button's own colour
            int shown = ((GradientDrawable) overlays().get(0).getBackground()).getColor().getDefaultColor();
            assertEquals(new PorterDuffColorFilter(shown, PorterDuff.Mode.SRC_ATOP), ((ImageView) settings.findViewById(R.id.id_floatmenu_img)).getColorFilter());
        }
        assertTrue(FloatUtil.getFloatJump(app));
        assertTrue(YYFloatButton.getFloatMode(app));
        assertEquals(5, YYFloatButton.getFloatViewColor(app));
        View button = overlays().get(0);
        assertEquals((int) (70 * app.getResources().getDisplayMetrics().density), button.getLayoutParams().width);

        // long press then drag moves the button, runs nothing, and with "jump" it lands on the edge
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Advancing the looper by one second lets the long-press timer fire before the finger
        // moves; the later event times, 1100 and 1200 ms, match that.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_MOVE, 300, 400, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 1200, MotionEvent.ACTION_UP, 300, 400, 0));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
        // With jump on, the released button sits against the right edge, x = screen width minus
        // button width, instead of at the finger position.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels - params.width, params.x);
        assertTrue(params.y > 300);
        // Any delayed action would be posted to the main looper, so it is given time and drained
        // before asserting that nothing started.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void handClickSwitchesNeedVipAndShowTheirPoints() {
        View tab = floatTab(Robolectric.buildActivity(MainActivity.class).setup());
        SwitchCompat hand = tab.findViewById(R.id.id_tool_hand_switch);
        SwitchCompat hand10 = tab.findViewById(R.id.id_tool_hand10_switch);
        hand.performClick();
        // Without VIP, clicking either hand switch opens the VIP dialog and leaves both switches
        // off.
        assertEquals("开通VIP", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.du_title)).getText().toString());
        hand10.performClick();
        assertFalse(hand.isChecked() || hand10.isChecked());
        assertTrue(overlays().isEmpty());

        DataUtil.setVip(app, true);
        hand.performClick();
        assertTrue(DataUtil.getFloatEnumShow(app, FloatEnum.HandClickNormal));
        assertEquals(1, overlays().size());
        // The row around the hand switch toggles it too, here back off, which also removes its
        // window.
        tab.findViewById(R.id.id_tool_hand_layout).performClick();
        assertFalse(hand.isChecked());
        assertTrue(overlays().isEmpty());

        hand10.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.hand_num)).setText("11");
        dialog.findViewById(R.id.tv_sure).performClick();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.hand_num)).setText("3");
        ((EditText) dialog.findViewById(R.id.hand_delay)).setText("500");
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(DataUtil.getShowHandPlus(app));
        assertEquals(500, DataUtil.getHandClickTimePlus(app));
        assertEquals(3, overlays().size());
        hand10.performClick();
        assertFalse(DataUtil.getShowHandPlus(app));
        assertTrue(overlays().isEmpty());
        // The row opens the same dialog again; cancelling it leaves the switch off and no window
        // up.
        tab.findViewById(R.id.id_tool_hand10_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertFalse(hand10.isChecked());
        assertTrue(overlays().isEmpty());

        // With permission withdrawn, the switch stays off and the permission screen is requested,
        // as for the float switch.
        ShadowSettings.setCanDrawOverlays(false);
        hand.performClick();
        assertFalse(hand.isChecked());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void pickerStoresADetailActionOnlyWhenItsFormIsConfirmed() {
        Intent intent = new Intent(app, FloatEditActivity.class).putExtra("title", "长按音量减").putExtra("bindEnum", "B_VOLUME_DES_LONG");
        ActivityController<FloatEditActivity> controller = Robolectric.buildActivity(FloatEditActivity.class, intent).setup();
        ((TabLayout) controller.get().findViewById(R.id.tab_layout)).getTabAt(5).select();
        ShadowLooper.idleMainLooper();
        // after a rotation the pages keep their lists and the slot they bind
        FloatEditActivity edit = controller.recreate().get();
        ((TabLayout) edit.findViewById(R.id.tab_layout)).getTabAt(5).select();
        ShadowLooper.idleMainLooper();
        ListView system = page(edit, 5).getView().findViewById(R.id.id_listview);
        // Row 8 of the system page is the volume item, checked by its label before it is clicked.
        int volume = 8;
        assertEquals("音量大小", ((TextView) row(system, volume).findViewById(R.id.id_name)).getText().toString());
        row(system, volume).performClick();
        // Cancelling the detail form stores nothing and keeps the editor open; confirming it
        // stores the action and closes the editor.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals("", DataUtil.getDirectData(app, "B_VOLUME_DES_LONG"));
        assertFalse(edit.isFinishing());
        row(system, volume).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(edit.isFinishing());

        View tab = floatTab(Robolectric.buildActivity(MainActivity.class).setup());
        tab.findViewById(R.id.id_float_switch).performClick();
        // Row 5 of the float list is the slot for B_VOLUME_DES_LONG, and it shows the stored
        // action's name and its detail mark.
        View slot = row((ListView) tab.findViewById(R.id.id_float_listview), 5);
        assertEquals("音量大小", ((TextView) slot.findViewById(R.id.id_action_name)).getText().toString());
        assertEquals(View.VISIBLE, slot.findViewById(R.id.id_action_detail).getVisibility());
    }

    @Test
    public void notificationButtonsShowAndHideTheButtonAndTheTabFollows() throws Exception {
        View tab = floatTab(Robolectric.buildActivity(MainActivity.class).setup());
        SwitchCompat floatSwitch = tab.findViewById(R.id.id_float_switch);
        ((MyApp) app).showNotic(ActionData.NoticEnum.FloatNotic);
        // 2090 is the id under which the float notification is posted.
        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2090);
        notice.actions[0].actionIntent.send();
        // Sending a notification action is delivered on the main looper, so it is idled before the
        // switch and windows are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(floatSwitch.isChecked());
        assertEquals(1, overlays().size());
        notice.actions[1].actionIntent.send();
        ShadowLooper.idleMainLooper();
        assertFalse(floatSwitch.isChecked());
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void floatManagerCreatesShowsAndHidesWindowsThroughInitFloatBean() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Hiding first removes any window created at launch, so the show below starts from none.
        FloatManager.hide(InitFloatBean.FloatType.actionView);
        assertNull(FloatWindow.get("actionView"));
        FloatManager.show(InitFloatBean.FloatType.actionView);
        assertEquals(1, overlays().size());
        View before = overlays().get(0);
        DataUtil.setFloatPoint(app, 100);
        // After the stored point value changes, the ChangViewBean event rebuilds the window: still
        // one overlay, but a different view.
        EventBus.getDefault().post(new ChangViewBean("actionView"));
        assertEquals(1, overlays().size());
        assertNotSame(before, overlays().get(0));
        FloatManager.hide(InitFloatBean.FloatType.actionView);
        assertTrue(overlays().isEmpty());
        assertFalse(FloatUtil.getActionView());
    }
}
