/*
 * Settings screen that shows the preferences stored through DataUtil as switches, radio buttons
 * and a delay label, and writes each change back as soon as the user makes it. onCreate binds the
 * views, wires the title bar and then attaches a listener to every row. onResume reloads every
 * value through showAllData, which also sets the initial state. Backup and restore both pass a VIP
 * check and then a storage permission request. Backup writes all AutoBean rows as Gson JSON into a
 * file in a folder the user picks, and restore parses a picked file and adds its rows to the
 * database. The title bar menu restores default settings after confirmation and announces the
 * change on EventBus.
 */
package com.brabevel.tasktool.AppUI.Design;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.InputType;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xiaoyi.intentsdklibrary.Utils.ArrayGson;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.inteface.OnBasicListener;
import com.brabevel.tasktool.Activity.BaseActivity;
import com.brabevel.tasktool.Bean.ChangViewBean;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.ActivityUtil;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.FileUtils;
import com.brabevel.tasktool.Util.LayoutDialogUtil;
import com.brabevel.tasktool.Util.TimeUtils;
import com.brabevel.tasktool.View.MyNameDetailView;
import com.brabevel.yyfilepickerlibrary.SDK.YYPickSDK;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.tasktool.Util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener only for the three run-tip radio buttons, which initView
 * registers; every other row gets its own listener in setSwitch.
 */
public class DesignSettingActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "DesignSettingActivity";
    MyNameDetailView mIdBatterLayout;
    /**
     * Radio buttons for run-tip values 1, 2 and 3. onClick stores the value of the tapped button,
     * and showAllData checks the button that matches the stored value.
     */
    RadioButton mIdBt1;
    RadioButton mIdBt2;
    RadioButton mIdBt3;
    MyNameDetailView mIdDelaytimeLayout;
    MyNameDetailView mIdFloatHideLayout;
    MyNameDetailView mIdShowClickviewLayout;
    /**
     * Shows the stored default delay followed by the seconds suffix. It is written both by
     * showAllData and after a successful edit in the delay dialog.
     */
    TextView mIdDelaytime;
    MyNameDetailView mIdLockLayout;
    MyNameDetailView mIdCallLayout;
    TitleBarView mIdTitleBar;
    MyNameDetailView mIdLoveLayout;
    MyNameDetailView mIdCloseAllvibrateLayout;
    MyNameDetailView mIdVibraryLayout;
    MyNameDetailView mIdSavefileLayout;
    MyNameDetailView mIdBackfileLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa_auto_setting);
        // Views must be bound before init and setSwitch attach listeners to these fields, or those
        // calls would dereference null.
        initView();

        init();
        setSwitch();
    }



    /**
     * 恢复方法
     */
    private void backFileMethod() {
        // Non-VIP users only get the VIP dialog. Its callback is empty, so restore does not
        // continue from here whatever the dialog reports.
        if (!DataUtil.getVip(MyApp.getContext())){
            LayoutDialogUtil.checkVIP(this, new OnBasicListener() {
                @Override
                public void result(boolean success, String err) {

                }
            });
        }else {
            // Restore continues only when the permission callback reports success; a denial ends
            // the flow silently.
            YYPerUtils.sdThree(this, "本地存储权限申请目的：\n备份数据到手机本地、恢复本地已存储的数据", new OnPerListener() {
                @Override
                public void result(boolean success, String err) {
                    if (success){
                        backFileData();
                    }
                }
            });
        }


    }

    /**
     * 备份方法
     */
    private void saveFileMethod() {
        // Same VIP gate as restore: non-VIP users see the dialog, and nothing follows from its
        // empty callback.
        if (!DataUtil.getVip(MyApp.getContext())){
            LayoutDialogUtil.checkVIP(this, new OnBasicListener() {
                @Override
                public void result(boolean success, String err) {

                }
            });
        }else {
            YYPerUtils.sdThree(this, "本地存储权限申请目的：\n备份数据到手机本地、恢复本地已存储的数据", new OnPerListener() {
                @Override
                public void result(boolean success, String err) {
                    if (success){
                        // Asks the user for a target folder. On success the backup is written
                        // there; on failure the picker's message is shown as an error toast.
                        YYPickSDK.getInstance(DesignSettingActivity.this).choseFolder(new YYPickSDK.OnFolderListener() {
                            @Override
                            public void result(boolean state, String msg, String path) {
                                if (state){
                                    writeBackupFile(path);
                                }else {
                                    ToastUtil.err(msg);
                                }

                            }
                        });
                    }
                }
            });
        }

    }
    /**
     * Writes a snapshot of all AutoBean rows as JSON into a new file under path. The name joins a
     * fixed prefix, TimeUtils.createID() and the .qc extension that backFileData filters on. Only
     * IOException is caught, and it is reported as a failure toast.
     */
    private void writeBackupFile(String path) {
        try {
            File file=new File(path);
            // Creates the chosen folder if it does not exist yet; the result of mkdirs is not
            // checked.
            if (!file.exists()){
                file.mkdirs();
            }
            File backupFile=new File(file,"安卓Task备份文件"+ TimeUtils.createID()+".qc");
            if (!backupFile.exists()){
                // Creates the parent directory again before createNewFile. This parent is the same
                // folder as file.
                new File(backupFile.getParent()).mkdirs();
                backupFile.createNewFile();
            }
            // Reads the whole table on the calling thread, which is the picker callback, before
            // serialising. An empty list serialises to the JSON text [].
            List<AutoBean> autoBeanList=AutoBeanSqlUtil.getInstance().searchAll();
            String json=new Gson().toJson(autoBeanList);
            FileUtils.saveStringToFile(json,backupFile);
            ToastUtil.success("备份成功："+backupFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.err("备份失败！");
        }
    }

    /**
     * Lets the user pick one backup file and imports its rows into the database on a background
     * thread.
     */
    private void backFileData() {
        // Filters on the "qc" extension that writeBackupFile writes. Only the first returned path is
        // used.
        YYPickSDK.getInstance(this).choseFile("qc", 1, true, new YYPickSDK.OnPickListener() {
            @Override
            public void result(boolean state, String msg, List<String> dataList) {
              // On failure, the picker's message is shown. A success with a null or empty list
              // does nothing.
              if (state){
                  if (dataList!=null && dataList.size()>0){
                      String path=dataList.get(0);
                      // Reading the file, parsing the JSON and inserting the rows all run on a new
                      // plain Thread rather than on the picker callback's thread.
                      new Thread(){
                          @Override
                          public void run() {
                              super.run();
                              String json=FileUtils.readFileToString(new File(path));
                              ArrayGson autoBeanArrayGson=new ArrayGson();
                              // A null result from fromJsonList is reported as a failure. Any
                              // non-null list, even an empty one, is passed to addList and
                              // reported as a success.
                              ArrayList<AutoBean> autoBeanList= autoBeanArrayGson.fromJsonList(json,AutoBean.class);
                              if (autoBeanList!=null){
                                  // No rows are deleted here before addList runs, so the restored
                                  // rows go in alongside whatever the table already holds.
                                  AutoBeanSqlUtil.getInstance().addList(autoBeanList);
                                  ToastUtil.success("数据恢复成功");
                              }else {
                                  ToastUtil.err("数据恢复失败");
                              }


                          }
                      }.start();



                  }
              }else {
                  ToastUtil.err(msg);
              }

            }
        });
    }



    /**
     * Wires the title bar: back closes the screen, the menu opens the reset confirmation, and
     * title taps are ignored.
     */
    private void init() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                //重置所有数据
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
        // Reloading on every resume shows values changed on other screens. It is also the only
        // place the initial state is set, because onCreate never calls showAllData.
        showAllData();
    }

    /**
     * Attaches one listener per row. Toggle rows save the new checked state at once in onChecked,
     * and action rows act in onItemClick. The interface requires both callbacks, so the unused one
     * in each pair stays empty.
     */
    private void setSwitch() {
        mIdSavefileLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                saveFileMethod();
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });
        mIdBackfileLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                backFileMethod();
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });
        mIdBatterLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean checked) {
                // The flag is saved before the system dialog opens, so it stays true even if the
                // user declines there. Unchecking only clears the flag and opens nothing.
                DataUtil.setPowerSet(MyApp.getContext(), checked);
                if (checked) {
                    gotoPowerSet();
                }
            }

            @Override
            public void onItemClick(View view) {

            }
        });
        mIdCloseAllvibrateLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean checked) {
                DataUtil.setCloseAllVibrate(DesignSettingActivity.this, checked);
            }

            @Override
            public void onItemClick(View view) {

            }
        });
        mIdFloatHideLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean checked) {
                DataUtil.setHideFloat(DesignSettingActivity.this, checked);
            }

            @Override
            public void onItemClick(View view) {

            }
        });
        mIdLockLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean checked) {
                DataUtil.setLockStop(DesignSettingActivity.this, checked);
            }

            @Override
            public void onItemClick(View view) {

            }
        });
        mIdCallLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean checked) {
                DataUtil.setPauseCall(DesignSettingActivity.this, checked);
            }

            @Override
            public void onItemClick(View view) {

            }
        });
        mIdShowClickviewLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean checked) {
                DataUtil.setClickView(DesignSettingActivity.this, checked);
            }

            @Override
            public void onItemClick(View view) {

            }
        });
        mIdDelaytimeLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Opens a numeric dialog filled in with the current delay. Integer.parseInt
                // accepts whole numbers only: entering 3 stores 3 and shows 3秒. Input such as 1.5,
                // which the decimal input type allows, or empty text throws NumberFormatException;
                // the catch swallows it, so the stored value and the label stay unchanged.
                LayoutDialogUtil.getInstance().edit(DesignSettingActivity.this, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, "默认延时", "单位秒", DataUtil.getNormalDelayTime(MyApp.getContext()) + "", new LayoutDialogUtil.EditMethod() {
                    @Override
                    public void edit(String content) {
                        try {
                            DataUtil.setNormalDelayTime(MyApp.getContext(), Integer.parseInt(content));
                            // The label is read back from storage rather than from content, so it
                            // shows whatever DataUtil actually kept.
                            mIdDelaytime.setText(DataUtil.getNormalDelayTime(MyApp.getContext()) + "秒");
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });
        mIdLoveLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Opens the screens for the love and vibrate rows. Nothing here reads a result
                // back; onResume refreshes this screen when the user returns.
                ActivityUtil.skipActivity(DesignSettingActivity.this, AddLoveActivity.class);
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });
        mIdVibraryLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ActivityUtil.skipActivity(DesignSettingActivity.this, SetVibraryActivity.class);
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });
    }

    private void showAllData() {
        // Pushes every stored preference into its view. The battery row shows only the saved flag,
        // not the live exemption status.
        mIdDelaytime.setText(DataUtil.getNormalDelayTime(MyApp.getContext()) + "秒");
        mIdBatterLayout.setChecked(DataUtil.getPowerSet(MyApp.getContext()));
        mIdCloseAllvibrateLayout.setChecked(DataUtil.getCloseAllVibrate(DesignSettingActivity.this));
        mIdFloatHideLayout.setChecked(DataUtil.getHideFloat(DesignSettingActivity.this));
        mIdLockLayout.setChecked(DataUtil.getLockStop(DesignSettingActivity.this));
        mIdCallLayout.setChecked(DataUtil.getPauseCall(DesignSettingActivity.this));
        mIdShowClickviewLayout.setChecked(DataUtil.getClickView(DesignSettingActivity.this));
        int type = DataUtil.getRunTip(DesignSettingActivity.this);
        // Only the stored values 1, 2 and 3 check a button. Any other value leaves the radio
        // buttons as they are.
        switch (type) {
            case 1:
                mIdBt1.setChecked(true);
                break;
            case 2:
                mIdBt2.setChecked(true);
                break;
            case 3:
                mIdBt3.setChecked(true);
                break;
        }
    }

    //跳转电池设置
    public void gotoPowerSet() {
        try {
            // Uses the action string of Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS with
            // this app's package URI, so the system asks about exempting this package in
            // particular. Any failure to start it, such as no activity handling the action, is
            // only logged.
            Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only on API 23 and above, when PowerManager reports this package as exempt.
     * Older versions and any exception return false.
     */
    public boolean isIgnoringBatteryOptimizations() {
        boolean isIgnoring = false;
        try {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            if (Build.VERSION.SDK_INT >= 23) {
                isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
            }
            return isIgnoring;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 显示重置Dialog
     */
    private void showResetDialog() {
        LayoutDialogUtil.showSureDialog(DesignSettingActivity.this, true, "温馨提示", "您是否要恢复默认设置?", true, true, "取消", "确定重置", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean isSure) {
                // Only a confirmed choice resets. showAllData then reloads the views from the
                // defaults just written.
                if (isSure){
                    resetData();
                    showAllData();
                }
            }
        });
    }

    /**
     * 重置所有数据
     */
    private void resetData() {
        // Defaults: a 1-second delay, run tip 1, pause-on-call and click view on, and
        // close-all-vibrate, hide-float and lock-stop off. The float point is set to 50. The
        // battery flag keeps its current value.
        DataUtil.setNormalDelayTime(MyApp.getContext(),1);
        DataUtil.setCloseAllVibrate(DesignSettingActivity.this,false);
        DataUtil.setHideFloat(DesignSettingActivity.this,false);
        DataUtil.setRunTip(DesignSettingActivity.this ,1);
        DataUtil.setLockStop(DesignSettingActivity.this,false);
        DataUtil.setPauseCall(DesignSettingActivity.this,true);
        DataUtil.setClickView(DesignSettingActivity.this,true);
        DataUtil.setFloatPoint(DesignSettingActivity.this,50);
        // Posts a ChangViewBean tagged actionView on the default EventBus so subscribers elsewhere
        // can react to the reset.
        EventBus.getDefault().post(new ChangViewBean("actionView"));
    }

    /**
     * Binds all views by id. The casts must match the view types in aa_auto_setting, or a
     * ClassCastException is thrown here.
     */
    private void initView() {
        mIdTitleBar=findViewById(R.id.id_title_bar);
        mIdBatterLayout = (MyNameDetailView) findViewById(R.id.id_batter_layout);
        mIdSavefileLayout = (MyNameDetailView) findViewById(R.id.id_savefile_layout);
        mIdBackfileLayout = (MyNameDetailView) findViewById(R.id.id_backfile_layout);
        mIdLoveLayout = (MyNameDetailView) findViewById(R.id.id_love_layout);
        mIdVibraryLayout = (MyNameDetailView) findViewById(R.id.id_vibrary_layout);
        mIdBt1 = (RadioButton) findViewById(R.id.id_bt1);
        mIdBt2 = (RadioButton) findViewById(R.id.id_bt2);
        mIdBt3 = (RadioButton) findViewById(R.id.id_bt3);
        mIdDelaytimeLayout = (MyNameDetailView) findViewById(R.id.id_delaytime_layout);
        mIdDelaytime = (TextView) findViewById(R.id.id_delaytime);
        mIdFloatHideLayout = (MyNameDetailView) findViewById(R.id.id_float_hide_layout);
        mIdShowClickviewLayout = (MyNameDetailView) findViewById(R.id.id_show_clickview_layout);
        mIdLockLayout = (MyNameDetailView) findViewById(R.id.id_lock_layout);
        mIdCallLayout = (MyNameDetailView) findViewById(R.id.id_call_layout);
        mIdCloseAllvibrateLayout = (MyNameDetailView) findViewById(R.id.id_close_allvibrate_layout);

        mIdBt1.setOnClickListener(this);
        mIdBt2.setOnClickListener(this);
        mIdBt3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case stores its value only if the tapped button ends up checked, mapping bt1, bt2
        // and bt3 to run tip 1, 2 and 3.
        switch (v.getId()) {
            case R.id.id_bt1:
                if (mIdBt1.isChecked()) {
                    DataUtil.setRunTip(DesignSettingActivity.this,1);
                }
                break;
            case R.id.id_bt2:
                if (mIdBt2.isChecked()) {
                    DataUtil.setRunTip(DesignSettingActivity.this,2);
                }
                break;
            case R.id.id_bt3:
                if (mIdBt3.isChecked()) {
                    DataUtil.setRunTip(DesignSettingActivity.this,3);
                }
                break;
            default:
                break;
        }
    }
}
