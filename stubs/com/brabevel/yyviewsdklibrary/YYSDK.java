// Stub: replacement of the unserved yyviewsdk library (called members only), built on Android dialogs; isRightSign is a stand-in that knows no valid signature.
package com.brabevel.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.Bean.AppBean;
import com.brabevel.tasktool.Util.ToastUtil;
import com.brabevel.yyviewsdklibrary.Dialog.core.XDialog;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnViewBack;

import java.util.Collections;
import java.util.List;

public class YYSDK {
    private static final YYSDK sInstance = new YYSDK();

    public enum YToastEnum {err, success, warning, info}

    public interface OnAppChoseListener {
        void result(boolean success, AppBean appBean);
    }

    public static YYSDK getInstance() {
        return sInstance;
    }

    static Activity activityOf(Context context) {
        if (context instanceof Activity) return (Activity) context;
        return MyApp.getInstance().getTopActivity();
    }

    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    public static void toast(YToastEnum type, String msg) {
        switch (type) {
            case err:
                ToastUtil.err(msg);
                break;
            case success:
                ToastUtil.success(msg);
                break;
            case warning:
                ToastUtil.warning(msg);
                break;
            default:
                ToastUtil.info(msg);
        }
    }

    public void choseAPP(Context context, String title, final OnAppChoseListener listener) {
        final Activity activity = activityOf(context);
        if (activity == null) return;
        final PackageManager pm = activity.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        Collections.sort(list, new ResolveInfo.DisplayNameComparator(pm));
        final int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(activity);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(pad * 2, pad, pad * 2, pad);
                ImageView icon = new ImageView(activity);
                icon.setImageDrawable(list.get(position).loadIcon(pm));
                row.addView(icon, new LinearLayout.LayoutParams(pad * 5, pad * 5));
                TextView name = new TextView(activity);
                name.setText(list.get(position).loadLabel(pm));
                name.setPadding(pad * 2, 0, 0, 0);
                row.addView(name);
                return row;
            }
        };
        new AlertDialog.Builder(activity).setTitle(title)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ResolveInfo info = list.get(which);
                        listener.result(true, new AppBean(info.loadLabel(pm).toString(), info.activityInfo.packageName, info.loadIcon(pm)));
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.result(false, null);
                    }
                }).show();
    }

    public void showBottomListMenu(Context context, String title, final String[] items, final OnSelectListener listener) {
        Activity activity = activityOf(context);
        if (activity == null) return;
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSelect(which, items[which]);
                    }
                })
                .setNegativeButton("取消", null).create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    public void showDefine(Context context, boolean cancelOutside, boolean cancelBack, int layoutRes, OnViewBack onViewBack) {
        Activity activity = activityOf(context);
        if (activity == null) return;
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(layoutRes, null);
        dialog.setContentView(view);
        dialog.setCancelable(cancelBack);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        if (onViewBack != null) onViewBack.result(new XDialog(dialog), view);
        dialog.show();
    }

    public void jumpShareList(Context context) {
        showPage(context, "个人信息共享清单", "本应用没有与任何第三方共享您的个人信息。");
    }

    public void jumpShareSDK(Context context) {
        showPage(context, "第三方SDK目录", "本应用未接入收集个人信息的第三方SDK。");
    }

    private void showPage(Context context, String title, String text) {
        Activity activity = activityOf(context);
        if (activity == null) return;
        new AlertDialog.Builder(activity).setTitle(title).setMessage(text).setPositiveButton("知道了", null).show();
    }
}
