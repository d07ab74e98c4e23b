// Stub: replacement of the unserved okhttputils library (called members only): writes an okhttp3 response body to a file, reporting progress on the main thread.
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallBack {
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final String mDestFileDir;
    private final String mDestFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        mDestFileDir = destFileDir;
        mDestFileName = destFileName;
    }

    public abstract void inProgress(float progress, long total);

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(File response);

    public File saveFile(Response response) throws IOException {
        File dir = new File(mDestFileDir);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, mDestFileName);
        ResponseBody body = response.body();
        final long total = body.contentLength();
        long sum = 0;
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                sum += len;
                // With an unknown body length (contentLength -1), this stub reports progress 0,
                // whereas okhttputils divides by that total anyway and reports negative progress.
                final float progress = total > 0 ? sum * 1f / total : 0;
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(progress, total);
                    }
                });
            }
        }
        return file;
    }
}
