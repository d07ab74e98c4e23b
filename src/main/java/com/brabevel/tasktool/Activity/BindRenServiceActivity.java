/*
 * Shows no layout of its own. It passes the shortcut binding B_SHORTCUT to
 * BindActionUtil.resloveAction with the application context, then finishes. If resloveAction
 * throws, the error is printed and finish is skipped.
 */
package com.brabevel.tasktool.Activity;

import android.os.Bundle;

import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.AppUI.Float.BindEnum;
import com.brabevel.tasktool.AutoUtils.BindActionUtil;

public class BindRenServiceActivity extends BaseActivity {
    private boolean mFlag=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            BindActionUtil.resloveAction(MyApp.getContext(), BindEnum.B_SHORTCUT);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
