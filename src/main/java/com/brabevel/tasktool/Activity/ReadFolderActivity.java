/*
 * Backs up every saved task record to a folder the user picks, as a JSON file with a .qc
 * extension. onCreate opens the picker in folder mode. The chosen folder arrives through a static
 * listener on FilePicker rather than through onActivityResult, and backUpToFolder then writes the
 * file and closes the screen. The JSON written is the same AutoBean list format that
 * ReadAtFileActivity parses when restoring.
 */
package com.brabevel.tasktool.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabevel.yyviewsdklibrary.LoadingDialog;
import com.google.gson.Gson;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.maple.filepickerlibrary.FilePicker;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.FileUtils;
import com.brabevel.tasktool.Util.TimeUtils;
import com.brabevel.tasktool.Util.ToastUtil;
import com.brabevel.tasktool.Util.ZipUtilOld;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ReadFolderActivity extends BaseActivity {
    @Bind(R.id.id_title_bar)
    LmiotTitleBar mIdTitleBar;
    final int REQUESTCODE_FROM_ACTIVITY = 1000;
    private static final String TAG = "ReadFolderActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_folder);
        ButterKnife.bind(this);
        chooseFolder();
        mIdTitleBar.setTitle("备份到指定目录");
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

    public void chooseFolder() {
        // These statics stay set after this screen closes, which is why the file-picking screens
        // reset them before their own launches.
        FilePicker.isChoseFolder = true;
        FilePicker.onFolderChoseListener = new FilePicker.OnFolderChoseListener() {
            @Override
            public void result(String path) {
                // An empty or null path closes the screen without writing anything.
                if (!TextUtils.isEmpty(path)) {
                    backUpToFolder(path);
                } else {
                    finish();
                }
            }

        };
        FilePicker.from(this)
                .chooseForBrowser()
                .setMaxCount(1)
                .setFileTypes("qc")
                .requestCode(REQUESTCODE_FROM_ACTIVITY)
                .start();
    }


    private void backUpToFolder(String path) {
        try {
            LoadingDialog.show(this);
            // The stop flag is raised and then lowered, so it is false when the backup starts.
            ZipUtilOld.setStopZipFlag(true);
            ZipUtilOld.setStopZipFlag(false);
            File backUpFolder = new File(path);
            if (!backUpFolder.exists()) {
                backUpFolder.mkdirs();
            }
            // The file name carries the current time from TimeUtils and ends in .qc, the type the
            // restore screen filters for.
            File backUpFile = new File(backUpFolder, "备份文件" + TimeUtils.getCurrentTime() + ".qc");
            if (!backUpFile.exists()) {

                File file = new File(backUpFile.getParent());
                file.mkdirs();
                backUpFile.createNewFile();
            }
            // All records are serialized with Gson into one string. Only an IOException, such as
            // one from createNewFile, leads to the failure toast and the screen closing.
            List<AutoBean> autoBeans = AutoBeanSqlUtil.getInstance().searchAll();
            String json = new Gson().toJson(autoBeans);
            FileUtils.saveStringToFile(json, backUpFile);
            ToastUtil.success("备份成功：" + backUpFile.getAbsolutePath());
            LoadingDialog.hidden();
            finish();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.err("备份失败！");
            LoadingDialog.hidden();
            finish();
        }

    }

}
