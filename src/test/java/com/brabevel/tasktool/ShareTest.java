/*
 * Robolectric tests that drive the share screens against the local HttpServer each test starts:
 * logging in, earning points, downloading, uploading, paging, searching, and failing when the
 * server is down. The shared helper waitFor polls a condition while idling the main looper, so
 * answers that come back through it can run. Helpers such as login, serverPoints and shareAsOther
 * build server state through HttpUtilXYPro before the screen opens. openShare, page, tabPage and
 * rows host ShareFragment and read its pager tabs. Each test runs after TestHelper.reset and a
 * fresh server start, and the server is stopped in tearDown.
 */
package com.brabevel.tasktool;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevel.tasktool.AppUI.Base.MainActivity;
import com.brabevel.tasktool.AppUI.System.PayMoneyActivity;
import com.brabevel.tasktool.Bean.SQL.ActionBean;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.Bean.SQL.ExecuteBean;
import com.brabevel.tasktool.Bean.XyProBean.Upload.FileBean;
import com.brabevel.tasktool.Share.SearchShareActivity;
import com.brabevel.tasktool.Share.ShareFragment;
import com.brabevel.tasktool.Share.ShareSelfActivity;
import com.brabevel.tasktool.Share.ShareUploadActivity;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.HttpUtilXYPro;
import com.brabevel.tasktool.Util.PhoneUtil;
import com.brabevel.tasktool.Util.TimeUtils;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode lets layout, measuring and scrolling run for real, so the scroll-to-bottom
 * and pull gestures below act on real view sizes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    /**
     * The Robolectric application, passed to DataUtil, PhoneUtil and HttpUtilXYPro wherever they
     * need a context.
     */
    private Application mApp;
    /**
     * A new server per test; serverDownShowsAnErrorMessage stops it early to force network
     * failures.
     */
    private HttpServer mServer;

    @Before
    public void setUp() throws Exception {
        // Reset runs before the application is fetched and the server started, so no state from an
        // earlier test reaches these calls.
        TestHelper.reset();
        mApp = RuntimeEnvironment.getApplication();
        mServer = TestHelper.startServer();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        mServer.stop(0);
    }

    /** Idles the main looper until the okhttp answers have come back and done holds. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Ten-second deadline in real time, since the HTTP answers arrive on other threads and do
        // not follow the paused looper clock.
        long end = System.currentTimeMillis() + 10000;
        // done is checked before the first idle, so a condition that already holds returns at
        // once; an exception thrown by done ends the wait and fails the test.
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The short real sleep gives the network threads time to work; the 20 ms idle then
            // runs main-looper tasks that have come due.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void waitToast(final String text) throws Exception {
        // Only the latest toast counts; while no toast has been shown the latest text is null, and
        // the check stays false.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Dialog nextDialog(final Dialog old) throws Exception {
        // Passing null accepts any showing dialog; passing the previous dialog waits until a
        // different one has appeared.
        waitFor(() -> ShadowDialog.getLatestDialog() != old && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static AutoBean auto(String autoID, String name) {
        List<ActionBean> actions = new ArrayList<>();
        // Two actions in sortNum order: a back-key action with delay 2, then a stop action; tests
        // later expect exactly 2 actions back.
        actions.add(new Gson().fromJson("{\"actionName\":\"返回键\",\"actionType\":\"ACTION_BACK\",\"delayTime\":2,\"enable\":true,\"isAs\":true,\"sortNum\":0}", ActionBean.class));
        actions.add(new Gson().fromJson("{\"actionName\":\"停止自动化\",\"actionType\":\"LOGIC_STOP\",\"delayTime\":0,\"enable\":true,\"sortNum\":1}", ActionBean.class));
        // autoID is the key searchByID finds later, such as "shared0", and name is what
        // getAutoName returns.
        return new AutoBean(null, autoID, "", name, "", "", "66666", "", 1, true, true, false,
                TimeUtils.getCurrentTime(), "user", "", 0, new ExecuteBean("Hand", "手动执行", "", "", true), null, actions, true, "");
    }

    private void login() throws Exception {
        // The callback is ignored; success is detected instead by the stored session ID becoming
        // non-empty.
        HttpUtilXYPro.getInstance().regist("phone", (ok, msg) -> { });
        waitFor(() -> !TextUtils.isEmpty(DataUtil.getSessionID(mApp)));
    }

    private int serverPoints() throws Exception {
        final boolean[] done = {false};
        // done is set only when ok is true, so a failed refresh leaves it false and waitFor times
        // out; the result is the locally stored point count, read after the refresh.
        HttpUtilXYPro.getInstance().freshPoint(mApp, (ok, msg) -> done[0] = ok);
        waitFor(() -> done[0]);
        return DataUtil.getShareFen(mApp);
    }

    /** Shares files as another device does (type, points, password "pw"); answers their ids. */
    private String[] shareAsOther(String type, int point, String... names) throws Exception {
        // The user ID is switched to "other-device" so the uploads belong to another user, then
        // set back to the IMEI value; if an upload never answers, waitFor fails first and the ID
        // is not set back.
        String me = PhoneUtil.getIMEI(mApp);
        DataUtil.setUserID(mApp, "other-device");
        final String[] ids = new String[names.length];
        // Uploads run one at a time, each waiting for its id; file i carries the script
        // "shared"+i, so the first file's script is "shared0".
        for (int i = 0; i < names.length; i++) {
            FileBean bean = new FileBean();
            bean.setFile_show_name(names[i]);
            bean.setFile_share_type(type);
            bean.setFile_point(point);
            bean.setFile_password("pw");
            final int index = i;
            HttpUtilXYPro.getInstance().uploadShareFile(mApp, bean, Arrays.asList(auto("shared" + i, names[i])),
                    (ok, msg, fileId) -> ids[index] = fileId);
            waitFor(() -> ids[index] != null);
        }
        DataUtil.setUserID(mApp, me);
        return ids;
    }

    /** The share screen as the old main screen builds it, in that screen's frame. */
    private FragmentActivity openShare() throws Exception {
        // setup runs the full create, start and resume cycle; commitNow adds the fragment at once,
        // and the idle then runs work it posted to the main looper.
        FragmentActivity activity = Robolectric.buildActivity(com.brabevel.tasktool.Activity.MainActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, new ShareFragment(activity)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment page(FragmentActivity activity, int index) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.id_viewpager);
        // Whatever getItem returns for the index; its view stays null until that fragment has made
        // it, which is why tests wait on tabPage.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private static View tabPage(FragmentActivity activity, int index) {
        return page(activity, index).getView();
    }

    private static int rows(View page) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        // -1 while the list has no adapter yet, so waits such as rows(...) == 1 keep polling
        // instead of throwing; 0 means an adapter with no rows.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static void clickMenu(Dialog menu, int position) {
        ((ViewGroup) menu.findViewById(R.id.du_menu_list)).getChildAt(position).performClick();
    }

    @Test
    public void uploadWithoutLoginIsStoppedByTheLoginCheck() throws Exception {
        // Without a session the share-setting button shows a login alert instead of the menu; the
        // one-second idle checks that no other dialog or activity follows it.
        FragmentActivity activity = openShare();
        activity.findViewById(R.id.bt_share_setting).performClick();
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先登录", shadowOf(login).getTitle().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(login, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // WeChat sign-in is unavailable here
        shadowOf(login).clickOnItem(1);
        // The session ID stays the empty string after the refused sign-in.
        waitToast("请先下载安装微信！");
        assertEquals("", DataUtil.getSessionID(mApp));
    }

    @Test
    public void deviceLoginGetsASession() throws Exception {
        FragmentActivity activity = openShare();
        activity.findViewById(R.id.bt_share_setting).performClick();
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is the device login, which stores a session and marks it as not a WeChat login.
        shadowOf(login).clickOnItem(0);
        waitToast("登录成功");
        assertFalse(TextUtils.isEmpty(DataUtil.getSessionID(mApp)));
        assertFalse(DataUtil.getLoginByWx(mApp));
        // now the share menu opens
        activity.findViewById(R.id.bt_share_setting).performClick();
        // nextDialog(login) needs a dialog other than the login alert, proving the second click
        // reaches the menu.
        Dialog menu = nextDialog(login);
        assertNotNull(menu.findViewById(R.id.du_menu_list));
    }

    @Test
    public void earningPointsAddsThem() throws Exception {
        // Logging in before the screen opens means the first click goes straight to the menu.
        login();
        FragmentActivity activity = openShare();
        activity.findViewById(R.id.bt_share_setting).performClick();
        Dialog menu = nextDialog(null);
        clickMenu(menu, 2);
        waitToast("赚取积分成功！");
        // The local count must reach 100, and a fresh read from the server must give the same
        // number.
        waitFor(() -> DataUtil.getShareFen(mApp) == 100);
        assertEquals(100, serverPoints());
        activity.findViewById(R.id.bt_share_setting).performClick();
        Dialog again = nextDialog(menu);
        // The reopened menu's third row shows the current points in its detail text.
        assertEquals("当前积分:100", ((TextView) ((ViewGroup) again.findViewById(R.id.du_menu_list)).getChildAt(2).findViewById(R.id.du_item_detail)).getText().toString());
    }

    @Test
    public void sharedFileInATabDownloadsAfterItsTipDialogAndCostsItsPoints() throws Exception {
        // The share costs 30 points and is made before this user logs in, so it belongs to the
        // other device.
        shareAsOther("Tool", 30, "每日签到");
        login();
        HttpUtilXYPro.getInstance().addPoint(mApp, 100, (ok, msg) -> { });
        // Each poll calls serverPoints, which itself waits for a fresh read, until the added 100
        // points show.
        waitFor(() -> serverPoints() == 100);
        final FragmentActivity activity = openShare();
        waitFor(() -> tabPage(activity, 0) != null);
        final View hot = tabPage(activity, 0);
        waitFor(() -> rows(hot) == 1);
        RecyclerView list = (RecyclerView) hot.findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();
        // Clicking the row opens the download tip, which reports the user's points and the cost.
        Dialog tip = nextDialog(null);
        assertEquals("您目前的积分100积分", ((TextView) tip.findViewById(R.id.id_color_point_my)).getText().toString());
        assertEquals("下载需要消耗30积分", ((TextView) tip.findViewById(R.id.id_color_point_down)).getText().toString());
        assertEquals("确定下载", ((TextView) tip.findViewById(R.id.tv_sure)).getText().toString());
        ((CheckBox) tip.findViewById(R.id.id_checkbox)).setChecked(true);
        tip.findViewById(R.id.tv_sure).performClick();
        waitToast("下载成功，已加入自动化列表！");
        AutoBean got = AutoBeanSqlUtil.getInstance().searchByID("shared0");
        assertEquals("每日签到", got.getAutoName());
        assertEquals(2, got.getActionList().size());
        // 100 points minus the 30-point cost leaves 70.
        assertEquals(70, serverPoints());
    }

    @Test
    public void pullToRefreshAndLoadMorePageThroughTheServersList() throws Exception {
        // 25 shares make more than one page: the first load shows 20 rows, and scrolling to the
        // bottom loads the other 5.
        String[] names = new String[25];
        for (int i = 0; i < names.length; i++) {
            names[i] = "共享" + i;
        }
        shareAsOther("Tool", 0, names);
        final FragmentActivity activity = openShare();
        waitFor(() -> tabPage(activity, 0) != null);
        final View first = tabPage(activity, 0);
        waitFor(() -> rows(first) == 20);
        ((NestedScrollView) first.findViewById(R.id.id_netscrollview)).scrollTo(0, 100000);
        waitFor(() -> rows(first) == 25);
        // a view made anew over the cached pages, as the pager makes one, loads on after them
        Fragment page = page(activity, 0);
        // Detaching and reattaching makes the fragment build its view anew while the fragment
        // itself keeps its loaded rows.
        page.getFragmentManager().beginTransaction().detach(page).commitNow();
        page.getFragmentManager().beginTransaction().attach(page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        final View hot = page.getView();
        assertEquals(25, rows(hot));
        final NestedScrollView scroll = (NestedScrollView) hot.findViewById(R.id.id_netscrollview);
        scroll.scrollTo(0, 100000);
        // With every row already loaded, reaching the bottom again shows the bottom tip and adds
        // no rows.
        waitFor(() -> hot.findViewById(R.id.id_bottom_tip).getVisibility() == View.VISIBLE);
        assertEquals(25, rows(hot));

        // a new share, downloaded once, leads the hot list after a pull
        String id = shareAsOther("Tool", 0, "最新")[0];
        final boolean[] down = {false};
        // A single download of the new share, made with its "pw" password.
        HttpUtilXYPro.getInstance().downFile(mApp, id, "pw", (ok, msg) -> down[0] = ok);
        waitFor(() -> down[0]);
        scroll.scrollTo(0, 0);
        View pull = hot.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 20 and moves in 40 px steps up to 800, far enough to start a
        // refresh on release.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 800; y += 40) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
        assertTrue(((SwipeRefreshLayout) pull).isRefreshing());
        // the host plays no view animation: the spinner's animation ends as its last frame would end it
        View spinner = ((ViewGroup) pull).getChildAt(1);
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner);
        // 26 shares now exist, yet the refresh returns to the first page of 20 rows, and the
        // bottom tip is hidden again.
        waitFor(() -> rows(hot) == 20 && "最新".equals(((TextView) ((RecyclerView) hot.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.id_name)).getText().toString()));
        assertEquals(View.GONE, hot.findViewById(R.id.id_bottom_tip).getVisibility());
    }

    @Test
    public void myUploadsListOnlyTheUsersOwn() throws Exception {
        // One share from another device and one local script the user can upload.
        shareAsOther("Tool", 0, "别人的");
        AutoBeanSqlUtil.getInstance().add(auto("mine", "早上打卡"));
        login();
        FragmentActivity activity = openShare();
        activity.findViewById(R.id.bt_share_setting).performClick();
        // Menu item 0 opens a tip whose box must be checked before it goes on to the upload
        // screen.
        clickMenu(nextDialog(null), 0);
        Dialog tip = nextDialog(null);
        ((CheckBox) tip.findViewById(R.id.id_checkbox)).setChecked(true);
        tip.findViewById(R.id.tv_sure).performClick();
        // Robolectric records started activities without launching them, so the intent is read
        // back and used to build the screen by hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareUploadActivity.class.getName(), intent.getComponent().getClassName());
        ShareUploadActivity upload = Robolectric.buildActivity(ShareUploadActivity.class, intent).setup().get();
        ((CheckBox) ((ViewGroup) upload.findViewById(R.id.id_auto_layout)).getChildAt(0)).setChecked(true);
        ((EditText) upload.findViewById(R.id.id_name)).setText("我的打卡");
        ((EditText) upload.findViewById(R.id.id_point)).setText("10");
        ((EditText) upload.findViewById(R.id.id_password)).setText("123");
        upload.findViewById(R.id.id_upload).performClick();
        waitToast("上传成功！");
        assertTrue(upload.isFinishing());

        com.brabevel.tasktool.Activity.MainActivity main = Robolectric.buildActivity(com.brabevel.tasktool.Activity.MainActivity.class).setup().get();
        main.findViewById(R.id.id_menu_setting).performClick();
        // The settings view adds the my-share button after the click, so the test waits for it.
        waitFor(() -> main.findViewById(R.id.id_bt_myshare) != null);
        main.findViewById(R.id.id_bt_myshare).performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareSelfActivity.class.getName(), intent.getComponent().getClassName());
        ShareSelfActivity self = Robolectric.buildActivity(ShareSelfActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) self.findViewById(R.id.recyclerView);
        // The user's list holds only the share just uploaded, not the other device's.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("我的打卡", ((TextView) list.getChildAt(0).findViewById(R.id.id_name)).getText().toString());
        assertEquals("状态：已通过", ((TextView) list.getChildAt(0).findViewById(R.id.id_state)).getText().toString());
    }

    @Test
    public void searchFindsLoadedSharesByName() throws Exception {
        // Three shares of type "Game"; the hot tab at index 0 shows all 3.
        shareAsOther("Game", 0, "早上签到", "晚上签到", "刷视频");
        final FragmentActivity activity = openShare();
        waitFor(() -> tabPage(activity, 0) != null && rows(tabPage(activity, 0)) == 3);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.id_tablayout);
        assertEquals(6, tabs.getTabCount());
        assertEquals("热门", tabs.getTabAt(0).getText().toString());
        assertEquals("其他", tabs.getTabAt(5).getText().toString());
        ((EditText) activity.findViewById(R.id.bt_search_edit)).setText(" 签到 ");
        activity.findViewById(R.id.bt_search).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("签到", intent.getStringExtra("keyword"));
        SearchShareActivity search = Robolectric.buildActivity(SearchShareActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) search.findViewById(R.id.recyclerView);
        // Two of the three names contain the keyword.
        assertEquals(2, list.getAdapter().getItemCount());
        ((EditText) search.findViewById(R.id.id_search_edit)).setText("没有的");
        // Changing the text re-filters at once, without another click, and the empty view shows
        // for no matches.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void downloadIsRefusedOnAWrongPasswordOrShortPoints() throws Exception {
        // A 50-point share, downloaded by a user who has no points.
        String id = shareAsOther("Tool", 50, "付费脚本")[0];
        login();
        final Object[] answer = new Object[2];
        HttpUtilXYPro.getInstance().downFile(mApp, id, "bad", (ok, msg) -> { answer[0] = ok; answer[1] = msg; });
        waitFor(() -> answer[0] != null);
        assertEquals(Arrays.asList(false, "下载密码错误"), Arrays.asList(answer));
        answer[0] = null;
        // This overload takes only a share code; the given code is unknown to the server.
        HttpUtilXYPro.getInstance().downFile("000000", (ok, msg) -> { answer[0] = ok; answer[1] = msg; });
        waitFor(() -> answer[0] != null);
        assertEquals(Arrays.asList(false, "口令不存在或已失效"), Arrays.asList(answer));
        answer[0] = null;
        HttpUtilXYPro.getInstance().downFile(mApp, id, "pw", (ok, msg) -> { answer[0] = ok; answer[1] = msg; });
        waitFor(() -> answer[0] != null);
        // The right password still fails, since the user has 0 points against a cost of 50.
        assertEquals(Arrays.asList(false, "积分不足：需要50积分，当前0积分"), Arrays.asList(answer));

        // in the list: the tip tells the points are short and offers to earn them (members only)
        final FragmentActivity activity = openShare();
        waitFor(() -> tabPage(activity, 0) != null && rows(tabPage(activity, 0)) == 1);
        ((RecyclerView) tabPage(activity, 0).findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Dialog tip = nextDialog(null);
        assertEquals("下载需要消耗50积分,目前积分不足", ((TextView) tip.findViewById(R.id.id_color_point_down)).getText().toString());
        assertEquals("赚取积分", ((TextView) tip.findViewById(R.id.tv_sure)).getText().toString());
        // An unchecked box stops the action with a toast and leaves the tip open.
        tip.findViewById(R.id.tv_sure).performClick();
        waitToast("请先勾选同意按钮才可继续！");
        assertTrue(tip.isShowing());
        ((CheckBox) tip.findViewById(R.id.id_checkbox)).setChecked(true);
        tip.findViewById(R.id.tv_sure).performClick();
        waitToast("请开通会员再赚积分！");
        // Nothing is saved locally, and the points stay at 0.
        assertNull(AutoBeanSqlUtil.getInstance().searchByID("shared0"));
        assertEquals(0, serverPoints());
    }

    @Test
    public void serverDownShowsAnErrorMessage() throws Exception {
        // The server is stopped before any request, so every call below meets a refused
        // connection.
        mServer.stop(0);
        Robolectric.buildActivity(ShareSelfActivity.class).setup();
        waitToast("网络连接失败，请稍后重试！");
        final PayMoneyActivity pay = Robolectric.buildActivity(PayMoneyActivity.class).setup().get();
        // The pay screen closes itself after its request fails, and its toast is then the latest
        // one.
        waitFor(pay::isFinishing);
        assertEquals("数据请求出错，请联系管理员！", ShadowToast.getTextOfLatestToast());
        final FragmentActivity activity = openShare();
        waitFor(() -> tabPage(activity, 0) != null && tabPage(activity, 0).findViewById(R.id.id_empty).getVisibility() == View.VISIBLE);
        // Clearing the toasts keeps the next wait from matching the identical message shown
        // earlier.
        ShadowToast.reset();
        activity.findViewById(R.id.bt_share_setting).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitToast("网络连接失败，请稍后重试！");
        // A failed device login leaves the session ID empty.
        assertEquals("", DataUtil.getSessionID(mApp));
    }
}
