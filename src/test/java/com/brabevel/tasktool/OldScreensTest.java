/*
 * Covers the screens of the older interface: the tabbed MainActivity used here with its design,
 * float-binding and settings tabs, the task editor and its action chooser float, icon cropping,
 * permission and deny-list screens, folder backup and restore, text import, automation settings
 * and the first-run guide. setUp resets shared state and turns overlay permission on, so float
 * windows and overlay dialogs can appear in every test. Each screen is built with Robolectric from
 * the intent the previous step queued, results are passed back by hand through receiveResult, and
 * work done off the main thread is awaited by polling while idling the main looper.
 */
package com.brabevel.tasktool;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import org.greenrobot.eventbus.EventBus;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import android.view.WindowManager;

import com.brabevel.tasktool.AD.FirstActivity;
import com.brabevel.tasktool.Activity.*;
import com.brabevel.tasktool.Bean.SQL.ActionBean;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.Bean.SQL.ExecuteBean;
import com.brabevel.tasktool.Fragment.DesignFragment;
import com.brabevel.tasktool.Fragment.FloatFragment;
import com.brabevel.tasktool.Fragment.SettingFragment;
import com.brabevel.tasktool.Service.FrontNoticService;
import com.brabevel.tasktool.Share.ShareSelfActivity;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.PhoneUtil;
import com.brabevel.tasktool.Util.TimeUtils;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.yhao.floatwindow.FloatWindow;

import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.graphics.Color;
import com.brabevel.tasktool.AutoUtils.ActionData;
import com.brabevel.tasktool.AutoUtils.AutoUtils;
import com.brabevel.tasktool.AutoUtils.Bean.ChoseActionBean;
import com.brabevel.tasktool.AutoUtils.Enum.ActionEnum;
import com.brabevel.yyfilepickerlibrary.SDK.FileBrowserActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import org.robolectric.shadows.*;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {
    private Application app;

    @Before
    public void setUp() {
        TestHelper.reset();
        app = RuntimeEnvironment.getApplication();
        // Overlay permission is on for every test, which the float switch, the action chooser
        // float and the "actionView" window depend on.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * Builds an automation with one ACTION_BACK action set through setters, the current time, the
     * given sort value and a manual trigger.
     */
    private AutoBean auto(String id, String name, int sort) {
        ArrayList<ActionBean> actions = new ArrayList<>();
        ActionBean back = new ActionBean();
        back.setActionType("ACTION_BACK");
        back.setActionName("返回键");
        actions.add(back);
        return new AutoBean(null, id, "", name, "", "", "g", "", 1, false, true, false,
                TimeUtils.getCurrentTime(), "u", "", sort, new ExecuteBean("Hand", "手动执行", "", "", true), null, actions);
    }

    /**
     * Builds and sets up any activity with the given intent. A null intent lets Robolectric use a
     * default launch intent.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private MainActivity startMain() {
        MainActivity main = start(MainActivity.class, null);
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Clicks a bottom navigation item, idles so the fragment transaction commits, and returns the
     * fragment then shown in the main frame.
     */
    private Fragment tab(MainActivity main, int menuId) {
        main.findViewById(menuId).performClick();
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text. It is used for views
     * that the tests reach by their label, not by an id.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Bitmap of the QR image in the latest dialog. Throws if that dialog has no id_img or the
     * image has no drawable.
     */
    private Bitmap qr() {
        return ((BitmapDrawable) ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.id_img)).getDrawable()).getBitmap();
    }

    /**
     * Up to 200 tries 25 ms apart (about five seconds), idling the main looper between them. The
     * final assertTrue turns a timeout into a failure.
     */
    private void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    /**
     * Pops the next intent started through the application and checks its target class. The intent
     * is returned so the caller can build that screen with the same extras.
     */
    private Intent started(Class<?> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Taps entry position of the latest menu dialog, then idles so whatever the entry started is
     * queued.
     */
    private void menu(int position) {
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.du_menu_list)).getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Confirms the latest dialog with its right button.
     */
    private void sure() {
        ShadowDialog.getLatestDialog().findViewById(R.id.du_right).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void mainScreenOpensTabsSeedsBindingsBuildsFloatsShowsNotices() {
        DataUtil.setFrontService(app, true);
        DataUtil.setTopNoticFloat(app, true);
        // after a rotation, every tab still opens
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        ShadowLooper.idleMainLooper();
        BottomNavigationView nav = (BottomNavigationView) main.findViewById(R.id.navigation);
        Fragment design = main.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
        assertTrue(design instanceof DesignFragment);
        assertNotNull(main.findViewById(R.id.id_gridview));
        assertTrue(tab(main, R.id.id_menu_bind) instanceof FloatFragment);
        // Leaving the design tab must drop it from EventBus.
        assertFalse(EventBus.getDefault().isRegistered(design));
        assertNotNull(main.findViewById(R.id.id_float_switch));
        assertTrue(tab(main, R.id.id_menu_setting) instanceof SettingFragment);
        assertNotNull(main.findViewById(R.id.id_bt_zxing));

        assertTrue(DataUtil.getDirectData(app, "B_FLOAT_CLICK").contains("TOOL_AUTOLIST"));
        assertTrue(DataUtil.getDirectData(app, "B_VOLUME_DES_LONG").contains("LOGIC_STOP"));
        assertNotNull(FloatWindow.get("actionView"));
        assertEquals(FrontNoticService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2090));

        tab(main, R.id.id_menu_auto);
        // With the bottom bar hidden, pressing back on the design tab returns false from onKeyDown
        // and shows the navigation again.
        main.hideButtom(true);
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.VISIBLE, nav.getVisibility());
    }

    @Test
    public void designTabListsAutomationsAndOpensEditorAndEntries() {
        AutoBeanSqlUtil.getInstance().add(auto("a1", "早上打卡", 0));
        MainActivity main = startMain();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.id_gridview);
        assertEquals(1, list.getAdapter().getItemCount());

        click(main, R.id.id_title_add);
        Intent intent = started(AddTaskActivity.class);
        assertNull(intent.getStringExtra("autoID"));

        click(main, R.id.id_title_setting);
        started(AutoSettingActivity.class);
        click(main, R.id.id_remind_user);
        started(RemindUserActivity.class);
        click(main, R.id.id_tip_layout);
        started(PermissionSetting.class);
        // Storage and camera permissions are granted before the cloud and scan entries, which open
        // their first menu entries only after that.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(main, R.id.id_show_yun);
        menu(0);
        started(ReadFolderActivity.class);
        click(main, R.id.id_zxing);
        menu(0);
        // Scan entry 0 starts the scanner for a result. Whatever result the scanner screen holds
        // after setup is passed back to the main screen, and the app must show the parse-failure
        // toast.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity camera = start(CaptureActivity.class, scan);
        shadowOf(main).receiveResult(scan, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void designTabSelectModeDeletesChosen() {
        AutoBeanSqlUtil.getInstance().add(auto("a1", "早上打卡", 0));
        AutoBeanSqlUtil.getInstance().add(auto("a2", "晚上打卡", 1));
        MainActivity main = startMain();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.id_gridview);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertEquals(View.GONE, main.findViewById(R.id.navigation).getVisibility());

        click(main, R.id.buttom_del);
        sure();
        assertNull(AutoBeanSqlUtil.getInstance().searchByID("a1"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.navigation).getVisibility());

        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        click(main, R.id.buttom_del);
        sure();
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
        assertNull(list.getAdapter());
    }

    @Test
    public void designTabSharesSeveralByQrAndFileAndPickedQrImageImportsThem() throws Exception {
        HttpServer server = TestHelper.startServer();
        AutoBeanSqlUtil.getInstance().add(auto("a1", "早上打卡", 0));
        AutoBeanSqlUtil.getInstance().add(auto("a2", "晚上打卡", 1));
        MainActivity main = startMain();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.id_gridview);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        second.performClick();
        click(main, R.id.buttom_share);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(".qc"));
        click(main, R.id.buttom_zxing);
        // The QR dialog fills in after background work, so the test waits for tv_detail to be
        // present.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog().findViewById(R.id.tv_detail) != null;
            }
        });
        File card = new File(app.getFilesDir(), "card.png");
        qr().compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(card));
        ShadowDialog.getLatestDialog().dismiss();

        AutoBeanSqlUtil.getInstance().delByIDSet(new HashSet<>(Arrays.asList("a1", "a2")));
        click(main, R.id.id_zxing);
        menu(1);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The picker's answer is built by hand as a RESULT_OK intent whose data is the file URI of
        // card.png.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(card)));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return AutoBeanSqlUtil.getInstance().searchAll().size() == 2;
            }
        });
        server.stop(0);
    }

    @Test
    public void permissionRowsAndDenyListDownloadAndMail() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        PermissionSetting per = start(PermissionSetting.class, null);
        assertEquals("已授权", ((TextView) per.findViewById(R.id.id_per_call).findViewById(R.id.view_pv_label)).getText());
        assertEquals("未授权", ((TextView) per.findViewById(R.id.id_per_camera).findViewById(R.id.view_pv_label)).getText());
        HttpServer server = TestHelper.startServer();
        RemindUserActivity remind = start(RemindUserActivity.class, null);
        click(remind, R.id.id_deny_layout);
        // The deny screen is built from the intent the help screen queued.
        final DenyListActivity deny = start(DenyListActivity.class, started(DenyListActivity.class));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) deny.findViewById(R.id.id_listview)).getAdapter() != null;
            }
        });
        assertEquals(2, ((ListView) deny.findViewById(R.id.id_listview)).getAdapter().getCount());
        // The fetched list is also stored under DenyList in the DataUtil preferences as one
        // space-separated string, so splitting it gives the two entries.
        assertEquals(2, app.getSharedPreferences("DataUtil", Context.MODE_PRIVATE).getString("DenyList", "").split(" ").length);
        // The toolbar menu asks first, and confirming starts an ACTION_SENDTO intent from the deny
        // screen.
        click(deny, R.id.view_tb_menu);
        sure();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(deny).getNextStartedActivity().getAction());
        server.stop(0);
    }

    @Test
    public void floatTabSwitchAddsAndRemovesFloatButtonAndRowsOpenEditor() {
        MainActivity main = startMain();
        tab(main, R.id.id_menu_bind);
        // The window manager shadow keeps the views added as windows, and its count is compared
        // before and after each tap.
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        int before = wm.getViews().size();
        click(main, R.id.id_float_switch);
        assertTrue(DataUtil.getShowFlow(app));
        assertEquals(before + 1, wm.getViews().size());
        click(main, R.id.id_float_switch);
        assertFalse(DataUtil.getShowFlow(app));
        assertEquals(before, wm.getViews().size());

        ListView rows = (ListView) main.findViewById(R.id.id_float_listview);
        // getView builds row 0 directly without layout. Its click opens FloatEditActivity for
        // B_FLOAT_CLICK, while the toolbar menu and back buttons open the float settings and help
        // screens.
        rows.getAdapter().getView(0, null, rows).performClick();
        Intent intent = started(FloatEditActivity.class);
        assertEquals("B_FLOAT_CLICK", intent.getStringExtra("bindEnum"));
        click(main, R.id.view_tb_menu);
        started(FloatSettingActivity.class);
        click(main, R.id.view_tb_back);
        started(FloatHelpActivity.class);
    }

    @Test
    public void settingTabUserCardHoldsUserIdAndPrivacyOpensAssetPage() throws Exception {
        DataUtil.setUserID(app, "u12345");
        MainActivity main = startMain();
        tab(main, R.id.id_menu_setting);
        click(main, R.id.id_bt_zxing);
        Bitmap bitmap = qr();
        // Copies the pixels into an int array and decodes them with ZXing's MultiFormatReader. The
        // decoded text is passed as the assertion message, so it is printed on failure.
        int[] px = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(
                bitmap.getWidth(), bitmap.getHeight(), px)))).getText();
        assertTrue(text, text.contains("\"userID\":\"u12345\""));

        click(main, R.id.id_private);
        Intent intent = started(WebViewActivity.class);
        assertEquals("file:///android_asset/private.html", intent.getStringExtra("url"));
        click(main, R.id.id_bt_myshare);
        started(ShareSelfActivity.class);
        click(main, R.id.id_bt_quetion);
        assertEquals(Intent.ACTION_SENDTO, shadowOf(app).getNextStartedActivity().getAction());
    }

    /**
     * Opens the old editor on autoID in group g1. A null autoID gives a new task.
     */
    private AddTaskActivity editor(String autoID) {
        return start(AddTaskActivity.class, new Intent().putExtra("autoID", autoID).putExtra("groupID", "g1"));
    }

    /**
     * Finds the entry whose action type equals type in the latest dialog's list and clicks it by
     * position. Fails with the type's name when no entry matches.
     */
    private void pickAction(ActionEnum type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView listView = (ListView) dialog.findViewById(R.id.id_listview);
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            if (((ChoseActionBean) listView.getAdapter().getItem(i)).getActionType() == type) {
                listView.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail(type.toString());
    }

    /**
     * The "选择动作" button is looked for in every window the window manager holds, not in the
     * activity. The first shown window that has it is clicked, and the test fails if none does.
     */
    private void openChooser() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : wm.getViews()) {
            View chose = find(view, "选择动作");
            if (chose != null && view.isShown()) {
                chose.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("no action view");
    }

    @Test
    public void oldEditorSavesNewAutomationWithTwoActionsAndEditKeepsOneRow() {
        AutoUtils.mActionBeanList = new ArrayList<>(); // the new editor was used before
        // Queues the AddTaskActivity intent for a new task in group g1, and the editor screen is
        // built from that intent.
        AutoUtils.gotAddActionActivity(app, null, "g1");
        AddTaskActivity add = start(AddTaskActivity.class, started(AddTaskActivity.class));
        ((EditText) add.findViewById(R.id.id_edit_name)).setText("打卡");
        ((EditText) add.findViewById(R.id.id_edit_repeat)).setText("3");
        click(add, R.id.id_add_action);
        openChooser();
        pickAction(ActionEnum.ACTION_BACK);
        openChooser();
        pickAction(ActionEnum.ACTION_HOME);
        // Picking actions from the chooser starts no other screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Saving finishes the editor and stores one automation with name, repeat count, group g1,
        // sort -1, the device IMEI as user ID and both actions in the order they were picked.
        click(add, R.id.view_tb_menu);
        assertTrue(add.isFinishing());
        assertEquals(1, AutoBeanSqlUtil.getInstance().searchAll().size());
        AutoBean saved = AutoBeanSqlUtil.getInstance().searchAll().get(0);
        assertEquals("打卡", saved.getAutoName());
        assertEquals(3, saved.getRepeatNum());
        assertEquals("g1", saved.getGroupID());
        assertEquals(-1, saved.getSortNum());
        assertEquals(PhoneUtil.getIMEI(app), saved.getUserID());
        assertEquals("ACTION_BACK", saved.getActionList().get(0).getActionType());
        assertEquals("ACTION_HOME", saved.getActionList().get(1).getActionType());

        // Saving an existing task with name and repeat left blank updates the same row: the name
        // falls back to one starting with "新自动化", the repeat count falls back to 1, and both
        // actions are kept.
        AddTaskActivity edit = editor(saved.getAutoID());
        assertEquals("打卡", ((EditText) edit.findViewById(R.id.id_edit_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.id_edit_name)).setText("");
        ((EditText) edit.findViewById(R.id.id_edit_repeat)).setText("");
        click(edit, R.id.view_tb_menu);
        assertEquals(1, AutoBeanSqlUtil.getInstance().searchAll().size());
        AutoBean edited = AutoBeanSqlUtil.getInstance().searchByID(saved.getAutoID());
        assertTrue(edited.getAutoName().startsWith("新自动化"));
        assertEquals(1, edited.getRepeatNum());
        assertEquals(2, edited.getActionList().size());

        // Saving a new task with no actions shows a toast and keeps the editor open, and nothing
        // is stored.
        AddTaskActivity empty = editor(null);
        click(empty, R.id.view_tb_menu);
        assertFalse(empty.isFinishing());
        assertEquals("您还没添加动作哦！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, AutoBeanSqlUtil.getInstance().searchAll().size());
    }

    /**
     * Runs the icon flow: the icon, menu entry 1, then EditImgActivity, which asks for content. A
     * 40×40 red PNG is returned, and that must start UCrop with an output URI. For RESULT_OK the
     * PNG is first written to that URI. The crop result is passed back, EditImgActivity must
     * finish, and saving the task returns the stored icon of the automation being edited.
     */
    private String cropIcon(AddTaskActivity add, int cropResult) throws Exception {
        click(add, R.id.auto_icon);
        menu(1);
        EditImgActivity edit = start(EditImgActivity.class, started(EditImgActivity.class));
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picture = new File(app.getFilesDir(), "pic.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        if (cropResult == Activity.RESULT_OK) bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(out.getPath()));
        shadowOf(edit).receiveResult(crop.intent, cropResult, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        assertTrue(edit.isFinishing());
        click(add, R.id.view_tb_menu);
        return AutoBeanSqlUtil.getInstance().searchByID(ActionData.mNowAddAutoID).getAutoIcon();
    }

    @Test
    public void iconCropBecomesIconWhileCancelAndErrorKeepIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AutoBeanSqlUtil.getInstance().add(auto("a1", "早上打卡", 0));
        String icon = cropIcon(editor("a1"), Activity.RESULT_OK);
        assertFalse(icon.isEmpty());
        assertEquals(icon, cropIcon(editor("a1"), Activity.RESULT_CANCELED));
        assertEquals(icon, cropIcon(editor("a1"), UCrop.RESULT_ERROR));
    }

    /**
     * Opens the file browser from caller's pending request. With null, the "选择此文件夹" text is tapped
     * and nothing is passed back here. With a name, the row whose adapter item equals it is
     * clicked, and the browser's result intent is passed back to caller as RESULT_OK. The ListView
     * is reached as the parent of the text that matches name.
     */
    private void browse(Activity caller, String name) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        FileBrowserActivity browser = start(FileBrowserActivity.class, request.intent);
        if (name == null) {
            find(browser.getWindow().getDecorView(), "选择此文件夹").performClick();
        } else {
            ListView listView = (ListView) find(browser.getWindow().getDecorView(), name).getParent();
            for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                if (name.equals(listView.getAdapter().getItem(i))) listView.performItemClick(null, i, i);
            }
            shadowOf(caller).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(browser).getResultIntent());
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void backupToFolderRestoresSameAutomations() throws Exception {
        AutoBeanSqlUtil.getInstance().add(auto("a1", "早上打卡", 0));
        AutoBeanSqlUtil.getInstance().add(auto("a2", "晚上打卡", 1));
        ReadFolderActivity folder = start(ReadFolderActivity.class, null);
        browse(folder, null);
        assertTrue(folder.isFinishing());
        File[] backups = Environment.getExternalStorageDirectory().listFiles();
        assertEquals(1, backups.length);
        assertTrue(backups[0].getName().endsWith(".qc"));

        AutoBeanSqlUtil.getInstance().delByIDSet(new HashSet<>(Arrays.asList("a1", "a2")));
        assertEquals(0, AutoBeanSqlUtil.getInstance().searchAll().size());
        ReadAtFileActivity restore = start(ReadAtFileActivity.class, null);
        browse(restore, backups[0].getName());
        // Restore finishes off the main thread, so the store is polled up to 100 times 50 ms apart
        // until both rows are back.
        for (int i = 0; i < 100 && AutoBeanSqlUtil.getInstance().searchAll().size() < 2; i++) Thread.sleep(50);
        assertEquals("早上打卡", AutoBeanSqlUtil.getInstance().searchByID("a1").getAutoName());
        assertEquals("晚上打卡", AutoBeanSqlUtil.getInstance().searchByID("a2").getAutoName());
        assertEquals("ACTION_BACK", AutoBeanSqlUtil.getInstance().searchByID("a2").getActionList().get(0).getActionType());
    }

    @Test
    public void readTextHandsFileLinesToActionForm() throws Exception {
        File txt = new File(Environment.getExternalStorageDirectory(), "words.txt");
        FileOutputStream out = new FileOutputStream(txt);
        out.write("第一\n第二\n".getBytes("UTF-8"));
        out.close();
        AddTaskActivity add = editor(null);
        click(add, R.id.id_add_action);
        openChooser();
        pickAction(ActionEnum.TEXT_CLICK_SORT);
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.id_import).performClick();
        ReadTextActivity read = start(ReadTextActivity.class, started(ReadTextActivity.class));
        browse(read, "words.txt");
        assertTrue(read.isFinishing());
        assertEquals("第一\n第二", ((EditText) form.findViewById(R.id.id_edit)).getText().toString());
    }

    @Test
    public void autoSettingsAreStoredAndReadBackAndReset() {
        AutoSettingActivity set = start(AutoSettingActivity.class, null);
        boolean track = DataUtil.getTrackImg(app);
        set.findViewById(R.id.id_track_layout).findViewById(R.id.view_nd_switch).performClick();
        assertEquals(!track, DataUtil.getTrackImg(app));
        click(set, R.id.id_bt2);
        assertEquals(2, DataUtil.getTopTip(app));
        click(set, R.id.id_delaytime_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.du_edit)).setText("3");
        dialog.findViewById(R.id.du_right).performClick();
        assertEquals(3, DataUtil.getNormalDelayTime(app));
        ((SeekBar) set.findViewById(R.id.id_floatpoint_seekbar)).setProgress(80);
        assertEquals(80, DataUtil.getFloatPoint(app));

        AutoSettingActivity again = start(AutoSettingActivity.class, null);
        assertEquals(!track, ((SwitchCompat) again.findViewById(R.id.id_track_layout).findViewById(R.id.view_nd_switch)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.id_bt2)).isChecked());
        assertEquals("3秒", ((TextView) again.findViewById(R.id.id_delaytime)).getText().toString());
        click(again, R.id.view_tb_menu);
        sure();
        assertEquals(4, DataUtil.getTopTip(app));
        assertEquals(1, DataUtil.getNormalDelayTime(app));
        assertTrue(DataUtil.getTrackImg(app));
        assertTrue(((RadioButton) again.findViewById(R.id.id_bt4)).isChecked());
    }

    @Test
    public void guideLastPageLeadsToMainScreen() {
        FirstGuideActivity guide = start(FirstGuideActivity.class, null);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.id_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        click(guide, R.id.id_start);
        FirstActivity entry = start(FirstActivity.class, started(FirstActivity.class));
        started(com.brabevel.tasktool.AppUI.Base.MainActivity.class);
        assertTrue(entry.isFinishing());
    }
}
