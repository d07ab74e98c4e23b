/*
 * Lets the user reorder all automations by long-press dragging rows in a swipe-menu RecyclerView.
 * The list is read once in onCreate, and each drag step swaps two entries in memory and renumbers
 * sortNum. onPause writes the whole list in one call and posts ChangeAutoBean on EventBus, but
 * only if something moved.
 */
package com.brabevel.tasktool.AppUI.Design;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.tasktool.Activity.BaseActivity;
import com.brabevel.tasktool.Bean.ChangeAutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.ImgUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;

// Long-press drag sorting of the automation list; the new order is saved once when the screen is left.
public class SortDesignListActivity extends BaseActivity {

    private TitleBarView mIdTitleBar;
    private SwipeMenuRecyclerView mRecyclerView;
    private List<AutoBean> mList;
    private SortAdapter mAdapter;
    /**
     * Set by any move and cleared in onPause, so pausing without dragging writes nothing and a
     * second pause after one save does not write again.
     */
    private boolean mChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_design_list);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mRecyclerView = findViewById(R.id.recycler_view);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
            }

            @Override
            public void onTitleClick(View view) {
            }
        });

        // Loaded only here, not on resume, so unsaved drags survive a pause and resume of this
        // screen.
        mList = AutoBeanSqlUtil.getInstance().searchAll();
        mAdapter = new SortAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setLongPressDragEnabled(true);
        mRecyclerView.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                int from = srcHolder.getAdapterPosition();
                int to = targetHolder.getAdapterPosition();
                // Each reported move swaps just the two positions, matching notifyItemMoved(from,
                // to) below, so the adapter and the list stay in the same order.
                Collections.swap(mList, from, to);
                // Every item gets sortNum equal to its new index, e.g. after swapping rows 1 and 2
                // of a three-item list the sortNums read 0, 1, 2 again in the new order, so the
                // saved order has no gaps or duplicates.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSortNum(i);
                }
                mChanged = true;
                mAdapter.notifyItemMoved(from, to);
                // Returning true accepts the move so the library keeps dragging the row.
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mChanged) {
            mChanged = false;
            // addList writes every AutoBean with its new sortNum; the event lets screens that
            // listen for ChangeAutoBean reload.
            AutoBeanSqlUtil.getInstance().addList(mList);
            EventBus.getDefault().post(new ChangeAutoBean(true));
        }
    }

    private class SortAdapter extends RecyclerView.Adapter<SortAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(SortDesignListActivity.this).inflate(R.layout.item_sort_auto, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            AutoBean autoBean = mList.get(position);
            ImgUtil.setAutoIcon(holder.mIcon, autoBean.getAutoIcon());
            holder.mName.setText(autoBean.getAutoName());
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView mIcon;
            TextView mName;

            Holder(View itemView) {
                super(itemView);
                mIcon = itemView.findViewById(R.id.auto_icon);
                mName = itemView.findViewById(R.id.id_name);
            }
        }
    }
}
