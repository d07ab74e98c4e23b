// Stub: replacement of the unserved okhttputils library (called members only), handing on to okhttp3; callbacks run on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpClient sClient = new OkHttpClient();
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    public static GetBuilder get() {
        return new GetBuilder();
    }

    private static void error(final FileCallBack callBack, final Call call, final Exception e) {
        sMain.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(call, e);
            }
        });
    }

    public static class GetBuilder {
        private String mUrl;

        public GetBuilder url(String url) {
            mUrl = url;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(mUrl);
        }
    }

    public static class RequestCall {
        private final String mUrl;

        RequestCall(String url) {
            mUrl = url;
        }

        public void execute(final FileCallBack callBack) {
            Request request;
            // A missing or malformed URL is reported through onError on the main thread in this
            // stub, whereas okhttputils throws that error to the caller when the request is built.
            try {
                request = new Request.Builder().url(mUrl).build();
            } catch (Exception e) {
                error(callBack, null, e);
                return;
            }
            sClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    error(callBack, call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                        final File file = callBack.saveFile(response);
                        sMain.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onResponse(file);
                            }
                        });
                    } catch (IOException e) {
                        error(callBack, call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
