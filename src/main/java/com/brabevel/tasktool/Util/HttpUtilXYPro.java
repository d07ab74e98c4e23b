/*
 * Each request goes through post, which adds dev_id and session_id to the JSON body, sends it
 * asynchronously to ADSDK.HOST plus the path, parses the reply into Answer and passes it to an
 * OnAnswer on the main looper. The public methods build bodies and adapt Answer to the listener
 * interfaces. importAnswer writes returned automations into AutoBeanSqlUtil and posts
 * ChangeAutoBean on EventBus, and fileAnswer passes on file lists. Bad URLs, network errors and
 * unparsable replies become a synthetic Answer with ok false, so the listener still hears back.
 */
package com.brabevel.tasktool.Util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brabevel.tasktool.AD.ADSDK;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.AutoUtils.Enum.ShareTypeEnum;
import com.brabevel.tasktool.Bean.ChangeAutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.Bean.XyProBean.Upload.FileBean;
import com.brabevel.tasktool.Bean.XyProBean.Upload.SearchFileBeanByTop;
import com.brabevel.tasktool.Bean.XyProBean.Upload.SearchFileBeanByType;
import com.brabevel.tasktool.inteface.OnBasicListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the app's server (ADSDK.HOST): automations by password, shared files, share points,
 * sign-in and pay. Every request is a JSON POST carrying dev_id and session_id; every answer comes
 * back on the main thread.
 */
public class HttpUtilXYPro {
    /**
     * Content type of every request body.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Eager singleton; the private constructor keeps it the only instance.
     */
    private static final HttpUtilXYPro ourInstance = new HttpUtilXYPro();
    /**
     * One client shared by all calls, so OkHttp reuses its connection pool and threads.
     */
    private final OkHttpClient mClient = new OkHttpClient();
    private final Gson mGson = new Gson();
    /**
     * Bound to the main looper, so every listener runs on the UI thread and may touch views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static HttpUtilXYPro getInstance() {
        return ourInstance;
    }

    private HttpUtilXYPro() {
    }

    /**
     * The Context is not used; this overload only forwards.
     */
    public void uploadAutoList(Context context, List<AutoBean> list, String type, OnUploadListener onUploadListener) {
        uploadAutoList(list, type, onUploadListener);
    }

    /**
     * Stores the automations on the server; the answer's cloud password fetches them again.
     */
    public void uploadAutoList(List<AutoBean> list, String type, final OnUploadListener onUploadListener) {
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("brand", PhoneUtil.getBrand());
        body.addProperty("model", PhoneUtil.getModel());
        body.add("autos", mGson.toJsonTree(list));
        // answer.password arrives as the listener's cloudPassword argument.
        post("/auto/upload", body, new OnAnswer() {
            @Override
            public void result(Answer answer) {
                onUploadListener.result(answer.ok, answer.msg, answer.password);
            }
        });
    }

    public void downFile(String password, OnBasicListener onBasicListener) {
        JsonObject body = new JsonObject();
        body.addProperty("password", password);
        // On success the returned automations are added to the local database before the listener
        // hears back.
        post("/auto/down", body, importAnswer(onBasicListener));
    }

    /**
     * Downloads a shared file; the server takes its points from the user and counts the download.
     */
    public void downFile(Context context, String fileId, String password, OnBasicListener onBasicListener) {
        JsonObject body = new JsonObject();
        body.addProperty("file_id", fileId);
        body.addProperty("file_password", password);
        post("/share/down", body, importAnswer(onBasicListener));
    }

    /**
     * The caller's fileBean is changed in place before it is serialized.
     */
    public void uploadShareFile(Context context, FileBean fileBean, List<AutoBean> list, final OnUploadListener onUploadListener) {
        fileBean.setApp_packname(context.getPackageName());
        fileBean.setApp_version(PhoneUtil.getAPPVersion());
        fileBean.setDev_phone(PhoneUtil.getBrand() + " " + PhoneUtil.getModel());
        // FileBean's fields become top-level keys; autos, and later dev_id and session_id, are
        // added beside them and would replace a field with the same key.
        JsonObject body = mGson.toJsonTree(fileBean).getAsJsonObject();
        body.add("autos", mGson.toJsonTree(list));
        post("/share/upload", body, new OnAnswer() {
            @Override
            public void result(Answer answer) {
                onUploadListener.result(answer.ok, answer.msg, answer.file_id);
            }
        });
    }

    public void searchByType(ShareTypeEnum shareTypeEnum, int page, OnFileListener onFileListener) {
        Object search;
        // Hot sends only the package name; any other type also sends its enum name as
        // file_share_type.
        if (shareTypeEnum == ShareTypeEnum.Hot) {
            SearchFileBeanByTop byTop = new SearchFileBeanByTop();
            byTop.setApp_packname(MyApp.getContext().getPackageName());
            search = byTop;
        } else {
            SearchFileBeanByType byType = new SearchFileBeanByType();
            byType.setFile_share_type(shareTypeEnum.name());
            byType.setApp_packname(MyApp.getContext().getPackageName());
            search = byType;
        }
        JsonObject body = mGson.toJsonTree(search).getAsJsonObject();
        // page is added after serialization, so it sits next to the bean's own keys.
        body.addProperty("page", page);
        post("/share/search", body, fileAnswer(onFileListener));
    }

    public void searchSelfShareFile(Context context, OnFileListener onFileListener) {
        // The body starts empty; post fills in dev_id and session_id, so the server answers for
        // the current user.
        post("/share/self", new JsonObject(), fileAnswer(onFileListener));
    }

    public void freshPoint(Context context, final OnBasicListener onBasicListener) {
        post("/point/get", new JsonObject(), new OnAnswer() {
            @Override
            public void result(Answer answer) {
                // Only a successful answer overwrites the stored value; on failure the old one
                // stays.
                if (answer.ok) {
                    DataUtil.setShareFen(MyApp.getContext(), answer.point);
                }
                onBasicListener.result(answer.ok, answer.msg);
            }
        });
    }

    public void addPoint(Context context, int num, final OnBasicListener onBasicListener) {
        JsonObject body = new JsonObject();
        body.addProperty("num", num);
        post("/point/add", body, new OnAnswer() {
            @Override
            public void result(Answer answer) {
                // The local value is not changed here; freshPoint reads the server's value back
                // into DataUtil.
                onBasicListener.result(answer.ok, answer.msg);
            }
        });
    }

    /**
     * type is "phone" or "wx"; a success stores the session and marks the user registered.
     */
    public void regist(final String type, final OnBasicListener onBasicListener) {
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("brand", PhoneUtil.getBrand());
        body.addProperty("model", PhoneUtil.getModel());
        post("/user/regist", body, new OnAnswer() {
            @Override
            public void result(Answer answer) {
                // Session and flags are stored before the listener runs, so the listener can make
                // calls with the new session_id.
                if (answer.ok) {
                    DataUtil.setSessionID(MyApp.getContext(), answer.session_id);
                    DataUtil.setUserHasRegist(MyApp.getContext(), true);
                    // "wx".equals(type) is false for null or "phone".
                    DataUtil.setLoginByWx(MyApp.getContext(), "wx".equals(type));
                }
                onBasicListener.result(answer.ok, answer.msg);
            }
        });
    }

    /**
     * Stores VIP and its end time, answers onBasicListener, then tells whether the session was
     * taken over elsewhere (offline).
     */
    public void findUserBean(final OnBasicListener onBasicListener, final OnOffLine onOffLine) {
        post("/user/find", new JsonObject(), new OnAnswer() {
            @Override
            public void result(Answer answer) {
                if (answer.ok) {
                    DataUtil.setVip(MyApp.getContext(), answer.vip);
                    DataUtil.setOffTime(MyApp.getContext(), answer.off_time);
                }
                onBasicListener.result(answer.ok, answer.msg);
                // onOffLine is called only on success, and after onBasicListener.
                if (answer.ok) {
                    onOffLine.result(answer.offline);
                }
            }
        });
    }

    /**
     * On success the listener gets the order info for the Alipay PayTask, otherwise the message.
     */
    public void zfbPay(String level, String fen, String subject, final OnBasicListener onBasicListener) {
        post("/pay/zfb", payBody(level, fen, subject), new OnAnswer() {
            @Override
            public void result(Answer answer) {
                // The second argument is the order string on success and the error message
                // otherwise, so callers must check the first argument before using it.
                onBasicListener.result(answer.ok, answer.ok ? answer.order : answer.msg);
            }
        });
    }

    public void wxPay(String level, String fen, String subject) {
        post("/pay/wx", payBody(level, fen, subject), new OnAnswer() {
            @Override
            public void result(Answer answer) {
                // Only a failure is surfaced, as a toast; a success gives no callback from here.
                if (!answer.ok) {
                    ToastUtil.err(answer.msg);
                }
            }
        });
    }

    private JsonObject payBody(String level, String fen, String subject) {
        JsonObject body = new JsonObject();
        body.addProperty("level", level);
        body.addProperty("fen", fen);
        body.addProperty("subject", subject);
        return body;
    }

    private OnAnswer importAnswer(final OnBasicListener onBasicListener) {
        return new OnAnswer() {
            @Override
            public void result(Answer answer) {
                // An ok answer without autos imports nothing but still reports success.
                if (answer.ok && answer.autos != null) {
                    AutoBeanSqlUtil.getInstance().addList(answer.autos);
                    EventBus.getDefault().post(new ChangeAutoBean(true));
                }
                onBasicListener.result(answer.ok, answer.msg);
            }
        };
    }

    private OnAnswer fileAnswer(final OnFileListener onFileListener) {
        return new OnAnswer() {
            @Override
            public void result(Answer answer) {
                onFileListener.result(answer.ok, answer.msg, answer.data);
            }
        };
    }

    /**
     * The caller's body object is modified by the two added keys.
     */
    private void post(String path, JsonObject body, final OnAnswer onAnswer) {
        Context context = MyApp.getContext();
        body.addProperty("dev_id", PhoneUtil.getIMEI(context));
        body.addProperty("session_id", DataUtil.getSessionID(context));
        Request request;
        try {
            // url() throws IllegalArgumentException when HOST plus path is not a valid http or
            // https URL; catching it sends a failure to the listener instead of crashing the
            // caller.
            request = new Request.Builder().url(ADSDK.HOST + path).post(RequestBody.create(JSON, body.toString())).build();
        } catch (IllegalArgumentException e) {
            answer(onAnswer, fail("服务器地址无效：" + ADSDK.HOST));
            return;
        }
        // enqueue runs the callbacks on an OkHttp worker thread, which is why they go through
        // answer.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(onAnswer, fail("网络连接失败，请稍后重试！"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Answer answer = null;
                try {
                    // The HTTP status is not checked, so an error status with a JSON body is still
                    // parsed and used; an empty body makes fromJson return null and bad JSON
                    // throws, and both leave answer null.
                    answer = mGson.fromJson(response.body().string(), Answer.class);
                } catch (Exception e) {
                    LogUtil.d("HttpUtilXYPro", "bad answer: " + e);
                } finally {
                    // Closing in finally frees the connection even when reading or parsing throws.
                    response.close();
                }
                // For example, a 500 reply with an HTML page fails to parse, so the listener gets
                // ok false and a message ending in 500.
                answer(onAnswer, answer != null ? answer : fail("服务器返回错误：" + response.code()));
            }
        });
    }

    /**
     * Only msg is set; ok stays false and the other fields keep their defaults, so lists are null
     * and point is 0.
     */
    private static Answer fail(String msg) {
        Answer answer = new Answer();
        answer.msg = msg;
        return answer;
    }

    /**
     * Even the invalid-URL failure is posted rather than called directly, so a listener never runs
     * inside the post call that started it.
     */
    private void answer(final OnAnswer onAnswer, final Answer answer) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onAnswer.result(answer);
            }
        });
    }

    /**
     * The server's answer: ok and msg always, the other fields as the request asks.
     */
    private static class Answer {
        /**
         * Gson maps JSON keys to these field names exactly, so renaming a field, such as the
         * snake_case ones, breaks parsing of that key.
         */
        boolean ok;
        String msg;
        String password;
        String file_id;
        String session_id;
        boolean vip;
        boolean offline;
        String off_time;
        int point;
        String order;
        List<AutoBean> autos;
        List<FileBean> data;
    }

    private interface OnAnswer {
        void result(Answer answer);
    }

    public interface OnUploadListener {
        void result(boolean isSuccess, String msg, String cloudPassword);
    }

    public interface OnOffLine {
        void result(boolean offline);
    }

    public interface OnFileListener {
        void result(boolean success, String msg, List<FileBean> list);
    }
}
