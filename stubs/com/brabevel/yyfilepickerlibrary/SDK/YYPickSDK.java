// Stub: replacement of the unserved yyfilepicker library (called members only), built on the FileBrowserActivity in stubs.
package com.brabevel.yyfilepickerlibrary.SDK;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class YYPickSDK {
    private static final YYPickSDK sInstance = new YYPickSDK();
    private Context mContext;

    public interface OnFolderListener {
        void result(boolean success, String msg, String folderPath);
    }

    public interface OnPickListener {
        void result(boolean success, String msg, List<String> pathList);
    }

    public static YYPickSDK getInstance(Context context) {
        sInstance.mContext = context;
        return sInstance;
    }

    public void choseFolder(final OnFolderListener listener) {
        mContext.startActivity(FileBrowserActivity.newIntent(mContext, true, null, new FileBrowserActivity.OnChoseListener() {
            @Override
            public void result(String path) {
                if (path == null) listener.result(false, "未选择文件夹", "");
                else listener.result(true, path, path);
            }
        }));
    }

    public void choseFile(String ext, int maxCount, boolean single, final OnPickListener listener) {
        mContext.startActivity(FileBrowserActivity.newIntent(mContext, false, ext, new FileBrowserActivity.OnChoseListener() {
            @Override
            public void result(String path) {
                if (path == null) {
                    listener.result(false, "未选择文件", null);
                    return;
                }
                List<String> list = new ArrayList<>();
                list.add(path);
                listener.result(true, "", list);
            }
        }));
    }
}
