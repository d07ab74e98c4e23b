/*
 * Settings screen for the automation tool. Each switch row, each radio button and the float-point
 * seekbar reads or writes a stored preference, mostly through DataUtil. onCreate inflates the
 * layout, binds the views, then installs the title-bar, seekbar and switch listeners. onResume
 * calls showAllData to push the stored values into the widgets, so the screen matches the
 * preferences each time it becomes visible. The title-bar menu opens a reset dialog; confirming it
 * writes defaults with resetData and redisplays them. Size changes and resets post
 * ChangViewBean("actionView") on the default EventBus so subscribers can redraw.
 */
package com.brabevel.tasktool.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.xiaoyi.screenshortlibrary.ShortCutSDK;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.Bean.ChangViewBean;
import com.brabevel.tasktool.AutoUtils.ActionData;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Service.FrontNoticService;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.DpUtil;
import com.brabevel.tasktool.Util.LayoutDialogUtil;
import com.brabevel.tasktool.View.MyNameDetailView;

import org.greenrobot.eventbus.EventBus;

public class AutoSettingActivity extends BaseActivity {

    @Bind(R.id.id_title_bar)
    LmiotTitleBar       mIdTitleBar;
    @Bind(R.id.id_batter_layout)
    MyNameDetailView    mIdBatterLayout;
    /**
     * The five radio buttons stand for the top-tip preference values 1 to 5, in order.
     */
    @Bind(R.id.id_bt1)
    RadioButton         mIdBt1;
    @Bind(R.id.id_bt2)
    RadioButton         mIdBt2;
    @Bind(R.id.id_bt3)
    RadioButton         mIdBt3;
    @Bind(R.id.id_bt4)
    RadioButton         mIdBt4;
    @Bind(R.id.id_bt5)
    RadioButton         mIdBt5;
    @Bind(R.id.id_track_layout)
    MyNameDetailView    mIdTrackLayout;
    @Bind(R.id.id_phone_layout)
    MyNameDetailView    mIdPhoneLayout;
    @Bind(R.id.id_float_hide_layout)
    MyNameDetailView    mIdFloatHideLayout;
    @Bind(R.id.id_show_clickview_layout)
    MyNameDetailView    mIdShowClickviewLayout;
    @Bind(R.id.id_lock_layout)
    MyNameDetailView    mIdLockLayout;
    @Bind(R.id.id_call_layout)
    MyNameDetailView    mIdCallLayout;
    @Bind(R.id.id_remote_service_layout)
    MyNameDetailView    mIdRemoteServiceLayout;

    private static final String TAG = "AutoSettingActivity";

    @Bind(R.id.id_close_allvibrate_layout)
    MyNameDetailView mIdCloseAllvibrateLayout;
    @Bind(R.id.id_floatpoint_seekbar)
    SeekBar          mIdFloatpointSeekbar;
    @Bind(R.id.id_floatpoint_img)
    ImageView        mIdFloatpointImg;
    @Bind(R.id.id_delaytime)
    TextView         mIdDelaytime;
    @Bind(R.id.id_delaytime_layout)
    MyNameDetailView mIdDelaytimeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_setting);
        // Binding has to come before initView, setViewSize and setSwitch, since all three
        // dereference the bound fields.
        ButterKnife.bind(this);
        initView();
        setViewSize();
        setSwitch();
    }

    private void setViewSize() {
        mIdFloatpointSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Saves the value on every progress change. A programmatic setProgress in
                // showAllData also lands here when the value differs, so loading the screen can
                // save the value and post an event as well.
                DataUtil.setFloatPoint(AutoSettingActivity.this, progress);
                // Maps progress to an icon size in dp with integer arithmetic. For example, 0
                // gives 20, 50 gives 20 + 1500/100 = 35, and 33 gives 20 + 990/100 = 29.
                int size = 20 + (30 * progress) / 100;
                int dip2px = DpUtil.dip2px(AutoSettingActivity.this, size);
                // The icon is kept square, using the same pixel value for width and height.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dip2px, dip2px);
                mIdFloatpointImg.setLayoutParams(layoutParams);
                // Tells EventBus subscribers that the action view's size setting changed.
                EventBus.getDefault().post(new ChangViewBean("actionView"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initView() {
        // Back closes the screen. The menu item asks whether to restore the defaults.
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                showResetDialog();
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showAllData();
    }

    private void setSwitch() {
        mIdRemoteServiceLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                // Stores the flag first. Turning it on asks MyApp to show the FrontNotic
                // notification; turning it off stops FrontNoticService directly.
                DataUtil.setFrontService(MyApp.getContext(), isChecked);
                if (isChecked) {
                    MyApp.getInstance().showNotic(ActionData.NoticEnum.FrontNotic);
                } else {
                    stopService(new Intent(AutoSettingActivity.this, FrontNoticService.class));
                }
            }
        });
        mIdBatterLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                // Only switching on opens the system battery-optimisation request. Switching off
                // just saves false.
                DataUtil.setPowerSet(MyApp.getContext(), isChecked);
                if (isChecked) {
                    gotoPowerSet();
                }
            }
        });

        mIdTrackLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                // Both branches store the same value as isChecked.
                if (isChecked) {
                    DataUtil.setTrackImg(MyApp.getContext(), true);
                } else {
                    DataUtil.setTrackImg(MyApp.getContext(), false);
                }
            }

        });
        mIdPhoneLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                // This setting lives in ShortCutSDK rather than DataUtil, and showAllData reads it
                // back with getYunPhoneAPP.
                ShortCutSDK.setYunPhoneAPP(AutoSettingActivity.this,isChecked);
            }

        });

        mIdCloseAllvibrateLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                DataUtil.setCloseAllVibrate(AutoSettingActivity.this, isChecked);
            }
        });

        mIdFloatHideLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                DataUtil.setHideFloat(AutoSettingActivity.this, isChecked);
            }
        });

        mIdLockLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                DataUtil.setLockStop(AutoSettingActivity.this, isChecked);
            }
        });
        mIdCallLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                DataUtil.setPauseCall(AutoSettingActivity.this, isChecked);
            }
        });
        mIdShowClickviewLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                DataUtil.setClickView(AutoSettingActivity.this, isChecked);
            }
        });
        mIdDelaytimeLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Opens a numeric edit dialog filled with the current delay. The keyboard allows
                // decimals, but Integer.parseInt accepts only whole numbers, so input such as
                // "1.5" or an empty string throws. The catch then skips both saving the value and
                // updating the label.
                LayoutDialogUtil.getInstance().edit(AutoSettingActivity.this, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, "默认延时", "单位秒", DataUtil.getNormalDelayTime(MyApp.getContext()) + "", new LayoutDialogUtil.EditMethod() {
                    @Override
                    public void edit(String des) {

                        try {
                            DataUtil.setNormalDelayTime(MyApp.getContext(), Integer.parseInt(des));
                            // The label is refreshed from the stored value rather than from the
                            // parsed number, so it shows exactly what DataUtil now returns.
                            mIdDelaytime.setText(DataUtil.getNormalDelayTime(MyApp.getContext()) + "秒");
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
    }

    private void showAllData() {
        // The delay label shows the stored value followed by the seconds unit.
        mIdDelaytime.setText(DataUtil.getNormalDelayTime(MyApp.getContext()) + "秒");
        mIdBatterLayout.setChecked(DataUtil.getPowerSet(MyApp.getContext()));
        if (DataUtil.getTrackImg(this)) {
            mIdTrackLayout.setChecked(true);
        } else {
            mIdTrackLayout.setChecked(false);
        }
        mIdRemoteServiceLayout.setChecked(DataUtil.getFrontService(MyApp.getContext()));

        mIdPhoneLayout.setChecked(ShortCutSDK.getYunPhoneAPP(this));
        mIdCloseAllvibrateLayout.setChecked(DataUtil.getCloseAllVibrate(this));
        mIdFloatHideLayout.setChecked(DataUtil.getHideFloat(this));
        mIdLockLayout.setChecked(DataUtil.getLockStop(this));
        mIdCallLayout.setChecked(DataUtil.getPauseCall(this));
        mIdShowClickviewLayout.setChecked(DataUtil.getClickView(this));
        // Checks the button that matches the stored value. A value outside 1 to 5 leaves every
        // button in its current state.
        switch (DataUtil.getTopTip(this)) {
            case 1:
                mIdBt1.setChecked(true);
                break;
            case 2:
                mIdBt2.setChecked(true);
                break;
            case 3:
                mIdBt3.setChecked(true);
                break;
            case 4:
                mIdBt4.setChecked(true);
                break;
            case 5:
                mIdBt5.setChecked(true);
                break;
            default:
                break;
        }
        // Uses the same size formula as the seekbar listener, so the two must be changed together.
        // If the stored value differs from the current progress, setProgress triggers that
        // listener as well.
        int floatPoint = DataUtil.getFloatPoint(this);
        mIdFloatpointSeekbar.setProgress(floatPoint);
         int floatSize = 20 + (30 * floatPoint) / 100;
        int dip2px = DpUtil.dip2px(this, floatSize);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dip2px, dip2px);
        mIdFloatpointImg.setLayoutParams(layoutParams);
    }

    /**
     * Saves a value only when the clicked button is checked after the click. Clicking a button
     * that is already selected saves the same number again.
     */
    @OnClick({R.id.id_bt1, R.id.id_bt2, R.id.id_bt3, R.id.id_bt4, R.id.id_bt5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_bt1:
                if (mIdBt1.isChecked()) {
                    DataUtil.setTopTip(this, 1);
                }
                break;
            case R.id.id_bt2:
                if (mIdBt2.isChecked()) {
                    DataUtil.setTopTip(this, 2);
                }
                break;
            case R.id.id_bt3:
                if (mIdBt3.isChecked()) {
                    DataUtil.setTopTip(this, 3);
                }

                break;
            case R.id.id_bt4:
                if (mIdBt4.isChecked()) {
                    DataUtil.setTopTip(this, 4);
                }
                break;
            case R.id.id_bt5:
                if (mIdBt5.isChecked()) {
                    DataUtil.setTopTip(this, 5);
                }
                break;
        }
    }

    /**
     * Asks the system to exempt this package, identified by a "package:" URI, from battery
     * optimisation. Any failure to start the activity is printed and swallowed, so the screen
     * stays as it is.
     */
    public void gotoPowerSet() {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false below API 23, where the query is not made, and also when the lookup throws.
     * Otherwise it returns the PowerManager answer for this package.
     */
    public boolean isIgnoringBatteryOptimizations() {
        boolean hasPower = false;
        try {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                hasPower = powerManager.isIgnoringBatteryOptimizations(this.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasPower;
    }

    /**
     * Cancel and confirm buttons. The reset runs only when the callback reports true, and
     * showAllData then refreshes every widget from the new values.
     */
    private void showResetDialog() {
        LayoutDialogUtil.showSureDialog(this, "温馨提示", "您是否要恢复默认设置?", true, true, "取消", "确定重置", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean flag) {
                if (flag) {
                    resetData();
                    showAllData();
                }
            }
        });
    }

    /**
     * Writes the default for each setting. The delay becomes 1, top tip 4 and float point 50 (35
     * dp). The battery flag is not among the values written, so it keeps its stored state.
     */
    private void resetData() {
        DataUtil.setNormalDelayTime(MyApp.getContext(), 1);
        DataUtil.setFrontService(this, true);
        DataUtil.setFront(this, false);
        DataUtil.setTrackImg(this, true);
        ShortCutSDK.setYunPhoneAPP(this, false);
        DataUtil.setCloseAllVibrate(this, false);
        DataUtil.setHideFloat(this, false);
        DataUtil.setTopTip(this, 4);
        DataUtil.setLockStop(this, false);
        DataUtil.setPauseCall(this, true);
        DataUtil.setClickView(this, true);
        DataUtil.setFloatPoint(this, 50);
        // Posted after the float-point default is saved, so subscribers redraw at the reset size.
        EventBus.getDefault().post(new ChangViewBean("actionView"));
    }
}
