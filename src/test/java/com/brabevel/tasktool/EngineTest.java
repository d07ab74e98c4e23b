/*
 * Robolectric tests that drive the automation engine end to end, using the same JSON shapes the
 * editor stores. Each test builds actions and automations with the helpers below and starts,
 * pauses, resumes or stops a run by posting a DoAutoBean on the default EventBus. The worker
 * thread then runs while the test pumps the main looper, and the outcome is checked through
 * variable rows, started activities, the ActionAsSDK record, toasts, dialogs and float windows.
 * The engine flags live in static fields that outlast a single test, so setUp clears them before
 * every test.
 */
package com.brabevel.tasktool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.media.AudioManager;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevel.tasktool.AppUI.Base.MainActivity;
import com.brabevel.tasktool.AppUI.Design.AddDesignActivity;
import com.brabevel.tasktool.AppUI.Float.FloatEnum;
import com.brabevel.tasktool.AutoUtils.AutoUtils;
import com.brabevel.tasktool.Bean.DoAutoBean;
import com.brabevel.tasktool.Bean.SQL.ActionBean;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.Bean.SQL.ExecuteBean;
import com.brabevel.tasktool.Bean.SQL.VibraryBean;
import com.brabevel.tasktool.Bean.SQL.VibraryBeanSqlUtil;
import com.brabevel.tasktool.Service.NotificationListener;
import com.brabevel.tasktool.Thread.AutoThread;
import com.brabevel.tasktool.Util.DataUtil;
import com.google.gson.Gson;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.xiaoyi.intentsdklibrary.SDK.SDK;
import com.yhao.floatwindow.FloatWindow;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    /**
     * Serialises nested actions and variables into the detail JSON, so the engine parses back the
     * same field layout the editor writes.
     */
    private final Gson mGson = new Gson();
    private Application mApp;

    @Before
    public void setUp() {
        TestHelper.reset();
        mApp = RuntimeEnvironment.getApplication();
        // The record, the running flag and the current automation id are static, so they keep
        // values from the previous test; without clearing them, an assertion such as
        // assertFalse(SDK.isRunning) could pass or fail because of an earlier run.
        ActionAsSDK.clearRecord();
        SDK.isRunning = false;
        SDK.nowAutoID = "";
    }

    /** An action as the editor stores it; delay 1 ms. */
    private ActionBean act(String type, int sortNum, String detail) {
        // Built from JSON rather than a constructor so the stored field names are exercised. The
        // actionID is the type plus the sort number, e.g. act("LOGIC_IF", 2, ...) gives
        // "LOGIC_IF2". The detail is encoded as a JSON string, so jsonDetail holds escaped JSON
        // text and not a nested object.
        return mGson.fromJson("{\"actionID\":\"" + type + sortNum + "\",\"autoID\":\"a1\",\"actionType\":\"" + type
                + "\",\"jsonDetail\":" + mGson.toJson(detail) + ",\"delayTime\":1,\"isMsUnit\":true,\"enable\":true,\"sortNum\":" + sortNum + "}", ActionBean.class);
    }

    private AutoBean auto(String autoID, int repeatNum, ActionBean... actions) {
        // The actions keep the order they are passed in, not sort order; the first test passes
        // them shuffled so that the engine's own ordering by sortNum is what gets checked. The
        // trigger is a manual "Hand" one; a repeatNum of -1 is used by the tests for endless runs.
        return new AutoBean(null, autoID, "", "自动化" + autoID, "", "", "66666", "", repeatNum, false, true, false,
                "", "user", "", 0, new ExecuteBean("Hand", "手动执行", "", "", true), null, new ArrayList<>(Arrays.asList(actions)), true, "");
    }

    private String var(String id, String value) {
        // Saves the variable row first and returns its JSON for embedding as vibrary01; the engine
        // writes results back to that row by id, which is what value reads.
        VibraryBean v = new VibraryBean(null, id, "变量" + id, "int", value, "", "");
        VibraryBeanSqlUtil.getInstance().add(v);
        return mGson.toJson(v);
    }

    private String value(String id) {
        // Reads the stored value fresh from the table each time; the id must have been added
        // through var beforehand.
        return VibraryBeanSqlUtil.getInstance().searchByID(id).getValue();
    }

    /** Lets the main looper deliver the worker's events until the run has ended (104 handled). */
    private void awaitEnd() throws InterruptedException {
        // At most 500 rounds of 10 ms, about a 5 s budget. Each round idles the main looper so
        // events the worker posts to the main thread get handled, including the end event that
        // clears SDK.isRunning.
        for (int i = 0; i < 500 && SDK.isRunning; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertFalse("run still going", SDK.isRunning);
    }

    @Test
    public void playRunsActionsInSortOrderRepeatCountTimesThenCleansUp() throws Exception {
        String v = var("v1", "0");
        String web = "{\"text\":\"http://127.0.0.1/%s\"}";
        // Sorted order is ADD1(0), DELAY(1), IF(2), APP_OPEN(3), CLICK(4). Pass one: v1 goes 0 to
        // 1, IF sees 1 and opens the "then" URL. Pass two: v1 goes to 2, so the "else" URL opens.
        // Each pass also opens the app and clicks once.
        AutoBean autoBean = auto("a1", 2,
                act("ACTION_CLICK_PLUS", 4, "{\"pointX0\":100,\"pointY0\":200}"),
                act("APP_OPEN", 3, "{\"packName\":\"" + mApp.getPackageName() + "\"}"),
                act("VIBRARY_SET_ADD1", 0, "{\"vibrary01\":" + v + "}"),
                act("LOGIC_DELAY", 1, "{\"minNum\":50,\"maxNum\":50}"),
                act("LOGIC_IF", 2, "{\"vibrary01\":" + v + ",\"vibrarySign\":\"=\",\"vibrary02\":{\"value\":\"1\"},"
                        + "\"actionBeanList\":[" + mGson.toJson(act("TOOL_WEB", 0, String.format(web, "then"))) + "],"
                        + "\"elseActionBeanList\":[" + mGson.toJson(act("TOOL_WEB", 0, String.format(web, "else"))) + "]}"));
        long start = System.currentTimeMillis();
        EventBus.getDefault().post(new DoAutoBean(101, autoBean));
        // Checked right after the post: the running flag and automation id are set synchronously,
        // before the worker has done anything.
        assertTrue(SDK.isRunning);
        assertEquals("a1", SDK.nowAutoID);
        awaitEnd();

        // Two passes each hold a 50 ms LOGIC_DELAY, so the run cannot end in under 100 ms.
        assertTrue(System.currentTimeMillis() - start >= 100);
        assertEquals("2", value("v1"));
        List<String> started = new ArrayList<>();
        Intent intent;
        // getNextStartedActivity hands back the newest intent first, so inserting at index 0
        // rebuilds chronological order. Web actions carry a data URI; the app-open action is
        // identified by its component.
        while ((intent = shadowOf(mApp).getNextStartedActivity()) != null) {
            started.add(0, intent.getData() != null ? intent.getDataString() : intent.getComponent().getShortClassName());
        }
        assertEquals(Arrays.asList("http://127.0.0.1/then", ".AppUI.Base.MainActivity", "http://127.0.0.1/else", ".AppUI.Base.MainActivity"), started);
        assertEquals(Arrays.asList("ACTION_CLICK_PLUS 100,200", "ACTION_CLICK_PLUS 100,200"), ActionAsSDK.getRecord());
        assertEquals("", SDK.nowAutoID);
    }

    private void idle(long ms) throws InterruptedException {
        // Rounds up to a multiple of 10 ms, e.g. idle(300) is 30 sleep-and-pump rounds. The looper
        // must be pumped or events from the worker never reach the main thread.
        for (long t = 0; t < ms; t += 10) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private int count() {
        // Throws if v1 holds text that is not an integer.
        return Integer.parseInt(value("v1"));
    }

    private boolean runnerAlive() {
        // Scans every live JVM thread for an AutoThread, so a stop is shown to end the worker
        // itself and not just clear the flag.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof AutoThread && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void endlessRunPausesResumesAndStops() throws Exception {
        String v = var("v1", "0");
        // repeatNum -1 keeps repeating; with a 1 ms action delay, 300 ms is enough for more than
        // three increments.
        AutoBean autoBean = auto("a1", -1, act("VIBRARY_SET_ADD1", 0, "{\"vibrary01\":" + v + "}"));
        EventBus.getDefault().post(new DoAutoBean(101, autoBean));
        idle(300);
        assertTrue(count() > 3);

        EventBus.getDefault().post(new DoAutoBean(102, null));
        // The first idle lets any action already in flight finish, so the count taken afterwards
        // must stay fixed while paused.
        idle(300);
        int held = count();
        idle(300);
        assertEquals(held, count());
        // A paused run still counts as running.
        assertTrue(SDK.isRunning);

        EventBus.getDefault().post(new DoAutoBean(103, null));
        idle(200);
        assertTrue(count() > held);

        // stopped while paused: the wait is released and the thread ends
        EventBus.getDefault().post(new DoAutoBean(102, null));
        idle(100);
        EventBus.getDefault().post(new DoAutoBean(105, null));
        // The stop clears both fields synchronously, even though the worker is parked in its pause
        // wait.
        assertFalse(SDK.isRunning);
        assertEquals("", SDK.nowAutoID);
        idle(300);
        assertFalse(runnerAlive());
        int last = count();
        idle(200);
        assertEquals(last, count());
    }

    /** Fires the app shortcut as the launcher does: from the launcher activity's android.app.shortcuts meta-data. */
    private Activity shortcut() throws Exception {
        // Reads the shortcuts XML id from MainActivity's manifest meta-data, then skips ahead to
        // the first intent element. Only that first intent is used.
        ActivityInfo info = mApp.getPackageManager().getActivityInfo(new ComponentName(mApp, MainActivity.class), PackageManager.GET_META_DATA);
        XmlResourceParser xml = mApp.getResources().getXml(info.metaData.getInt("android.app.shortcuts"));
        int type;
        while ((type = xml.next()) != XmlPullParser.END_DOCUMENT && !(type == XmlPullParser.START_TAG && xml.getName().equals("intent"))) {
        }
        String ns = "http://schemas.android.com/apk/res/android";
        // Attributes are looked up in the Android resource namespace; the action, target package
        // and target class together rebuild the launcher's intent.
        Intent intent = new Intent(xml.getAttributeValue(ns, "action")).setClassName(xml.getAttributeValue(ns, "targetPackage"), xml.getAttributeValue(ns, "targetClass"));
        // setup() drives the activity through create, start and resume, as a real launch would.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void shortcutRunsItsBoundAutomationBesideARun() throws Exception {
        shortcut();
        ShadowLooper.idleMainLooper();
        // With nothing bound yet, the shortcut only shows this toast.
        assertEquals("快捷方式还没有绑定动作！", ShadowToast.getTextOfLatestToast());

        String v = var("v1", "0");
        // An endless run a1 is already going when the shortcut fires, so the shortcut's automation
        // has to run beside it.
        EventBus.getDefault().post(new DoAutoBean(101, auto("a1", -1, act("VIBRARY_SET_ADD1", 0, "{\"vibrary01\":" + v + "}"))));
        AutoBeanSqlUtil.getInstance().add(auto("a2", 1, act("VIBRARY_SET", 0, "{\"text\":\"绑定\",\"vibrary01\":" + var("v2", "") + "}")));
        // bound as the float tab binds an automation
        DataUtil.setDirectData(mApp, "B_SHORTCUT", mGson.toJson(act("AUTO_NAME", 0, "{\"autoID\":\"a2\"}")));
        // The shortcut activity finishes itself right after dispatching the bound action.
        assertTrue(shortcut().isFinishing());
        idle(200);
        assertEquals("绑定", value("v2"));
        int now = count();
        idle(100);
        assertTrue(SDK.isRunning);
        // a2 wrote its value and a1 is still counting, so starting a2 did not end the existing
        // run.
        assertTrue(count() > now);

        // Rebinding to LOGIC_STOP turns the same shortcut into a stop control for the running
        // automation.
        DataUtil.setDirectData(mApp, "B_SHORTCUT", mGson.toJson(act("LOGIC_STOP", 0, "")));
        shortcut();
        idle(300);
        assertFalse(SDK.isRunning);
        assertFalse(runnerAlive());
    }

    @Test
    public void editorTriggerCardChoosesAKeywordTrigger() {
        AutoUtils.gotAddActionActivity(mApp, null, null, null);
        // gotAddActionActivity with null arguments only starts the editor intent; the test takes
        // that intent and builds the activity from it.
        AddDesignActivity activity = Robolectric.buildActivity(AddDesignActivity.class, shadowOf(mApp).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.id_add_execute).performClick();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 of the trigger-type list is the keyword trigger this test expects.
        types.getListView().performItemClick(null, 1, 1);
        AlertDialog keyword = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(keyword).getView()).setText("快递");
        keyword.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The chosen trigger is kept in the static AutoUtils.mExecuteBean, which is what gets
        // saved with the automation.
        assertEquals("Notic", AutoUtils.mExecuteBean.getType());
        assertEquals("快递", AutoUtils.mExecuteBean.getParam());
        assertEquals("通知栏触发", ((TextView) activity.findViewById(R.id.id_execute_name)).getText().toString());
        assertEquals("通知栏出现快递时执行", ((TextView) activity.findViewById(R.id.id_execute_detail)).getText().toString());
        // Choosing this trigger also opens the notification-listener settings screen.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(mApp).getNextStartedActivity().getAction());

        // cancelling keeps the trigger
        activity.findViewById(R.id.id_now_execut_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("快递", AutoUtils.mExecuteBean.getParam());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_now_execut_layout).getVisibility());
    }

    @Test
    public void notificationWithAKeywordRunsItsAutomation() throws Exception {
        String v = var("v1", "0");
        AutoBean keyed = auto("a1", 1, act("VIBRARY_SET_ADD1", 0, "{\"vibrary01\":" + v + "}"));
        // Three automations share the notification trigger: one with the keyword, one with an
        // empty keyword and one disabled. a2 and a3 would overwrite v1 with text, so a final "1"
        // shows neither of them ran.
        keyed.setExecuteBean(new ExecuteBean("Notic", "通知栏触发", "快递", "", true));
        AutoBean empty = auto("a2", 1, act("VIBRARY_SET", 0, "{\"text\":\"空\",\"vibrary01\":" + v + "}"));
        empty.setExecuteBean(new ExecuteBean("Notic", "通知栏触发", "", "", true));
        AutoBean off = auto("a3", 1, act("VIBRARY_SET", 0, "{\"text\":\"关\",\"vibrary01\":" + v + "}"));
        off.setExecuteBean(new ExecuteBean("Notic", "通知栏触发", "快递", "", false));
        AutoBeanSqlUtil.getInstance().addList(Arrays.asList(keyed, empty, off));

        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        Notification other = new Notification.Builder(mApp, "c").setContentTitle("天气").setContentText("明天下雨").build();
        // A notification without the keyword in its title or text starts nothing.
        listener.onNotificationPosted(new StatusBarNotification("com.other", "com.other", 1, null, 0, 0, 0, other, Process.myUserHandle(), 0));
        assertFalse(SDK.isRunning);
        Notification notification = new Notification.Builder(mApp, "c").setContentTitle("您的快递").setContentText("已到驿站").build();
        listener.onNotificationPosted(new StatusBarNotification("com.other", "com.other", 1, null, 0, 0, 0, notification, Process.myUserHandle(), 0));
        assertTrue(SDK.isRunning);
        // The keyword is in the title only, and the keyed automation a1 is the one selected.
        assertEquals("a1", SDK.nowAutoID);
        awaitEnd();
        assertEquals("1", value("v1"));
    }

    private String set(String text, String v) {
        // Builds a serialised VIBRARY_SET action that writes text into variable v, for use inside
        // nested action lists.
        return mGson.toJson(act("VIBRARY_SET", 0, "{\"text\":\"" + text + "\",\"vibrary01\":" + v + "}"));
    }

    @Test
    public void logicGotoForWhileSwitchAndAnotherAutomationRunOnTheSameThread() throws Exception {
        String v = var("v1", "0"), w = var("w", "0"), x = var("x", ""), y = var("y", "");
        AutoBeanSqlUtil.getInstance().add(auto("a2", 1, act("VIBRARY_SET", 0, "{\"text\":\"子\",\"vibrary01\":" + y + "}")));
        ActionBean first = act("VIBRARY_SET_ADD1", 0, "{\"vibrary01\":" + v + "}");
        // Trace: ADD1 makes v1 1; IF v1<3 jumps to first, giving 2, then 3, and then IF fails. FOR
        // adds 1 to w three times (w=3). WHILE adds until w is 10. SWITCH on v1="3" matches list
        // item 1, so x gets "三". AUTO_NAME then runs a2, which sets y.
        AutoBean autoBean = auto("a1", 1, first,
                act("LOGIC_IF", 1, "{\"vibrary01\":" + v + ",\"vibrarySign\":\"<\",\"vibrary02\":{\"value\":\"3\"},\"actionBeanList\":["
                        + mGson.toJson(act("LOGIC_GOTO", 0, "{\"gotoAction\":" + mGson.toJson(first) + "}")) + "]}"),
                act("LOGIC_FOR", 2, "{\"repeat\":3,\"actionBeanList\":[" + mGson.toJson(act("VIBRARY_SET_ADD1", 0, "{\"vibrary01\":" + w + "}")) + "]}"),
                act("LOGIC_WHILE", 3, "{\"vibrary01\":" + w + ",\"vibrarySign\":\"<\",\"vibrary02\":{\"value\":\"10\"},\"actionBeanList\":["
                        + mGson.toJson(act("VIBRARY_SET_ADD1", 0, "{\"vibrary01\":" + w + "}")) + "]}"),
                act("LOGIC_SWITCH", 4, "{\"vibrary01\":" + v + ",\"stringList\":[\"1\",\"3\"],\"actionBeanList\":[" + set("一", x) + "," + set("三", x) + "]}"),
                act("AUTO_NAME", 5, "{\"autoID\":\"a2\"}"));
        // Saved to the table as well as posted, so the run can be found by its id.
        AutoBeanSqlUtil.getInstance().add(autoBean);
        EventBus.getDefault().post(new DoAutoBean(101, autoBean));
        awaitEnd();
        assertEquals("3", value("v1"));
        assertEquals("10", value("w"));
        assertEquals("三", value("x"));
        assertEquals("子", value("y"));
    }

    @Test
    public void aFailingActionFailsAloneAndTheRunGoesOn() throws Exception {
        String v = var("v1", "abc"), d = var("d", "");
        ActionBean off = act("VIBRARY_SET", 1, "{\"text\":\"关\",\"vibrary01\":" + d + "}");
        off.setEnable(false);
        // The failures here are: truncated JSON for the click, a disabled action, an unknown type,
        // adding 1 to "abc", and OCR with an empty detail. None of them stop the run, since the
        // last action still writes "完".
        AutoBean autoBean = auto("a1", 1,
                act("ACTION_CLICK_PLUS", 0, "{\"pointX0\":"),
                off,
                act("NO_SUCH_ACTION", 2, "{}"),
                act("VIBRARY_SET_ADD1", 3, "{\"vibrary01\":" + v + "}"),
                act("AI_OCR", 4, "{}"),
                act("TEXT_WAIT", 5, "{\"text\":\"登录\",\"timeout\":300}"),
                act("VIBRARY_SET", 6, "{\"text\":\"完\",\"vibrary01\":" + d + "}"));
        long start = System.currentTimeMillis();
        EventBus.getDefault().post(new DoAutoBean(101, autoBean));
        awaitEnd();
        // TEXT_WAIT is given a 300 ms timeout, so the run lasts at least that long.
        assertTrue(System.currentTimeMillis() - start >= 300);
        assertEquals("abc", value("v1"));
        assertEquals("完", value("d"));
        // Only TEXT_WAIT reaches the SDK record; the malformed click never does.
        assertEquals(Arrays.asList("TEXT_WAIT 0,0 登录"), ActionAsSDK.getRecord());
    }

    @Test
    public void systemFileWebTipAndTextLibraryActionsWorkThroughAndroid() throws Exception {
        // The server stays up until after awaitEnd, so it covers the whole run, including the
        // WEB_HOOK request.
        HttpServer server = TestHelper.startServer();
        String f = var("f", ""), h = var("h", "");
        String path = new File(mApp.getFilesDir(), "note.txt").getPath();
        // Two passes; the test expects TEXT_INPUT_LIBRARY to send "甲" on pass one and "乙" on pass
        // two.
        AutoBean autoBean = auto("a1", 2,
                act("SYSTEM_MODEL_VIBRARY", 0, "{}"),
                act("SYSTEM_VOLUME_NUM", 1, "{\"progress\":5}"),
                act("FILE_NEW", 2, "{\"text\":\"" + path + "\",\"msg\":\"内容\"}"),
                act("FILE_GET", 3, "{\"text\":\"" + path + "\",\"vibrary01\":" + f + "}"),
                act("WEB_HOOK", 4, "{\"text\":\"" + DataUtil.getHost(mApp) + "/user/find\",\"msg\":\"{}\",\"vibrary01\":" + h + "}"),
                act("TEXT_INPUT_LIBRARY", 5, "{\"stringList\":[\"甲\",\"乙\"]}"),
                act("TIP_TOAST", 6, "{\"text\":\"好了\",\"logLevel\":3}"));
        EventBus.getDefault().post(new DoAutoBean(101, autoBean));
        awaitEnd();
        server.stop(0);
        AudioManager audio = (AudioManager) mApp.getSystemService(Context.AUDIO_SERVICE);
        // The ringer and volume actions are read back through the real AudioManager service.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("内容", value("f"));
        assertTrue(value("h").contains("\"vip\":false"));
        assertEquals(Arrays.asList("TEXT_INPUT_LIBRARY 甲", "TEXT_INPUT_LIBRARY 乙"), ActionAsSDK.getRecord());
        assertEquals("好了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void delaysFollowTheUnitAndTheDefaultDelaySetting() throws Exception {
        // The default delay is set to 2. The first action has delayTime 0 and so falls back to it;
        // the second keeps 1 but with isMsUnit false. The ≥3000 ms check fits 2 s + 1 s, and
        // awaitEnd's 5 s budget leaves room for it.
        DataUtil.setNormalDelayTime(mApp, 2);
        ActionBean normal = act("LOGIC_BRANK", 0, "");
        normal.setDelayTime(0);
        ActionBean seconds = act("LOGIC_BRANK", 1, "");
        seconds.setMsUnit(false);
        long start = System.currentTimeMillis();
        EventBus.getDefault().post(new DoAutoBean(101, auto("a1", 1, normal, seconds)));
        awaitEnd();
        assertTrue(System.currentTimeMillis() - start >= 3000);
    }

    @Test
    public void runSettingsHideTheButtonShowProgressPauseOnACallAndStopOnLock() throws Exception {
        // Overlay permission is granted so the float button and float windows can actually be
        // added.
        ShadowSettings.setCanDrawOverlays(true);
        DataUtil.setShowFloatButton(mApp, true);
        YYFloatButton.show(mApp);
        DataUtil.setHideFloat(mApp, true);
        DataUtil.setLockStop(mApp, true);
        String v = var("v1", "0");
        EventBus.getDefault().post(new DoAutoBean(101, auto("a1", -1, act("VIBRARY_SET_ADD1", 0, "{\"vibrary01\":" + v + "}"))));
        // With hide-float set, starting a run hides the button and shows the pause and big
        // progress windows.
        assertFalse(YYFloatButton.isShowing());
        assertNotNull(FloatWindow.get(FloatEnum.pause.getTag()));
        assertNotNull(FloatWindow.get(FloatEnum.autoViewBig.getTag()));
        idle(200);

        Intent call = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // The same intent object is reused; each putExtra replaces EXTRA_STATE, ringing first and
        // then idle.
        mApp.sendBroadcast(call.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        idle(300);
        int held = count();
        idle(300);
        assertEquals(held, count());
        mApp.sendBroadcast(call.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        idle(200);
        assertTrue(count() > held);

        // With lock-stop set, screen-off ends the run, removes the progress window and brings back
        // the float button.
        mApp.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(300);
        assertFalse(SDK.isRunning);
        assertFalse(runnerAlive());
        assertNull(FloatWindow.get(FloatEnum.autoViewBig.getTag()));
        assertTrue(YYFloatButton.isShowing());
        // The button is hidden again at the end, because its visibility is static state.
        YYFloatButton.hide();
    }

    private Dialog awaitDialog(Dialog old) throws InterruptedException {
        // Waits up to 300 rounds of idle(10), about 3 s, for a dialog different from old. Passing
        // null waits for the first dialog to appear.
        for (int i = 0; i < 300 && ShadowDialog.getLatestDialog() == old; i++) {
            idle(10);
        }
        assertNotSame(old, ShadowDialog.getLatestDialog());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void userDialogsHoldTheRunUntilAnswered() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        String x = var("x", ""), y = var("y", "");
        EventBus.getDefault().post(new DoAutoBean(101, auto("a1", 1,
                act("USER_SURE", 0, "{\"dialogBean\":{\"content\":\"继续吗\"},\"actionBeanList\":[" + set("确定", x) + "],\"elseActionBeanList\":[" + set("取消", x) + "]}"),
                act("USER_INPUT", 1, "{\"vibrary01\":" + y + "}"))));
        Dialog sure = awaitDialog(null);
        assertEquals("继续吗", ((TextView) sure.findViewById(R.id.du_msg)).getText().toString());
        idle(200);
        // The run is blocked on the dialog; x is still empty 200 ms later.
        assertTrue(SDK.isRunning);
        assertEquals("", value("x"));
        // du_right takes the confirm branch, so actionBeanList runs and x becomes "确定".
        sure.findViewById(R.id.du_right).performClick();

        Dialog input = awaitDialog(sure);
        assertEquals("确定", value("x"));
        ((EditText) input.findViewById(R.id.du_edit)).setText("你好");
        input.findViewById(R.id.du_right).performClick();
        awaitEnd();
        assertEquals("你好", value("y"));
    }
}
