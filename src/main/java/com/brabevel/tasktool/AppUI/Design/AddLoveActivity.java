/*
 * Shows the favourite actions stored as one JSON array in DataUtil direct data, lets the title-bar
 * menu add one through ActionDialog, and deletes entries after a confirmation. The list is reread
 * from storage on every resume and after each add or delete, so mList mirrors what is stored. A
 * delete edits mList in place and then writes the whole array back over the stored value.
 */
package com.brabevel.tasktool.AppUI.Design;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.tasktool.Activity.BaseActivity;
import com.brabevel.tasktool.AutoUtils.ActionDialog;
import com.brabevel.tasktool.AutoUtils.Enum.ActionEnum;
import com.brabevel.tasktool.Bean.SQL.ActionBean;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.LayoutDialogUtil;
import com.brabevel.tasktool.Util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.google.gson.Gson;
import com.xiaoyi.intentsdklibrary.Utils.ArrayGson;

import java.util.ArrayList;
import java.util.List;

// Favourite actions: the ActionBean JSON list under DataUtil direct data "LoveActionList" (the action chooser's LOVE group).
public class AddLoveActivity extends BaseActivity {

    private static final String LOVE_KEY = "LoveActionList";

    private TextView mIdEmpty;
    /**
     * Replaced, not mutated, by each reload; the adapter reads it on every call, so it must never
     * be null.
     */
    private List<ActionBean> mList = new ArrayList<>();
    private LoveAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_love);
        TitleBarView titleBar = findViewById(R.id.id_title_bar);
        mIdEmpty = findViewById(R.id.id_empty);
        ListView listView = findViewById(R.id.id_listview);
        titleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                // The Runnable reloads from storage, so whatever addLove stored shows up without
                // waiting for onResume.
                ActionDialog.getInstance().addLove(AddLoveActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        showListView();
                    }
                });
            }

            @Override
            public void onTitleClick(View view) {
            }
        });
        mAdapter = new LoveAdapter();
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showListView();
    }

    private void showListView() {
        // A null result from fromJsonList becomes an empty list, so the empty hint shows and
        // getCount returns 0.
        List<ActionBean> list = new ArrayGson().fromJsonList(DataUtil.getDirectData(this, LOVE_KEY), ActionBean.class);
        mList = list == null ? new ArrayList<ActionBean>() : list;
        mIdEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    private void delLove(final int position) {
        // position is the one bound in getView; the dialog shows that entry's name before anything
        // is removed.
        LayoutDialogUtil.showSureDialog(this, true, "删除收藏", "确定删除收藏“" + mList.get(position).getActionName() + "”吗？", true, true, "取消", "删除", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean isSure) {
                if (isSure) {
                    // Removing from mList and serialising it with Gson rewrites the whole stored
                    // array, so every other favourite is kept as it was in memory.
                    mList.remove(position);
                    DataUtil.setDirectData(AddLoveActivity.this, LOVE_KEY, new Gson().toJson(mList));
                    ToastUtil.success("删除成功！");
                    showListView();
                }
            }
        });
    }

    private class LoveAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions; they change when a favourite above is deleted.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(AddLoveActivity.this, R.layout.item_love, null);
            }
            // ActionEnum.valueOf throws IllegalArgumentException when the stored action type
            // matches no constant, so every stored type must be an ActionEnum name.
            ActionBean bean = mList.get(position);
            ((ImageView) convertView.findViewById(R.id.id_img)).setImageResource(ActionEnum.valueOf(bean.getActionType()).getActionImg());
            ((TextView) convertView.findViewById(R.id.id_name)).setText(bean.getActionName());
            ((TextView) convertView.findViewById(R.id.id_detail)).setText(bean.getActionRemark());
            // Rows are reused, so every field and the delete listener are set again on each call;
            // otherwise a reused row would delete the position it was first bound to.
            convertView.findViewById(R.id.id_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delLove(position);
                }
            });
            return convertView;
        }
    }
}
