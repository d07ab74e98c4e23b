/*
 * Lets the user choose how an automation is started and turns a stored choice back into a label
 * and an icon. addExecuteMethod shows a list of the GroupExecuteType labels on the activity in
 * front. Picking Hand reports a finished ExecuteBean at once; picking Notic opens a second dialog
 * that asks for a keyword. Each cancel, back press, empty keyword or confirmed choice is reported
 * through OnExecuteListener.result. getShowDetail and getExecuteImgByType read the stored type,
 * which is the constant's name.
 */
package com.brabevel.tasktool.AutoUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.text.TextUtils;
import android.widget.EditText;

import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.Bean.SQL.ExecuteBean;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Service.NotificationListener;
import com.brabevel.tasktool.Util.ToastUtil;

/**
 * Triggers of an automation: run by hand, or when a notification containing a keyword (kept in
 * ExecuteBean param) is posted.
 */
public class ExecuteSDK {
    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final ExecuteSDK sExecuteSDK = new ExecuteSDK();

    /**
     * The constant's name (toString) is what ExecuteBean.type stores, and the string comparisons
     * in this class and in NoticUtil match against it, so renaming a constant stops stored
     * triggers from matching. The Chinese name is only the label shown to the user.
     */
    public enum GroupExecuteType {
        Hand("手动执行"), Notic("通知栏触发");

        private String name;

        GroupExecuteType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * isSetted is true only together with a new bean; each false call in this class passes null.
     */
    public interface OnExecuteListener {
        void result(boolean isSetted, ExecuteBean bean);
    }

    public static ExecuteSDK getInstance() {
        return sExecuteSDK;
    }

    /**
     * Returns HTML for a Notic trigger, with the keyword HTML-escaped so characters such as < in
     * it cannot break the markup; a null param prints as the text "null". Any other type, null
     * included, gives the Hand label. The bean itself must not be null.
     */
    public String getShowDetail(ExecuteBean bean) {
        if (GroupExecuteType.Notic.toString().equals(bean.getType())) {
            return "通知栏出现<font color='#FF0000'>" + TextUtils.htmlEncode(bean.getParam() + "") + "</font>时执行";
        }
        return GroupExecuteType.Hand.getName();
    }

    /**
     * A null or unknown type gets the play icon, the same as Hand.
     */
    public int getExecuteImgByType(String type) {
        return GroupExecuteType.Notic.toString().equals(type) ? R.drawable.auto_type_msg : R.drawable.auto_play;
    }

    // The given context is the application: the dialog goes on the screen in front.
    public void addExecuteMethod(final Context context, final ExecuteBean current, final OnExecuteListener listener) {
        // Without an activity in front no dialog can be shown, so the listener is told that
        // nothing was set.
        final Activity activity = MyApp.getInstance().getTopActivity();
        if (activity == null) {
            listener.result(false, null);
            return;
        }
        // names is filled in the same order as types, so the clicked index which selects the
        // matching constant.
        final GroupExecuteType[] types = GroupExecuteType.values();
        String[] names = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            names[i] = types[i].getName();
        }
        // Both listeners are shared by the list dialog and the keyword dialog, so either way out
        // reports (false, null).
        final DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.result(false, null);
            }
        };
        final DialogInterface.OnCancelListener back = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.result(false, null);
            }
        };
        new AlertDialog.Builder(activity).setTitle("选择触发方式").setNegativeButton("取消", cancel).setOnCancelListener(back)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A Hand trigger needs no input: empty param and extra, enabled.
                        if (types[which] == GroupExecuteType.Hand) {
                            listener.result(true, new ExecuteBean(GroupExecuteType.Hand.toString(), GroupExecuteType.Hand.getName(), "", "", true));
                            return;
                        }
                        final EditText editText = new EditText(activity);
                        editText.setHint("请输入通知里的关键字");
                        // The old keyword is offered only when the current trigger is already a
                        // notification trigger.
                        if (current != null && GroupExecuteType.Notic.toString().equals(current.getType())) {
                            editText.setText(current.getParam());
                        }
                        new AlertDialog.Builder(activity).setTitle(GroupExecuteType.Notic.getName()).setView(editText)
                                .setNegativeButton("取消", cancel).setOnCancelListener(back)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Trimming makes a keyword of only spaces count as empty,
                                        // so it is rejected.
                                        String keyword = editText.getText().toString().trim();
                                        if (TextUtils.isEmpty(keyword)) {
                                            ToastUtil.warning("关键字不能为空！");
                                            listener.result(false, null);
                                            return;
                                        }
                                        listener.result(true, new ExecuteBean(GroupExecuteType.Notic.toString(), GroupExecuteType.Notic.getName(), keyword, "", true));
                                        // The trigger has already been reported above, so it is
                                        // kept even when notification access is off; the user is
                                        // then only warned and sent to the system screen to grant
                                        // it.
                                        if (!NoticUtil.notificationListenerEnable(context)) {
                                            ToastUtil.warning("请开启通知使用权！");
                                            NoticUtil.gotoNotificationAccessSetting(context);
                                        }
                                    }
                                }).show();
                    }
                }).show();
    }

    // Keyword triggers need no listener of ours: ask the system to bind the notification listener again.
    public void checkListener() {
        // The application context, as there may be no activity at this point.
        Context context = MyApp.getContext();
        // requestRebind exists from API 24 on, and it is only asked for when the user has granted
        // this app notification access.
        if (Build.VERSION.SDK_INT >= 24 && NoticUtil.notificationListenerEnable(context)) {
            NotificationListenerService.requestRebind(new ComponentName(context, NotificationListener.class));
        }
    }
}
