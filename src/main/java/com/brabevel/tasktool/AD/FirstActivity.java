/*
 * Acts as a pass-through: it reads one string extra and either launches the main screen or hands
 * the run off through EventBus, then closes, so it never stays on the back stack.
 */
package com.brabevel.tasktool.AD;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brabevel.tasktool.AppUI.Base.MainActivity;
import com.brabevel.tasktool.Bean.DoAutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.Util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

// Entry without UI: opens the main screen, or runs the automation named by the shortcut extra "autoID".
public class FirstActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String autoID = getIntent().getStringExtra("autoID");
        if (TextUtils.isEmpty(autoID)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(autoID);
            if (autoBean != null) {
                // Code 101 is the run request that MyApp.onDoAuto handles; this screen does not
                // run the automation itself.
                EventBus.getDefault().post(new DoAutoBean(101, autoBean));
            } else {
                ToastUtil.err("该自动化已删除！");
            }
        }
        // Reached on every path, including the deleted case, so the activity is never left open.
        finish();
    }
}
