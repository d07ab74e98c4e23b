/*
 * Drives the app's main screen under Robolectric and checks what a user sees and what gets stored:
 * the automation list, search, the add and record buttons, each row's menu, select mode, first-run
 * seeding, float restore, release checks and the offline check against a local HTTP server. Each
 * test resets shared state, writes automations built by auto into AutoBeanSqlUtil, then launches
 * MainActivity, so the list is read from the database when the screen starts. Click helpers idle
 * the main looper afterwards, so posted work runs before any assertion. Dialogs are read back
 * through ShadowDialog and started screens through the application shadow's queue of started
 * intents, and every DoAutoBean posted on EventBus lands in runs.
 */
package com.brabevel.tasktool;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.brabevel.tasktool.AD.FirstActivity;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.Activity.DenyListActivity;
import com.brabevel.tasktool.Activity.RemindUserActivity;
import com.brabevel.tasktool.AppUI.Base.MainActivity;
import com.brabevel.tasktool.AppUI.Float.FloatEnum;
import com.brabevel.tasktool.AppUI.Design.*;
import com.brabevel.tasktool.AutoUtils.AutoUtils;
import com.brabevel.tasktool.Bean.DoAutoBean;
import com.brabevel.tasktool.Bean.SQL.*;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.LayoutDialogUtil;
import com.brabevel.yyfilepickerlibrary.SDK.FileBrowserActivity;
import com.google.gson.Gson;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.sun.net.httpserver.*;
import com.xiaoyi.intentsdklibrary.SDK.SDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MyApp app;
    private MainActivity activity;
    /**
     * Receives every DoAutoBean posted on the default EventBus while this test object is
     * registered. JUnit builds a new instance for each test method, so the list starts empty in
     * every test.
     */
    private final List<DoAutoBean> runs = new ArrayList<>();
    /**
     * Set only by the tests that serve HTTP. tearDown stops it when it is non-null.
     */
    private HttpServer server;

    @Before
    public void setUp() {
        // Runs before the application is fetched and before anything is stored, so each test
        // starts from the state TestHelper.reset leaves.
        TestHelper.reset();
        app = (MyApp) RuntimeEnvironment.getApplication();
        // Registering is what makes onRun receive posts. tearDown must unregister, or the default
        // bus would keep this instance across tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // stop(0) shuts the server down at once, without waiting for open exchanges to finish.
        if (server != null) server.stop(0);
    }

    @Subscribe
    public void onRun(DoAutoBean bean) {
        runs.add(bean);
    }

    /**
     * Builds an automation from id and name with two actions parsed from JSON, and with either a
     * notification-bar trigger (notic true) or a manual trigger. Only the first action carries
     * actionID and autoID tied to id, which the copy test relies on by checking action 0. The
     * creation time is fixed so the row's time text can be compared exactly, and the two actions
     * give the count in "2动作".
     */
    private static AutoBean auto(String id, String name, boolean notic) {
        List<ActionBean> actions = new ArrayList<>();
        actions.add(new Gson().fromJson("{\"actionID\":\"x" + id + "\",\"autoID\":\"" + id + "\",\"actionName\":\"返回键\",\"actionType\":\"ACTION_BACK\",\"delayTime\":0,\"enable\":true,\"sortNum\":0}", ActionBean.class));
        actions.add(new Gson().fromJson("{\"actionName\":\"延时\",\"actionType\":\"TOOL_DELAY\",\"delayTime\":1,\"enable\":true,\"sortNum\":1}", ActionBean.class));
        // The notification trigger carries 微信 in its third field, which the row detail later shows
        // ("通知栏出现微信时执行"). The manual trigger leaves that field empty.
        ExecuteBean execute = notic ? new ExecuteBean("Notic", "通知栏触发", "微信", "", true) : new ExecuteBean("Hand", "手动执行", "", "", true);
        return new AutoBean(null, id, "", name, "", "", "", "", 1, false, true, false, "2026-01-02 03:04:05", "user", "", 0, execute, null, actions);
    }

    private void store(AutoBean... beans) {
        // Writes straight through the database singleton. Call it before launch: rows stored after
        // a launch only show after launching again, as the add test does.
        for (AutoBean bean : beans) AutoBeanSqlUtil.getInstance().add(bean);
    }

    private MainActivity launch() {
        // setup() drives the activity through create, start, resume and visible. The result is
        // kept in the field that find, list and row read.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during startup, such as fragment transactions and list loading, before
        // the caller looks at views.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private View find(int id) {
        return activity.findViewById(id);
    }

    private RecyclerView list() {
        return (RecyclerView) find(R.id.recycler_view);
    }

    private View row(int i) {
        RecyclerView rv = list();
        // Measures the list at a fixed 720 px width with unbounded height, then lays it out at the
        // measured height. This binds all rows at once, so a view holder exists for every index
        // that is in the adapter. An index past the end gives a null holder, and the next line
        // then throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private String rowText(int i, int id) {
        return ((TextView) row(i).findViewById(id)).getText().toString();
    }

    private static Dialog dialog() {
        // The most recently shown dialog, or null if none has been shown since the shadows were
        // last reset.
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogTitle() {
        return ((TextView) dialog().findViewById(R.id.du_title)).getText().toString();
    }

    /**
     * Picks one of the two buttons in the latest dialog by position (du_right when right is true,
     * else du_left), then idles so the click's posted work completes.
     */
    private static void answer(boolean right) {
        dialog().findViewById(right ? R.id.du_right : R.id.du_left).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Tapping row i opens its menu dialog, and position indexes the entries of du_menu_list. For
     * an unlocked row the tests use 0 edit, 1 copy, 2 sort, 3 share, 4 QR code, 5 send to desktop
     * and 6 delete.
     */
    private void menu(int i, int position) {
        row(i).performClick();
        ((ViewGroup) dialog().findViewById(R.id.du_menu_list)).getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String started() {
        // Throws if nothing was started, because next() then returns null.
        return next().getComponent().getClassName();
    }

    private void click(int id) {
        find(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private Intent next() {
        // Each call removes one intent from the queue, so a later call sees the following start.
        // null means nothing more was started.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Polls for work done off the main thread: up to 500 tries 10 ms apart (about five seconds),
     * idling the main looper each time so results posted back get applied. The final assertTrue
     * turns a timeout into a failure.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    @Test
    public void listSurvivesRotation() {
        store(auto("a1", "打开微信", false));
        // recreate() destroys the activity and builds it again, as a configuration change does.
        // The rebuilt instance is assigned to the field, so rowText reads the new screen, and the
        // row must still come from the store.
        activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertEquals("打开微信", rowText(0, R.id.id_name));
    }

    @Test
    public void firstLaunchSeedsBindingsAndSixteenVariablesOnce() throws Exception {
        launch();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return VibraryBeanSqlUtil.getInstance().searchAll().size() == 16;
            }
        });
        assertTrue(DataUtil.getDirectData(app, "B_FLOAT_CLICK").contains("TOOL_AUTOLIST"));
        // The first-run flag must be cleared by the first launch; the second launch depends on
        // this.
        assertFalse(DataUtil.getFisrtData(app));
        launch();
        Thread.sleep(300);
        assertEquals(16, VibraryBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void floatButtonIsRestoredOnlyWithOverlayPermission() {
        DataUtil.setShowFloatButton(app, true);
        DataUtil.setShowHandPlus(app, true);
        DataUtil.setShowFlowClickPlus(app, 0, true);
        launch();
        assertFalse(YYFloatButton.isShowing());
        ShadowSettings.setCanDrawOverlays(true);
        launch();
        assertTrue(YYFloatButton.isShowing());
        assertNotNull(com.yhao.floatwindow.FloatWindow.get(FloatEnum.HandClickPlus.getTag() + 0));
    }

    @Test
    public void tabsLeaveTheEventBusWithTheirViews() {
        launch();
        Object design = activity.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
        click(R.id.id_menu_setting);
        Object sys = activity.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
        assertFalse(EventBus.getDefault().isRegistered(design));
        assertTrue(EventBus.getDefault().isRegistered(sys));
        click(R.id.id_menu_auto);
        assertFalse(EventBus.getDefault().isRegistered(sys));
    }

    @Test
    public void releaseBuildWithoutValidSignatureQuits() {
        assertFalse(launch().isFinishing());
        // Clearing FLAG_DEBUGGABLE makes the app read as a release build. The next launch must
        // then finish itself, while the debuggable launch just before it did not.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(launch().isFinishing());
    }

    @Test
    public void offlineAnswerOnResumeClearsLoginAndShowsDialog() throws Exception {
        final int[] asked = {0};
        // Port 0 lets the system pick a free port. getAddress().getPort() reads it back to build
        // the host URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/user/find", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                asked[0]++;
                byte[] body = "{\"ok\":true,\"msg\":\"\",\"offline\":true,\"vip\":true,\"off_time\":\"\"}".getBytes();
                // Passing body.length sets a fixed Content-Length, which matches the bytes written
                // on the next line.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        DataUtil.setHost(app, "http://127.0.0.1:" + server.getAddress().getPort());
        // Both the stored host and ADSDK.HOST point at the local server before the screen is
        // launched.
        com.brabevel.tasktool.AD.ADSDK.HOST = DataUtil.getHost(app);
        launch();
        // The fixed 200 ms wait gives any stray request time to arrive before the test checks that
        // none did.
        Thread.sleep(200);
        assertEquals(0, asked[0]);

        DataUtil.setSessionID(app, "s1");
        DataUtil.setWxNickName(app, "小明");
        launch();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return dialog() != null && dialog().findViewById(R.id.du_title) != null && "下线通知".equals(dialogTitle());
            }
        });
        assertEquals("", DataUtil.getSessionID(app));
        assertEquals("", DataUtil.getWxNickName(app));
        assertFalse(DataUtil.getVip(app));
        assertFalse(shadowOf(dialog()).isCancelable());
        answer(false);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listShowsEveryStoredAutomation() {
        store(auto("a1", "打开微信", false), auto("a2", "自动回复", true));
        launch();
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("打开微信", rowText(0, R.id.id_name));
        assertEquals("触发：手动执行", rowText(0, R.id.id_detail));
        assertEquals("2动作,2026-01-02 03:04:05", rowText(0, R.id.id_time));
        assertNotNull(((ImageView) row(0).findViewById(R.id.auto_icon)).getDrawable());
        assertEquals(View.GONE, row(0).findViewById(R.id.id_auto_switch).getVisibility());
        assertEquals("方式：通知栏出现微信时执行", rowText(1, R.id.id_detail));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.id_auto_switch).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.id_as).getVisibility());
    }

    @Test
    public void searchTogglesAndFiltersByNameWithHighlight() {
        store(auto("a1", "打开微信", false), auto("a2", "自动回复", false));
        launch();
        View search = find(R.id.id_search_view);
        assertEquals(View.GONE, search.getVisibility());
        click(R.id.top_search);
        assertEquals(View.VISIBLE, search.getVisibility());
        // The edit field is reached by walking the search view's children rather than by an id.
        EditText edit = findEdit((ViewGroup) search);
        edit.setText("微信");
        assertEquals(1, list().getAdapter().getItemCount());
        TextView name = (TextView) row(0).findViewById(R.id.id_name);
        assertEquals("打开微信", name.getText().toString());
        // "打开微信" has four characters, and the match "微信" covers indexes 2 to 4, so exactly one
        // ForegroundColorSpan must overlap that range.
        assertEquals(1, ((Spanned) name.getText()).getSpans(2, 4, android.text.style.ForegroundColorSpan.class).length);
        edit.setText("");
        assertEquals(2, list().getAdapter().getItemCount());
        click(R.id.top_search);
        assertEquals(View.GONE, search.getVisibility());
        assertFalse(DataUtil.getShowAutoSearch(app));
    }

    /**
     * Depth-first search for the first EditText under group. Returns null when there is none. A
     * child group that holds one is searched twice: once to test and once to return it.
     */
    private static EditText findEdit(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) return (EditText) child;
            if (child instanceof ViewGroup && findEdit((ViewGroup) child) != null) return findEdit((ViewGroup) child);
        }
        return null;
    }

    @Test
    public void addOpensEditorButThreeWithoutVipGetTheVipDialog() {
        launch();
        click(R.id.id_add);
        assertEquals(AddDesignActivity.class.getName(), started());
        store(auto("a1", "一", false), auto("a2", "二", false), auto("a3", "三", false));
        launch();
        click(R.id.top_add);
        assertNull(next());
        assertEquals("开通VIP", dialogTitle());
        DataUtil.setVip(app, true);
        click(R.id.top_add);
        assertEquals(AddDesignActivity.class.getName(), started());
    }

    @Test
    public void settingsTipHelpAndDenyListOpenTheirScreens() throws Exception {
        // The deny list checked at the end is fetched from this server.
        server = TestHelper.startServer();
        launch();
        click(R.id.top_setting);
        assertEquals(DesignSettingActivity.class.getName(), started());
        assertEquals(View.VISIBLE, find(R.id.id_tip_layout).getVisibility());
        click(R.id.id_tip_layout);
        assertEquals(PermissionSetting.class.getName(), started());
        click(R.id.id_remind_user);
        Intent help = next();
        assertEquals(RemindUserActivity.class.getName(), help.getComponent().getClassName());
        // The help screen is built from the very intent that was started, so it gets the same
        // extras. Tapping its deny entry queues the DenyListActivity intent that next() picks up.
        Activity remind = Robolectric.buildActivity(RemindUserActivity.class, help).setup().get();
        remind.findViewById(R.id.id_deny_layout).performClick();
        final Activity deny = Robolectric.buildActivity(DenyListActivity.class, next()).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) deny.findViewById(R.id.id_listview)).getAdapter() != null;
            }
        });
        // The list is loaded off the main thread, so await waits until an adapter is attached. The
        // data served must give exactly two entries.
        assertEquals(2, ((ListView) deny.findViewById(R.id.id_listview)).getAdapter().getCount());
    }

    @Test
    public void recordNeedsVipThenStartsRecording() {
        launch();
        click(R.id.id_record);
        answer(true);
        assertEquals("开通VIP", dialogTitle());
        DataUtil.setVip(app, true);
        click(R.id.id_record);
        answer(true);
        assertEquals(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS, next().getAction());
    }

    /** Taps 扫码导入 and picks the picture in the system's image picker. */
    private void scan(byte[] picture) {
        click(R.id.id_zxing);
        // The intent queued by the tap is handed, together with the bytes, to
        // TestHelper.pickPicture, which plays the part of the picker.
        TestHelper.pickPicture(next(), picture);
    }

    @Test
    public void qrOfAutomationIsSharedAndScanningItsPictureAddsItBack() throws Exception {
        server = TestHelper.startServer();
        // The scan flow is only reached with the camera permission granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        store(auto("a1", "打开微信", false));
        launch();
        menu(0, 4);
        // The QR image appears in the dialog only after background work finishes, so the test
        // waits for id_img to exist.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return dialog().findViewById(R.id.id_img) != null;
            }
        });
        byte[] code = TestHelper.png(((BitmapDrawable) ((ImageView) dialog().findViewById(R.id.id_img)).getDrawable()).getBitmap());
        dialog().dismiss();
        // The action list is saved as JSON before deletion, so the round trip can be compared
        // field by field after the import.
        String actions = new Gson().toJson(AutoBeanSqlUtil.getInstance().searchByID("a1").getActionList());
        menu(0, 6);
        answer(true);

        // A 200×200 bitmap filled with white holds no code. After a short wait the list must still
        // be empty.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        scan(TestHelper.png(blank));
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(0, list().getAdapter().getItemCount());

        scan(code);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list().getAdapter().getItemCount() == 1;
            }
        });
        assertEquals("打开微信", rowText(0, R.id.id_name));
        assertEquals(actions, new Gson().toJson(AutoBeanSqlUtil.getInstance().searchByID("a1").getActionList()));
    }

    @Test
    public void playPostsRunThatTheEngineTakesAndLongPressEdits() {
        store(auto("a1", "打开微信", false));
        launch();
        row(0).findViewById(R.id.id_play).performClick();
        assertEquals(1, runs.size());
        assertEquals(101, runs.get(0).getCode());
        assertEquals("a1", runs.get(0).getAutoBean().getAutoID());
        assertEquals("a1", SDK.nowAutoID);
        row(0).findViewById(R.id.id_play).performLongClick();
        assertEquals(AddDesignActivity.class.getName(), started());
        assertEquals("a1", AutoUtils.mAutoID);
    }

    @Test
    public void triggerSwitchEnablesAndDisablesAndSaves() {
        store(auto("a1", "自动回复", true));
        launch();
        row(0).findViewById(R.id.id_auto_switch).performClick();
        assertFalse(AutoBeanSqlUtil.getInstance().searchByID("a1").getExecuteBean().isEnable());
        row(0).findViewById(R.id.id_auto_switch).performClick();
        assertTrue(AutoBeanSqlUtil.getInstance().searchByID("a1").getExecuteBean().isEnable());
    }

    @Test
    public void editOpensEditorButNotForALockedScript() {
        // Serializes an automation to JSON with Gson, replaces the empty password with "1" and
        // parses it back, which gives a locked copy. Gson writes the empty string as "" so the
        // replace finds it.
        AutoBean locked = new Gson().fromJson(new Gson().toJson(auto("a2", "加密", false)).replace("\"password\":\"\"", "\"password\":\"1\""), AutoBean.class);
        store(auto("a1", "打开微信", false), locked);
        launch();
        // Editing an unlocked row opens the editor on a1. For the locked row, entry 0 starts
        // nothing, and entry 1 leaves the store at two automations.
        menu(0, 0);
        assertEquals(AddDesignActivity.class.getName(), started());
        assertEquals("a1", AutoUtils.mAutoID);
        menu(1, 0);
        assertNull(next());
        menu(1, 1);
        assertEquals(2, AutoBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void copyStoresACopyWithANewId() {
        store(auto("a1", "打开微信", false));
        launch();
        menu(0, 1);
        List<AutoBean> all = AutoBeanSqlUtil.getInstance().searchAll();
        assertEquals(2, all.size());
        // The order of searchAll is not relied on: the copy is whichever of the two entries is not
        // a1.
        AutoBean copy = all.get(0).getAutoID().equals("a1") ? all.get(1) : all.get(0);
        assertEquals("打开微信_副本", copy.getAutoName());
        // The copy's first action must carry the copy's new ID, so its actions are linked to the
        // new automation and not to a1.
        assertEquals(copy.getAutoID(), copy.getActionList().get(0).getAutoID());
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void sortScreenReordersSavesAndTheListShowsIt() throws Exception {
        AutoBean second = auto("a2", "二", false);
        second.setSortNum(1);
        store(auto("a1", "一", false), second);
        launch();
        menu(0, 2);
        Intent intent = next();
        assertEquals(SortDesignListActivity.class.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<SortDesignListActivity> sort = Robolectric.buildActivity(SortDesignListActivity.class, intent).setup();
        RecyclerView rv = (RecyclerView) sort.get().findViewById(R.id.recycler_view);
        java.lang.reflect.Field helper = rv.getClass().getDeclaredField("mDefaultItemTouchHelper");
        helper.setAccessible(true);
        ((com.yanzhenjie.recyclerview.swipe.touch.DefaultItemTouchHelper) helper.get(rv)).getOnItemMoveListener()
                .onItemMove(rv.findViewHolderForAdapterPosition(0), rv.findViewHolderForAdapterPosition(1));
        sort.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(0, AutoBeanSqlUtil.getInstance().searchByID("a2").getSortNum());
        assertEquals(1, AutoBeanSqlUtil.getInstance().searchByID("a1").getSortNum());
        assertEquals("二", rowText(0, R.id.id_name));
    }

    @Test
    public void shareSendsTheAutomationAsQcFile() throws Exception {
        store(auto("a1", "打开微信", false));
        launch();
        menu(0, 3);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        android.net.Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("打开微信.qc"));
    }

    @Test
    public void sendToDesktopPinsAShortcutThatRunsIt() {
        store(auto("a1", "打开微信", false));
        launch();
        menu(0, 5);
        answer(true);
        List<android.content.pm.ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("打开微信", pinned.get(0).getShortLabel().toString());
        Robolectric.buildActivity(FirstActivity.class, pinned.get(0).getIntent()).setup();
        assertEquals("a1", runs.get(0).getAutoBean().getAutoID());
        AutoBeanSqlUtil.getInstance().delByID("a1");
        Robolectric.buildActivity(FirstActivity.class, pinned.get(0).getIntent()).setup();
        assertEquals(1, runs.size());
        assertEquals("该自动化已删除！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksFirst() {
        store(auto("a1", "打开微信", false));
        launch();
        menu(0, 6);
        answer(false);
        assertNotNull(AutoBeanSqlUtil.getInstance().searchByID("a1"));
        menu(0, 6);
        answer(true);
        assertNull(AutoBeanSqlUtil.getInstance().searchByID("a1"));
        assertEquals(0, list().getAdapter().getItemCount());
    }

    @Test
    public void selectModeDeletesTheChosenRows() {
        store(auto("a1", "一", false), auto("a2", "二", false), auto("a3", "三", false));
        launch();
        row(0).performLongClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, find(R.id.navigation).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.id_buttom_layout).getVisibility());
        row(1).performClick();
        click(R.id.buttom_del);
        answer(true);
        List<AutoBean> left = AutoBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, left.size());
        assertEquals("a3", left.get(0).getAutoID());
        assertEquals(View.VISIBLE, find(R.id.navigation).getVisibility());
    }

    @Test
    public void selectAllNoneAndVipSaveAndShare() throws Exception {
        store(auto("a1", "一", false), auto("a2", "二", false));
        launch();
        row(0).performLongClick();
        click(R.id.buttom_all);
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.id_chose).getVisibility());
        click(R.id.buttom_all);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.id_unchose).getVisibility());
        click(R.id.buttom_share);
        assertEquals("请至少选择一个自动化！", ShadowToast.getTextOfLatestToast());
        click(R.id.buttom_all);
        click(R.id.buttom_share);
        assertEquals("开通VIP", dialogTitle());
        assertNull(next());
        DataUtil.setVip(app, true);
        click(R.id.buttom_share);
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        // Save opens the file browser. The second child of its root layout is tapped, and exactly
        // one .qc file must then exist in external storage.
        click(R.id.buttom_save);
        Activity browser = Robolectric.buildActivity(FileBrowserActivity.class, next()).setup().get();
        ((ViewGroup) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        String[] files = android.os.Environment.getExternalStorageDirectory().list(new java.io.FilenameFilter() {
            public boolean accept(java.io.File dir, String name) {
                return name.endsWith(".qc");
            }
        });
        assertEquals(1, files.length);
    }

    @Test
    public void cancelAndBackLeaveSelectMode() {
        store(auto("a1", "一", false));
        launch();
        row(0).performLongClick();
        ShadowLooper.idleMainLooper();
        find(R.id.id_my_buttomview).findViewById(R.id.view_bv_cancel).performClick();
        assertEquals(View.VISIBLE, find(R.id.navigation).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.id_play).getVisibility());
        row(0).performLongClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, find(R.id.navigation).getVisibility());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, find(R.id.navigation).getVisibility());
        assertEquals(View.GONE, find(R.id.id_buttom_layout).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void dialogsFromTheAppContextUseTheTopActivityOrAnOverlay() {
        assertFalse(LayoutDialogUtil.createDailog(app, R.layout.dialog_util_sure).isShowing());
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(LayoutDialogUtil.createDailog(app, R.layout.dialog_util_sure).isShowing());
        ShadowSettings.setCanDrawOverlays(false);
        launch();
        Dialog dialog = LayoutDialogUtil.createDailog(app, R.layout.dialog_util_sure);
        assertTrue(dialog.isShowing());
        assertSame(activity, ((android.content.ContextWrapper) dialog.getContext()).getBaseContext());
    }
}
