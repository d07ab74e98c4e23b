/*
 * Shows the consent dialogs for downloading and uploading shared files and drives the points-based
 * download flow. A download request first refreshes the user's points from the server, then shows
 * a dialog comparing those points with the file's cost, and finally either downloads the file
 * (after an ad for non-VIP users) or sends the user to earn more points through an ad. The two
 * dialogs share one layout pattern: links to two web pages, a consent checkbox whose checked state
 * is saved once the user confirms, and cancel/confirm buttons that report false or true to the
 * caller's listener. One singleton instance holds a single Intent field that every link click
 * overwrites.
 */
package com.brabevel.tasktool.Share;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.tasktool.AD.ADSDK;
import com.brabevel.tasktool.Activity.WebViewActivity;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.AppUI.System.PayMoneyActivity;
import com.brabevel.tasktool.AutoUtils.AutoUtils;
import com.brabevel.tasktool.Bean.XyProBean.Upload.FileBean;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.HttpUtilXYPro;
import com.brabevel.tasktool.Util.LogUtil;
import com.brabevel.tasktool.Util.TimeUtils;
import com.brabevel.tasktool.inteface.OnBasicListener;
import com.brabevel.yyviewsdklibrary.Dialog.core.XDialog;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnViewBack;
import com.brabevel.tasktool.Util.ToastUtil;
import com.brabevel.yyviewsdklibrary.YYSDK;

/**
 * Eagerly created singleton; all state lives in the one instance returned by getInstance.
 */
public class ShareUtils {

    private static final String TAG = "ShareUtils";

    private static final ShareUtils ourInstance = new ShareUtils();

    public static ShareUtils getInstance() {
        return ourInstance;
    }

    /**
     * Reused by every link click in both dialogs: each click builds a fresh Intent, stores it here
     * and starts it at once, so the value only lives for that click.
     */
    private Intent mIntent;

    private ShareUtils() {
    }

    /**
     * Entry point for downloading a shared file, finished asynchronously through nested callbacks
     * rather than a return value. The listener is handed to downFile on the download paths and is
     * called directly only when the points refresh fails.
     */
    public void downShareFile(Context context, FileBean fileBean, OnBasicListener onBasicListener) {
        // A true result from the login check ends the request without touching the listener.
        if (MyApp.getInstance().checkLogin(context)) {
            return;
        }
        AutoUtils.isSelfData(fileBean);
        // When this flag is set, the file downloads at once with no points check, dialog or ad.
        if (ADSDK.mIsGDT) {
            HttpUtilXYPro.getInstance().downFile(context, fileBean.getFile_id(), fileBean.getFile_password(), onBasicListener);
        } else {
            // Points are refreshed before the dialog so that the locally stored value read below
            // reflects the server.
            HttpUtilXYPro.getInstance().freshPoint(context, new OnBasicListener() {
                @Override
                public void result(boolean b, String msg) {
                    if (b) {
                        // Example: 40 points held against a file costing 100 takes the earn-points
                        // branch; 100 or more takes the download branch.
                        final int userFen = DataUtil.getShareFen(context);
                        final int needFen = fileBean.getFile_point();
                        // Cancelling the dialog passes false here, which ends the flow silently;
                        // only confirmation with the checkbox ticked continues.
                        downTipDialog(context, userFen, needFen, new OnBasicListener() {
                            @Override
                            public void result(boolean b, String info) {
                                if (b) {
                                    // Not enough points: the confirm button was labelled for
                                    // earning points, so it starts the ad-based earning flow and
                                    // never downloads.
                                    if (userFen < needFen) {
                                        //继续赚取积分
                                        addPoint(context);
                                    } else {
                                        //兑换下载文件
                                        if (DataUtil.getVip(MyApp.getContext())) {
                                            // VIP users download with no ad.
                                            HttpUtilXYPro.getInstance().downFile(context, fileBean.getFile_id(), fileBean.getFile_password(), onBasicListener);
                                        } else {
                                            // The download starts after the ad finishes whether or
                                            // not the ad was clicked.
                                            ADSDK.getInstance().showAD(context, false, new ADSDK.OnADFinishListener() {
                                                @Override
                                                public void result(boolean isClick) {
                                                    HttpUtilXYPro.getInstance().downFile(context, fileBean.getFile_id(), fileBean.getFile_password(), onBasicListener);
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        // A failed refresh is both shown to the user and reported to the caller
                        // with the server message.
                        ToastUtil.err(msg);
                        onBasicListener.result(false, msg);
                    }
                }
            });
        }
    }


    /**
     * Builds the download consent dialog. userFen is the user's current points and nowFen the
     * file's cost; their comparison picks the wording and the confirm label. The listener may be
     * null, in which case the buttons only close the dialog.
     */
    public void downTipDialog(Context context, int userFen, int nowFen, OnBasicListener onBasicListener) {
        YYSDK.getInstance().showDefine(context, false, true, R.layout.dialog_share_tip_down, new OnViewBack() {
            @Override
            public void result(XDialog xDialog, View view) {
                TextView mian = view.findViewById(R.id.id_mian);
                TextView know = view.findViewById(R.id.id_know);
                TextView my = view.findViewById(R.id.id_color_point_my);
                TextView down = view.findViewById(R.id.id_color_point_down);
                TextView cancel = view.findViewById(R.id.tv_cancel);
                TextView sure = view.findViewById(R.id.tv_sure);
                CheckBox checkBox = view.findViewById(R.id.id_checkbox);
                LinearLayout mLLVip = view.findViewById(R.id.bt_vip_layout);
                TextView mTvVip = view.findViewById(R.id.bt_vip);
                // The upgrade button is hidden for VIP users, since they already skip ads.
                if (DataUtil.getVip(MyApp.getContext())) {
                    mLLVip.setVisibility(View.GONE);
                } else {
                    mLLVip.setVisibility(View.VISIBLE);
                }

                // The checkbox starts ticked if the user confirmed this dialog before, so consent
                // only has to be given once.
                checkBox.setChecked(DataUtil.getHasReadShareDown(MyApp.getContext()));
                // Requires login before opening the payment screen; the new-task flag is always
                // added here, regardless of context type.
                mTvVip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (MyApp.getInstance().checkLogin(context)) {
                            return;
                        }
                        Intent intent = new Intent(MyApp.getContext(), PayMoneyActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
                String myString = "";
                String downString = "";
                String replaceMine = "";
                String replaceDown = "";
                // The numbers are wrapped in a red font tag and rendered with Html.fromHtml.
                // replaceAll treats the number as a regex, which is safe because it contains only
                // digits; every occurrence is wrapped, for example 40 becomes the tag, 40 and the
                // closing tag.
                String equal = "<font color='#FF0000'>";
                String behind = "</font>";
                // Both branches build the same two lines; the short case only appends an
                // insufficient-points note and switches the confirm text to earning points.
                if (userFen < nowFen) {
                    myString = "您目前的积分" + userFen + "积分";
                    replaceMine = userFen + "";
                    replaceDown = nowFen + "";
                    downString = "下载需要消耗" + nowFen + "积分,目前积分不足";
                    myString = myString.replaceAll(replaceMine, equal + replaceMine + behind);
                    downString = downString.replaceAll(replaceDown, equal + replaceDown + behind);
                    my.setText(Html.fromHtml(myString));
                    down.setText(Html.fromHtml(downString));
                    sure.setText("赚取积分");
                } else {
                    myString = "您目前的积分" + userFen + "积分";
                    replaceMine = userFen + "";
                    replaceDown = nowFen + "";
                    downString = "下载需要消耗" + nowFen + "积分";
                    myString = myString.replaceAll(replaceMine, equal + replaceMine + behind);
                    downString = downString.replaceAll(replaceDown, equal + replaceDown + behind);
                    LogUtil.d(TAG, "replaceDown:" + downString);
                    my.setText(Html.fromHtml(myString));
                    down.setText(Html.fromHtml(downString));
                    sure.setText("确定下载");

                }

                mian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the disclaimer page from the server host in the in-app web view.
                        mIntent = new Intent(context, WebViewActivity.class);
                        mIntent.putExtra("title", "《免责声明》");
                        mIntent.putExtra("url", ADSDK.HOST + "/state.html");
                        // A new task is needed only when the context is the application rather
                        // than an Activity, because an Activity cannot be started from a
                        // non-Activity context without it.
                        if (context instanceof MyApp) {
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(mIntent);
                    }
                });
                know.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIntent = new Intent(context, WebViewActivity.class);
                        mIntent.putExtra("title", "《共享须知》");
                        mIntent.putExtra("url", ADSDK.HOST + "/know.html");
                        if (context instanceof MyApp) {
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(mIntent);
                    }
                });
                // Cancel always dismisses and reports false with an empty message.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        xDialog.dismiss();
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "");
                        }
                    }
                });
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirmation is refused with an error toast, leaving the dialog open,
                        // until the checkbox is ticked.
                        if (!checkBox.isChecked()) {
                            YYSDK.toast(YYSDK.YToastEnum.err, "请先勾选同意按钮才可继续！");
                            return;
                        }
                        // Consent is stored before dismissing so the next dialog opens pre-ticked.
                        DataUtil.setHasReadShareDown(MyApp.getContext(), true);
                        xDialog.dismiss();
                        if (onBasicListener != null) {
                            onBasicListener.result(true, "");
                        }
                    }
                });
            }
        });
    }

    /**
     * Earns points by watching an ad; only VIP users with free attempts left for the day receive
     * any points.
     */
    private void addPoint(Context context) {
        //继续赚取积分
        ADSDK.getInstance().showAD(context, false, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean isClick) {
                // The remaining attempts are keyed by the current day, so each day has its own
                // counter.
                int freeNum = DataUtil.getFreePoint(TimeUtils.getAlarmTimeDay());
                LogUtil.d(TAG, "freeNum:" + freeNum);
                // Non-VIP users still watch the ad but only get a warning afterwards.
                if (DataUtil.getVip(MyApp.getContext())) {
                    if (freeNum > 0) {
                        // The success toast is shown before the server has answered.
                        ToastUtil.success("赚取积分成功！");
                        // The counter is decremented and saved before the server call, so a failed
                        // server call still uses up the attempt. For example, 3 attempts become 2
                        // no matter what the server returns.
                        freeNum--;
                        DataUtil.setFreePoint(TimeUtils.getAlarmTimeDay(), freeNum);
                        // Each attempt asks the server for 100 points; the result is not checked.
                        HttpUtilXYPro.getInstance().addPoint(context, 100, new OnBasicListener() {
                            @Override
                            public void result(boolean isSucc, String info) {
                                // Refreshes the points after the add so the stored value is
                                // updated for the next dialog; the refresh outcome is ignored.
                                HttpUtilXYPro.getInstance().freshPoint(context, new OnBasicListener() {
                                    @Override
                                    public void result(boolean b, String msg) {
                                    }
                                });
                            }
                        });
                    } else {
                        ToastUtil.warning("今天赚积分次数已超，请明天再试！");
                    }
                } else {
                    ToastUtil.warning("请开通会员再赚积分！");
                }
            }
        });
    }

    /**
     * Upload consent dialog. It mirrors the download dialog without points, the VIP button or
     * confirm-label changes, and keeps its own stored consent flag.
     */
    public void uploadTipDialog(Context context, OnBasicListener onBasicListener) {
        YYSDK.getInstance().showDefine(context, false, true, R.layout.dialog_share_tip_upload, new OnViewBack() {
            @Override
            public void result(XDialog xDialog, View view) {
                TextView mian = view.findViewById(R.id.id_mian);
                TextView know = view.findViewById(R.id.id_know);
                TextView cancel = view.findViewById(R.id.tv_cancel);
                TextView sure = view.findViewById(R.id.tv_sure);
                CheckBox checkBox = view.findViewById(R.id.id_checkbox);
                // The upload consent is stored separately from the download consent, so agreeing
                // to one does not pre-tick the other.
                checkBox.setChecked(DataUtil.getHasReadShareUpload(MyApp.getContext()));
                mian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIntent = new Intent(context, WebViewActivity.class);
                        mIntent.putExtra("title", "《免责声明》");
                        mIntent.putExtra("url", ADSDK.HOST + "/state.html");
                        if (context instanceof MyApp) {
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(mIntent);
                    }
                });
                know.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIntent = new Intent(context, WebViewActivity.class);
                        mIntent.putExtra("title", "《共享须知》");
                        mIntent.putExtra("url", ADSDK.HOST + "/know.html");
                        if (context instanceof MyApp) {
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(mIntent);
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        xDialog.dismiss();
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "");
                        }
                    }
                });
                // As with downloads, confirmation requires the checkbox and then reports true to a
                // non-null listener.
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!checkBox.isChecked()) {
                            YYSDK.toast(YYSDK.YToastEnum.err, "请先勾选同意按钮才可继续！");
                            return;
                        }
                        // Saved before dismissing so later upload dialogs open already ticked.
                        DataUtil.setHasReadShareUpload(MyApp.getContext(), true);
                        xDialog.dismiss();
                        if (onBasicListener != null) {
                            onBasicListener.result(true, "");
                        }
                    }
                });
            }
        });
    }
}
