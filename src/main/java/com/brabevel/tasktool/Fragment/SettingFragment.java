/*
 * Builds the settings screen: it inflates the layout, binds the row views through ButterKnife and
 * gives each row an action. The actions are showing an ad, opening in-app pages, checking for
 * upgrades, drafting a feedback email, sharing the app link, or showing a personal QR code that
 * can be saved and shared as an image. mContext, assigned only by the one-argument constructor, is
 * the context every action uses, while mActivity is recorded in onAttach. onCreateView must run
 * before any handler can fire, since it binds the views and attaches the listeners, and
 * onDestroyView unbinds them. A long press on the exit button resets the stored user ID and calls
 * regist again.
 */
package com.brabevel.tasktool.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.bugly.beta.Beta;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.brabevel.tasktool.AD.ADSDK;
import com.brabevel.tasktool.Activity.PermissionSetting;
import com.brabevel.tasktool.Activity.WebViewActivity;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.Bean.ZxingBean;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Share.ShareSelfActivity;
import com.brabevel.tasktool.Util.ClickUtils;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.FileUtils;
import com.brabevel.tasktool.Util.HttpUtilXYPro;
import com.brabevel.tasktool.Util.ImgUtil;
import com.brabevel.tasktool.Util.LayoutDialogUtil;
import com.brabevel.tasktool.Util.LogUtil;
import com.brabevel.tasktool.Util.PhoneUtil;
import com.brabevel.tasktool.Util.RandomUtil;
import com.brabevel.tasktool.Util.StateBarUtil;
import com.brabevel.tasktool.Util.ToastUtil;
import com.brabevel.tasktool.View.MyNameDetailView;
import com.brabevel.tasktool.inteface.OnBasicListener;

import java.io.File;

@SuppressLint("ValidFragment")
public class SettingFragment extends Fragment {

    private static final String TAG = "SettingFragment";
    @Bind(R.id.id_remain)
    RelativeLayout mIdRemain;
    @Bind(R.id.id_bt_zxing)
    MyNameDetailView mIdBtZxing;
    @Bind(R.id.id_bt_zxing_line)
    View mIdBtZxingLine;
    @Bind(R.id.id_bt_quetion)
    MyNameDetailView mIdBtQuetion;
    @Bind(R.id.id_hide_layout)
    LinearLayout mIdHideLayout;
    @Bind(R.id.id_bt_ad)
    MyNameDetailView mIdBtAd;
    /**
     * Divider for the ad row; onCreateView always gives it the same visibility as mIdBtAd, and
     * mIdBtMyshareLine follows mIdBtMyshare the same way.
     */
    @Bind(R.id.id_bt_ad_line)
    View mIdBtAdLine;
    @Bind(R.id.id_bt_myshare)
    MyNameDetailView mIdBtMyshare;
    @Bind(R.id.id_bt_myshare_line)
    View mIdBtMyshareLine;
    @Bind(R.id.id_bt_update)
    MyNameDetailView mIdBtUpdate;
    @Bind(R.id.id_bt_share)
    MyNameDetailView mIdBtShare;
    @Bind(R.id.id_permission)
    MyNameDetailView mIdPermission;
    @Bind(R.id.id_server)
    MyNameDetailView mIdServer;
    @Bind(R.id.id_server_line)
    View mIdServerLine;
    @Bind(R.id.id_private)
    MyNameDetailView mIdPrivate;
    @Bind(R.id.id_bt_exit)
    TextView mIdBtExit;

    /**
     * Set in onAttach and exposed through getMyActivity; the click handlers use mContext instead.
     */
    private Activity mActivity;
    /**
     * Context for dialogs, intents, package queries and the status-bar padding; assigned only by
     * the one-argument constructor.
     */
    private Context mContext;
    /**
     * Shared by the navigation rows; each click overwrites it just before startActivity.
     */
    private Intent mIntent;
    /**
     * Path returned when the QR image is saved; the handler treats null or empty as a failed save.
     */
    private String mXYShortCutIMG;


    @SuppressLint("ValidFragment")
    public SettingFragment() {
    }

    /**
     * The ValidFragment suppression silences the lint check on non-default Fragment constructors.
     */
    @SuppressLint("ValidFragment")
    public SettingFragment(Context context) {
        this.mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_setting_old, null);
        // Binding must come before every line below, since they all dereference bound fields.
        ButterKnife.bind(this, view);
        StateBarUtil.setPadding(mContext, mIdRemain);
        // getVersion returns an empty string when the package lookup fails, leaving only the
        // label.
        mIdBtUpdate.setDetail(getString(R.string.now_version) + getVersion());
        setClick();
        setResetID();
        //GDT模式下隐藏广告和分享推广入口
        if (ADSDK.mIsGDT) {
            mIdBtMyshare.setVisibility(View.GONE);
            mIdBtMyshareLine.setVisibility(View.GONE);
            mIdBtAd.setVisibility(View.GONE);
            mIdBtAdLine.setVisibility(View.GONE);
        } else {
            mIdBtAd.setVisibility(View.VISIBLE);
            mIdBtAdLine.setVisibility(View.VISIBLE);
            mIdBtMyshare.setVisibility(View.VISIBLE);
            mIdBtMyshareLine.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * The reset is reached by a long press on the exit button, while a short press still goes to
     * onViewClicked.
     */
    private void setResetID() {
        mIdBtExit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The dialog warns that resetting invalidates VIP status; only the confirm button
                // runs the reset.
                LayoutDialogUtil.showSureDialog(mContext, "重置用户ID", "重置ID将导致VIP失效，您是否要重置ID？", true, true, "点错了", "确定重置", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if(isSure){
                            // The new ID is RandomUtil's string for the arguments 10 and 100 with
                            // the IMEI appended.
                            String result = RandomUtil.getRandomNum(10,100);
                            String imeiID = PhoneUtil.getIMEI(mContext);
                            result+=imeiID;
                            // The same value is written through both DataUtil and FileUtils before
                            // the registered flag is cleared.
                            DataUtil.setUserID(MyApp.getContext(), result);
                            FileUtils.saveIDFile(result);
                            //重置ID，状态变成未注册
                            PhoneUtil.getIMEI(MyApp.getContext());
                            // Because the flag is cleared before regist, a failed regist leaves
                            // the app marked as unregistered.
                            DataUtil.setUserHasRegist(MyApp.getContext(), false);
                            HttpUtilXYPro.getInstance().regist("phone", new OnBasicListener() {
                                @Override
                                public void result(boolean success, String messge) {
                                    // Shows a success toast, or the message passed back on
                                    // failure.
                                    if (success) ToastUtil.success("ID重置完成！");
                                    else ToastUtil.err(messge);
                                }
                            });
                        }
                    }
                });
                // Returning true consumes the long press so it is not also delivered as a click
                // that would open the exit dialog.
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wires each row's action; MyNameDetailView rows act in onItemClick and leave onChecked empty,
     * while the ad row takes a plain OnClickListener.
     */
    private void setClick() {
        //广告展示
        mIdBtAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A thank-you toast appears only when showAD reports success; a failure is silent.
                ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean success) {
                        if(success){
                            ToastUtil.success("感谢支持！");
                        }
                    }
                });
            }
        });
        //分享推广位
        mIdBtMyshare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(mContext, ShareSelfActivity.class);
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean ischecked) {

            }
        });
        //权限管理
        mIdPermission.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(mContext, PermissionSetting.class);
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean ischecked) {

            }
        });
        //服务协议
        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(mContext, WebViewActivity.class);
                // The title and url extras give the page heading and a file URL inside the app's
                // assets.
                mIntent.putExtra("title","《服务协议》");
                mIntent.putExtra("url","file:///android_asset/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean ischecked) {

            }
        });
        //隐私政策
        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title","《隐私政策》");
                mIntent.putExtra("url","file:///android_asset/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean ischecked) {

            }
        });
        //专属用户二维码
        mIdBtZxing.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ClickUtils.onlyVibrate(mContext);
                showZxingDialog();
            }

            @Override
            public void onChecked(boolean ischecked) {

            }
        });
        //APP更新
        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // Hands the version check to the Beta upgrade library.
                Beta.checkUpgrade();
            }

            @Override
            public void onChecked(boolean ischecked) {

            }
        });
        //问题反馈
        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                sendMail();
            }

            @Override
            public void onChecked(boolean ischecked) {

            }
        });
        //分享APP
        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ShareApk();
            }

            @Override
            public void onChecked(boolean ischecked) {

            }
        });
    }

    /**
     * Only id_bt_exit is bound here; any other id would fall through the switch with no effect.
     */
    @OnClick({R.id.id_bt_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_bt_exit:
                LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        // Only a confirm exits; cancel just closes the dialog.
                        if (isSure) {
                            MyApp.getInstance().exit();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Encodes user data as JSON into a 500x500 QR image with the app icon passed as its logo and
     * shows it in a dialog. On confirm, it saves the dialog's code layout as an image and offers
     * it to other apps.
     */
    private void showZxingDialog() {
        final Dialog dialog = LayoutDialogUtil.createDailog(mContext, R.layout.dialog_zxing_user);
        ImageView codeImage = (ImageView) dialog.findViewById(R.id.id_img);
        final LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.id_code_layout);
        TextView tv_sure = (TextView) dialog.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        // The payload holds a type marker, brand, model and the IMEI as user ID, so anyone
        // scanning the code receives these values.
        ZxingBean zxingBean = new ZxingBean();
        zxingBean.setType("ZXING_TYPE_USER");
        zxingBean.setUserBrand(PhoneUtil.getBrand());
        zxingBean.setUserModel(PhoneUtil.getModel());
        zxingBean.setUserID(PhoneUtil.getIMEI(MyApp.getContext()));
        Gson gson = new Gson();
        Bitmap bitmap = CodeUtils.createImage(gson.toJson(zxingBean), 500, 500, BitmapFactory.decodeResource(getResources(), R.drawable.icon));
        // If createImage returns null the ImageView keeps its layout default and the dialog still
        // opens.
        if (bitmap != null) {
            codeImage.setImageBitmap(bitmap);
        }
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //生成图片
                Bitmap shareBitmap = ImgUtil.viewToBitmap(layout);
                // The file name is the IMEI followed by "ZxingCode".
                mXYShortCutIMG = ImgUtil.saveBitmpToAPPFile(shareBitmap, PhoneUtil.getIMEI(mContext) + "ZxingCode");
                LogUtil.d(TAG, mXYShortCutIMG);
                if (TextUtils.isEmpty(mXYShortCutIMG)) {
                    ToastUtil.err("分享失败！");
                } else {
                    //生成图片后，开始尝试分享
                    Uri imageUri;
                    // From Android 7.0 (API 24) file URIs cannot be handed to other apps, so a
                    // content URI from the package-name + ".fileprovider" authority is used, which
                    // must match the provider declared in the manifest.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断是否是android7.0系统
                        imageUri = FileProvider.getUriForFile(
                                mContext, mContext.getPackageName() + ".fileprovider", new File(mXYShortCutIMG));
                    } else {
                        imageUri = Uri.fromFile(new File(mXYShortCutIMG));
                    }
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    intent.setType("image/*");
                    startActivity(Intent.createChooser(intent, "分享图片"));
                }

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Opens an email draft via ACTION_SENDTO with a mailto URI. The subject is the bmd string plus
     * the version. The body gives pbb + brand, pdn + model, the Android version and the IMEI, each
     * on its own line, then the qsn string.
     */
    private void sendMail() {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            StringBuilder mailBody = new StringBuilder();
            mailBody.append(getString(R.string.pbb));
            mailBody.append(PhoneUtil.getBrand());
            mailBody.append("\n");
            mailBody.append(getString(R.string.pdn));
            mailBody.append(PhoneUtil.getModel());
            mailBody.append("\n");
            mailBody.append("【手机版本】: Android");
            mailBody.append(PhoneUtil.getSystemVersion());
            mailBody.append("\n");
            mailBody.append("【用户信息】:");
            mailBody.append(PhoneUtil.getIMEI(MyApp.getContext()));
            mailBody.append("\n");
            mailBody.append(getString(R.string.qsn));
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            intent.putExtra(Intent.EXTRA_TEXT, mailBody.toString());
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    /**
     * Shares a plain-text store link built from the package name through a chooser titled with
     * share_to.
     */
    private void ShareApk() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + mContext.getPackageName());
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent,
                getString(R.string.share_to)));
    }

    /**
     * Returns versionName from PackageManager, or an empty string when the lookup throws, for
     * example with NameNotFoundException.
     */
    private String getVersion() {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields must not be touched after this until onCreateView binds them again.
        ButterKnife.unbind(this);//解除绑定
    }

    /**
     * Returns false for a null context or when there is no active network, otherwise the
     * isAvailable result of the active network info.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
}
