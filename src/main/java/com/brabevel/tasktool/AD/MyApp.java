/*
 * Holds process-wide state: static handles to itself and its context, the live activities tracked
 * by lifecycle callbacks, and the single current automation thread. onCreate loads the server host
 * into ADSDK.HOST, registers the lifecycle tracking and this object on EventBus, then runs
 * startInit, which wires float-button gestures and restores the notifications turned on in
 * settings. Automation control arrives as DoAutoBean events with codes 101 to 105, handled on the
 * main thread, and broadcasts received during a run are turned back into those same events. Float
 * windows are created or shown in answer to InitFloatBean events.
 */
package com.brabevel.tasktool.AD;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.brabevel.tasktool.AutoUtils.ActionData;
import com.brabevel.tasktool.AppUI.Float.BindEnum;
import com.brabevel.tasktool.AppUI.Float.FloatEnum;
import com.brabevel.tasktool.AutoUtils.BindActionUtil;
import com.brabevel.tasktool.Bean.ChangViewBean;
import com.brabevel.tasktool.Bean.InitFloatBean;
import com.yhao.floatwindow.FloatUtil;
import com.brabevel.tasktool.AutoUtils.ExecuteSDK;
import com.brabevel.tasktool.AppUI.Base.MainActivity;
import com.brabevel.tasktool.Bean.ClickNoticBean;
import com.brabevel.tasktool.Bean.DoAutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Thread.AutoThread;
import com.brabevel.tasktool.Util.LayoutDialogUtil;
import com.xiaoyi.intentsdklibrary.SDK.SDK;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Service.FrontNoticService;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.brabevel.tasktool.Bean.LoginDevSuccessBean;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.HttpUtilXYPro;
import com.brabevel.tasktool.Util.ToastUtil;
import com.brabevel.tasktool.inteface.OnBasicListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The one Application: app context, the list of open screens (for exit and for dialogs started
 * with the app context), login check and the start-up work.
 */
public class MyApp extends Application {
    /**
     * Set in onCreate; until Application.onCreate has run, the static getters return null.
     */
    private static MyApp mMyApp;
    private static Context mContext;
    /**
     * Every created activity not yet destroyed, in creation order; exit finishes a copy of it, and
     * onActivityDestroyed falls back to its last entry.
     */
    private final List<Activity> mActivityList = new ArrayList<>();
    /**
     * Set on both create and resume, so it follows the screen most recently brought forward.
     */
    private Activity mTopActivity;
    private final IWXAPI mApi = new IWXAPI();
    private android.app.Dialog mMenuDialog;
    /**
     * The one referenced run: replaced on code 101 and cleared on 104 and 105.
     */
    private AutoThread mAutoThread;
    /**
     * Guards startInit so the gesture listener and the notifications are set up once, even if it
     * is called again.
     */
    public boolean mHasInit;
    /**
     * Custom action shared by the float notification's buttons and its receiver; the button
     * intents are limited to this package.
     */
    private static final String FLOAT_NOTIC_ACTION = "com.brabevel.tasktool.FLOAT_NOTIC";
    /**
     * Created on the first showFloatNotic call and kept for the life of the process.
     */
    private BroadcastReceiver mFloatNoticReceiver;
    /**
     * Non-null only while a run is active and at least one of the LockStop or PauseCall settings
     * is on.
     */
    private BroadcastReceiver mRunReceiver;

    public static Context getContext() {
        return mContext;
    }

    public static MyApp getInstance() {
        return mMyApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMyApp = this;
        mContext = getApplicationContext();
        // Must come before any ADSDK request such as freshAD, which builds its URL from HOST.
        ADSDK.HOST = DataUtil.getHost(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivityList.add(activity);
                mTopActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mTopActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityList.remove(activity);
                if (mTopActivity == activity) {
                    // If the front screen goes away, the most recently created survivor becomes
                    // the top one; with none left, getTopActivity returns null.
                    mTopActivity = mActivityList.isEmpty() ? null : mActivityList.get(mActivityList.size() - 1);
                }
            }
        });
        // Lets the @Subscribe methods below (onInitFloat, onChangView, onDoAuto) receive events;
        // it is never unregistered, since the Application lives as long as the process.
        EventBus.getDefault().register(this);
        startInit();
    }

    /**
     * The screen in front, or null; dialogs and permission requests given the app context use it.
     */
    public Activity getTopActivity() {
        return mTopActivity;
    }

    public void startInit() {
        if (mHasInit) {
            return;
        }
        mHasInit = true;
        YYFloatButton.setOnGestureListener(new YYFloatButton.OnGestureListener() {
            @Override
            public void onGesture(String gesture) {
                // click/left/right/up/down → B_FLOAT_CLICK/LEFT/RIGHT/UP/DOWN
                try {
                    // Locale.ROOT keeps the upper-casing the same on every device locale; an
                    // unknown gesture makes valueOf throw IllegalArgumentException, which the
                    // catch turns into the error toast.
                    BindActionUtil.resloveAction(mContext, BindEnum.valueOf("B_FLOAT_" + gesture.toUpperCase(Locale.ROOT)));
                } catch (Exception e) {
                    ToastUtil.err("执行失败：" + e.getMessage());
                }
            }
        });
        ExecuteSDK.getInstance().checkListener();
        // Both notifications are restored from saved settings at start, and each one is checked on
        // its own.
        if (DataUtil.getFrontService(this)) {
            showNotic(ActionData.NoticEnum.FrontNotic);
        }
        if (DataUtil.getTopNoticFloat(this)) {
            showNotic(ActionData.NoticEnum.FloatNotic);
        }
    }

    public void showNotic(ActionData.NoticEnum noticEnum) {
        switch (noticEnum) {
            case FrontNotic:
                Intent service = new Intent(this, FrontNoticService.class);
                // From API 26 a background app must use startForegroundService, and the started
                // service then has to call startForeground promptly.
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(service);
                } else {
                    startService(service);
                }
                break;
            case FloatNotic:
                showFloatNotic();
                break;
        }
    }

    /**
     * Ongoing notification with show/hide buttons for the float button; a tap opens the main screen.
     */
    private void showFloatNotic() {
        // The null check keeps a single receiver even when the notification is rebuilt, so one
        // button press is never handled twice.
        if (mFloatNoticReceiver == null) {
            mFloatNoticReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    boolean show = intent.getBooleanExtra("show", false);
                    DataUtil.setShowFloatButton(context, show);
                    if (show) {
                        YYFloatButton.show(context);
                    } else {
                        YYFloatButton.hide();
                    }
                    // Announces the change on EventBus so that ClickNoticBean subscribers can
                    // update.
                    EventBus.getDefault().post(new ClickNoticBean());
                }
            };
            registerReceiver(mFloatNoticReceiver, new IntentFilter(FLOAT_NOTIC_ACTION));
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel that already exists is harmless, so this runs on every call;
            // below API 26 there are no channels and the ID passed to the builder is ignored.
            manager.createNotificationChannel(new NotificationChannel("float_notic", "悬浮球控制", NotificationManager.IMPORTANCE_LOW));
        }
        Intent main = new Intent(this, MainActivity.class);
        // Needed because the notification starts the activity from outside any activity context.
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification notification = new NotificationCompat.Builder(this, "float_notic")
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("悬浮球控制")
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, main, PendingIntent.FLAG_UPDATE_CURRENT))
                .addAction(0, "显示悬浮球", floatNoticIntent(true))
                .addAction(0, "隐藏悬浮球", floatNoticIntent(false))
                .build();
        // The fixed ID 2090 makes each call replace the same notification instead of adding
        // another; the run notice uses 2091.
        manager.notify(2090, notification);
    }

    private PendingIntent floatNoticIntent(boolean show) {
        Intent intent = new Intent(FLOAT_NOTIC_ACTION).setPackage(getPackageName()).putExtra("show", show);
        // Request codes 1 and 2 keep the show and hide PendingIntents apart; PendingIntent
        // matching ignores extras, so with one shared code FLAG_UPDATE_CURRENT would give both
        // buttons the last "show" value.
        return PendingIntent.getBroadcast(this, show ? 1 : 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Creates the float window of the type (hidden) and shows it when its FloatUtil flag is on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitFloat(InitFloatBean bean) {
        InitFloatBean.FloatType type = bean.getFloatType();
        boolean show;
        switch (type) {
            // handPlus is the only type whose flag is read from DataUtil; the others read
            // FloatUtil, some with a context and some without.
            case hand:
                show = FloatUtil.getShowFlowClick(this);
                break;
            case handPlus:
                show = DataUtil.getShowHandPlus(this);
                break;
            case track:
                show = FloatUtil.getShowTrackClick(this);
                break;
            case record:
                show = FloatUtil.getShowRecord();
                break;
            case pause:
                show = FloatUtil.getShowPause();
                break;
            case actionView:
                show = FloatUtil.getActionView();
                break;
            case autoViewBig:
                show = FloatUtil.getAutoViewBig();
                break;
            case pointView:
                show = FloatUtil.getPointView();
                break;
            case pointListView:
                show = FloatUtil.getPointListView();
                break;
            case pathView:
                show = FloatUtil.getPathView();
                break;
            case swipPlus:
                show = FloatUtil.getSwipe();
                break;
            // A type without a case is ignored, and no window is created for it.
            default:
                return;
        }
        // Three types map to differently named float enums; every other handled type must share
        // its name with a FloatEnum constant (for example pathView maps to FloatEnum.pathView), or
        // valueOf throws.
        FloatEnum floatEnum = type == InitFloatBean.FloatType.hand ? FloatEnum.HandClickNormal
                : type == InitFloatBean.FloatType.handPlus ? FloatEnum.HandClickPlus
                : type == InitFloatBean.FloatType.track ? FloatEnum.TrackImgNormal : FloatEnum.valueOf(type.name());
        if (show) {
            FloatEnum.show(floatEnum);
        } else {
            FloatEnum.create(floatEnum);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangView(ChangViewBean bean) {
        // Only the action view is refreshed; any other view name is ignored.
        if ("actionView".equals(bean.getViewName())) {
            FloatEnum.refresh(FloatEnum.actionView);
        }
    }

    public void exit() {
        // Iterates over a copy so that removals made by onActivityDestroyed cannot change the list
        // during the loop.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
        // The process is killed right after the finishes are queued, so those screens' onDestroy
        // may not run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * False when a session is stored; else offers the login choice and answers true, so the caller
     * stops.
     */
    public boolean checkLogin(Context context) {
        // A non-empty stored session ID counts as logged in, and only then may the caller go on
        // (false).
        if (!TextUtils.isEmpty(DataUtil.getSessionID(context))) {
            return false;
        }
        // AlertDialog needs an Activity context, so any other context falls back to the top
        // screen.
        Activity activity = context instanceof Activity ? (Activity) context : getTopActivity();
        new AlertDialog.Builder(activity)
                .setTitle("请先登录")
                .setItems(new String[]{"设备登录", "微信登录"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 registers the device through HttpUtilXYPro and posts
                        // LoginDevSuccessBean on success; for index 1 the shown branch warns when
                        // WeChat is not installed.
                        if (which == 0) {
                            HttpUtilXYPro.getInstance().regist("phone", new OnBasicListener() {
                                @Override
                                public void result(boolean isSuccess, String result) {
                                    if (isSuccess) {
                                        EventBus.getDefault().post(new LoginDevSuccessBean());
                                        ToastUtil.success("登录成功");
                                    } else {
                                        ToastUtil.err(result);
                                    }
                                }
                            });
                        } else if (!mApi.isWXAppInstalled()) {
                            ToastUtil.warning("请先下载安装微信！");
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        // Returns true at once; the login outcome arrives later through the callback and EventBus,
        // not through this return value.
        return true;
    }

    public void shareImg(Context context, String path) {
        // The authority must match a FileProvider declared as the package name plus
        // ".fileprovider"; a path outside that provider's configured roots makes getUriForFile
        // throw IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiving app read access to the content URI; without it the target cannot
        // open the image.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享到");
        // NEW_TASK lets callers pass a non-activity context such as the app context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public IWXAPI getApi() {
        return mApi;
    }

    /**
     * Runs, pauses, resumes and stops automations: one run at a time, a new run stops the old one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoAuto(DoAutoBean bean) {
        // 101 starts a run and 102 and 103 pause and resume it; 104 clears the run state without
        // touching the thread, while 105 stops the thread first and then clears the same state.
        switch (bean.getCode()) {
            case 101:
                if (mAutoThread != null) {
                    // A previous run is stopped with the same stop-then-resume pair used for 105
                    // before the new thread replaces it.
                    mAutoThread.stopThread();
                    mAutoThread.resumeThread();
                }
                // SDK.isRunning and SDK.nowAutoID publish the current run; 104 and 105 reset them
                // to false and an empty ID.
                SDK.isRunning = true;
                SDK.nowAutoID = bean.getAutoBean().getAutoID();
                mAutoThread = new AutoThread(bean.getAutoBean(), null);
                // With HideFloat on, the float button is hidden for the run and shown again on 104
                // or 105 only if the ShowFloatButton setting is still on.
                if (DataUtil.getHideFloat(this)) {
                    YYFloatButton.hide();
                }
                // RunTip 1 shows the pause and autoViewBig float windows, and 2 posts an ongoing
                // notification with the automation's name; any other value shows neither.
                if (DataUtil.getRunTip(this) == 1) {
                    FloatEnum.show(FloatEnum.pause);
                    FloatEnum.show(FloatEnum.autoViewBig);
                } else if (DataUtil.getRunTip(this) == 2) {
                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= 26) {
                        manager.createNotificationChannel(new NotificationChannel("run_tip", "执行提示", NotificationManager.IMPORTANCE_LOW));
                    }
                    manager.notify(2091, new NotificationCompat.Builder(this, "run_tip").setSmallIcon(R.drawable.icon)
                            .setContentTitle("正在执行：" + bean.getAutoBean().getAutoName()).setOngoing(true).build());
                }
                // Registered before the thread starts, so an event that arrives right away is
                // caught; if a receiver from an earlier run is still registered,
                // registerRunReceiver keeps it.
                registerRunReceiver();
                mAutoThread.start();
                break;
            case 102:
                // Pause and resume are ignored when no run is referenced.
                if (mAutoThread != null) mAutoThread.pauseThread();
                break;
            case 103:
                if (mAutoThread != null) mAutoThread.resumeThread();
                break;
            case 104:
            case 105:
                // Fall-through: both codes share the cleanup below, and only 105 stops the thread.
                if (mAutoThread != null && bean.getCode() == 105) {
                    mAutoThread.stopThread();
                    mAutoThread.resumeThread();
                }
                SDK.isRunning = false;
                SDK.nowAutoID = "";
                mAutoThread = null;
                if (mRunReceiver != null) {
                    unregisterReceiver(mRunReceiver);
                    mRunReceiver = null;
                }
                FloatEnum.destroy(FloatEnum.autoViewBig);
                // The pause window is kept when FloatUtil.getShowPause() is on, the same flag with
                // which onInitFloat shows it.
                if (!FloatUtil.getShowPause()) {
                    FloatEnum.destroy(FloatEnum.pause);
                }
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(2091);
                if (DataUtil.getHideFloat(this) && DataUtil.getShowFloatButton(this)) {
                    YYFloatButton.show(this);
                }
                break;
        }
    }

    /**
     * During a run: screen off stops it (LockStop), a call pauses it until the call ends (PauseCall).
     */
    private void registerRunReceiver() {
        IntentFilter filter = new IntentFilter();
        // The filter follows the settings as they are when the run starts.
        if (DataUtil.getLockStop(this)) {
            filter.addAction(Intent.ACTION_SCREEN_OFF);
        }
        if (DataUtil.getPauseCall(this)) {
            filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        }
        // No receiver is created when both settings are off or when one is already registered.
        if (mRunReceiver != null || filter.countActions() == 0) {
            return;
        }
        mRunReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // EXTRA_STATE is absent on screen-off intents, so the screen-off test in the next
                // line comes first.
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                // Screen off gives 105 (stop), a phone state of IDLE gives 103 (resume), and
                // RINGING or OFFHOOK gives 102 (pause); posting them through EventBus lets
                // onDoAuto handle them on the main thread.
                EventBus.getDefault().post(new DoAutoBean(Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) ? 105
                        : TelephonyManager.EXTRA_STATE_IDLE.equals(state) ? 103 : 102, null));
            }
        };
        registerReceiver(mRunReceiver, filter);
    }

    /**
     * The floating automation menu (TOOL_AUTOLIST): a tap runs the automation.
     */
    public void showMenuDialog(final List<AutoBean> autoList) {
        // Any earlier menu is dismissed first, so mMenuDialog refers to at most one dialog.
        hideMenuDialog();
        List<LayoutDialogUtil.MenuBean> menu = new ArrayList<>();
        for (AutoBean autoBean : autoList) {
            // Menu rows follow autoList's order, so a click position indexes back into the same
            // list.
            menu.add(new LayoutDialogUtil.MenuBean(0, autoBean.getAutoName(), null));
        }
        mMenuDialog = LayoutDialogUtil.getInstance().buttomMenuDialog(mContext, menu, new LayoutDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int position) {
                // Runs the picked automation through the same 101 path that FirstActivity uses.
                EventBus.getDefault().post(new DoAutoBean(101, autoList.get(position)));
            }
        }, true);
    }

    public void hideMenuDialog() {
        if (mMenuDialog != null && mMenuDialog.isShowing()) {
            mMenuDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later call never acts on an old
        // dialog.
        mMenuDialog = null;
    }
}
