/*
 * Searches shared files already cached under the Hot category by a substring of their display
 * name, with no network call. Every edit of the field reruns search with the trimmed text. search
 * reloads the list from FileBeanSqlUtil, filters it, toggles the empty notice and hands the
 * matches plus the keyword to ShareAdapter for tinting. A "keyword" extra is put into the field,
 * which runs the first search through the watcher; without it the full list shows at once.
 */
package com.brabevel.tasktool.Share;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevel.tasktool.Activity.BaseActivity;
import com.brabevel.tasktool.AutoUtils.Enum.ShareTypeEnum;
import com.brabevel.tasktool.Bean.SQL.FileBeanSqlUtil;
import com.brabevel.tasktool.Bean.XyProBean.Upload.FileBean;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Share.Adapter.ShareAdapter;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the shared files already loaded into the local cache by name; the optional extra
 * "keyword" fills the field.
 */
public class SearchShareActivity extends BaseActivity {
    private EditText mIdSearchEdit;
    private TextView mIdEmpty;
    private ShareAdapter mShareAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_share);
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdSearchEdit = (EditText) findViewById(R.id.id_search_edit);
        mIdEmpty = (TextView) findViewById(R.id.id_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        titleBarView.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View backbtn) {
                finish();
            }

            @Override
            public void onTitleClick(View titlebtn) {
            }

            @Override
            public void onMenuClick(View rightbtn) {
            }
        });

        // false hides the review-state line on every row.
        mShareAdapter = new ShareAdapter(this, false, new ArrayList<FileBean>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mShareAdapter);

        mIdSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so leading or trailing spaces neither filter nor get tinted.
                search(s.toString().trim());
            }
        });

        String keyword = getIntent().getStringExtra("keyword");
        if (TextUtils.isEmpty(keyword)) {
            search("");
        } else {
            // setText fires afterTextChanged, so this runs the first search; it only works because
            // the watcher is added above.
            mIdSearchEdit.setText(keyword);
        }
    }

    private void search(String keyword) {
        List<FileBean> list = new ArrayList<>();
        // Only items cached under ShareTypeEnum.Hot are searched.
        for (FileBean fileBean : FileBeanSqlUtil.getInstance().searchByType(ShareTypeEnum.Hot)) {
            // contains("") is true, so an empty keyword keeps every named item; items without a
            // name are always dropped, and matching is case-sensitive.
            if (fileBean.getFile_show_name() != null && fileBean.getFile_show_name().contains(keyword)) {
                list.add(fileBean);
            }
        }
        mIdEmpty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        mShareAdapter.setData(list, keyword);
    }
}
