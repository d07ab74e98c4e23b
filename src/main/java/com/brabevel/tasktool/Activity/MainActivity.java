/*
 * Runs the app's main screen: a bottom navigation bar that swaps tab fragments into one frame,
 * plus start-up work done in onCreate in a fixed order. On first launch it stores default bindings
 * and loads raw files on a background thread. Then it builds the tabs, posts one InitFloatBean
 * event per floating-view type, and shows the notifications enabled in settings. onResume sets up
 * the overlay views while overlay permission is held. hideButtom and the back key share the bar's
 * visibility as their state.
 */
package com.brabevel.tasktool.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabevel.tasktool.Util.CheckUtil;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.CirCleViewSDK;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.NormalTopViewSDK;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.PathViewSDK;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.RectViewSDK;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.TopViewSDK;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.TopViewSDKShort;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.AutoUtils.ActionData;
import com.brabevel.tasktool.AppUI.Float.BindEnum;
import com.brabevel.tasktool.AutoUtils.ExecuteSDK;
import com.brabevel.tasktool.Bean.InitFloatBean;
import com.brabevel.tasktool.Fragment.DesignFragment;
import com.brabevel.tasktool.Fragment.FloatFragment;
import com.brabevel.tasktool.Fragment.SettingFragment;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Share.ShareFragment;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.RawUtils;
import com.brabevel.tasktool.Util.StateBarUtil;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    @Bind(R.id.id_main_framelayout)
    FrameLayout mIdMainFramelayout;
    @Bind(R.id.navigation)
    BottomNavigationView mNavigation;
    /**
     * Tab fragments are built once in setMenu and reused on every tab switch; mAutoFragment is
     * also used by the back-key handling.
     */
    private DesignFragment mAutoFragment;
    private ShareFragment mShareFragment;
    private FloatFragment mFloatFragment;
    private SettingFragment mSettingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before startMethod, because setMenu reads mNavigation and
        // would get null without it. The tabs are made anew (setMenu); restored ones would have no
        // Context.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        StateBarUtil.immersive(this);
        // Runs before startMethod, so the first-launch defaults are already stored when the tabs
        // are created.
        initFirstData();
        startMethod();
        initFloatView();
        ExecuteSDK.getInstance().checkListener();
        showNotic();
    }

    private void showNotic() {
        // Each stored flag is checked on its own, so both notifications, one or none can be shown.
        if (DataUtil.getFrontService(MyApp.getContext())) {
            MyApp.getInstance().showNotic(ActionData.NoticEnum.FrontNotic);
        }
        if (DataUtil.getTopNoticFloat(MyApp.getContext())) {
            MyApp.getInstance().showNotic(ActionData.NoticEnum.FloatNotic);
        }
    }

    private void initFloatView() {
        // Eight events, one per FloatType, are posted in this order to the default bus; this
        // method builds no view itself.
        EventBus.getDefault().post(new InitFloatBean(InitFloatBean.FloatType.actionView));
        EventBus.getDefault().post(new InitFloatBean(InitFloatBean.FloatType.autoViewBig));
        EventBus.getDefault().post(new InitFloatBean(InitFloatBean.FloatType.hand));
        EventBus.getDefault().post(new InitFloatBean(InitFloatBean.FloatType.handPlus));
        EventBus.getDefault().post(new InitFloatBean(InitFloatBean.FloatType.track));
        EventBus.getDefault().post(new InitFloatBean(InitFloatBean.FloatType.record));//录制的view
        EventBus.getDefault().post(new InitFloatBean(InitFloatBean.FloatType.pause));
        EventBus.getDefault().post(new InitFloatBean(InitFloatBean.FloatType.menu));

    }

    private void startMethod() {
        setMenu();
    }

    private void initFirstData() {
        // Defaults are written only while the stored first-run flag is true, and the flag is
        // cleared before the work starts.
        boolean isFirst = DataUtil.getFisrtData(this);
        if (isFirst) {
            DataUtil.setFisrtData(this, false);
            initNormalData();
            // Reading the raw files runs on a plain background thread so onCreate does not wait
            // for it; nothing joins it or reports when it ends.
            new Thread() {
                @Override
                public void run() {
                    RawUtils.getAllRawFile();
                }
            }.start();
        }
    }

    private void initNormalData() {
        // Stores a JSON action under the B_FLOAT_CLICK key: action type TOOL_AUTOLIST, zero delay,
        // enabled, sort number 0.
        DataUtil.setDirectData(MyApp.getContext(), BindEnum.B_FLOAT_CLICK.toString(), "{\n" +
                "  \"actionName\": \"显示自动化列表\",\n" +
                "  \"actionType\": \"TOOL_AUTOLIST\",\n" +
                "  \"delayTime\": 0,\n" +
                "  \"enable\": true,\n" +
                "  \"isAs\": false,\n" +
                "  \"isMsUnit\": false,\n" +
                "  \"sortNum\": 0\n" +
                "}");

        // Same shape for the B_VOLUME_DES_LONG key, with action type LOGIC_STOP.
        DataUtil.setDirectData(MyApp.getContext(), BindEnum.B_VOLUME_DES_LONG.toString(), "{\n" +
                "  \"actionName\": \"停止自动化\",\n" +
                "  \"actionType\": \"LOGIC_STOP\",\n" +
                "  \"delayTime\": 0,\n" +
                "  \"enable\": true,\n" +
                "  \"isAs\": false,\n" +
                "  \"isMsUnit\": false,\n" +
                "  \"sortNum\": 0\n" +
                "}");
    }

    private void setMenu() {
        mAutoFragment = new DesignFragment(this);
        mShareFragment = new ShareFragment(this);
        mFloatFragment = new FloatFragment(this);
        mSettingFragment = new SettingFragment(this);
        MainActivityHelper.disableShiftMode(mNavigation);
        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each handled id replaces whatever fragment is in the frame. Returning true marks
                // the tapped item as selected, even for an id not listed here.
                switch (item.getItemId()) {
                    case R.id.id_menu_auto:
                        // commitAllowingStateLoss lets the swap run even after the activity state
                        // was saved, though the change is then not kept in that saved state.
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mAutoFragment).commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_bind:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mFloatFragment).commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_setting:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mSettingFragment).commitAllowingStateLoss();
                        break;
                }
                return true;
            }
        });
        // Selecting the first item fires the listener above, which puts DesignFragment into the
        // frame as the starting tab.
        mNavigation.setSelectedItemId(R.id.id_menu_auto);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A non-empty flag extra, whatever its value, selects the first tab again after 200
            // ms. The Handler posts to this thread's looper, and the change is skipped if
            // mNavigation is null by then.
            String flag = getIntent().getStringExtra("flag");
            if (!TextUtils.isEmpty(flag)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mNavigation != null) {
                            mNavigation.setSelectedItemId(R.id.id_menu_auto);
                        }
                    }
                }, 200);
            }
            // The six overlay view singletons are set up with the application context only while
            // the overlay check passes, and this is repeated on every resume.
            if (CheckUtil.checkOp(this)) {
                CirCleViewSDK.getInstance().initView(MyApp.getContext());
                TopViewSDKShort.getInstance().initView(MyApp.getContext());
                TopViewSDK.getInstance().initView(MyApp.getContext());
                NormalTopViewSDK.getInstance().initView(MyApp.getContext());
                RectViewSDK.getInstance().initView(MyApp.getContext());
                PathViewSDK.getInstance().initView(MyApp.getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Hiding uses GONE, not INVISIBLE; onKeyDown treats GONE as the sign that the back key belongs
     * to the design tab.
     */
    public void hideButtom(boolean hide) {
        mNavigation.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the bar is hidden, back calls mAutoFragment.onResume() and returns without
            // calling super, so the activity's default back handling does not run.
            if (mNavigation.getVisibility() == View.GONE) {
                if (mAutoFragment != null) {
                    mAutoFragment.onResume();
                }
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
