/*
 * Turns scanned QR text into actions. resloveZxing takes an activity result: for REQUEST_CODE it
 * reads the decoded string from the extras, and for REQUEST_IMAGE it decodes the QR code from the
 * picked image's file path. Both hand the text to the static reslove. That method parses the text
 * as a JSON ZxingBean: ZXING_TYPE_USER stores a new RemoteDevBean and reports DEV, while
 * ZXING_TYPE_AUTO downloads the named file and reports AUTO. Text with a "#Friend#" prefix is
 * parsed with ArrayGson as a device; any other text is shown in a dialog.
 */
package com.brabevel.tasktool.AutoUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.brabevel.yyviewsdklibrary.LoadingDialog;
import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.xiaoyi.intentsdklibrary.Utils.ArrayGson;
import com.xiaoyi.intentsdklibrary.Utils.ImageUtil;
import com.brabevel.tasktool.Bean.SQL.RemoteDevBean;
import com.brabevel.tasktool.Bean.SQL.RemoteDevBeanSqlUtil;
import com.brabevel.tasktool.Bean.ZxingBean;
import com.brabevel.tasktool.Util.HttpUtilXYPro;
import com.brabevel.tasktool.Util.LayoutDialogUtil;
import com.brabevel.tasktool.Util.ToastUtil;
import com.brabevel.tasktool.inteface.OnBasicListener;

public class ZxingUtils {
    /**
     * The scan and image-pick activities must be started with these codes so resloveZxing can tell
     * their results apart; any other code is ignored.
     */
    public static int REQUEST_CODE = 1893;
    public static int REQUEST_IMAGE = 1894;
    private static ZxingUtils mZxingUtils;

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static ZxingUtils getInstance() {
        if (mZxingUtils == null) {
            mZxingUtils = new ZxingUtils();
        }
        return mZxingUtils;
    }

    /**
     * Listener form of reslove: a device added answers its remote id, a downloaded automation list
     * answers the download result.
     */
    public void reslove(Context context, String text, final OnBasicListener onBasicListener) {
        reslove(context, text, new OnZxingListener() {
            @Override
            public void result(boolean isSure, OnZxingType mOnZxingType, String userID) {
                // The OnZxingType is dropped here, so this listener sees only the flag and the ID
                // or file name.
                onBasicListener.result(isSure, userID);
            }
        });
    }

    /**
     * userID carries the remote ID for DEV results and the file name for AUTO results.
     */
    public interface OnZxingListener {
        void result(boolean isSure, OnZxingType mOnZxingType, String userID);
    }

    public enum OnZxingType {
        DEV, AUTO, UKNOW
    }

    public static void resloveZxing(Context context, int requestCode, int resultCode, Intent data, OnZxingListener onZxingListener) {
        if (requestCode == REQUEST_CODE) {
            // A missing intent or missing extras end the call with no toast and no listener call.
            if (data == null) return;
            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            // result_type: 1 = decoded, 2 = failed
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                reslove(context, result, onZxingListener);
            } else if (bundle.getInt("result_type") == 2) {
                ToastUtil.err("解析二维码失败");
            }
        } else if (requestCode == REQUEST_IMAGE) {
            if (data == null) return;
            // The URI is turned into an absolute path by ImageUtil before decoding, and the
            // decoded text follows the same reslove path as a camera scan.
            Uri uri = data.getData();
            // Exceptions while resolving the path or decoding are logged and shown as a failed
            // scan.
            try {
                CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(context, uri), new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                        reslove(context, result,onZxingListener);
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        // On failure only a toast appears; the listener is not called.
                        ToastUtil.err("解析二维码失败");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.err("解析二维码失败");
            }
        }
    }
    public static void reslove(Context context, String result,ZxingUtils.OnZxingListener onZxingListener) {
        try {
            // A null from Gson goes to the else branch. Text that Gson cannot read as a ZxingBean
            // throws and lands in the catch block, which repeats the "#Friend#" and dialog
            // handling.
            ZxingBean mZxingBean = new Gson().fromJson(result, ZxingBean.class);
            if (mZxingBean != null) {
                // A null type makes the String switch throw NullPointerException, which is caught
                // below. Any other unmatched type does nothing and never calls the listener.
                switch (mZxingBean.getType()) {
                    case "ZXING_TYPE_USER":
                        // The new row takes the scanned user ID, the brand (given for two
                        // consecutive arguments) and the model; the first argument is null and the
                        // last three are empty strings.
                        RemoteDevBean mRemoteDevBean = new RemoteDevBean(null, mZxingBean.getUserID(), mZxingBean.getUserBrand(), mZxingBean.getUserBrand(), mZxingBean.getUserModel(), "", "", "");
                        RemoteDevBeanSqlUtil.getInstance().add(mRemoteDevBean);
                        ToastUtil.success("设备添加成功！");
                        onZxingListener.result(true, OnZxingType.DEV, mRemoteDevBean.getRemoteID());
                        break;
                    case "ZXING_TYPE_AUTO":
                        // The loading dialog stays up until the download callback hides it,
                        // whether the download succeeded or failed.
                        LoadingDialog.show(context);
                        HttpUtilXYPro.getInstance().downFile(mZxingBean.getFileName(), new OnBasicListener() {
                            @Override
                            public void result(boolean isSure, String msg) {
                                LoadingDialog.hidden();
                                if (isSure) ToastUtil.success("数据下载成功！");
                                else ToastUtil.err("数据下载失败！");
                                // Reports the download outcome with the file name as the third
                                // argument.
                                onZxingListener.result(isSure, OnZxingType.AUTO, mZxingBean.getFileName());
                            }
                        });
                        break;
                }
            } else {
                // replace strips every occurrence of the marker, not only the prefix; for example
                // "#Friend#{...}" becomes "{...}" before ArrayGson parses it. A null parse result
                // ends the call silently.
                if (result.startsWith("#Friend#")) {
                    result = result.replace("#Friend#", "");
                    ArrayGson mArrayGson = new ArrayGson();
                    ZxingBean mZxingBeanNext = mArrayGson.fromJson(result, ZxingBean.class);
                    if (mZxingBeanNext != null) {
                        RemoteDevBean mRemoteDevBean = new RemoteDevBean(null, mZxingBeanNext.getUserID(), mZxingBeanNext.getUserBrand(), mZxingBeanNext.getUserBrand(), mZxingBeanNext.getUserModel(), "", "", "");
                        RemoteDevBeanSqlUtil.getInstance().add(mRemoteDevBean);
                        ToastUtil.success("设备添加成功！");
                        onZxingListener.result(true, OnZxingType.DEV, mRemoteDevBean.getRemoteID());
                    }
                } else {
                    // Unrecognised text is shown to the user as-is. The dialog's button does
                    // nothing, and the listener is not called.
                    LayoutDialogUtil.getInstance().sureDialog(context, "二维码识别结果", result, 0, new LayoutDialogUtil.setOnSureListener() {
                        @Override
                        public void sureClick(boolean bool) {

                        }
                    });
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
            // Runs the same prefix and dialog handling as the else branch above, for text that
            // Gson rejected.
            if (result.startsWith("#Friend#")) {
                result = result.replace("#Friend#", "");
                ArrayGson mArrayGson = new ArrayGson();
                ZxingBean mZxingBeanNext = mArrayGson.fromJson(result, ZxingBean.class);
                if (mZxingBeanNext != null) {
                    RemoteDevBean mRemoteDevBean = new RemoteDevBean(null, mZxingBeanNext.getUserID(), mZxingBeanNext.getUserBrand(), mZxingBeanNext.getUserBrand(), mZxingBeanNext.getUserModel(), "", "", "");
                    RemoteDevBeanSqlUtil.getInstance().add(mRemoteDevBean);
                    ToastUtil.success("设备添加成功！");
                    onZxingListener.result(true, OnZxingType.DEV, mRemoteDevBean.getRemoteID());
                }
            } else {
                LayoutDialogUtil.getInstance().sureDialog(context, "二维码识别结果", result, 0, new LayoutDialogUtil.setOnSureListener() {
                    @Override
                    public void sureClick(boolean bool) {

                    }
                });
            }
        }
    }

}
