/*
 * Robolectric tests for the settings screens and the automation run they affect. Small helpers
 * build AutoBean objects from hand-written JSON, click views and idle the main looper, answer the
 * latest dialog, drive the file picker screen and wait on toasts. The run helper posts an
 * automation through EventBus and polls the SDK running flag while advancing the device clock, so
 * tests can measure how long a run took. The tests cover stored switches and defaults, reset,
 * backup and restore with and without VIP, variables and favourite actions.
 */
package com.brabevel.tasktool;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brabevel.tasktool.Activity.ReadFolderActivity;
import com.brabevel.tasktool.AppUI.Design.AddLoveActivity;
import com.brabevel.tasktool.AppUI.Design.DesignSettingActivity;
import com.brabevel.tasktool.AppUI.Design.SetVibraryActivity;
import com.brabevel.tasktool.AutoUtils.ActionDialog;
import com.brabevel.tasktool.Bean.DoAutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.Bean.SQL.VibraryBean;
import com.brabevel.tasktool.Bean.SQL.VibraryBeanSqlUtil;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.FileUtils;
import com.brabevel.yyfilepickerlibrary.SDK.FileBrowserActivity;
import com.google.gson.Gson;
import com.xiaoyi.intentsdklibrary.SDK.SDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;

    @Before
    public void setUp() {
        TestHelper.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private static AutoBean auto(String autoID, String name, String actionsJson) {
        // The ID and name go into the JSON unescaped, so they must not contain quotes or
        // backslashes; every automation built here repeats once and is enabled.
        return new Gson().fromJson("{\"autoID\":\"" + autoID + "\",\"autoName\":\"" + name + "\",\"repeatNum\":1,\"enable\":true,\"actionList\":" + actionsJson + "}", AutoBean.class);
    }

    private static String action(String type, int delay, boolean ms, String detail) {
        // The detail is passed through Gson.toJson, so it is stored as a quoted JSON string, e.g.
        // "{}" becomes "\"{}\"", and a null detail becomes the literal null.
        return "{\"actionType\":\"" + type + "\",\"actionName\":\"" + type + "\",\"enable\":true,\"delayTime\":" + delay + ",\"isMsUnit\":" + ms + ",\"jsonDetail\":" + new Gson().toJson(detail) + "}";
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Object in, int id) {
        View view = in instanceof Activity ? ((Activity) in).findViewById(id) : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
        view.performClick();
        // Idling runs whatever the click posted to the main looper before the test reads the
        // result.
        ShadowLooper.idleMainLooper();
    }

    private static void edit(String text) {
        ((EditText) dialog().findViewById(R.id.du_edit)).setText(text);
        // Types into the latest dialog's edit box and confirms with its right button.
        click(dialog(), R.id.du_right);
    }

    private static void menu(String name) {
        ViewGroup list = (ViewGroup) dialog().findViewById(R.id.du_menu_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.du_item_name)).getText().toString())) {
                list.getChildAt(i).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached only when no row of the latest dialog's menu carries the given label.
        fail("no menu item " + name);
    }

    private static boolean switchOf(Activity activity, int row) {
        return ((Checkable) activity.findViewById(row).findViewById(R.id.view_nd_switch)).isChecked();
    }

    private static void itemClick(ListView listView, int position) {
        // A null view is passed and the row's id is taken to be its position.
        listView.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Runs the picker screen the activity started: opens each named entry in turn, then takes the folder shown. */
    private static void pick(Activity from, boolean takeFolder, String... names) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(FileBrowserActivity.class.getName(), intent.getComponent().getClassName());
        Activity browser = Robolectric.buildActivity(FileBrowserActivity.class, intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        // The entry list is the last child of the browser's root view.
        ListView listView = (ListView) root.getChildAt(root.getChildCount() - 1);
        for (String name : names) {
            int position = -1;
            for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                String item = (String) listView.getAdapter().getItem(i);
                // Folder entries may carry a trailing slash, so both forms match; if several
                // match, the last one wins.
                if (item.equals(name) || item.equals(name + "/")) position = i;
            }
            assertTrue("no entry " + name, position >= 0);
            itemClick(listView, position);
        }
        // The second child of the root is the button that takes the folder now shown; file picks
        // skip it.
        if (takeFolder) ((Button) root.getChildAt(1)).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String waitToast(String prefix) throws InterruptedException {
        // Polls for up to 250 rounds of 20 ms real time, idling the main looper each round, since
        // backup and restore report by toast after work that may finish later.
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            String text = ShadowToast.getTextOfLatestToast();
            if (text != null && text.startsWith(prefix)) return text;
            Thread.sleep(20);
        }
        fail("no toast " + prefix + ", last: " + ShadowToast.getTextOfLatestToast());
        return null;
    }

    /** Runs the automation as the play button does (null: the one running) and answers how long (device clock) it took to end. */
    private static long run(AutoBean autoBean) throws InterruptedException {
        long start = SystemClock.uptimeMillis();
        if (autoBean != null) EventBus.getDefault().post(new DoAutoBean(101, autoBean));
        // Each round sleeps 20 ms of real time and advances the device clock by 50 ms, so the wait
        // ends after at most 300 rounds, or 15 s of device time.
        for (int i = 0; i < 300 && SDK.isRunning; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertFalse("run did not end", SDK.isRunning);
        // The result is measured on the device clock, which moves here mainly through the looper
        // idling above.
        return SystemClock.uptimeMillis() - start;
    }

    private void vipWithStorage() {
        DataUtil.setVip(app, true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (AutoBean bean : AutoBeanSqlUtil.getInstance().searchAll()) {
            names.add(bean.getAutoID() + ":" + bean.getAutoName() + ":" + bean.getActionList().size());
        }
        return names;
    }

    @Test
    public void switchesAreStoredAndShownAgain() {
        DesignSettingActivity activity = Robolectric.buildActivity(DesignSettingActivity.class).setup().get();
        // Rows hold one switch each; clicking flips them from their default values.
        int[] rows = {R.id.id_float_hide_layout, R.id.id_show_clickview_layout, R.id.id_lock_layout, R.id.id_call_layout, R.id.id_close_allvibrate_layout, R.id.id_batter_layout};
        for (int row : rows) {
            click(activity.findViewById(row), R.id.view_nd_switch);
        }
        // The third run-tip button stores run tip 3.
        click(activity, R.id.id_bt3);
        assertTrue(DataUtil.getHideFloat(app));
        assertFalse(DataUtil.getClickView(app));
        assertTrue(DataUtil.getLockStop(app));
        assertFalse(DataUtil.getPauseCall(app));
        assertTrue(DataUtil.getCloseAllVibrate(app));
        assertTrue(DataUtil.getPowerSet(app));
        assertEquals(3, DataUtil.getRunTip(app));
        // Turning on the battery row asks the system to exempt this package from battery
        // optimization.
        Intent battery = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", battery.getAction());
        assertEquals("package:com.brabevel.tasktool", battery.getDataString());

        activity = Robolectric.buildActivity(DesignSettingActivity.class).setup().get();
        // Values a freshly built screen must show for each row, in the same order as the rows
        // array.
        boolean[] shown = {true, false, true, false, true, true};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(shown[i], switchOf(activity, rows[i]));
        }
        assertTrue(((RadioButton) activity.findViewById(R.id.id_bt3)).isChecked());

        click(activity, R.id.id_love_layout);
        assertEquals(AddLoveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.id_vibrary_layout);
        assertEquals(SetVibraryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changedDefaultDelayIsStoredShownAndUsedByTheNextRun() throws Exception {
        DesignSettingActivity activity = Robolectric.buildActivity(DesignSettingActivity.class).setup().get();
        assertEquals("1秒", ((TextView) activity.findViewById(R.id.id_delaytime)).getText().toString());
        click(activity, R.id.id_delaytime_layout);
        // A whole number of seconds is accepted, stored and shown with the seconds suffix.
        edit("3");
        assertEquals(3, DataUtil.getNormalDelayTime(app));
        assertEquals("3秒", ((TextView) activity.findViewById(R.id.id_delaytime)).getText().toString());
        click(activity, R.id.id_delaytime_layout);
        // A fraction is not accepted: the stored value and the shown text stay at 3.
        edit("1.5");
        assertEquals(3, DataUtil.getNormalDelayTime(app));
        assertEquals("3秒", ((TextView) Robolectric.buildActivity(DesignSettingActivity.class).setup().get().findViewById(R.id.id_delaytime)).getText().toString());

        // This action has delay 0 in seconds, so the run waits the stored default of 3 s and must
        // take at least 3000 ms.
        long took = run(auto("d1", "延时", "[" + action("VIBRARY_SET", 0, false, "{}") + "]"));
        assertTrue("took " + took, took >= 3000);
        // An action with its own 5 ms delay must not fall back to the 3 s default.
        took = run(auto("d2", "自定延时", "[" + action("VIBRARY_SET", 5, true, "{}") + "]"));
        assertTrue("took " + took, took < 3000);
    }

    @Test
    public void resetAfterConfirmRestoresEveryDefault() {
        DataUtil.setNormalDelayTime(app, 7);
        DataUtil.setRunTip(app, 2);
        DataUtil.setCloseAllVibrate(app, true);
        DataUtil.setHideFloat(app, true);
        DataUtil.setLockStop(app, true);
        DataUtil.setPauseCall(app, false);
        DataUtil.setClickView(app, false);
        DataUtil.setFloatPoint(app, 90);
        // Run tip 2 shows as the second radio button checked.
        DesignSettingActivity activity = Robolectric.buildActivity(DesignSettingActivity.class).setup().get();
        assertTrue(((RadioButton) activity.findViewById(R.id.id_bt2)).isChecked());

        click(activity, R.id.view_tb_menu);
        // The left button cancels the reset, so the stored delay stays 7.
        click(dialog(), R.id.du_left);
        assertEquals(7, DataUtil.getNormalDelayTime(app));

        click(activity, R.id.view_tb_menu);
        assertEquals("确定重置", ((TextView) dialog().findViewById(R.id.du_right)).getText().toString());
        // Confirming restores the defaults: delay 1, run tip 1, float point 50, and the switch
        // values the asserts below list.
        click(dialog(), R.id.du_right);
        assertEquals(1, DataUtil.getNormalDelayTime(app));
        assertEquals(1, DataUtil.getRunTip(app));
        assertFalse(DataUtil.getCloseAllVibrate(app));
        assertFalse(DataUtil.getHideFloat(app));
        assertFalse(DataUtil.getLockStop(app));
        assertTrue(DataUtil.getPauseCall(app));
        assertTrue(DataUtil.getClickView(app));
        assertEquals(50, DataUtil.getFloatPoint(app));
        assertEquals("1秒", ((TextView) activity.findViewById(R.id.id_delaytime)).getText().toString());
        assertTrue(((RadioButton) activity.findViewById(R.id.id_bt1)).isChecked());
        assertFalse(switchOf(activity, R.id.id_float_hide_layout));
        assertTrue(switchOf(activity, R.id.id_call_layout));
    }

    @Test
    public void backupOfThreeAutomationsRestoresIntoAnEmptyStore() throws Exception {
        vipWithStorage();
        String two = "[" + action("ACTION_BACK", 0, false, null) + "," + action("TIP_LOG", 2, true, "{\"msg\":\"hi\"}") + "]";
        // a1 and a3 hold two actions, a2 holds one; names() records ID, name and action count for
        // each.
        AutoBeanSqlUtil.getInstance().addList(java.util.Arrays.asList(auto("a1", "早上", two), auto("a2", "中午", "[" + action("ACTION_HOME", 0, false, null) + "]"), auto("a3", "晚上", two)));
        List<String> before = names();
        // The backup folder must exist before the picker can open it.
        new File(Environment.getExternalStorageDirectory(), "备份").mkdirs();

        DesignSettingActivity activity = Robolectric.buildActivity(DesignSettingActivity.class).setup().get();
        click(activity, R.id.id_savefile_layout);
        pick(activity, true, "备份");
        File[] files = new File(Environment.getExternalStorageDirectory(), "备份").listFiles();
        assertEquals(1, files.length);
        // The backup file name must match this fixed prefix and the .qc extension.
        assertTrue(files[0].getName().matches("安卓Task备份文件.+\\.qc"));
        assertTrue(waitToast("备份成功：").endsWith(files[0].getName()));

        // Empties the store so the restore has to bring back every automation.
        for (AutoBean bean : AutoBeanSqlUtil.getInstance().searchAll()) AutoBeanSqlUtil.getInstance().delByID(bean.getAutoID());
        assertTrue(names().isEmpty());
        click(activity, R.id.id_backfile_layout);
        pick(activity, false, "备份", files[0].getName());
        waitToast("数据恢复成功");
        // The restored list equals the list from before, in the same order and with the same
        // action counts.
        assertEquals(before, names());
        // The JSON detail of a3's second action must come back exactly as stored.
        assertEquals("{\"msg\":\"hi\"}", AutoBeanSqlUtil.getInstance().searchByID("a3").getActionList().get(1).getJsonDetail());
    }

    @Test
    public void restoreUpdatesSameIDsAddsNewOnesReadsOldBackupsAndRefusesBrokenFiles() throws Exception {
        vipWithStorage();
        String one = "[" + action("ACTION_BACK", 0, false, null) + "]";
        AutoBeanSqlUtil.getInstance().addList(java.util.Arrays.asList(auto("a1", "早上", one), auto("a2", "中午", one)));
        File folder = new File(Environment.getExternalStorageDirectory(), "旧备份");
        folder.mkdirs();
        // This screen writes a backup of a1 and a2 with one action each into the chosen folder,
        // giving the file the restore reads later.
        Activity old = Robolectric.buildActivity(ReadFolderActivity.class).setup().get();
        pick(old, true, "旧备份");
        assertEquals(1, folder.listFiles().length);

        // Between backup and restore a1 is renamed and emptied, a2 is deleted and a3 is added.
        AutoBeanSqlUtil.getInstance().add(auto("a1", "改名", "[]"));
        AutoBeanSqlUtil.getInstance().delByID("a2");
        AutoBeanSqlUtil.getInstance().add(auto("a3", "新的", one));
        DesignSettingActivity activity = Robolectric.buildActivity(DesignSettingActivity.class).setup().get();
        click(activity, R.id.id_backfile_layout);
        pick(activity, false, "旧备份", folder.listFiles()[0].getName());
        waitToast("数据恢复成功");
        // Restore overwrites a1 with its backed-up name and action, leaves a3 as it is, and adds
        // the missing a2 at the end.
        assertEquals(java.util.Arrays.asList("a1:早上:1", "a3:新的:1", "a2:中午:1"), names());

        List<String> before = names();
        // A cut-off JSON array must be refused and leave the store as it was.
        FileUtils.saveStringToFile("[{\"autoID\":\"x1\",\"autoName\":", new File(folder, "坏的.qc"));
        click(activity, R.id.id_backfile_layout);
        pick(activity, false, "旧备份", "坏的.qc");
        waitToast("数据恢复失败");
        assertEquals(before, names());

        click(activity, R.id.id_backfile_layout);
        // Closing the picker without choosing anything must give the no-file toast and change
        // nothing.
        ActivityController<FileBrowserActivity> leave = Robolectric.buildActivity(FileBrowserActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        leave.get().finish();
        leave.destroy();
        waitToast("未选择文件");
        assertEquals(before, names());
    }

    @Test
    public void backupAndRestoreStayRefusedWithoutVip() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AutoBeanSqlUtil.getInstance().add(auto("a1", "早上", "[]"));
        DesignSettingActivity activity = Robolectric.buildActivity(DesignSettingActivity.class).setup().get();
        for (int row : new int[]{R.id.id_savefile_layout, R.id.id_backfile_layout}) {
            click(activity, row);
            // Without VIP each row opens a dialog with this title instead of the picker.
            assertEquals("开通VIP", ((TextView) dialog().findViewById(R.id.du_title)).getText().toString());
            click(dialog(), R.id.du_left);
            // Cancelling the VIP dialog must not have started the picker screen.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        assertEquals(1, names().size());
    }

    @Test
    public void variablesAreAddedEditedSeenByARunAndDeleted() throws Exception {
        ActivityController<SetVibraryActivity> controller = Robolectric.buildActivity(SetVibraryActivity.class).setup();
        SetVibraryActivity activity = controller.get();
        ListView listView = (ListView) activity.findViewById(R.id.id_listview);
        // The empty view is visible while there are no variables.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty).getVisibility());
        click(activity, R.id.view_tb_menu);
        edit("次数");
        assertEquals(1, listView.getAdapter().getCount());
        itemClick(listView, 0);
        // The first menu changes the type; the second menu then chooses the number type.
        menu("修改类型");
        menu("数字变量");
        itemClick(listView, 0);
        menu("修改值");
        edit("5");
        // Only one variable exists, so the first row of the store is the one just added.
        VibraryBean bean = VibraryBeanSqlUtil.getInstance().searchAll().get(0);
        assertEquals("次数", bean.getVibraryName());
        assertEquals("int", bean.getType());
        assertEquals("5", bean.getValue());

        // The action's detail points at the variable by its ID.
        String detail = "{\"vibrary01\":{\"vibraryID\":\"" + bean.getVibraryID() + "\"}}";
        // The add-one action increases the stored value from 5 to 6.
        run(auto("v1", "加一", "[" + action("VIBRARY_SET_ADD1", 1, true, detail) + "]"));
        assertEquals("6", VibraryBeanSqlUtil.getInstance().searchByID(bean.getVibraryID()).getValue());
        // Pausing and resuming reloads the list, so the row shows the value the run changed.
        controller.pause().resume();
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("次数", ((TextView) row.findViewById(R.id.id_name)).getText().toString());
        assertEquals("数字变量", ((TextView) row.findViewById(R.id.id_type)).getText().toString());
        assertEquals("6", ((TextView) row.findViewById(R.id.id_value)).getText().toString());

        itemClick(listView, 0);
        menu("重命名");
        edit("计数");
        assertEquals("计数", VibraryBeanSqlUtil.getInstance().searchByID(bean.getVibraryID()).getVibraryName());
        itemClick(listView, 0);
        menu("删除");
        // Deleting asks for confirmation; the right button confirms.
        click(dialog(), R.id.du_right);
        assertTrue(VibraryBeanSqlUtil.getInstance().searchAll().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void favouritesAreAddedShownInTheChooserAndDeleted() {
        AddLoveActivity activity = Robolectric.buildActivity(AddLoveActivity.class).setup().get();
        ListView listView = (ListView) activity.findViewById(R.id.id_listview);
        click(activity, R.id.view_tb_menu);
        ListView chooser = (ListView) dialog().findViewById(R.id.id_listview);
        int back = -1;
        for (int i = 0; i < chooser.getAdapter().getCount() && back < 0; i++) {
            View row = chooser.getAdapter().getView(i, null, chooser);
            // Looks for the chooser row labelled as the back-key action.
            if ("返回键".equals(((TextView) row.findViewById(R.id.id_name)).getText().toString())) back = i;
        }
        // Choosing the row adds it to the favourites list.
        itemClick(chooser, back);
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals("返回键", ((TextView) listView.getAdapter().getView(0, null, listView).findViewById(R.id.id_name)).getText().toString());

        ActionDialog.getInstance().choseAction(activity);
        ListView picker = (ListView) dialog().findViewById(R.id.id_listview);
        View first = picker.getAdapter().getView(0, null, picker);
        // Favourites appear first in the action chooser, in their own group.
        assertEquals("收藏", ((TextView) first.findViewById(R.id.id_group)).getText().toString());
        assertEquals("返回键", ((TextView) first.findViewById(R.id.id_name)).getText().toString());
        dialog().dismiss();

        click(listView.getAdapter().getView(0, null, listView), R.id.id_del);
        click(dialog(), R.id.du_right);
        assertEquals(0, listView.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty).getVisibility());
        // After the delete, the stored favourites list is an empty JSON array.
        assertEquals("[]", DataUtil.getDirectData(app, "LoveActionList"));
    }

    @Test
    public void closeAllVibrationSilencesTheVibrateAction() throws Exception {
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The detail progress of 2 is expected to give a 2000 ms vibration when vibration is
        // allowed.
        AutoBean buzz = auto("b1", "振动", "[" + action("TIP_VIBRARY", 1, true, "{\"progress\":2}") + "]");
        DataUtil.setCloseAllVibrate(app, true);
        run(buzz);
        // With all vibration turned off the action must not vibrate at all.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        DataUtil.setCloseAllVibrate(app, false);
        run(buzz);
        assertEquals(2000, shadowOf(vibrator).getMilliseconds());
    }
}
