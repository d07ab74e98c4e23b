// Stub: replacement of the unserved maple FilePicker library (called members only), built on the FileBrowserActivity in stubs.
package com.maple.filepickerlibrary;

import android.app.Activity;

import com.brabevel.yyfilepickerlibrary.SDK.FileBrowserActivity;

public class FilePicker {
    public static boolean isChoseFolder;
    public static OnFolderChoseListener onFolderChoseListener;
    private final Activity mActivity;
    private String mFileType;
    private int mRequestCode;

    public interface OnFolderChoseListener {
        void result(String path);
    }

    private FilePicker(Activity activity) {
        mActivity = activity;
    }

    public static FilePicker from(Activity activity) {
        return new FilePicker(activity);
    }

    public FilePicker chooseForBrowser() {
        return this;
    }

    public FilePicker setMaxCount(int maxCount) {
        return this;
    }

    public FilePicker setFileTypes(String... types) {
        mFileType = types.length > 0 ? types[0] : null;
        return this;
    }

    public FilePicker requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public void start() {
        FileBrowserActivity.OnChoseListener listener = null;
        if (isChoseFolder) {
            listener = new FileBrowserActivity.OnChoseListener() {
                @Override
                public void result(String path) {
                    if (onFolderChoseListener != null) onFolderChoseListener.result(path == null ? "" : path);
                }
            };
        }
        mActivity.startActivityForResult(FileBrowserActivity.newIntent(mActivity, isChoseFolder, mFileType, listener), mRequestCode);
    }
}
