/*
 * Drives the settings tab, payment screen, web page, permission screen and base settings of the
 * app through Robolectric, against a local HTTP server that each test starts fresh. Each test
 * first drops static singletons, then builds activities, clicks views and dialog items, and checks
 * stored data in DataUtil, the latest toast, started intents and view visibility. Results that
 * arrive asynchronously are awaited with waitFor, which polls while idling the main looper. sysTab
 * and login build the state most tests start from, and tests that stop the server early check the
 * failure paths.
 */
package com.brabevel.tasktool;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.tasktool.Activity.WebViewActivity;
import com.brabevel.tasktool.Activity.yytaskerappBaseSetActivity001;
import com.brabevel.tasktool.AD.ADSDK;
import com.brabevel.tasktool.AppUI.Base.MainActivity;
import com.brabevel.tasktool.AppUI.Design.PermissionSetting;
import com.brabevel.tasktool.AppUI.System.PayMoneyActivity;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.PhoneUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SystemTest {
    /**
     * A new Application is used for each test, so it is read again in every setUp.
     */
    private Application app;
    private HttpServer server;

    /**
     * reset runs before anything else because singletons kept from earlier tests still hold those
     * tests' Application and database.
     */
    @Before
    public void setUp() throws Exception {
        TestHelper.reset();
        app = RuntimeEnvironment.getApplication();
        // The server gets a free port, and the app's Host setting and ADSDK.HOST are pointed at
        // it.
        server = TestHelper.startServer();
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once, without waiting for exchanges still running.
        server.stop(0);
    }

    /**
     * Each call builds a new MainActivity, so a second call acts like opening the app again.
     */
    private MainActivity sysTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_setting);
        // Lets the work posted by the tab switch run before callers look up views of the settings
        // tab.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Tries up to 500 rounds of 20 ms, about 10 seconds. Each round idles the main looper so
     * callbacks posted from other threads reach the UI. A condition that is already true returns
     * without sleeping, and one that never becomes true fails the test at the last assertTrue.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    /**
     * Throws NullPointerException if the id is not in the activity's views.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Idles after the click so the handlers of the dialog button have run before the caller
     * asserts.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private MainActivity login() throws Exception {
        final MainActivity activity = sysTab();
        activity.findViewById(R.id.id_login_layout).performClick();
        // Item 0 of the login choice is the path that gives a session here; item 1 ends at the
        // missing-WeChat toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The user-id row only becomes visible once the login answer has been handled, so this is
        // the point where the login is complete.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(activity, R.id.id_user_id_layout);
            }
        });
        return activity;
    }

    @Test
    public void deviceLoginStoresAndShowsTheUserId() throws Exception {
        MainActivity activity = login();
        // A successful login leaves a non-empty session id in storage.
        assertFalse(DataUtil.getSessionID(app).isEmpty());
        assertEquals(PhoneUtil.getIMEI(app), ((TextView) activity.findViewById(R.id.id_user_id)).getText().toString());
        assertTrue(shown(activity, R.id.id_vip_no));
        assertTrue(shown(activity, R.id.id_login_out));
    }

    @Test
    public void userIdIsCopiedAndSharedAsQrCard() throws Exception {
        MainActivity activity = login();
        activity.findViewById(R.id.id_user_id_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // getPrimaryClip is null if nothing was copied, which would fail here with
        // NullPointerException.
        assertEquals(PhoneUtil.getIMEI(app), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.id_bt_zxing).performClick();
        ShadowLooper.idleMainLooper();
        // The QR card is the newest dialog; its image must already hold the generated code.
        Dialog card = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) card.findViewById(R.id.id_img)).getDrawable());
        click(card, R.id.tv_sure);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The started intent is a chooser, and the actual send intent sits in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Checks two failure paths in one activity: WeChat login with no WeChat installed, then device
     * login with the server stopped. Neither path may leave a session.
     */
    @Test
    public void wxLoginAndUnreachableServerLogNobodyIn() throws Exception {
        final MainActivity activity = sysTab();
        activity.findViewById(R.id.id_login_layout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals("请先下载安装微信！", ShadowToast.getTextOfLatestToast());
        assertEquals("", DataUtil.getSessionID(app));

        // Stopping the server makes the login request fail, which leads to the network-failure
        // toast instead of a stored session.
        server.stop(0);
        activity.findViewById(R.id.id_login_layout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "网络连接失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("", DataUtil.getSessionID(app));
        assertFalse(shown(activity, R.id.id_user_id_layout));
    }

    @Test
    public void logoutClearsLoginAndVipFields() throws Exception {
        MainActivity activity = login();
        // VIP is set on purpose, so the test also proves that logout clears it.
        DataUtil.setVip(app, true);
        activity.findViewById(R.id.id_login_out).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.du_right);
        assertEquals("", DataUtil.getSessionID(app));
        assertFalse(DataUtil.getVip(app));
        // Logout also empties the stored off time, along with the session and the VIP flag.
        assertEquals("", DataUtil.getOffTime(app));
        assertFalse(shown(activity, R.id.id_user_id_layout));
        assertEquals("登录账号", ((TextView) activity.findViewById(R.id.id_user_name)).getText().toString());
    }

    @Test
    public void sessionTakenElsewhereLogsOutWithNotice() throws Exception {
        login();
        DataUtil.setVip(app, true);
        // Replaces the stored session with one the login did not return.
        DataUtil.setSessionID(app, "held-elsewhere");
        // A new MainActivity makes the app check the session again when it opens; the mismatch has
        // to log out and show the 下线通知 dialog.
        final MainActivity again = sysTab();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !shown(again, R.id.id_user_id_layout);
            }
        });
        assertEquals("", DataUtil.getSessionID(app));
        assertFalse(DataUtil.getVip(app));
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.du_title);
        assertEquals("下线通知", title.getText().toString());
    }

    @Test
    public void resetIdOnLongPressOfExitRegistersANewId() throws Exception {
        final MainActivity activity = login();
        final String oldId = PhoneUtil.getIMEI(app);
        activity.findViewById(R.id.id_bt_exit).performLongClick();
        click(ShadowDialog.getLatestDialog(), R.id.du_right);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "ID重置完成！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        String newId = PhoneUtil.getIMEI(app);
        // The new id ends with the old one and differs from it, so it is the old id with text
        // added in front. An old id "abc" passes with "Xabc", while "abc" alone or "abcX" fails.
        assertTrue(newId.endsWith(oldId) && !newId.equals(oldId));
        assertEquals(newId, ((TextView) activity.findViewById(R.id.id_user_id)).getText().toString());
    }

    @Test
    public void vipRowOpensPaymentOnlyAfterLogin() throws Exception {
        MainActivity activity = sysTab();
        activity.findViewById(R.id.id_vip_layout).performClick();
        // null means the click started no activity; the login prompt dialog is shown instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        // login builds another MainActivity; from here on the VIP row is clicked on that logged-in
        // one.
        activity = login();
        activity.findViewById(R.id.id_vip_layout).performClick();
        assertEquals(PayMoneyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Stops waiting when a price is shown or the screen is closing. The closing case is the one
     * where no prices come.
     */
    private PayMoneyActivity payScreen() throws Exception {
        final PayMoneyActivity pay = Robolectric.buildActivity(PayMoneyActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) pay.findViewById(R.id.id_money)).getText().length() > 0 || pay.isFinishing();
            }
        });
        return pay;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void plansShowServerPricesAndAlipayEndsUnpaid() throws Exception {
        // A non-empty session id is enough for the app to treat the user as logged in; no real
        // login is made.
        DataUtil.setSessionID(app, "s");
        PayMoneyActivity pay = payScreen();
        assertEquals("3", text(pay, R.id.id_money01));
        assertEquals("原价：168", text(pay, R.id.id_money04_old));
        // The plan selected when the screen opens shows ¥48; choosing the month plan below changes
        // it to ¥12.
        assertEquals("¥48", text(pay, R.id.id_money));
        pay.findViewById(R.id.id_pay_month).performClick();
        assertEquals("¥12", text(pay, R.id.id_money));

        pay.findViewById(R.id.id_bt_pay).performClick();
        // The PayTask here always answers resultStatus "6001", so every Alipay payment ends in the
        // 支付失败 toast and VIP stays off.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "支付失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(DataUtil.getVip(app));
        // a gated job elsewhere stays refused: the hand-click float of the bind tab
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_bind);
        ShadowLooper.idleMainLooper();
        CompoundButton hand = (CompoundButton) main.findViewById(R.id.id_tool_hand_switch);
        hand.performClick();
        // performClick on a CompoundButton toggles it first, so still unchecked means the app
        // turned it back because the user is not VIP.
        assertFalse(hand.isChecked());
        assertEquals("开通VIP", text(ShadowDialog.getLatestDialog(), R.id.du_title));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void wxPayStopsAtMissingWeChatAndTermsOpenThePage() throws Exception {
        PayMoneyActivity pay = payScreen();
        pay.findViewById(R.id.id_wx_layout).performClick();
        // Choosing the WeChat option shows ¥49, while the default plan showed ¥48.
        assertEquals("¥49", text(pay, R.id.id_money));
        pay.findViewById(R.id.id_bt_pay).performClick();
        ShadowLooper.idleMainLooper();
        // No WeChat app is installed under Robolectric, so the WeChat payment stops at this toast
        // before any payment is made.
        assertEquals("请先下载安装微信！", ShadowToast.getTextOfLatestToast());
        assertFalse(DataUtil.getVip(app));

        pay.findViewById(R.id.bt_pay_server).performClick();
        Intent page = shadowOf(pay).getNextStartedActivity();
        assertEquals(ADSDK.HOST + "/payserver.html", page.getStringExtra("url"));
    }

    @Test
    public void payScreenClosesWhenNoPricesCome() throws Exception {
        // With the server gone, no prices arrive; payScreen returns because the screen is
        // finishing, not because a price was shown.
        server.stop(0);
        PayMoneyActivity pay = payScreen();
        assertTrue(pay.isFinishing());
        assertEquals("数据请求出错，请联系管理员！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webViewShowsTheUrlUnderItsTitle() {
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("title", "《隐私政策》").putExtra("url", ADSDK.HOST + "/private.html");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The WebView shadow records the last URL passed to loadUrl; no page is fetched.
        assertEquals(ADSDK.HOST + "/private.html", shadowOf((WebView) web.findViewById(R.id.id_web_view)).getLastLoadedUrl());
        assertTrue(((WebView) web.findViewById(R.id.id_web_view)).getSettings().getJavaScriptEnabled());
        assertEquals("《隐私政策》", text(web, R.id.view_tb_title));
    }

    @Test
    public void otherRowsOpenTheirPages() throws Exception {
        MainActivity activity = sysTab();
        activity.findViewById(R.id.id_vip_help).performClick();
        // The VIP help opens as a dialog, not as an activity; its hide control is part of the
        // dialog.
        Dialog help = ShadowDialog.getLatestDialog();
        assertNotNull(help.findViewById(R.id.id_hide_vip_help));

        activity.findViewById(R.id.id_server).performClick();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(ADSDK.HOST + "/server.html", terms.getStringExtra("url"));
        activity.findViewById(R.id.id_private).performClick();
        assertEquals(ADSDK.HOST + "/private.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        activity.findViewById(R.id.id_bt_quetion).performClick();
        assertEquals("mailto", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        activity.findViewById(R.id.id_bt_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The share chooser wraps a text intent whose text has to contain the package name.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));

        activity.findViewById(R.id.bt_share_list).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        // checkActivities(true) makes startActivity throw ActivityNotFoundException for an intent
        // nothing resolves, as a device does. With it on, the update row ends in the 搜索失败 toast.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.id_bt_update).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("搜索失败", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.id_bt_exit).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.du_right);
        // Confirming exit must finish the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionScreenShowsEachStateAndAsksForTheMissing() {
        // CAMERA is granted and CALL_PHONE is denied, so the screen has to show one granted and
        // one missing row.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        PermissionSetting screen = Robolectric.buildActivity(PermissionSetting.class).setup().get();
        assertEquals("已授权", label(screen, R.id.id_per_camera));
        assertEquals("未授权", label(screen, R.id.id_per_call));

        screen.findViewById(R.id.id_per_call).performClick();
        ShadowLooper.idleMainLooper();
        // Only the first requested permission is checked, and it must be the denied one for the
        // clicked row.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        screen.findViewById(R.id.id_per_as).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    /**
     * The lookup is done inside the row view because every permission row holds its own
     * view_pv_label.
     */
    private static String label(Activity activity, int rowId) {
        return ((TextView) activity.findViewById(rowId).findViewById(R.id.view_pv_label)).getText().toString();
    }

    @Test
    public void longPressOnBottomBarOpensBaseSettingsThatSetTheHost() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.navigation).performLongClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Built with the intent MainActivity started, so the screen gets the same extras it gets
        // in the app.
        yytaskerappBaseSetActivity001 base = Robolectric.buildActivity(yytaskerappBaseSetActivity001.class, intent).setup().get();
        assertEquals(ADSDK.HOST, text(base, R.id.id_host));
        ((TextView) base.findViewById(R.id.id_host)).setText("http://127.0.0.1:9");
        base.findViewById(R.id.id_save).performClick();
        // Saving writes both the stored Host setting and the static ADSDK.HOST that later requests
        // read.
        assertEquals("http://127.0.0.1:9", DataUtil.getHost(app));
        assertEquals("http://127.0.0.1:9", ADSDK.HOST);
    }
}
