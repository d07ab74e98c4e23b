/*
 * Builds app-styled dialogs from layouts, either centered at 85% of screen width or full width at
 * the bottom, and connects their buttons to small listener interfaces. newDialog picks the
 * window's context and type, and show displays the dialog unless it is an overlay window the app
 * may not draw. Each helper builds through newDialog and finishes through show. The confirm,
 * notice, text-entry and menu dialogs look up the du_* view ids, so their layouts must contain
 * them. checkVIP and showPayResult link the dialogs to PayMoneyActivity and HttpUtilXYPro.
 */
package com.brabevel.tasktool.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.AppUI.System.PayMoneyActivity;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.inteface.OnBasicListener;

import java.util.List;

public class LayoutDialogUtil {

    /**
     * Created lazily by getInstance; instances hold no fields, so all calls share the same static
     * helpers.
     */
    private static LayoutDialogUtil sLayoutDialogUtil;

    public static LayoutDialogUtil getInstance() {
        if (sLayoutDialogUtil == null) {
            sLayoutDialogUtil = new LayoutDialogUtil();
        }
        return sLayoutDialogUtil;
    }

    // An Activity is used as is; otherwise the top Activity, else an overlay window over the app context.
    private static Dialog newDialog(Context context, int layout, boolean bottom) {
        Context ctx = context;
        boolean overlay = false;
        if (!(ctx instanceof Activity)) {
            Activity top = MyApp.getInstance().getTopActivity();
            if (top != null) {
                ctx = top;
            } else {
                // The application context carries no activity theme, so the wrapper applies
                // AppTheme to the dialog's views.
                ctx = new ContextThemeWrapper(ctx.getApplicationContext(), R.style.AppTheme);
                overlay = true;
            }
        }
        Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(bottom ? R.drawable.view_dialog_bottom_bg : R.drawable.view_dialog_bg);
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a 1080-pixel-wide screen gives a 918-pixel centered dialog; bottom dialogs
        // span the full width.
        lp.width = bottom ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (ctx.getResources().getDisplayMetrics().widthPixels * 0.85f);
        lp.gravity = bottom ? Gravity.BOTTOM : Gravity.CENTER;
        if (overlay) {
            // API 26 and later reject TYPE_PHONE for apps and require TYPE_APPLICATION_OVERLAY;
            // both types need the draw-over-apps permission.
            lp.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        }
        window.setAttributes(lp);
        return dialog;
    }

    private static Dialog show(Dialog dialog) {
        // newDialog's overlay flag is local, so show works it out again from the window type.
        int type = dialog.getWindow().getAttributes().type;
        boolean overlay = type == WindowManager.LayoutParams.TYPE_PHONE
                || (Build.VERSION.SDK_INT >= 26 && type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        // Showing an overlay window without the permission throws BadTokenException, so the dialog
        // is returned unshown instead.
        if (overlay && Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(dialog.getContext())) {
            return dialog;
        }
        dialog.show();
        return dialog;
    }

    public static Dialog createDailog(Context context, int layout) {
        return show(newDialog(context, layout, false));
    }

    /**
     * appContext is not used; newDialog decides the window kind from the context alone.
     */
    public static Dialog createBottomDailog(Context context, int layout, boolean appContext) {
        return show(newDialog(context, layout, true));
    }

    public static void showSureDialog(Context context, String title, String msg, boolean showLeft, boolean leftPlain, String left, String right, OnResultClickListener listener) {
        // This overload makes the dialog cancelable.
        showSureDialog(context, true, title, msg, showLeft, leftPlain, left, right, listener);
    }

    public static void showSureDialog(Context context, boolean cancelable, String title, String msg, boolean showLeft, boolean leftPlain, String left, String right, final OnResultClickListener listener) {
        final Dialog dialog = newDialog(context, R.layout.dialog_util_sure, false);
        // When not cancelable, back and outside taps do nothing and only the buttons close the
        // dialog.
        dialog.setCancelable(cancelable);
        ((TextView) dialog.findViewById(R.id.du_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.du_msg)).setText(msg);
        TextView tvLeft = (TextView) dialog.findViewById(R.id.du_left);
        TextView tvRight = (TextView) dialog.findViewById(R.id.du_right);
        tvLeft.setText(left);
        tvRight.setText(right);
        // Hiding the left button and its divider leaves a single-button dialog.
        if (!showLeft) {
            tvLeft.setVisibility(View.GONE);
            dialog.findViewById(R.id.du_line).setVisibility(View.GONE);
        }
        if (!leftPlain) {
            // Without leftPlain the left button takes the right button's color, so the two look
            // equal; with it the layout's color stays.
            tvLeft.setTextColor(tvRight.getCurrentTextColor());
        }
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback lets the listener open another dialog cleanly.
                dialog.dismiss();
                if (listener != null) {
                    listener.result(false);
                }
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.result(true);
                }
            }
        });
        show(dialog);
    }

    public static void checkVIP(final Context context, final OnBasicListener listener) {
        showSureDialog(context, true, "开通VIP", "该功能为VIP专属功能，开通VIP后即可使用全部功能！", true, true, "取消", "开通", new OnResultClickListener() {
            @Override
            public void result(boolean isSure) {
                // PayMoneyActivity opens only when the user chose 开通 and checkLogin returns false;
                // the listener is called either way with the chosen label.
                if (isSure && !MyApp.getInstance().checkLogin(context)) {
                    Intent intent = new Intent(context, PayMoneyActivity.class);
                    if (!(context instanceof Activity)) {
                        // A non-Activity context has no task, so the flag is needed to start the
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
                if (listener != null) {
                    listener.result(isSure, isSure ? "开通" : "取消");
                }
            }
        });
    }

    public void showPayResult(Context context) {
        sureDialog(context, "支付成功", "恭喜您已成功开通VIP，感谢您的支持！", R.drawable.dialog_sure, null);
        // The empty listeners matter only for the side effect: findUserBean stores the new VIP
        // state and end time in DataUtil.
        HttpUtilXYPro.getInstance().findUserBean(new OnBasicListener() {
            @Override
            public void result(boolean isSuccess, String result) {
            }
        }, new HttpUtilXYPro.OnOffLine() {
            @Override
            public void result(boolean offline) {
            }
        });
    }

    // iconRes 0 = no icon.
    public void sureDialog(Context context, String title, String msg, int iconRes, final setOnSureListener listener) {
        final Dialog dialog = newDialog(context, R.layout.dialog_util_sure, false);
        // With 0 the icon view is left as the layout defines it.
        if (iconRes != 0) {
            ImageView icon = (ImageView) dialog.findViewById(R.id.du_icon);
            icon.setImageResource(iconRes);
            icon.setVisibility(View.VISIBLE);
        }
        ((TextView) dialog.findViewById(R.id.du_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.du_msg)).setText(msg);
        // Hiding the left button and divider leaves the single 确定 button.
        dialog.findViewById(R.id.du_left).setVisibility(View.GONE);
        dialog.findViewById(R.id.du_line).setVisibility(View.GONE);
        TextView tvRight = (TextView) dialog.findViewById(R.id.du_right);
        tvRight.setText("确定");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.sureClick(true);
                }
            }
        });
        show(dialog);
    }

    public void edit(Context context, int inputType, String title, String hint, String text, final EditMethod method) {
        final Dialog dialog = newDialog(context, R.layout.dialog_util_edit, false);
        // Opens the soft keyboard together with the dialog.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        ((TextView) dialog.findViewById(R.id.du_title)).setText(title);
        final EditText editText = (EditText) dialog.findViewById(R.id.du_edit);
        editText.setInputType(inputType);
        editText.setHint(hint);
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            // Puts the cursor after the prefilled text.
            editText.setSelection(editText.getText().length());
        }
        dialog.findViewById(R.id.du_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without calling method.
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.du_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (method != null) {
                    // The text is trimmed and may be empty; callers check it themselves.
                    method.edit(editText.getText().toString().trim());
                }
            }
        });
        show(dialog);
    }

    public Dialog buttomMenuDialog(Context context, List<MenuBean> list, final OnMenuClickListener listener, boolean appContext) {
        final Dialog dialog = newDialog(context, R.layout.dialog_util_menu, true);
        LinearLayout container = (LinearLayout) dialog.findViewById(R.id.du_menu_list);
        LayoutInflater inflater = LayoutInflater.from(dialog.getContext());
        for (int i = 0; i < list.size(); i++) {
            MenuBean bean = list.get(i);
            // Passing the container with attachToRoot false gives the item the container's layout
            // params without adding it twice.
            View item = inflater.inflate(R.layout.dialog_util_menu_item, container, false);
            ImageView icon = (ImageView) item.findViewById(R.id.du_item_icon);
            if (bean.iconRes != 0) {
                icon.setImageResource(bean.iconRes);
            } else {
                icon.setVisibility(View.GONE);
            }
            ((TextView) item.findViewById(R.id.du_item_name)).setText(bean.name);
            if (!TextUtils.isEmpty(bean.detail)) {
                TextView detail = (TextView) item.findViewById(R.id.du_item_detail);
                detail.setText(bean.detail);
                detail.setVisibility(View.VISIBLE);
            }
            // A final copy of i for the click handler, so each item reports its own index in list.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.click(position);
                    }
                }
            });
            container.addView(item);
        }
        dialog.findViewById(R.id.du_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is returned so the caller can dismiss it later.
        return show(dialog);
    }

    /**
     * iconRes 0 hides the item's icon, and an empty detail leaves the detail view as the layout
     * defines it.
     */
    public static class MenuBean {
        private int iconRes;
        private String name;
        private String detail;

        public MenuBean(int iconRes, String name, String detail) {
            this.iconRes = iconRes;
            this.name = name;
            this.detail = detail;
        }
    }

    public interface OnResultClickListener {
        void result(boolean isSure);
    }

    public interface OnMenuClickListener {
        void click(int position);
    }

    public interface EditMethod {
        void edit(String text);
    }

    public interface setOnSureListener {
        void sureClick(boolean isSure);
    }
}
