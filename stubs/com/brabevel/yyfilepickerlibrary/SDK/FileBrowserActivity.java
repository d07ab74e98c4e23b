// Stub: the file-system browser shared by the YYPickSDK and FilePicker replacements (unserved libraries), built on java.io.File and a ListView.
package com.brabevel.yyfilepickerlibrary.SDK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class FileBrowserActivity extends Activity {
    private static OnChoseListener sListener;
    private final List<File> mFiles = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mPathView;
    private File mDir;
    private boolean mFolderMode;
    private String mExt;
    private boolean mDone;

    /** path is null when the user leaves without choosing. */
    public interface OnChoseListener {
        void result(String path);
    }

    public static Intent newIntent(Context context, boolean folderMode, String ext, OnChoseListener listener) {
        sListener = listener;
        Intent intent = new Intent(context, FileBrowserActivity.class);
        intent.putExtra("folderMode", folderMode);
        intent.putExtra("ext", ext);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFolderMode = getIntent().getBooleanExtra("folderMode", false);
        mExt = getIntent().getStringExtra("ext");
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        mPathView = new TextView(this);
        root.addView(mPathView);
        if (mFolderMode) {
            Button sure = new Button(this);
            sure.setText("选择此文件夹");
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deliver(mDir);
                }
            });
            root.addView(sure);
        }
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = mFiles.get(position);
                if (file.isDirectory()) open(file);
                else deliver(file);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        File start = Environment.getExternalStorageDirectory();
        if (start == null || start.listFiles() == null) start = getExternalFilesDir(null);
        if (start == null) start = getFilesDir();
        open(start);
    }

    private void open(File dir) {
        File[] all = dir.listFiles();
        if (all == null) {
            Toast.makeText(this, "无法打开此文件夹", Toast.LENGTH_SHORT).show();
            return;
        }
        mDir = dir;
        mPathView.setText((mFolderMode ? "选择文件夹：" : "选择文件：") + dir.getAbsolutePath());
        mFiles.clear();
        mNames.clear();
        if (dir.getParentFile() != null) {
            mFiles.add(dir.getParentFile());
            mNames.add("..");
        }
        Arrays.sort(all, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) return a.isDirectory() ? -1 : 1;
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        for (File file : all) {
            if (file.isHidden()) continue;
            if (file.isDirectory()) {
                mFiles.add(file);
                mNames.add(file.getName() + "/");
            } else if (!mFolderMode && (TextUtils.isEmpty(mExt) || file.getName().toLowerCase(Locale.ROOT).endsWith("." + mExt.toLowerCase(Locale.ROOT)))) {
                mFiles.add(file);
                mNames.add(file.getName());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void deliver(File file) {
        mDone = true;
        Intent data = new Intent();
        data.putExtra("selectPath", file.getAbsolutePath());
        data.putExtra("selectFileName", file.getName());
        setResult(RESULT_OK, data);
        finish();
        OnChoseListener listener = sListener;
        sListener = null;
        if (listener != null) listener.result(file.getAbsolutePath());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && !mDone && sListener != null) {
            OnChoseListener listener = sListener;
            sListener = null;
            listener.result(null);
        }
    }
}
