/*
 * Runs the action stored for a binding. The action JSON saved under the binding's name is read
 * back, and a pause, resume or stop command is posted on the EventBus with codes 102, 103 or 105.
 * Any other action is run once through DoActionUtils.doAction on the background executor.
 */
package com.brabevel.tasktool.AutoUtils;

import android.content.Context;
import android.text.TextUtils;

import com.brabevel.tasktool.AppUI.Float.BindEnum;
import com.brabevel.tasktool.Bean.DoAutoBean;
import com.brabevel.tasktool.Bean.SQL.ActionBean;
import com.brabevel.tasktool.Thread.AutoThread;
import com.brabevel.tasktool.Util.BackgroundExecutor;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.ToastUtil;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

// Runs the action bound to a float gesture, key or shortcut, once and apart from any running automation.
public class BindActionUtil {

    public static void resloveAction(Context context, BindEnum bindEnum) {
        // The key is bindEnum.toString(). A missing or empty value shows a warning toast and runs
        // nothing.
        String json = DataUtil.getDirectData(context, bindEnum.toString());
        if (TextUtils.isEmpty(json)) {
            ToastUtil.warning(bindEnum.getBindName() + "还没有绑定动作！");
            return;
        }
        final ActionBean bean = new Gson().fromJson(json, ActionBean.class);
        switch (bean.getActionType()) {
            // These three are posted with the same codes that DoActionUtils.logic uses, so whoever
            // handles DoAutoBean reacts to them as it does during a run.
            case "LOGIC_PAUSE":
                EventBus.getDefault().post(new DoAutoBean(102, null));
                break;
            case "LOGIC_RESUME":
                EventBus.getDefault().post(new DoAutoBean(103, null));
                break;
            case "LOGIC_STOP":
                EventBus.getDefault().post(new DoAutoBean(105, null));
                break;
            default:
                // The thread only carries the pause/stop flags: starting it would end a running automation.
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The boolean result is discarded. The action's trailing delay from
                        // doAction still runs, but on the executor thread, not on the caller's
                        // thread.
                        DoActionUtils.doAction(new AutoThread(null, bean), bean);
                    }
                });
        }
    }
}
