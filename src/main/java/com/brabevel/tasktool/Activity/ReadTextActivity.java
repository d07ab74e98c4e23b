/*
 * Imports a .txt file as a list of action lines. onCreate sets up the title bar and then opens the
 * file picker. onActivityResult reads the picked file's text, and reslove splits it into lines
 * that go to the static listener on ActionDialog. The activity closes whether or not a file was
 * read.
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
import com.brabevel.tasktool.AutoUtils.ActionDialog;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.FileUtils;
import com.brabevel.tasktool.Util.LogUtil;
import com.brabevel.tasktool.Util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ReadTextActivity extends BaseActivity{

    @Bind(R.id.id_title_bar)
    LmiotTitleBar mIdTitleBar;
    final int REQUESTCODE_FROM_ACTIVITY = 1000;
    private static final String TAG = "ReadTextActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_folder);
        ButterKnife.bind(this);
        mIdTitleBar.setTitle("导入Txt文件");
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
        openTxtFile();
    }

    public void openTxtFile() {
        // Clears the folder-mode statics that ReadFolderActivity may have left set, so the picker
        // returns a file through onActivityResult.
        FilePicker.isChoseFolder = false;
        FilePicker.onFolderChoseListener = null;
        FilePicker.from(this)
                .chooseForBrowser()
                .setMaxCount(1)
                .setFileTypes("txt")
                .requestCode(REQUESTCODE_FROM_ACTIVITY)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE_FROM_ACTIVITY) {
            try {
                String path = data.getStringExtra("selectPath");
                String selectFileName = data.getStringExtra("selectFileName");
                if (!TextUtils.isEmpty(path)) {
                    // A null selectFileName throws, and the exception is only printed. A name that
                    // does not end in txt is skipped without any message.
                    if (selectFileName.endsWith("txt")){
                        String text=FileUtils.ReadTxtFile(path);
                        reslove(text);
                    }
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

    private void reslove(String text) {
        // The regex splits on line feeds only and drops trailing empty strings. For example,
        // "a\nb\n" gives two lines, "a" and "b". With "\r\n" endings, each line keeps its trailing
        // "\r". An empty text gives one empty line.
        String[] split = text.split("\\n");
        LogUtil.d(TAG,"文本split.length:"+split.length);
        List<String> actions=new ArrayList<>();
        if (split.length>0){
            for (String s:split){
                actions.add(s);
            }
        }
        // With no listener registered, the parsed lines are dropped. The list is delivered on the
        // calling thread before the activity finishes.
        if (ActionDialog.mOnReadTxtListener!=null){
            ActionDialog.mOnReadTxtListener.result(actions);
        }

    }
}
