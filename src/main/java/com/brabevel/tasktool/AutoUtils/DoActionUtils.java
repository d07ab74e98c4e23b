/*
 * Interprets automation actions. doAction checks and parses one ActionBean, run sends it to a
 * handler chosen by the action's group, and every action that gets that far is followed by its
 * delay. Handlers holding lists (AUTO_NAME, IF, WHILE, FOR, SWITCH, USER_SURE) call runList, which
 * calls doAction again, so nested actions recurse on the same worker thread. Pause, stop and goto
 * depend on the AutoThread's pause, exit and onPause and on SDK's static isRunning, gotoFlag,
 * nowActionNum and repeatTime. UI work is posted to the main looper, dialogs are awaited through
 * ask, and variables are read and written in the database.
 */
package com.brabevel.tasktool.AutoUtils;

import android.app.ActivityManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.telephony.SmsManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.AppUI.Design.SetVibraryActivity;
import com.brabevel.tasktool.AutoUtils.Bean.DetailBean;
import com.brabevel.tasktool.AutoUtils.Enum.ActionEnum;
import com.brabevel.tasktool.Bean.ClickNoticBean;
import com.brabevel.tasktool.Bean.DoAutoBean;
import com.brabevel.tasktool.Bean.SQL.ActionBean;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.Bean.SQL.VibraryBean;
import com.brabevel.tasktool.Bean.SQL.VibraryBeanSqlUtil;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Thread.AutoThread;
import com.brabevel.tasktool.Util.ActivityUtil;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.FileUtils;
import com.brabevel.tasktool.Util.LayoutDialogUtil;
import com.brabevel.tasktool.Util.LogUtil;
import com.brabevel.tasktool.Util.ToastUtil;
import com.google.gson.Gson;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.xiaoyi.intentsdklibrary.SDK.SDK;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The interpreter: runs one action on the run's worker thread. Screen, gesture, key and recording
 * actions need the device's accessibility/capture services, which this build has not: they are
 * written to the device stand-in log (ActionAsSDK.record) and answer false.
 */
public class DoActionUtils {
    private static final String TAG = "DoActionUtils";
    /**
     * Bound to the main looper, so dialogs, TTS and float-button changes requested from the worker
     * thread run on the UI thread.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One client serves every web action; each call executes synchronously on the calling worker
     * thread.
     */
    private static final OkHttpClient mClient = new OkHttpClient();
    private static final Random mRandom = new Random();
    /**
     * Created on first TIP_SPEAK on the main thread and kept for later speech.
     */
    private static TextToSpeech mTextToSpeech;

    /**
     * An implementation opens a dialog and must store the user's reply in answer; ask polls that
     * reference until it is set.
     */
    private interface Asker {
        void show(AtomicReference<String> answer);
    }

    /**
     * A disabled action or an unknown type name returns false at once, with no delay. Otherwise
     * any exception from a handler becomes false, the delay is always slept, and the handler's
     * result is returned whether or not the delay finished.
     */
    public static boolean doAction(AutoThread thread, ActionBean bean) {
        if (!bean.isEnable()) {
            return false;
        }
        ActionEnum type;
        try {
            type = ActionEnum.valueOf(bean.getActionType());
        } catch (Exception e) {
            LogUtil.d(TAG, "未知动作：" + bean.getActionType());
            return false;
        }
        boolean result;
        try {
            // An empty jsonDetail yields a fresh DetailBean, so handlers never receive a null
            // detail.
            DetailBean detail = TextUtils.isEmpty(bean.getJsonDetail()) ? null : new Gson().fromJson(bean.getJsonDetail(), DetailBean.class);
            result = run(thread, type, detail == null ? new DetailBean() : detail);
        } catch (Exception e) {
            LogUtil.d(TAG, type + "执行失败：" + e);
            result = false;
        }
        LogUtil.d(TAG, type + "：" + result);
        // A delayTime of 0 uses the default setting in seconds. Otherwise 3 gives 3000 ms, or 3 ms
        // when isMsUnit is set.
        sleep(thread, bean.getDelayTime() == 0 ? DataUtil.getNormalDelayTime(ctx()) * 1000L : bean.getDelayTime() * (bean.isMsUnit() ? 1L : 1000L));
        return result;
    }

    private static boolean run(AutoThread thread, ActionEnum type, DetailBean d) throws Exception {
        // Among AUTO actions only AUTO_NAME runs; every other AUTO type is false. VIEW and IMG
        // actions go straight to device.
        switch (type.getGroupType()) {
            case AUTO:
                return type == ActionEnum.AUTO_NAME && runAuto(thread, d.getAutoID());
            case ACTION:
                return action(thread, type, d);
            case APP:
                return app(type, d.getPackName());
            case TEXT:
                return text(thread, type, d);
            case TIME:
                return time(thread, type, d);
            case LOGIC:
                return logic(thread, type, d);
            case VIBRARY:
                return vibrary(thread, type, d);
            case TOOL:
                return tool(thread, type, d);
            case SYSTEM:
                return system(thread, type, d);
            case TIP:
                return tip(thread, type, d);
            case USER:
                return user(thread, type, d);
            case WEB:
                return web(thread, type, d);
            case FILE:
                return file(type, d);
            case AI:
                LogUtil.d(TAG, type + "：unavailable");
                return false;
            case VIEW:
            case IMG:
                return device(thread, type, d, params(type, d));
            default:
                return false;
        }
    }

    private static boolean runAuto(AutoThread thread, String autoID) {
        // Returns true once the list has been walked, even when actions inside it fail; an unknown
        // ID or a null list gives false.
        AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(autoID);
        if (autoBean == null || autoBean.getActionList() == null) {
            return false;
        }
        // Sorting a new ArrayList leaves the order of the stored automation's own list unchanged.
        List<ActionBean> list = new ArrayList<>(autoBean.getActionList());
        AutoUtils.sortList(list);
        runList(thread, list);
        return true;
    }

    /**
     * Stop and gotoFlag are checked before each action, so a LOGIC_GOTO ends every list that
     * encloses it. A pending pause blocks in onPause before the next action; a null list does
     * nothing.
     */
    private static void runList(AutoThread thread, List<ActionBean> list) {
        if (list == null) {
            return;
        }
        for (ActionBean bean : list) {
            if (stopped(thread) || SDK.gotoFlag) {
                return;
            }
            if (thread.pause) {
                thread.onPause();
            }
            doAction(thread, bean);
        }
    }

    // A bound action runs on an AutoThread that is never started: only the run's own thread follows SDK.isRunning.
    private static boolean stopped(AutoThread thread) {
        return thread.exit || (thread.isAlive() && !SDK.isRunning);
    }

    // Sleeps in slices, honouring pause; false when the run stopped first.
    private static boolean sleep(AutoThread thread, long ms) {
        // Each pass checks for a stop, honours a pause (the time spent paused uses up none of the
        // budget), then sleeps at most 100 ms. For 250 ms it sleeps 100, 100 and 50, then left is
        // -50 and it returns true. A budget of 0 or less returns true at once unless the run has
        // stopped.
        for (long left = ms; !stopped(thread); left -= 100) {
            if (thread.pause) {
                thread.onPause();
            }
            if (left <= 0) {
                return true;
            }
            try {
                Thread.sleep(Math.min(left, 100));
            } catch (InterruptedException e) {
                // Thread.sleep clears the interrupt status when it throws, and the caller only
                // sees false.
                return false;
            }
        }
        return false;
    }

    // The device stand-in: "<ACTION_TYPE> <params>" goes to its log; waits run to their timeout.
    private static boolean device(AutoThread thread, ActionEnum type, DetailBean d, String params) {
        String request = type + " " + params;
        ActionAsSDK.record(request);
        LogUtil.d(TAG, request + "：本机不支持（无障碍/截屏不可用）");
        // The match is on the type's name, so every action type whose name contains WAIT sleeps
        // here.
        if (type.name().contains("WAIT")) {
            sleep(thread, d.getTimeout());
        }
        return false;
    }

    private static String params(ActionEnum type, DetailBean d) {
        // Example: ACTION_SWIPE from (10,20) to (300,400) with viewID "btn" gives "10,20,300,400
        // btn".
        StringBuilder p = new StringBuilder(d.getPointX0() + "," + d.getPointY0());
        if (type == ActionEnum.ACTION_SWIPE || type == ActionEnum.ACTION_DRAP) {
            p.append(",").append(d.getPointX1()).append(",").append(d.getPointY1());
        }
        if (d.getRect() != null) {
            p.append(" ").append(d.getRect().toShortString());
        }
        if (d.getPointBeanList() != null) {
            p.append(" ").append(d.getPointBeanList().size()).append("points");
        }
        for (String s : new String[]{d.getViewID(), d.getText()}) {
            if (!TextUtils.isEmpty(s)) {
                p.append(" ").append(s);
            }
        }
        return p.toString();
    }

    private static boolean action(AutoThread thread, ActionEnum type, DetailBean d) {
        switch (type) {
            case ACTION_SCREEN_ON:
                PowerManager pm = (PowerManager) ctx().getSystemService(Context.POWER_SERVICE);
                // acquire with a 3000 ms timeout lets the lock release itself, so no release call
                // is needed.
                pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "tasktool:screen").acquire(3000);
                return true;
            case ACTION_VOLUME_ADD:
            case ACTION_VOLUME_DES:
                // Each action moves the music volume one step and shows the system volume UI.
                audio().adjustStreamVolume(AudioManager.STREAM_MUSIC, type == ActionEnum.ACTION_VOLUME_ADD ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            default:
                return device(thread, type, d, params(type, d));
        }
    }

    private static boolean app(ActionEnum type, String packName) {
        switch (type) {
            // launch returns false when the package has no launcher intent. APP_OPEN_NEW first
            // asks the system to kill the package's background processes.
            case APP_OPEN:
                return launch(packName);
            case APP_OPEN_NEW:
                ((ActivityManager) ctx().getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(packName);
                return launch(packName);
            case APP_CLOSE:
                ((ActivityManager) ctx().getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(packName);
                return true;
            case APP_UNINSTALL:
                return start(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packName)));
            default:
                // Any other APP type opens the package's app-details settings page.
                return start(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packName)));
        }
    }

    private static boolean text(AutoThread thread, ActionEnum type, DetailBean d) throws IOException {
        // A zero-based round index: when repeatTime is 5 and the library has 3 entries, round is 4
        // and 4 % 3 picks the second entry. An empty library throws (division by zero, or
        // nextInt(0)), which doAction turns into false.
        int round = Math.max(SDK.repeatTime - 1, 0);
        switch (type) {
            case TEXT_INPUT_HTTP:
                // The HTTP body is fetched first and becomes the parameter text, so a network
                // error fails the action before device is reached.
                return device(thread, type, d, http(d.getText(), d.isPost() ? form(d.getMsg()) : null));
            case TEXT_INPUT_VIBRARY:
                return device(thread, type, d, value(d.getVibrary01()));
            case TEXT_INPUT_LIBRARY:
                return device(thread, type, d, d.getStringList().get(round % d.getStringList().size()));
            case TEXT_INPUT_LIBRARY_RANDOM:
                return device(thread, type, d, d.getStringList().get(mRandom.nextInt(d.getStringList().size())));
            case TEXT_INPUT_LIBRARY_USERNAME:
                DetailBean.UserNameBean user = d.getUserNameList().get(round % d.getUserNameList().size());
                return device(thread, type, d, user.getUserName() + "," + user.getPassword());
            case TEXT_INPUT_RANDOM_INT:
            case TEXT_INPUT_RANDOM_STRING:
                // The result is always six characters drawn from this set, for example "402917" or
                // "kqzbaf".
                String chars = type == ActionEnum.TEXT_INPUT_RANDOM_INT ? "0123456789" : "abcdefghijklmnopqrstuvwxyz";
                StringBuilder random = new StringBuilder();
                for (int i = 0; i < 6; i++) {
                    random.append(chars.charAt(mRandom.nextInt(chars.length())));
                }
                return device(thread, type, d, random.toString());
            default:
                return device(thread, type, d, params(type, d));
        }
    }

    // Times are "HH:mm[:ss]" (a leading date is ignored); BEIJIN is the same in UTC+8.
    private static boolean time(AutoThread thread, ActionEnum type, DetailBean d) {
        // Local types use the device's default time zone; the others use GMT+8.
        boolean local = type == ActionEnum.TIME_LOCAL || type == ActionEnum.TIME_LOCAL_WAIT;
        Calendar now = local ? Calendar.getInstance() : Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        int sec = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
        int start = seconds(d.getStartTime());
        if (type == ActionEnum.TIME_LOCAL_WAIT || type == ActionEnum.TIME_BEIJIN_WAIT) {
            // This is how many seconds ahead the start time lies, wrapping past midnight: at
            // 23:00:00 (82800) with start 01:00 (3600), (3600 - 82800 + 86400) % 86400 = 7200 s.
            // When the start time equals now, the wait is 0 and the result is true at once.
            long wait = ((start - sec + 86400) % 86400) * 1000L;
            if (wait > d.getTimeout()) {
                sleep(thread, d.getTimeout());
                return false;
            }
            return sleep(thread, wait);
        }
        int end = seconds(d.getEndTime());
        // Both ends are inclusive. When start is after end, the window crosses midnight:
        // 22:00–06:00 holds at 23:00 and at 05:00 but not at 12:00.
        return start <= end ? sec >= start && sec <= end : sec >= start || sec <= end;
    }

    private static int seconds(String time) {
        // Only the text after the last space is parsed, and its first three colon fields are read
        // base 60, with missing fields taken as 0. "08:30:15" gives 30615 and "08:30" gives 30600;
        // a non-numeric field throws.
        String[] parts = time.trim().substring(time.trim().lastIndexOf(' ') + 1).split(":");
        int sec = 0;
        for (int i = 0; i < 3; i++) {
            sec = sec * 60 + (i < parts.length ? Integer.parseInt(parts[i].trim()) : 0);
        }
        return sec;
    }

    private static boolean logic(AutoThread thread, ActionEnum type, DetailBean d) {
        switch (type) {
            case LOGIC_DELAY:
                // nextInt(range + 1) includes maxNum. The result is false when the run stops
                // during the delay.
                return sleep(thread, d.getMinNum() + mRandom.nextInt(Math.max(d.getMaxNum() - d.getMinNum(), 0) + 1));
            case LOGIC_PAUSE:
            case LOGIC_RESUME:
            case LOGIC_STOP:
                // The same codes that BindActionUtil posts, so the automation's listener handles
                // them.
                EventBus.getDefault().post(new DoAutoBean(type == ActionEnum.LOGIC_PAUSE ? 102 : type == ActionEnum.LOGIC_RESUME ? 103 : 105, null));
                return true;
            case LOGIC_IF:
                boolean yes = compare(value(d.getVibrary01()), d.getVibrarySign(), value(d.getVibrary02()));
                // Returns the condition's value, not the branch's outcome; a null branch list runs
                // nothing.
                runList(thread, yes ? d.getActionBeanList() : d.getElseActionBeanList());
                return yes;
            case LOGIC_WHILE:
                // value() queries the database on each test, so the body's changes are seen. The
                // loop ends only when the condition turns false, the run stops or a goto is
                // raised.
                while (!stopped(thread) && !SDK.gotoFlag && compare(value(d.getVibrary01()), d.getVibrarySign(), value(d.getVibrary02()))) {
                    runList(thread, d.getActionBeanList());
                }
                return true;
            case LOGIC_FOR:
            case LOGIC_FOR_RANDOM:
                // FOR_RANDOM runs one action of the list, picked at random, in each round.
                List<ActionBean> list = d.getActionBeanList();
                // For FOR_RANDOM an empty list makes nextInt(0) throw, and doAction reports that
                // as false.
                for (int i = 0; i < d.getRepeat() && !stopped(thread) && !SDK.gotoFlag; i++) {
                    if (type == ActionEnum.LOGIC_FOR) {
                        runList(thread, list);
                    } else {
                        doAction(thread, list.get(mRandom.nextInt(list.size())));
                    }
                }
                return true;
            case LOGIC_SWITCH:
                // Case i of actionBeanList runs when the variable's value equals stringList[i].
                String value = value(d.getVibrary01());
                for (int i = 0; i < d.getStringList().size(); i++) {
                    // Exact String.equals, not compare(), so "1" does not match "1.0". The first
                    // matching key wins; no match returns false.
                    if (value.equals(d.getStringList().get(i))) {
                        doAction(thread, d.getActionBeanList().get(i));
                        return true;
                    }
                }
                return false;
            case LOGIC_GOTO:
                // Sets the global goto target and flag; enclosing runList loops see the flag and
                // return.
                SDK.nowActionNum = AutoUtils.getActionNum(d.getGotoAction());
                SDK.gotoFlag = true;
                return true;
            case LOGIC_SWITCH_SCREEN:
                return device(thread, type, d, params(type, d));
            default:
                // Any other LOGIC type succeeds without doing anything.
                return true;
        }
    }

    private static boolean vibrary(AutoThread thread, ActionEnum type, DetailBean d) throws IOException {
        VibraryBean v = d.getVibrary01();
        switch (type) {
            case VIBRARY_SET:
                return setValue(v, d.getText());
            case VIBRARY_SET_ADD1:
            case VIBRARY_SET_DES1:
                // The stored text must parse as an int after trimming ("41" becomes "42");
                // anything else throws and the action fails.
                return setValue(v, String.valueOf(Integer.parseInt(value(v).trim()) + (type == ActionEnum.VIBRARY_SET_ADD1 ? 1 : -1)));
            case VIBRARY_SET_FAN:
                // Boolean.parseBoolean is true only for "true" in any case, so "yes" or "" turns
                // into "true".
                return setValue(v, String.valueOf(!Boolean.parseBoolean(value(v).trim())));
            case VIBRARY_JUDGE:
                return compare(value(v), d.getVibrarySign(), value(d.getVibrary02()));
            case VIBRARY_SET_HTTP:
                return setValue(v, http(d.getText(), d.isPost() ? form(d.getMsg()) : null));
            case VIBRARY_ADD:
                // Opens the variable screen and returns true at once, without waiting for it.
                ActivityUtil.skipActivity(ctx(), SetVibraryActivity.class);
                return true;
            default:
                return device(thread, type, d, params(type, d));
        }
    }

    private static boolean tool(AutoThread thread, ActionEnum type, DetailBean d) throws Exception {
        String text = d.getText();
        switch (type) {
            case TOOL_AUTOLIST:
            case TOOL_AUTO_USER:
                // The list is built on the worker thread, and only the dialog is posted to the
                // main thread.
                final List<AutoBean> autoList = new ArrayList<>();
                if (type == ActionEnum.TOOL_AUTOLIST) {
                    autoList.addAll(AutoBeanSqlUtil.getInstance().searchAll());
                } else {
                    for (String autoID : d.getAutoList()) {
                        AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(autoID);
                        if (autoBean != null) {
                            autoList.add(autoBean);
                        }
                    }
                }
                main(new Runnable() {
                    @Override
                    public void run() {
                        MyApp.getInstance().showMenuDialog(autoList);
                    }
                });
                return true;
            case TOOL_WEB:
                return start(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
            case TOOL_WEB_X:
                // The variable's name in the address is replaced by its value.
                return start(new Intent(Intent.ACTION_VIEW, Uri.parse(text.replace(d.getVibrary01().getVibraryName(), value(d.getVibrary01())))));
            case TOOL_QQ:
                return start(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + text + "&version=1")));
            case TOOL_CALL:
                return start(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + text)));
            case TOOL_MSG:
                // No sent or delivery intents are given, so true means only that the message was
                // handed to SmsManager.
                SmsManager.getDefault().sendTextMessage(text, null, d.getMsg(), null, null);
                return true;
            case TOOL_SYS_INTENT:
                return start(new Intent(text));
            case TOOL_URL_SCHEME:
                // URI_INTENT_SCHEME lets text be an "intent:" URI; a syntax error throws and the
                // action fails.
                return start(Intent.parseUri(text, Intent.URI_INTENT_SCHEME));
            case TOOL_MUSIC_PLAY:
                return mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY);
            case TOOL_MUSIC_PAUSE:
                return mediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
            case TOOL_MUSIC_PRE:
                return mediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
            case TOOL_MUSIC_NEXT:
                return mediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
            case TOOL_WX_SAO:
            case TOOL_WX_SHOU:
            case TOOL_WX_FU:
                Intent wx = ctx().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                // Returns false when that package is not installed. The extra is true only for the
                // SAO variant.
                return wx != null && start(wx.putExtra("LauncherUI.From.Scaner.Shortcut", type == ActionEnum.TOOL_WX_SAO));
            case TOOL_ZFB_SAO:
                return start(new Intent(Intent.ACTION_VIEW, Uri.parse("alipayqr://platformapi/startapp?saId=10000007")));
            case TOOL_ZFB_SHOU:
                return start(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?appId=20000123")));
            case TOOL_ZFB_FU:
                return start(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?appId=20000056")));
            default:
                return device(thread, type, d, params(type, d));
        }
    }

    private static boolean system(AutoThread thread, ActionEnum type, final DetailBean d) throws Exception {
        switch (type) {
            case SYSTEM_FLOAT:
                // The preference is saved first; the float button is shown or hidden on the main
                // thread, and ClickNoticBean is posted after that.
                DataUtil.setShowFloatButton(ctx(), d.isOpen());
                main(new Runnable() {
                    @Override
                    public void run() {
                        if (d.isOpen()) {
                            YYFloatButton.show(ctx());
                        } else {
                            YYFloatButton.hide();
                        }
                        EventBus.getDefault().post(new ClickNoticBean());
                    }
                });
                return true;
            case SYSTEM_WIFI:
                // Returns the WifiManager's own answer, taken through the application context.
                return ((WifiManager) ctx().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(d.isOpen());
            case SYSTEM_BLUE:
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // A device without a Bluetooth adapter gives false.
                return adapter != null && (d.isOpen() ? adapter.enable() : adapter.disable());
            case SYSTEM_LIGHT:
                torch(d.isOpen());
                return true;
            case SYSTEM_VOLUME_NUM:
                // progress is passed as the raw stream index, with no clamping here.
                audio().setStreamVolume(AudioManager.STREAM_MUSIC, d.getProgress(), AudioManager.FLAG_SHOW_UI);
                return true;
            case SYSTEM_SCREEN_NUM:
                // Without write-settings permission this opens the permission screen and returns
                // true, leaving the brightness unchanged. Manual mode is set first so that the
                // level written next is the one applied.
                if (!Settings.System.canWrite(ctx())) {
                    return start(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + ctx().getPackageName())));
                }
                Settings.System.putInt(ctx().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                return Settings.System.putInt(ctx().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, d.getProgress());
            case SYSTEM_MODEL_QUEIT:
            case SYSTEM_MODEL_VIBRARY:
            case SYSTEM_MODEL_STANDER:
                audio().setRingerMode(type == ActionEnum.SYSTEM_MODEL_QUEIT ? AudioManager.RINGER_MODE_SILENT
                        : type == ActionEnum.SYSTEM_MODEL_VIBRARY ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL);
                return true;
            case SYSTEM_GPS:
                // From here on, the cases only open a settings page for the user; true means the
                // activity was started.
                return start(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            case SYSTEM_GPRS:
                return start(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
            case SYSTEM_FLY:
            case SYSTEM_GOTO_FLY:
                return start(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
            case SYSTEM_NFC:
                return start(new Intent(Settings.ACTION_NFC_SETTINGS));
            case SYSTEM_GOTO_SETTING:
                return start(new Intent(Settings.ACTION_SETTINGS));
            case SYSTEM_GOTO_WIFI:
                return start(new Intent(Settings.ACTION_WIFI_SETTINGS));
            case SYSTEM_GOTO_DEV:
                return start(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
            case SYSTEM_GOTO_TF:
                return start(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
            case SYSTEM_GOTO_APP:
                return start(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
            case SYSTEM_GOTO_AS:
                return start(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
            default:
                return device(thread, type, d, params(type, d));
        }
    }

    private static boolean tip(AutoThread thread, ActionEnum type, DetailBean d) throws Exception {
        final String text = d.getText();
        switch (type) {
            case TIP_LOG:
                String[] levels = {"普通日志", "警告日志", "错误日志"};
                LogUtil.d(TAG, (d.getLogLevel() >= 0 && d.getLogLevel() < 3 ? levels[d.getLogLevel()] : "成功日志") + "：" + text);
                return true;
            case TIP_TOAST:
                if (d.getLogLevel() == 0) {
                    ToastUtil.info(text);
                } else if (d.getLogLevel() == 1) {
                    ToastUtil.warning(text);
                } else if (d.getLogLevel() == 2) {
                    ToastUtil.err(text);
                } else {
                    ToastUtil.success(text);
                }
                return true;
            case TIP_DIALOG_IMG_NEW:
                // The newest image by DATE_ADDED is taken, and the cursor is closed before
                // decoding. No image gives false.
                Cursor cursor = ctx().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                String path = null;
                if (cursor != null) {
                    path = cursor.moveToFirst() ? cursor.getString(0) : null;
                    cursor.close();
                }
                return path != null && showImage(path);
            case TIP_DIALOG_IMG_ONE:
                return showImage(text);
            case TIP_SPEAK:
                // Speech is queued on the main thread and the method returns true without waiting.
                // The first call speaks only once the engine reports SUCCESS in onInit; a failed
                // init drops the text.
                main(new Runnable() {
                    @Override
                    public void run() {
                        if (mTextToSpeech == null) {
                            mTextToSpeech = new TextToSpeech(ctx(), new TextToSpeech.OnInitListener() {
                                @Override
                                public void onInit(int status) {
                                    if (status == TextToSpeech.SUCCESS) {
                                        mTextToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, TAG);
                                    }
                                }
                            });
                        } else {
                            mTextToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, TAG);
                        }
                    }
                });
                return true;
            case TIP_RING:
            case TIP_ALARM:
                // The ring lasts progress seconds. The alarm also vibrates and blinks progress × 2
                // times at 500 ms per blink: progress 5 gives 10 blinks, which is 5 s. The tone is
                // stopped either way, and the result is false if the run stopped early.
                Ringtone ringtone = RingtoneManager.getRingtone(ctx(), RingtoneManager.getDefaultUri(type == ActionEnum.TIP_ALARM ? RingtoneManager.TYPE_ALARM : RingtoneManager.TYPE_RINGTONE));
                if (ringtone != null) {
                    ringtone.play();
                }
                boolean done;
                if (type == ActionEnum.TIP_ALARM) {
                    vibrate(d.getProgress() * 1000L);
                    done = blink(thread, d.getProgress() * 2);
                } else {
                    done = sleep(thread, d.getProgress() * 1000L);
                }
                if (ringtone != null) {
                    ringtone.stop();
                }
                return done;
            case TIP_VIBRARY:
                vibrate(d.getProgress() * 1000L);
                return true;
            case TIP_LED:
                return blink(thread, d.getProgress());
            default:
                // text is the media source; prepare blocks this thread until it is ready, and the
                // player is released when playback completes.
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(text);
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                player.prepare();
                player.start();
                return true;
        }
    }

    private static boolean user(AutoThread thread, ActionEnum type, final DetailBean d) {
        switch (type) {
            case USER_SURE:
                String sure = ask(thread, new Asker() {
                    @Override
                    public void show(final AtomicReference<String> answer) {
                        LayoutDialogUtil.showSureDialog(ctx(), false, "温馨提示", d.getDialogBean().getContent(), true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                answer.set(String.valueOf(isSure));
                            }
                        });
                    }
                });
                // null means no answer within the limit, or the run stopped: no branch runs and
                // the result is false.
                if (sure == null) {
                    return false;
                }
                runList(thread, Boolean.parseBoolean(sure) ? d.getActionBeanList() : d.getElseActionBeanList());
                return Boolean.parseBoolean(sure);
            case USER_INPUT:
                // A null answer makes setValue false. An answer with no vibrary01 still returns
                // true without storing anything.
                return setValue(d.getVibrary01(), ask(thread, new Asker() {
                    @Override
                    public void show(final AtomicReference<String> answer) {
                        LayoutDialogUtil.getInstance().edit(ctx(), InputType.TYPE_CLASS_TEXT, "请输入内容", "", "", new LayoutDialogUtil.EditMethod() {
                            @Override
                            public void edit(String text) {
                                answer.set(text);
                            }
                        });
                    }
                }));
            default:
                // The chosen item's text itself is stored in the variable, not its index.
                String chose = ask(thread, new Asker() {
                    @Override
                    public void show(final AtomicReference<String> answer) {
                        List<LayoutDialogUtil.MenuBean> menu = new ArrayList<>();
                        for (String item : d.getStringList()) {
                            menu.add(new LayoutDialogUtil.MenuBean(0, item, ""));
                        }
                        LayoutDialogUtil.getInstance().buttomMenuDialog(ctx(), menu, new LayoutDialogUtil.OnMenuClickListener() {
                            @Override
                            public void click(int position) {
                                answer.set(d.getStringList().get(position));
                            }
                        }, true);
                    }
                });
                return setValue(d.getVibrary01(), chose);
        }
    }

    // Shows a dialog on the main thread and waits for its answer: 3 minutes at most, or until the run stops; null if none.
    private static String ask(AutoThread thread, final Asker asker) {
        final AtomicReference<String> answer = new AtomicReference<>();
        main(new Runnable() {
            @Override
            public void run() {
                asker.show(answer);
            }
        });
        // Each pass is one 100 ms sleep, so 1800 passes set the limit; sleep returning false on a
        // stop ends the wait early.
        for (int i = 0; i < 1800 && answer.get() == null && sleep(thread, 100); i++) {
        }
        return answer.get();
    }

    // Web answers go into vibrary01. TCP/UDP: text = "host:port", msg = data; FTP: text = ftp:// URL, msg = local file.
    private static boolean web(AutoThread thread, ActionEnum type, DetailBean d) throws Exception {
        String text = d.getText();
        // A null msg is sent as an empty body rather than failing.
        String msg = d.getMsg() == null ? "" : d.getMsg();
        switch (type) {
            case WEB_GET:
            case WEB_RESULT:
            case WEB_RSS:
                // These three all perform a plain GET and store the response body.
                return setValue(d.getVibrary01(), http(text, null));
            case WEB_POST:
                return setValue(d.getVibrary01(), http(text, form(msg)));
            case WEB_HOOK:
                return setValue(d.getVibrary01(), http(text, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), msg)));
            case WEB_POST_FORM:
                FormBody.Builder formBody = new FormBody.Builder();
                for (String pair : d.getStringList()) {
                    int i = pair.indexOf('=');
                    // Split at the first '=': "a=b=c" becomes key "a" with value "b=c", and "flag"
                    // becomes key "flag" with value "".
                    formBody.add(i < 0 ? pair : pair.substring(0, i), i < 0 ? "" : pair.substring(i + 1));
                }
                return setValue(d.getVibrary01(), http(text, formBody.build()));
            case WEB_POST_FILE:
                File file = new File(msg);
                // The file is sent as one multipart part named "file", under its own file name.
                return setValue(d.getVibrary01(), http(text, new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file)).build()));
            case WEB_TCP:
                String[] tcp = text.split(":");
                Socket socket = new Socket();
                try {
                    // Both the connect and the read time out after 10 s, and a timeout fails the
                    // action. Only the first read is stored, at most 8192 bytes; the socket is
                    // closed in finally even when the method returns.
                    socket.connect(new InetSocketAddress(tcp[0], Integer.parseInt(tcp[1].trim())), 10000);
                    socket.setSoTimeout(10000);
                    socket.getOutputStream().write(msg.getBytes("UTF-8"));
                    byte[] buffer = new byte[8192];
                    int n = socket.getInputStream().read(buffer);
                    return setValue(d.getVibrary01(), n > 0 ? new String(buffer, 0, n, "UTF-8") : "");
                } finally {
                    socket.close();
                }
            case WEB_UPD:
                String[] udp = text.split(":");
                byte[] data = msg.getBytes("UTF-8");
                DatagramSocket datagramSocket = new DatagramSocket();
                try {
                    // The packet is sent without waiting for a reply; true means only that it was
                    // sent.
                    datagramSocket.send(new DatagramPacket(data, data.length, InetAddress.getByName(udp[0]), Integer.parseInt(udp[1].trim())));
                } finally {
                    datagramSocket.close();
                }
                return true;
            case WEB_FTP_LOGIN:
                // Login only opens and closes a connection through the platform's ftp URL handler,
                // so any credentials must be in the URL.
                new URL(text).openConnection().getInputStream().close();
                return true;
            case WEB_FTP_UP:
                // ";type=i" asks for a binary transfer; copy closes both streams.
                copy(new FileInputStream(msg), new URL(text + ";type=i").openConnection().getOutputStream());
                return true;
            case WEB_FTP_DOWN:
                copy(new URL(text + ";type=i").openConnection().getInputStream(), new FileOutputStream(msg));
                return true;
            case WEB_SEND_EMAIL:
                return start(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + text)).putExtra(Intent.EXTRA_TEXT, msg));
            default:
                LogUtil.d(TAG, type + "：unavailable");
                return false;
        }
    }

    // text = the path; msg = content (NEW, EDIT, REPLACE) or the new folder name (FOLDER_EDIT); REPLACE replaces regex.
    private static boolean file(ActionEnum type, DetailBean d) {
        // A null text throws from the File constructor, which doAction turns into false.
        File file = new File(d.getText());
        String msg = d.getMsg() == null ? "" : d.getMsg();
        switch (type) {
            case FILE_NEW:
            case FILE_EDIT:
                // NEW and EDIT both write msg through FileUtils.saveStringToFile and return its
                // result.
                return FileUtils.saveStringToFile(msg, file);
            case FILE_DEL:
            case FILE_FOLDER_DEL:
                return delete(file);
            case FILE_SEARCH:
                return file.exists();
            case FILE_GET:
                return file.isFile() && setValue(d.getVibrary01(), FileUtils.readFileToString(file));
            case FILE_REPLACE:
                return file.isFile() && FileUtils.saveStringToFile(FileUtils.readFileToString(file).replaceAll(d.getRegex(), msg), file);
            case FILE_FOLDER_NEW:
                // mkdirs is false for a folder that already exists, so isDirectory makes that case
                // a success too.
                return file.mkdirs() || file.isDirectory();
            case FILE_FOLDER_EDIT:
                // The renamed file or folder stays in the same parent folder.
                return file.renameTo(new File(file.getParentFile(), msg));
            default:
                // Opening a folder throws when no app handles "resource/folder", and the action
                // then fails.
                return start(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(file.getPath()), "resource/folder"));
        }
    }

    /**
     * Depth-first: listFiles is null for a plain file, so only folders recurse. Only the top
     * item's delete result is returned.
     */
    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            // The loop stops when read returns -1 at end of stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * With no body this is a GET. OkHttp does not throw on HTTP error statuses, so an error page's
     * body is returned like any other.
     */
    private static String http(String url, RequestBody body) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        if (body != null) {
            builder.post(body);
        }
        return mClient.newCall(builder.build()).execute().body().string();
    }

    private static RequestBody form(String msg) {
        // msg is sent as given, already encoded, for example "a=1&b=2".
        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), msg == null ? "" : msg);
    }

    // Variables are read from and written to the database, by the ID of the copy kept in the action.
    private static String value(VibraryBean v) {
        // A missing variable reads as "". The database row is preferred over the copy saved in the
        // action, so values changed by earlier actions are seen.
        if (v == null) {
            return "";
        }
        VibraryBean now = VibraryBeanSqlUtil.getInstance().searchByID(v.getVibraryID());
        String value = (now != null ? now : v).getValue();
        return value == null ? "" : value;
    }

    private static boolean setValue(VibraryBean v, String value) {
        // A null value (such as a dialog with no answer) returns false; a null variable with a
        // value returns true without storing anything.
        if (v == null || value == null) {
            return value != null;
        }
        VibraryBean now = VibraryBeanSqlUtil.getInstance().searchByID(v.getVibraryID());
        if (now == null) {
            now = v;
        }
        now.setValue(value);
        // If the ID has no row, the action's own copy is the one saved.
        VibraryBeanSqlUtil.getInstance().add(now);
        return true;
    }

    // Signs: = (default), !=, >, <, >=, <=, 包含; numbers compare as numbers, anything else as text.
    private static boolean compare(String a, String sign, String b) {
        // When both sides parse as numbers they compare by value: "10" > "9" holds, while as text
        // "10" < "9". Any sign not listed falls back to equality.
        int c;
        try {
            c = Double.compare(Double.parseDouble(a.trim()), Double.parseDouble(b.trim()));
        } catch (NumberFormatException e) {
            c = a.compareTo(b);
        }
        switch (sign == null ? "=" : sign.trim()) {
            case "!=":
            case "≠":
                return c != 0;
            case ">":
                return c > 0;
            case "<":
                return c < 0;
            case ">=":
            case "≥":
                return c >= 0;
            case "<=":
            case "≤":
                return c <= 0;
            case "包含":
                // Uses the raw text, so "123" contains "2" even though both are numbers.
                return a.contains(b);
            default:
                return c == 0;
        }
    }

    private static boolean showImage(final String path) {
        // Decoding happens on the worker thread; a file that cannot be decoded gives false. The
        // method returns true before the dialog has been shown.
        final Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        main(new Runnable() {
            @Override
            public void run() {
                // Reuses the confirm-dialog layout: the left button and divider are hidden, and
                // the right button becomes the close button.
                final Dialog dialog = LayoutDialogUtil.createDailog(ctx(), R.layout.dialog_util_sure);
                ImageView image = (ImageView) dialog.findViewById(R.id.du_icon);
                image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                image.setAdjustViewBounds(true);
                image.setImageBitmap(bitmap);
                image.setVisibility(View.VISIBLE);
                ((TextView) dialog.findViewById(R.id.du_title)).setText(new File(path).getName());
                dialog.findViewById(R.id.du_left).setVisibility(View.GONE);
                dialog.findViewById(R.id.du_line).setVisibility(View.GONE);
                TextView close = (TextView) dialog.findViewById(R.id.du_right);
                close.setText("关闭");
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
        return true;
    }

    private static boolean blink(AutoThread thread, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            torch(true);
            boolean on = sleep(thread, 250);
            // The torch is turned off before checking for a stop, so a stop in either half leaves
            // the light off.
            torch(false);
            if (!on || !sleep(thread, 250)) {
                return false;
            }
        }
        return true;
    }

    private static void torch(boolean open) throws Exception {
        CameraManager cameraManager = (CameraManager) ctx().getSystemService(Context.CAMERA_SERVICE);
        // The first camera ID is used; on a device without cameras, indexing the empty list throws
        // and the action fails.
        cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], open);
    }

    private static void vibrate(long ms) {
        // Skipped when the setting that disables all vibration is on.
        if (!DataUtil.getCloseAllVibrate(ctx())) {
            ((Vibrator) ctx().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(ms);
        }
    }

    private static boolean mediaKey(int keyCode) {
        // A down event followed by an up event with the same key code forms one full press.
        audio().dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        audio().dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        return true;
    }

    private static boolean launch(String packName) {
        Intent intent = ctx().getPackageManager().getLaunchIntentForPackage(packName);
        return intent != null && start(intent);
    }

    private static boolean start(Intent intent) {
        // NEW_TASK is required because the application context is not an activity. A missing
        // handler makes startActivity throw, which doAction reports as false.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx().startActivity(intent);
        return true;
    }

    private static AudioManager audio() {
        return (AudioManager) ctx().getSystemService(Context.AUDIO_SERVICE);
    }

    private static void main(Runnable runnable) {
        // post returns at once and the runnable runs later, so callers cannot see its outcome.
        mHandler.post(runnable);
    }

    private static Context ctx() {
        return MyApp.getContext();
    }
}
