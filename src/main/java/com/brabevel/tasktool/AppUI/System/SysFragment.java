/*
 * Builds the account and settings screen: onCreateView binds the views, wires click listeners,
 * registers for EventBus login events and picks one of two layouts from ADSDK.mIsGDT. Login state
 * lives in DataUtil (session ID, login type, VIP flag, expiry text), and freshView redraws the
 * header and rows from it. getData runs on create and on every resume; when online with a session,
 * findUserBean asks the server and redraws on reply, or clears the stored login and shows a notice
 * when the account is reported offline. EventBus registration happens in onCreateView and is
 * undone in onDestroyView.
 */
package com.brabevel.tasktool.AppUI.System;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ZxindSDK.ZxingSdk;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionNormalSDK;
import com.brabevel.tasktool.AD.ADSDK;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.inteface.OnBasicListener;
import com.brabevel.tasktool.Activity.WebViewActivity;
import com.brabevel.tasktool.AppUI.Base.MainActivity;
import com.brabevel.tasktool.Bean.LoginDevSuccessBean;
import com.brabevel.tasktool.Bean.LoginWxSuccessBean;
import com.brabevel.tasktool.Bean.QQBean;
import com.brabevel.tasktool.Bean.ZxingBean;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.ActivityUtil;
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
import com.brabevel.tasktool.View.MyButtomView;
import com.brabevel.tasktool.View.MyNameDetailView;
import com.brabevel.tasktool.Util.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick switch keyed on view ID serves the seven views registered in onCreateView; the
 * MyNameDetailView rows get their own item listeners in setClick instead.
 */
public class SysFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "SysFragment";

    /**
     * Set only by the one-argument constructor and used for dialogs, Glide, system services and
     * intents throughout.
     */
    private Context mContext;
    /**
     * Shared by the service-agreement and privacy rows; each click replaces it with a fresh intent
     * before starting the activity.
     */
    private Intent mIntent;

    TextView mIdUserName;
    TextView mIdUserId;
    ImageView mIdUserIdCopy;

    TextView mIdOfftime;
    LinearLayout mIdUserLayout;
    ImageView mIdVipHelp;
    ImageView mIdVipYes;
    ImageView mIdVipNo;
    MyNameDetailView mIdBtZxing;
    View mIdBtZxingLine;
    MyNameDetailView mIdBtQuetion;
    MyNameDetailView mIdBtUpdate;
    MyNameDetailView mIdBtShare;
    MyNameDetailView mIdServer;
    View mIdServerLine;
    MyNameDetailView mIdPrivate;
    MyNameDetailView mIdLoginOut;

    TextView mIdBtExit;
    ScrollView mIdScrollvewi;

    LinearLayout mIdGdtLayout;
    LinearLayout mIdLoginLayout;
    RelativeLayout mIdVipLayout;
    LinearLayout mIdUserIdLayout;

    /**
     * Captured in onAttach and handed out by getMyActivity.
     */
    private Activity mActivity;
    RoundedImageView mImgUserLogo;
    private ArrayList<QQBean> mQqBeanArrayList;

    /**
     * Holds the path returned when the QR card is saved as a JPG, which is then passed to
     * shareImg.
     */
    private String mXYShortCutIMG;

    private MyNameDetailView mBtShareList;
    private MyNameDetailView mBtShareSdk;

    public SysFragment() {
    }

    public SysFragment(Context context) {
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is not attached here; the fragment framework
        // adds the returned view to the container.
        View view = inflater.inflate(R.layout.fragment_setting, null);
        mIdGdtLayout = (LinearLayout) view.findViewById(R.id.id_gdt_layout);
        mImgUserLogo = (RoundedImageView) view.findViewById(R.id.img_user_logo);
        mIdUserName = (TextView) view.findViewById(R.id.id_user_name);
        mIdUserId = (TextView) view.findViewById(R.id.id_user_id);
        mIdUserIdCopy = (ImageView) view.findViewById(R.id.id_user_id_copy);
        mIdUserIdLayout = (LinearLayout) view.findViewById(R.id.id_user_id_layout);

        mIdOfftime = (TextView) view.findViewById(R.id.id_offtime);
        mIdUserLayout = (LinearLayout) view.findViewById(R.id.id_user_layout);
        mIdVipHelp = (ImageView) view.findViewById(R.id.id_vip_help);
        mIdVipYes = (ImageView) view.findViewById(R.id.id_vip_yes);
        mIdVipNo = (ImageView) view.findViewById(R.id.id_vip_no);
        mIdLoginLayout = (LinearLayout) view.findViewById(R.id.id_login_layout);
        mIdVipLayout = (RelativeLayout) view.findViewById(R.id.id_vip_layout);

        mIdBtZxing = (MyNameDetailView) view.findViewById(R.id.id_bt_zxing);
        mIdBtZxingLine = view.findViewById(R.id.id_bt_zxing_line);
        mIdBtQuetion = (MyNameDetailView) view.findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = (MyNameDetailView) view.findViewById(R.id.id_bt_update);
        mIdBtShare = (MyNameDetailView) view.findViewById(R.id.id_bt_share);
        mIdServer = (MyNameDetailView) view.findViewById(R.id.id_server);
        mIdServerLine = view.findViewById(R.id.id_server_line);
        mIdPrivate = (MyNameDetailView) view.findViewById(R.id.id_private);
        mIdLoginOut = (MyNameDetailView) view.findViewById(R.id.id_login_out);
        mIdBtExit = (TextView) view.findViewById(R.id.id_bt_exit);

        mIdScrollvewi = (ScrollView) view.findViewById(R.id.id_scrollvewi);

        mBtShareList = view.findViewById(R.id.bt_share_list);
        mBtShareSdk = view.findViewById(R.id.bt_share_sdk);

        // These seven views all route to onClick below, which tells them apart by ID.
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
        mIdUserIdCopy.setOnClickListener(this);
        mIdVipHelp.setOnClickListener(this);
        mIdLoginLayout.setOnClickListener(this);
        mIdVipLayout.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);




        StateBarUtil.setPadding(mContext, mIdScrollvewi);
        // getVersion returns an empty string when the package lookup fails, so the row then shows
        // only the label text.
        mIdBtUpdate.setDetail(getString(R.string.now_version) + getVersion());
        setClick();

        // EventBus throws if the same subscriber registers twice, and onCreateView can run again
        // on this instance after onDestroyView, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Attaches the hidden long-press action to the exit button; the normal tap still goes
        // through onClick.
        setResetID();


        // With mIsGDT true the login row and VIP help icon are hidden and the GDT layout shown;
        // freshView later sets the help icon again from the session state.
        if (ADSDK.mIsGDT) {
            mIdGdtLayout.setVisibility(View.VISIBLE);
            mIdLoginLayout.setVisibility(View.GONE);
            mIdVipHelp.setVisibility(View.GONE);
        } else {
            mIdGdtLayout.setVisibility(View.GONE);
            mIdLoginLayout.setVisibility(View.VISIBLE);
            mIdVipHelp.setVisibility(View.VISIBLE);
        }

        // freshView draws only when isVisible() is true, and that needs the fragment's view in
        // place, which it is not while this method runs; so this call mostly matters for the
        // server lookup it may start, and onResume repeats it.
        getData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so that changes made on the login or payment screens show up when
        // the user returns.
        getData();
    }

    /**
     * The ID reset is offered only when a session exists and the login was by device, not by the
     * other login type; both checks must pass before the dialog appears.
     */
    private void setResetID() {
        mIdBtExit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String sessionID = DataUtil.getSessionID(MyApp.getContext());
                if (!TextUtils.isEmpty(sessionID)) {
                    boolean loginByWx = DataUtil.getLoginByWx(MyApp.getContext());
                    if (!loginByWx) {
                        //设备登陆
                        LayoutDialogUtil.showSureDialog(mContext,
                                true,
                                "重置用户ID",
                                "重置ID将导致VIP失效，您是否要重置ID？",
                                true,
                                true, "点错了",
                                "确定重置", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean isSure) {
                                        if (isSure) {
                                            // The new ID is a random number from getRandomNum(10,
                                            // 100) followed by the IMEI, stored both in
                                            // preferences and in a file before re-registration.
                                            String randomNum = RandomUtil.getRandomNum(10, 100);
                                            randomNum = randomNum + PhoneUtil.getIMEI(mContext);
                                            DataUtil.setUserID(MyApp.getContext(), randomNum);
                                            FileUtils.saveIDFile(randomNum);
                                            PhoneUtil.getIMEI(MyApp.getContext());
                                            // The registered flag is cleared before the "phone"
                                            // regist call so the account is recorded as registered
                                            // anew.
                                            DataUtil.setUserHasRegist(MyApp.getContext(), false);

                                            HttpUtilXYPro.getInstance().regist("phone", new OnBasicListener() {
                                                @Override
                                                public void result(boolean status, String msg) {
                                                    // The refresh runs whatever status the
                                                    // registration returns.
                                                    if (status) ToastUtil.success("ID重置完成！");
                                                    else ToastUtil.err(msg);
                                                    getData();
                                                }
                                            });
                                        }
                                    }
                                });
                    }
                }
                // Returning true consumes the long press, so the exit confirmation from the
                // ordinary click does not also appear.
                return true;
            }
        });

    }

    /**
     * 微信登陆成功后收到EventBus后回调
     *
     * @param bean 自定义类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginWxSuccessBean bean) {
        // The login-type flag is set before regist, so later reads treat the session as this login
        // type; on success findUserBean refreshes the view, on failure only the error toast shows
        // and the flag stays set.
        DataUtil.setLoginByWx(MyApp.getContext(), true);
        HttpUtilXYPro.getInstance().regist("wx", new OnBasicListener() {
            @Override
            public void result(boolean status, String msg) {
                if (status) {
                    findUserBean();
                } else {
                    ToastUtil.err(msg);
                }
            }
        });
    }

    /**
     * 设备登陆成功后收到EventBus后回调
     *
     * @param bean 自定义类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginDevSuccessBean bean) {
        // Unlike findUserBean, this lookup redraws on any status and leaves the offline callback
        // empty, so no logout or notice follows a device login.
        HttpUtilXYPro.getInstance().findUserBean(new OnBasicListener() {
            @Override
            public void result(boolean status, String msg) {
                freshView();
            }
        }, new HttpUtilXYPro.OnOffLine() {
            @Override
            public void result(boolean isOffline) {

            }
        });
    }


    /**
     * Vibrates, puts the IMEI on the system clipboard and confirms with a toast; called from
     * joinQQGroup01 for VIP users.
     */
    private void copyID() {
        ClickUtils.onlyVibrate(mContext);
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);//获取系统剪贴板
        String imei = PhoneUtil.getIMEI(mContext);
        cm.setText(imei);
        ToastUtil.info(getString(R.string.cp));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d(TAG, "setUserVisibleHint mName=");
    }

    /**
     * Redraws the header and rows from stored login data; it does nothing while the fragment is
     * not visible, and any exception thrown while drawing is printed and ignored.
     */
    private void freshView() {
        LogUtil.d(TAG, "freshView:" + DataUtil.getSessionID(MyApp.getContext()));
        if (isVisible()) {
            try {
                // A non-empty session ID means logged in: the ID row, QR row and logout row are
                // shown and the header is filled from the login type.
                if (!TextUtils.isEmpty(DataUtil.getSessionID(MyApp.getContext()))) {
                    mIdVipHelp.setVisibility(View.GONE);

                    mIdBtZxing.setVisibility(View.VISIBLE);
                    mIdBtZxingLine.setVisibility(View.VISIBLE);
                    mIdUserIdLayout.setVisibility(View.VISIBLE);

                    // The displayed user ID is the IMEI value, the same one copied by the copy
                    // icon and put in the QR code.
                    mIdUserId.setText(PhoneUtil.getIMEI(MyApp.getContext()));
                    boolean loginByWx = DataUtil.getLoginByWx(MyApp.getContext());
                    if (loginByWx) {
                        mIdLoginOut.setVisibility(View.VISIBLE);
                        mIdUserName.setText(DataUtil.getWxNickName(MyApp.getContext()));
                        Glide.with(mContext).load(DataUtil.getWxImg(MyApp.getContext())).into(mImgUserLogo);
                    } else {
                        mIdLoginOut.setVisibility(View.VISIBLE);
                        // Device logins show brand and model joined by a carriage return, with the
                        // app icon as avatar.
                        mIdUserName.setText(PhoneUtil.getBrand() + "\r" + PhoneUtil.getModel());
                        Glide.with(mContext).load(R.drawable.icon).into(mImgUserLogo);
                    }
                    boolean vip = DataUtil.getVip(MyApp.getContext());
                    if (vip) {
                        // The VISIBLE set just above is overridden at once, so the expiry line
                        // ends up hidden when mIsGDT is true and visible otherwise.
                        mIdOfftime.setVisibility(View.VISIBLE);
                        if (ADSDK.mIsGDT) {
                            mIdOfftime.setVisibility(View.GONE);
                        } else {
                            mIdOfftime.setVisibility(View.VISIBLE);
                        }

                        String offTime = DataUtil.getOffTime(MyApp.getContext());
                        // An expiry string beginning with "21" is shown as a permanent membership;
                        // any other value is appended to the label unchanged.
                        if (offTime.startsWith("21")) {
                            mIdOfftime.setText("会员到期时间：永久会员");
                        } else {
                            mIdOfftime.setText("会员到期时间：" + offTime);
                        }
                        // VIP users see the yes badge and the buy-VIP layout is hidden; non-VIP
                        // users get the reverse.
                        mIdVipYes.setVisibility(View.VISIBLE);
                        mIdVipNo.setVisibility(View.GONE);
                        mIdVipLayout.setVisibility(View.GONE);
                    } else {
                        mIdOfftime.setVisibility(View.GONE);
                        mIdVipYes.setVisibility(View.GONE);
                        mIdVipNo.setVisibility(View.VISIBLE);
                        mIdVipLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Logged out: the ID and QR rows and both VIP badges are hidden, the header
                    // shows a login prompt, and the expiry line is reused for a backup hint.
                    mIdUserIdLayout.setVisibility(View.GONE);
                    mIdBtZxing.setVisibility(View.GONE);
                    mIdBtZxingLine.setVisibility(View.GONE);

                    mIdVipHelp.setVisibility(ADSDK.mIsGDT ? View.GONE : View.VISIBLE);
                    mIdOfftime.setVisibility(View.VISIBLE);

                    mIdUserName.setText("登录账号");
                    Glide.with(mContext).load(R.drawable.login_bg).into(mImgUserLogo);
                    mIdOfftime.setText("备份数据，更安全");

                    mIdVipYes.setVisibility(View.GONE);
                    mIdVipNo.setVisibility(View.GONE);
                    mIdVipLayout.setVisibility(View.GONE);

                    mIdLoginOut.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getData() {
        // With a network and a session the view is drawn from cached values first and again when
        // the server replies; otherwise only the cached draw happens.
        if (isNetworkConnected(MyApp.getContext()) && (!TextUtils.isEmpty(DataUtil.getSessionID(MyApp.getContext())))) {
            freshView();
            findUserBean();
        } else {
            freshView();
        }
    }

    /**
     * Package-private because the login event handler also calls it after a successful
     * registration.
     */
    void findUserBean() {
        HttpUtilXYPro.getInstance().findUserBean(new OnBasicListener() {
            @Override
            public void result(boolean status, String msg) {
                freshView();
            }
        }, new HttpUtilXYPro.OnOffLine() {
            @Override
            public void result(boolean isOffline) {
                // When the server reports the account offline, the same six stored values as a
                // manual logout are cleared and the view redrawn before the notice dialog opens.
                if (isOffline) {
                    DataUtil.setWxID(MyApp.getContext(), "");
                    DataUtil.setWxNickName(MyApp.getContext(), "");
                    DataUtil.setWxImg(MyApp.getContext(), "");
                    DataUtil.setSessionID(MyApp.getContext(), "");
                    DataUtil.setVip(MyApp.getContext(), false);
                    DataUtil.setOffTime(MyApp.getContext(), "");

                    freshView();
                    LayoutDialogUtil.showSureDialog(mContext,
                            false,
                            "下线通知",
                            "你的账号已经在其他设备登录，请重新登录！\n" +
                                    "如非本人操作，则可能多个设备ID重复导致，请截图联系发邮件给管理员处理！",
                            true,
                            false, "退出系统",
                            "重新登录", new LayoutDialogUtil.OnResultClickListener() {
                                @Override
                                public void result(boolean isSure) {

                                    if (isSure) {
                                        Intent intent = new Intent(MyApp.getContext(), MainActivity.class);
                                        // The application context is not an Activity, so starting
                                        // an activity from it needs FLAG_ACTIVITY_NEW_TASK.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        MyApp.getContext().startActivity(intent);
                                    } else {
                                        // Choosing the other dialog button exits the whole app
                                        // through MyApp.
                                        MyApp.getInstance().exit();

                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Wires the item listeners of the MyNameDetailView rows; onChecked is left empty on each
     * because only taps are used.
     */
    private void setClick() {
        mIdLoginOut.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View view) {
                LayoutDialogUtil.showSureDialog(mContext,
                        true,
                        "温馨提示",
                        "您是否要退出登录么？",
                        true,
                        true, "取消",
                        "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                if (isSure) {
                                    // Logout clears the login fields and the VIP state; the
                                    // login-type flag stays as it was, which is harmless because
                                    // freshView reads it only when a session exists.
                                    DataUtil.setWxID(MyApp.getContext(), "");
                                    DataUtil.setWxNickName(MyApp.getContext(), "");
                                    DataUtil.setWxImg(MyApp.getContext(), "");
                                    DataUtil.setSessionID(MyApp.getContext(), "");
                                    DataUtil.setVip(MyApp.getContext(), false);
                                    DataUtil.setOffTime(MyApp.getContext(), "");

                                    freshView();

                                }
                            }
                        });

            }
        });

        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View view) {
                // Both policy rows open WebViewActivity with a title and a page under ADSDK.HOST.
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }
        });
        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }
        });

        mIdBtZxing.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View view) {
                ClickUtils.onlyVibrate(mContext);
                showZxingDialog();

            }
        });

        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View view) {
                try {
                    // Opens the app's store page through a market URI; if no installed app handles
                    // it, starting the activity throws and an error toast is shown instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.err("搜索失败");
                }
            }
        });
        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View view) {
                sendMail();
            }
        });
        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View view) {
                ShareApk();
            }
        });
    }

    /**
     * Shows the user's QR card in a dialog; confirming turns the card layout into an image and
     * shares it, cancelling just closes the dialog.
     */
    private void showZxingDialog() {
        Dialog dialogZxing = LayoutDialogUtil.createDailog(mContext, R.layout.dialog_zxing_user);
        ImageView imageView = (ImageView) dialogZxing.findViewById(R.id.id_img);
        LinearLayout codeLayout = (LinearLayout) dialogZxing.findViewById(R.id.id_code_layout);
        TextView tvSure = (TextView) dialogZxing.findViewById(R.id.tv_sure);
        TextView tvCancel = (TextView) dialogZxing.findViewById(R.id.tv_cancel);

        // The QR payload is Gson JSON of a type marker plus brand, model and IMEI.
        ZxingBean zxingBean = new ZxingBean();
        zxingBean.setType("ZXING_TYPE_USER");
        zxingBean.setUserBrand(PhoneUtil.getBrand());
        zxingBean.setUserModel(PhoneUtil.getModel());
        zxingBean.setUserID(PhoneUtil.getIMEI(MyApp.getContext()));
        String userStr = new Gson().toJson(zxingBean);

        // The code is 500 in size with the app icon decoded as the overlay; a null result leaves
        // the image view empty rather than failing.
        Bitmap zxingBitmap = ZxingSdk.createQRCode(userStr, 500, BitmapFactory.decodeResource(getResources(), R.drawable.icon));
        if (zxingBitmap != null) {
            imageView.setImageBitmap(zxingBitmap);
        }

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogZxing.dismiss();
                // The whole code layout, not just the QR image, is captured, so any text in the
                // dialog's card becomes part of the shared picture.
                Bitmap bitmap = ImgUtil.viewToBitmap(codeLayout);

                // The file name is the IMEI followed by "ZxingCode", so repeated shares from one
                // device reuse the same name.
                mXYShortCutIMG = ImgUtil.saveBitmpToAPPFileJPG(bitmap, PhoneUtil.getIMEI(mContext) + "ZxingCode");
                LogUtil.d(TAG, mXYShortCutIMG);


                MyApp.getInstance().shareImg(MyApp.getContext(), mXYShortCutIMG);

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogZxing.dismiss();
            }
        });
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to mail apps; the body collects brand,
     * model, Android version and user ID under labels from string resources.
     */
    private void sendMail() {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            String body = getString(R.string.pbb)
                    + PhoneUtil.getBrand() + "\n"
                    + getString(R.string.pdn)
                    + PhoneUtil.getModel() + "\n"
                    + "【手机版本】: " + "Android" + PhoneUtil.getSystemVersion() + "\n"
                    + "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n"
                    + getString(R.string.qsn);
            intent.setData(Uri.parse("mailto:" + "feedback" + "@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            intent.putExtra(Intent.EXTRA_TEXT, body); // 正文
            // If no mail app is installed, startActivity throws and the catch shows a warning
            // toast.
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    /**
     * 分享APP
     */
    private void ShareApk() {
        // Shares a plain-text store link built from the package name through a system chooser
        // titled from a string resource.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT,
                "https://sj.qq.com/myapp/detail.htm?apkName=" + mContext.getPackageName());
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
    }

    /**
     * Reads versionName from the package manager for this package; on any failure the initial
     * empty string is returned.
     */
    private String getVersion() {
        String versionName = "";

        try {
            // ---get the package info---
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so events stop reaching this fragment once
        // its view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 发起添加群流程
     *
     * @param key 由手Q提供
     * @return 返回true表示呼起手Q成功, 返回false表示呼起失败
     */
    public boolean joinQQGroup01(String key) {
        // VIP users get their ID copied first; the key is then appended to the encoded link, and
        // the return value tells whether an app accepted the intent.
        boolean isVip = DataUtil.getVip(mContext);
        if (isVip) {
            copyID();
        }

        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtil.warning("未安装手Q或安装的版本不支持!");
            return false;
        }
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it reports
     * whether the active network is available.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_share_list:
                YYSDK.getInstance().jumpShareList(mContext);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(mContext);
                break;

            // Tapping exit asks for confirmation before calling MyApp exit; the long press set in
            // setResetID is handled separately.
            case R.id.id_bt_exit:
                LayoutDialogUtil.showSureDialog(mContext,
                        true, "温馨提示",
                        "您是否要退出APP?", true,
                        true, "取消",
                        "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                if (isSure) {
                                    MyApp.getInstance().exit();
                                }
                            }
                        });
                break;
            case R.id.id_login_layout:
                // The result of checkLogin is ignored here; it only matters for the VIP layout
                // below.
                MyApp.getInstance().checkLogin(mContext);
                break;
            case R.id.id_user_id_copy:
                // Copies the same IMEI value as copyID but through ActionNormalSDK, without
                // vibration, and with a success toast.
                ActionNormalSDK.getInstance().setCopyText(MyApp.getContext(), PhoneUtil.getIMEI(MyApp.getContext()));
                ToastUtil.success("ID复制成功！");
                break;
            case R.id.id_vip_help:
                // The help sheet hides its extra section when mIsGDT is true; both of its buttons
                // only dismiss it.
                Dialog dialog = LayoutDialogUtil.createBottomDailog(mContext, R.layout.dialog_buttom_vip_help, false);
                LinearLayout hideLayout = (LinearLayout) dialog.findViewById(R.id.id_hide_vip_help);
                if (ADSDK.mIsGDT) {
                    hideLayout.setVisibility(View.GONE);
                } else {
                    hideLayout.setVisibility(View.VISIBLE);
                }
                MyButtomView myButtomView = (MyButtomView) dialog.findViewById(R.id.id_my_buttomview);
                myButtomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
                    @Override
                    public void onCancelClick(View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSureClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.id_vip_layout:
                // A true result from checkLogin stops here; only when it returns false does the
                // payment screen open.
                if (MyApp.getInstance().checkLogin(mContext)) {
                    return;
                }
                ActivityUtil.skipActivity(mContext, PayMoneyActivity.class);
                break;
        }
    }

}
