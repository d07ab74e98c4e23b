package com.brabevel.tasktool.AD;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brabevel.tasktool.APPAD.Bean.XyNoticBean;
import com.brabevel.tasktool.Util.DataUtil;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * App-wide server settings and the ad entry points. No ad network is available here: showAD is a
 * stand-in that shows nothing and reports back at once so the caller's flow goes on.
 */
public class ADSDK {
    /**
     * The app's server, from the Host setting (DataUtil), without a trailing slash.
     */
    public static String HOST = "";
    public static boolean mIsGDT = false;
    public static String appFlag = "tasktool";

    private static final ADSDK ourInstance = new ADSDK();
    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    /**
     * Reads the notice file (prices, deny list) into DataUtil.nowNoicBean.
     */
    public void freshAD(Context context, final OnADFinishListener listener) {
        Request request = new Request.Builder().url(HOST + "/download/" + appFlag + "/noticText.txt").build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(listener, false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                XyNoticBean bean = null;
                try {
                    if (response.isSuccessful()) {
                        bean = new Gson().fromJson(response.body().string(), XyNoticBean.class);
                    }
                } catch (Exception e) {
                    bean = null;
                }
                if (bean != null) {
                    DataUtil.nowNoicBean = bean;
                }
                answer(listener, bean != null && bean.getVip_day() != 0);
            }
        });
    }

    public void showAD(Context context, boolean isFull, OnADFinishListener listener) {
        listener.result(false);
    }

    private void answer(final OnADFinishListener listener, final boolean result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.result(result);
            }
        });
    }

    public interface OnADFinishListener {
        void result(boolean show);
    }
}
