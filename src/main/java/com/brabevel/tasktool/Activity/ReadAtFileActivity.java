/*
 * Lets the user pick one .qc backup file and restores its records into the task database. onCreate
 * opens the picker at once, and onActivityResult reads the chosen path from the result intent. A
 * background thread then parses the file's JSON into AutoBean objects and adds them through
 * AutoBeanSqlUtil. The picker's settings are static FilePicker fields shared with the other picker
 * screens, so they are reset before each launch.
 */
package com.brabevel.tasktool.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.maple.filepickerlibrary.FilePicker;
import com.xiaoyi.intentsdklibrary.Utils.ArrayGson;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.FileUtils;
import com.brabevel.tasktool.Util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class ReadAtFileActivity extends BaseActivity {
    @Bind(R.id.id_title_bar)
    LmiotTitleBar mIdTitleBar;
    final int REQUESTCODE_FROM_ACTIVITY = 1000;
    private static final String TAG = "ReadAtFileActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_folder);
        ButterKnife.bind(this);
        chooseBackupFile();
        mIdTitleBar.setTitle("恢复指定文件");
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {

            }
        });
    }

    /**
     * ReadFolderActivity sets isChoseFolder to true and installs a folder listener on these shared
     * statics. Clearing both here makes the picker return a single file through onActivityResult.
     */
    public void chooseBackupFile() {
        FilePicker.isChoseFolder = false;
        FilePicker.onFolderChoseListener = null;
        FilePicker.from(this)
                .chooseForBrowser()
                .setMaxCount(1)
                .setFileTypes("qc")
                .requestCode(REQUESTCODE_FROM_ACTIVITY)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE_FROM_ACTIVITY) {
            try {
                // A null data intent throws here. The exception is only printed, and the activity
                // still finishes.
                String path = data.getStringExtra("selectPath");
                if (!TextUtils.isEmpty(path)) {
                    // Reading and inserting run off the main thread. The anonymous class can
                    // capture path because path is never reassigned.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            resetLocalData(path);
                        }
                    }.start();

                } else {
                    ToastUtil.err("无法读取！");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                finish();
            }
        }
        finish();
    }

    public void resetLocalData(String path) {
        File file = new File(path);
        String json = FileUtils.readFileToString(file);
        ArrayGson autoBeanArrayGson = new ArrayGson();
        // Only a null result from fromJsonList counts as failure, so an empty list still reports
        // success.
        ArrayList<AutoBean> autoBeans = autoBeanArrayGson.fromJsonList(json, AutoBean.class);
        if (autoBeans != null) {
            AutoBeanSqlUtil.getInstance().addList(autoBeans);
            ToastUtil.success("数据恢复成功");
        } else {
            ToastUtil.err("数据恢复失败");
        }
        finish();
    }
}
