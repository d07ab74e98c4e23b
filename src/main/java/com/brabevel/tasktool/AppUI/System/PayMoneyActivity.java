/*
 * Sells a VIP membership from a screen with four plans (day, month, year, permanent) and two
 * payment channels. On create it binds views, registers with EventBus, fills a fixed benefits
 * grid, then asks ADSDK to refresh data. Only when that refresh succeeds does showData copy prices
 * from DataUtil.nowNoicBean into the labels and preselect the year price. Clicks update the shared
 * state mLevel, mPayMoneyNum and mIsWx, and the pay button turns that state into an order request
 * through HttpUtilXYPro. For Alipay, the order string returned by the server is paid on a worker
 * thread, and the PayResult comes back to onMessageEvent on the main thread through EventBus.
 */
package com.brabevel.tasktool.AppUI.System;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionNormalSDK;
import com.brabevel.tasktool.AD.ADSDK;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.inteface.OnBasicListener;
import com.brabevel.tasktool.Activity.WebViewActivity;
import com.brabevel.tasktool.Activity.BaseActivity;
import com.brabevel.tasktool.Bean.VipSupportBean;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.HttpUtilXYPro;
import com.brabevel.tasktool.Util.LayoutDialogUtil;
import com.brabevel.tasktool.Util.LogUtil;
import com.brabevel.tasktool.Util.PhoneUtil;
import com.brabevel.tasktool.View.MyGridView;
import com.brabevel.tasktool.alipay.PayResult;
import com.brabevel.tasktool.Util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//支付
public class PayMoneyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PayMoneyActivity";
    LinearLayout mIdWxLayout;
    LinearLayout mIdPayDay;
    LinearLayout mIdPayMonth;
    LinearLayout mIdPayYear;
    LinearLayout mIdZfbLayout;
    LinearLayout mIdBtPay;
    ImageView mIdZfbChose;
    ImageView mIdWxChose;
    MyGridView mIdGridview;
    TextView mIdMoney;
    TitleBarView mIdTitleBar;

    TextView mIdMoney01;
    TextView mIdMoney01Old;
    TextView mIdMoney01Name;

    TextView mIdMoney02;
    TextView mIdMoney02Old;
    TextView mIdMoney02Name;

    TextView mIdMoney03;
    TextView mIdMoney03Old;
    TextView mIdMoney03Name;
    /**
     * Price of the currently selected plan, taken as the integer read from the bean; it stays 0
     * until showData runs and is multiplied by 100 when an order is built.
     */
    private int mPayMoneyNum;//金额数
    /**
     * Channel flag read by showFinaleMoney and by the pay button; false, the default, means Alipay
     * and true means WeChat.
     */
    private boolean mIsWx;
    private LinearLayout mBtPayServer;
    private TextView mIdMoney04;
    private TextView mIdMoney04Old;
    private TextView mIdMoney04Name;
    private LinearLayout mIdPayEver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa_pay_money);
        initView();
        // The isRegistered check stops a second register call for the same instance, which
        // EventBus would reject; registering is what lets onMessageEvent receive the PayResult
        // posted from the payment thread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only the back button acts, and it closes the screen.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });

        // The grid is filled locally right away, while showMoney waits for a network refresh, so
        // the benefits list appears before the prices.
        showGridView();
        showMoney();
    }

    //刷新数据
    private void showMoney() {

        // freshAD calls back with one success flag; on failure the user sees an error toast and
        // the screen closes, so showData is never reached.
        ADSDK.getInstance().freshAD(this, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean isSucc) {
                if (isSucc) {
                    showData();
                } else {
                    ToastUtil.err("数据请求出错，请联系管理员！");
                    finish();
                }
            }
        });
    }

    //展示数据
    private void showData() {
        // A day price of 0 is taken as missing data, so the screen shows an error and closes
        // instead of offering free plans. Each old price is drawn struck through by OR-ing
        // STRIKE_THRU_TEXT_FLAG into the current paint flags, which keeps any flags already set.
        if (DataUtil.nowNoicBean.getVip_day() != 0) {
            mIdMoney01.setText(DataUtil.nowNoicBean.getVip_day() + "");
            mIdMoney01Old.setText("原价：" + DataUtil.nowNoicBean.getVip_day_old());
            mIdMoney01Old.setPaintFlags(mIdMoney01Old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            mIdMoney02.setText(DataUtil.nowNoicBean.getVip_month() + "");
            mIdMoney02Old.setText("原价：" + DataUtil.nowNoicBean.getVip_month_old());
            mIdMoney02Old.setPaintFlags(mIdMoney02Old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            mIdMoney03.setText(DataUtil.nowNoicBean.getVip_year() + "");
            mIdMoney03Old.setText("原价：" + DataUtil.nowNoicBean.getVip_year_old());
            mIdMoney03Old.setPaintFlags(mIdMoney03Old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            mIdMoney04.setText(DataUtil.nowNoicBean.getVip_ever() + "");
            mIdMoney04Old.setText("原价：" + DataUtil.nowNoicBean.getVip_ever_old());
            mIdMoney04Old.setPaintFlags(mIdMoney04Old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // The year plan is the default and matches the starting value of mLevel, so paying
            // without touching a plan orders the year price.
            mPayMoneyNum = DataUtil.nowNoicBean.getVip_year();//默认付一年的
            showFinaleMoney();
        }else{
            ToastUtil.err("数据请求出错，请联系管理员！");
            finish();
        }
    }

    /**
     * Rebuilds the total label from mPayMoneyNum and mIsWx; with WeChat chosen, one is added to
     * the shown figure, so a price of 30 reads "¥31", while with Alipay it reads "¥30". Every plan
     * or channel click calls this so the label follows the latest choice.
     */
    private void showFinaleMoney() {
        if(mIsWx){
            mIdMoney.setText("¥"+(mPayMoneyNum+1));
        }else{
            mIdMoney.setText("¥"+mPayMoneyNum);
        }
    }


    //解锁功能
    private void showGridView() {
        // Fixed list of four benefit captions and icons; it does not depend on the fetched data.
        List<VipSupportBean> mList = new ArrayList<>();
        mList.add(new VipSupportBean("解锁所有功能", R.drawable.s_lock));
        mList.add(new VipSupportBean("支持本地备份", R.drawable.s_yun));
        mList.add(new VipSupportBean("去启动页广告", R.drawable.s_ad));
        mList.add(new VipSupportBean("支持更多权益", R.drawable.s_more));
        mIdGridview.setAdapter(new MyAdapter(mList));
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdGridview = (MyGridView) findViewById(R.id.id_gridview);
        mIdMoney01 = (TextView) findViewById(R.id.id_money01);
        mIdMoney01Old = (TextView) findViewById(R.id.id_money01_old);
        mIdMoney01Name = (TextView) findViewById(R.id.id_money01_name);

        mIdPayDay = (LinearLayout) findViewById(R.id.id_pay_day);
        mIdMoney02 = (TextView) findViewById(R.id.id_money02);
        mIdMoney02Old = (TextView) findViewById(R.id.id_money02_old);
        mIdMoney02Name = (TextView) findViewById(R.id.id_money02_name);

        mIdPayMonth = (LinearLayout) findViewById(R.id.id_pay_month);
        mIdMoney03 = (TextView) findViewById(R.id.id_money03);
        mIdMoney03Old = (TextView) findViewById(R.id.id_money03_old);
        mIdMoney03Name = (TextView) findViewById(R.id.id_money03_name);

        mIdPayYear = (LinearLayout) findViewById(R.id.id_pay_year);
        mIdZfbChose = (ImageView) findViewById(R.id.id_zfb_chose);
        mIdZfbLayout = (LinearLayout) findViewById(R.id.id_zfb_layout);
        mIdWxChose = (ImageView) findViewById(R.id.id_wx_chose);
        mIdWxLayout = (LinearLayout) findViewById(R.id.id_wx_layout);
        mIdMoney = (TextView) findViewById(R.id.id_money);
        mIdBtPay = (LinearLayout) findViewById(R.id.id_bt_pay);
        mBtPayServer = (LinearLayout) findViewById(R.id.bt_pay_server);//服务条款

        mIdMoney04 = (TextView) findViewById(R.id.id_money04);
        mIdMoney04Old = (TextView) findViewById(R.id.id_money04_old);
        mIdMoney04Name = (TextView) findViewById(R.id.id_money04_name);

        mIdPayEver = (LinearLayout) findViewById(R.id.id_pay_ever);

        mIdPayDay.setOnClickListener(this);
        mIdPayMonth.setOnClickListener(this);
        mIdPayYear.setOnClickListener(this);
        mIdZfbLayout.setOnClickListener(this);
        mIdWxLayout.setOnClickListener(this);
        mIdBtPay.setOnClickListener(this);
        mBtPayServer.setOnClickListener(this);
        mIdPayEver.setOnClickListener(this);
    }

    /**
     * 适配器
     */
    private class MyAdapter extends BaseAdapter {
        List<VipSupportBean> mList;

        public MyAdapter(List<VipSupportBean> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on each call instead of reusing the view passed in; Glide
            // loads the drawable resource id into the icon.
            view = View.inflate(PayMoneyActivity.this, R.layout.item_vip, null);
            ImageView mIdImg = (ImageView) view.findViewById(R.id.id_img);
            TextView mIdName = (TextView) view.findViewById(R.id.id_name);
            VipSupportBean vipSupportBean = mList.get(i);
            mIdName.setText(vipSupportBean.getName());
            Glide.with(PayMoneyActivity.this).load(vipSupportBean.getImg()).into(mIdImg);
            return view;
        }
    }

    /**
     * Plan key sent with every order, one of "day", "month", "year" or "ever"; each plan click
     * sets it together with mPayMoneyNum so the two stay in step.
     */
    private String mLevel = "year";

    @Override
    public void onClick(View view) {
        // Each plan case gives its own tile the chosen background and resets the other three, so
        // exactly one tile is highlighted after any plan click.
        switch (view.getId()) {
            case R.id.id_pay_day://日
                mIdPayDay.setBackgroundResource(R.drawable.vipbg01_chose);
                mIdPayMonth.setBackgroundResource(R.drawable.vipbg01);
                mIdPayYear.setBackgroundResource(R.drawable.vipbg01);
                mIdPayEver.setBackgroundResource(R.drawable.vipbg01);
                // When the bean is null the previous price is kept, and only the highlight and
                // mLevel change.
                if (DataUtil.nowNoicBean != null) {
                    mPayMoneyNum = DataUtil.nowNoicBean.getVip_day();
                }
                showFinaleMoney();
                mLevel = "day";
                break;
            case R.id.id_pay_month:
                mIdPayDay.setBackgroundResource(R.drawable.vipbg01);
                mIdPayMonth.setBackgroundResource(R.drawable.vipbg01_chose);
                mIdPayYear.setBackgroundResource(R.drawable.vipbg01);
                mIdPayEver.setBackgroundResource(R.drawable.vipbg01);
                if (DataUtil.nowNoicBean != null) {
                    mPayMoneyNum = DataUtil.nowNoicBean.getVip_month();
                }
                showFinaleMoney();
                mLevel = "month";
                break;
            case R.id.id_pay_year:
                mIdPayDay.setBackgroundResource(R.drawable.vipbg01);
                mIdPayMonth.setBackgroundResource(R.drawable.vipbg01);
                mIdPayYear.setBackgroundResource(R.drawable.vipbg01_chose);
                mIdPayEver.setBackgroundResource(R.drawable.vipbg01);
                if (DataUtil.nowNoicBean != null) {
                    mPayMoneyNum = DataUtil.nowNoicBean.getVip_year();
                }
                showFinaleMoney();
                mLevel = "year";
                break;
            case R.id.id_pay_ever:
                mIdPayDay.setBackgroundResource(R.drawable.vipbg01);
                mIdPayMonth.setBackgroundResource(R.drawable.vipbg01);
                mIdPayYear.setBackgroundResource(R.drawable.vipbg01);
                mIdPayEver.setBackgroundResource(R.drawable.vipbg01_chose);
                if (DataUtil.nowNoicBean != null) {
                    mPayMoneyNum = DataUtil.nowNoicBean.getVip_ever();
                }
                showFinaleMoney();
                mLevel = "ever";
                break;
            case R.id.id_zfb_layout:
                mIdWxChose.setVisibility(View.GONE);
                mIdZfbChose.setVisibility(View.VISIBLE);
                mIsWx = false;
                showFinaleMoney();
                break;
            case R.id.id_wx_layout:
                mIdWxChose.setVisibility(View.VISIBLE);
                mIdZfbChose.setVisibility(View.GONE);
                mIsWx = true;
                showFinaleMoney();
                break;
            case R.id.id_bt_pay:
                // WeChat is checked through the API object held by MyApp; if the app is missing, a
                // warning is shown and no order is requested.
                if (mIsWx) {
                    if (!MyApp.getInstance().getApi().isWXAppInstalled()) {
                        ToastUtil.warning("请先下载安装微信！");
                        return;
                    }
                    startWxPay();//微信支付
                } else {//支付宝
                    // Looks for the Alipay package on the device and warns if it is absent; the
                    // order request below is still made either way.
                    boolean b = ActionNormalSDK.getInstance().checkPackName(MyApp.getContext(), "com.eg.android.AlipayGphone");
                    if (!b) {
                        ToastUtil.warning("请先安装支付宝！");
                    }
                    aliPay(PayMoneyActivity.this);
                }
                break;
            case R.id.bt_pay_server:
                Intent intent = new Intent(PayMoneyActivity.this, WebViewActivity.class);
                intent.putExtra("title", "《会员服务协议》");
                // The agreement page is loaded from the ADSDK host, with the title passed for
                // WebViewActivity to show.
                intent.putExtra("url", ADSDK.HOST + "/payserver.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds an Alipay order for the current selection and asks the server, through
     * HttpUtilXYPro.zfbPay, for an order string. On success that string goes to payByInfo;
     * otherwise the returned text is shown as an error.
     */
    public void aliPay(Context context) {
        // Maps mLevel to a one-letter code; "D" is also the result if mLevel held any other value,
        // though onClick only ever sets the four listed keys.
        String levelFlag = "D";//等级
        switch (mLevel) {
            case "day":
                levelFlag = "D";
                break;
            case "month":
                levelFlag = "M";
                break;
            case "year":
                levelFlag = "Y";
                break;
            case "ever":
                levelFlag = "E";
                break;
        }

        // The subject is the device IMEI, an underscore, the plan letter and the fee suffix, so a
        // year plan yields IMEI_Y followed by the suffix.
        String subject = PhoneUtil.getIMEI(context) + "_" + levelFlag + "VIP费用";//订单主题
        // The price is scaled by 100 and sent as a string, so a year price of 30 becomes "3000".
        int finalMoney = mPayMoneyNum * 100;
        HttpUtilXYPro.getInstance().zfbPay(mLevel, finalMoney + "", subject, new OnBasicListener() {
            @Override
            public void result(boolean isSucc, String ret) {
                if (isSucc) {
                    payByInfo(ret);
                } else {
                    ToastUtil.err(ret);
                }
            }
        });
    }

    //用订单info支付
    private void payByInfo(final String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow finishes, so it runs on its own thread rather
        // than the main thread.
        Thread payThread = new Thread() {
            @Override
            public void run() {
                super.run();
                LogUtil.d(TAG, "支付宝付款信息：" + orderInfo);
                PayTask alipay = new PayTask(PayMoneyActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                PayResult payResult = new PayResult(result);
                LogUtil.d("PayDemoActivity", "付款结果：" + payResult.getResult() + ":" + payResult.getResultStatus());
                // Posting the result hands it to onMessageEvent on the main thread, because this
                // worker thread must not touch views.
                EventBus.getDefault().post(payResult);

            }
        };
        payThread.start();
    }


    //支付宝支付结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayResult payResult) {
        // Receives each PayResult posted to EventBus while this activity is registered. Only the
        // exact status string "9000" opens the pay-result dialog; any other status, including
        // null, shows a failure toast.
        String resultStatus = payResult.getResultStatus();
        LogUtil.d(TAG, "支付宝付款结果：" + payResult.getResult());
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            ToastUtil.success("支付成功");
            LayoutDialogUtil.getInstance().showPayResult(this);
        } else {
            ToastUtil.err("支付失败");
        }
    }

    /**
     * 微信支付
     */
    private void startWxPay() {
        // Builds the same plan letter, subject and scaled amount as aliPay and hands them to
        // HttpUtilXYPro.wxPay; no result callback is attached here, so this screen does not handle
        // the outcome.
        String levelFlag = "D";//等级
        switch (mLevel) {
            case "day":
                levelFlag = "D";
                break;
            case "month":
                levelFlag = "M";
                break;
            case "year":
                levelFlag = "Y";
                break;
            case "ever":
                levelFlag = "E";
                break;
        }
        String subject = PhoneUtil.getIMEI(this) + "_" + levelFlag + "VIP费用";//订单主题
        int finalMoney = mPayMoneyNum * 100;
        HttpUtilXYPro.getInstance().wxPay(mLevel, finalMoney + "", subject);
    }


}
