/*
 * Hosts the app's three main tabs in a bottom navigation bar above a frame layout, and swaps one
 * of three fragments into the frame on each tab selection. onCreate binds the views first, then
 * queues first-run seeding on a background thread, runs release-only checks and a delayed native
 * init, builds the tabs and restores any floating overlays the user left enabled. onResume checks
 * a stored session with the server. If the account is reported offline, it wipes the locally
 * stored login data and asks the user to log in again or quit. Callers can hide the bottom bar
 * through showButtomView, and the back key brings it back.
 */
package com.brabevel.tasktool.AppUI.Base;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomNavigationView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.xiaoyi.jni.JNITest;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.Activity.BaseActivity;
import com.brabevel.tasktool.inteface.OnBasicListener;
import com.brabevel.tasktool.Activity.yytaskerappBaseSetActivity001;
import com.brabevel.tasktool.AppUI.Design.DesignFragment;
import com.brabevel.tasktool.AppUI.Float.BindEnum;
import com.brabevel.tasktool.AppUI.Float.BindFragment;
import com.brabevel.tasktool.AppUI.Float.FloatEnum;
import com.brabevel.tasktool.AppUI.System.SysFragment;
import com.brabevel.tasktool.Bean.SQL.VibraryBean;
import com.brabevel.tasktool.Bean.SQL.VibraryBeanSqlUtil;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.ActivityUtil;
import com.brabevel.tasktool.Util.BackgroundExecutor;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.DebugUtli;
import com.brabevel.tasktool.Util.HttpUtilXYPro;
import com.brabevel.tasktool.Util.LayoutDialogUtil;
import com.brabevel.tasktool.Util.RawUtils;
import com.brabevel.tasktool.Util.StateBarUtil;
import com.brabevel.tasktool.Util.TimeUtils;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.SignEnum;
import com.brabevel.yyviewsdklibrary.YYSDK;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";


    FrameLayout mIdMainFramelayout;
    BottomNavigationView mNavigation;

    /**
     * Tab fragments built once in setMenu and reused on every tab switch, so each tab keeps one
     * instance while the activity lives; onKeyDown checks mDesignFragment for null before using
     * it.
     */
    private DesignFragment mDesignFragment;
    private BindFragment mBindFragment;
    private SysFragment mSysFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs are made anew below (setMenu); restored ones would have no Context.
        super.onCreate(null);
        // initView must run before setMenu and onKeyDown, which both use mNavigation;
        // initFirstData only queues work and returns at once.
        setContentView(R.layout.aa_main);
        initView();
        initFirstData();

        StateBarUtil.immersive(this);
        // Release builds quit when the app signature does not match
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            if (!YYSDK.getInstance().isRightSign(SignEnum.alijia2021)) {
                MyApp.getInstance().exit();
            }
        }
        setMenu();
        floatData();

        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            // Release builds only: native init runs 12 seconds after launch, posted to the main
            // thread's looper because the Handler is created in onCreate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    JNITest.xyInit(MyApp.getContext());
                }
            }, 12 * 1000);
        }

        // Debug builds only: a long press on the navigation bar opens the base settings screen.
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            mNavigation.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity(MainActivity.this, yytaskerappBaseSetActivity001.class);
                    return true;
                }
            });
        }

    }

    /**
     * Runs on a background thread so the database inserts and the raw-file read stay off the UI
     * thread. The first-run flag is cleared before seeding starts, so seeding is not retried on a
     * later launch even if a step throws.
     */
    private void initFirstData() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (DataUtil.getFisrtData(MainActivity.this)) {
                    YYFloatButton.setFloatViewSize(MyApp.getContext(), 30);

                    DataUtil.setFisrtData(MainActivity.this, false);
                    initNormalData();
                    DataUtil.setFisrtData(MainActivity.this, false);
                    RawUtils.getAllRawFile();
                }
            }
        });
    }

    /**
     * Seeds first-run defaults: two float-button gesture bindings stored as JSON action strings
     * under BindEnum keys, and sixteen variables. There are four each of type string, int, float
     * and boolean, with initial value "0", or "false" for booleans, stamped with the current time.
     */
    private void initNormalData() {
        DataUtil.setDirectData(MyApp.getContext(), BindEnum.B_FLOAT_CLICK.toString(), "{\"actionName\":\"显示所有自动化\",\"actionType\":\"TOOL_AUTOLIST\",\"delayTime\":0,\"enable\":true,\"isAs\":false,\"isMsUnit\":false,\"sortNum\":0}");
        DataUtil.setDirectData(MyApp.getContext(), BindEnum.B_FLOAT_LEFT.toString(), "{\"actionName\":\"全屏截图(分享)\",\"actionType\":\"TOOL_SHORTCUT_APP_SHARE\",\"delayTime\":0,\"enable\":true,\"isAs\":false,\"isMsUnit\":false,\"sortNum\":0}");
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDStr01", "字符变量1", "string", "0", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDStr02", "字符变量2", "string", "0", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDStr03", "字符变量3", "string", "0", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDStr04", "字符变量4", "string", "0", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDInt1", "数字变量1", "int", "0", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDInt2", "数字变量2", "int", "0", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDInt3", "数字变量3", "int", "0", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDInt4", "数字变量4", "int", "0", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDFloat1", "浮点变量1", "float", "0", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDFloat2", "浮点变量2", "float", "0", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDFloat3", "浮点变量3", "float", "0", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDFloat4", "浮点变量4", "float", "0", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDBoolean1", "布尔变量1", "boolean", "false", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDBoolean2", "布尔变量2", "boolean", "false", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDBoolean3", "布尔变量3", "boolean", "false", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDBoolean4", "布尔变量4", "boolean", "false", TimeUtils.getCurrentTime(), ""));
    }


    @Override
    public void onResume() {
        super.onResume();

        // Only a non-empty stored session ID triggers the server check; any exception is printed
        // and the resume carries on.
        try {
            if (!TextUtils.isEmpty(DataUtil.getSessionID(MyApp.getContext()))) {
                HttpUtilXYPro.getInstance().findUserBean(new OnBasicListener() {
                    // The plain result is ignored; only the offline callback below acts.
                    @Override
                    public void result(boolean b, String s) {

                    }
                }, new HttpUtilXYPro.OnOffLine() {
                    @Override
                    public void result(boolean isOffline) {
                        // Every stored login field and the VIP flag are cleared before the dialog
                        // is shown, so the device is logged out locally whichever button the user
                        // picks.
                        if (isOffline) {

                            DataUtil.setWxID(MyApp.getContext(), "");
                            DataUtil.setWxNickName(MyApp.getContext(), "");
                            DataUtil.setWxImg(MyApp.getContext(), "");
                            DataUtil.setSessionID(MyApp.getContext(), "");
                            DataUtil.setVip(MyApp.getContext(), false);
                            DataUtil.setOffTime(MyApp.getContext(), "");
                            LayoutDialogUtil.showSureDialog(MainActivity.this, false, "下线通知", "你的账号已经在其他设备登录，请重新登录！\n如非本人操作，则可能多个设备ID重复导致，请截图联系发邮件给管理员处理！", true, false, "退出系统", "前往登录", new LayoutDialogUtil.OnResultClickListener() {
                                @Override
                                public void result(boolean isSure) {
                                    // The sure button goes to the login check; the other button
                                    // exits the app.
                                    if (!isSure) {
                                        MyApp.getInstance().exit();
                                    } else {
                                        MyApp.getInstance().checkLogin(MainActivity.this);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each overlay is shown only when YYPerUtils.hasOp() is true and its stored preference is on.
     * The float button is also skipped if it is already showing, so a repeat call does not show it
     * twice.
     */
    private void floatData() {
        if (YYPerUtils.hasOp()) {
            if (DataUtil.getShowFloatButton(MyApp.getContext())) {
                if (!YYFloatButton.isShowing()) {
                    YYFloatButton.show(MyApp.getContext());
                }
            }
        }
        if (YYPerUtils.hasOp()) {
            if (DataUtil.getFloatEnumShow(MyApp.getContext(), FloatEnum.HandClickNormal)) {
                FloatEnum.show(FloatEnum.HandClickNormal);
            }
        }
        if (YYPerUtils.hasOp()) {
            // HandClickPlus has its own preference getter instead of getFloatEnumShow.
            if (DataUtil.getShowHandPlus(MyApp.getContext())) {
                FloatEnum.show(FloatEnum.HandClickPlus);
            }
        }
        if (YYPerUtils.hasOp()) {
            if (DataUtil.getFloatEnumShow(MyApp.getContext(), FloatEnum.TrackImgNormal)) {
                FloatEnum.show(FloatEnum.TrackImgNormal);
            }
        }
        if (YYPerUtils.hasOp()) {
            if (DataUtil.getFloatEnumShow(MyApp.getContext(), FloatEnum.TrackImgPlus)) {
                FloatEnum.show(FloatEnum.TrackImgPlus);
            }
        }
    }


    /**
     * onKeyDown tests for GONE, so hiding must use GONE for the back key to restore the bar.
     */
    public void showButtomView(boolean isShow) {
        mNavigation.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the bar is hidden, super is not called, so the back press only restores the bar
        // instead of reaching the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mNavigation.getVisibility() == View.GONE) {
            showButtomView(true);
            // When the design tab is on screen, its own bottom view is hidden as well.
            if (mDesignFragment != null && mDesignFragment.isVisible()) {
                mDesignFragment.hideButtomView();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void setMenu() {
        // All three fragments exist before the listener is set, so any tab switch finds its
        // fragment ready.
        mDesignFragment = new DesignFragment(this);
        mBindFragment = new BindFragment(this);
        mSysFragment = new SysFragment(this);

        MainActivityHelper.disableShiftMode(mNavigation);
        mNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.id_menu_auto:
                                // replace removes whatever fragment is in the frame;
                                // commitAllowingStateLoss lets the switch go through even after
                                // state was saved, at the cost of losing it if the activity is
                                // restored.
                                getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mDesignFragment).commitAllowingStateLoss();
                                break;
                            case R.id.id_menu_bind:
                                getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mBindFragment).commitAllowingStateLoss();
                                break;
                            case R.id.id_menu_setting:
                                getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mSysFragment).commitAllowingStateLoss();
                                break;
                        }
                        // Returning true marks the tapped item as selected in the bar.
                        return true;
                    }
                });
        // Selecting the item fires the listener above, which loads the design tab as the starting
        // screen.
        mNavigation.setSelectedItemId(R.id.id_menu_auto);
    }

    private void initView() {
        mIdMainFramelayout = (FrameLayout) findViewById(R.id.id_main_framelayout);
        mNavigation = (BottomNavigationView) findViewById(R.id.navigation);
    }
}
