/*
 * Shows the current user's own uploads in a pull-to-refresh list. onCreate finds the views and
 * sets up the title bar, list layout and refresh listener. The data itself is fetched by
 * getSelfShare on every onResume and on each pull. A successful reply replaces the list with a new
 * ShareAdapter built with its flag set to true.
 */
package com.brabevel.tasktool.Share;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.brabevel.tasktool.Activity.BaseActivity;
import com.brabevel.tasktool.Bean.XyProBean.Upload.FileBean;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Share.Adapter.ShareAdapter;
import com.brabevel.tasktool.Util.HttpUtilXYPro;
import com.brabevel.tasktool.Util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

import java.util.List;

public class ShareSelfActivity extends BaseActivity
{
    private TitleBarView mIdTitleBar;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.aa_share_self);
        // initView must run first, because setTitle and the list setup below use the fields it
        // fills.
        initView();
        
        setTitle();

        DefaultItemDecoration mDefaultItemDecoration = new DefaultItemDecoration(
        getResources().getColor(R.color.transparent), -1, 20, 99);
        mRecyclerView.addItemDecoration(mDefaultItemDecoration);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setFocusable(false);

        setRresh();
    }

    TextView mIdEmpty;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    private LinearLayoutManager mLayoutManager;

    private void setRresh()
    {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                // The refresh animation is ended after 2000 ms on its own timer, not when the
                // request answers.
                refreshLayout.finishRefresh(2000);
                getSelfShare(ShareSelfActivity.this);
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Loading here rather than in onCreate fetches again every time the activity returns to
        // the front, such as after coming back from another screen.
        getSelfShare(ShareSelfActivity.this);
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener()
        {
            @Override
            public void onBackClick(View backbtn)
            {
                finish();
            }

            @Override
            public void onTitleClick(View titlebtn)
            {

            }

            @Override
            public void onMenuClick(View rightbtn)
            {

            }
        });
    }

    private void getSelfShare(Context context)
    {
        HttpUtilXYPro.getInstance().searchSelfShareFile(context, new HttpUtilXYPro.OnFileListener()
        {
            @Override
            public void result(boolean success, String msg, List<FileBean> dataList)
            {
                if (success) {
                    showListView(dataList);
                } else {
                    // On failure, the text passed in msg is shown as the error message.
                    ToastUtil.err(msg);
                }
            }
        });
    }

    /**
     * The empty view shows only for a zero-size list. A null list throws inside the try, where it
     * is caught and printed, so the adapter already set stays in place.
     */
    private void showListView(List<FileBean> dataList)
    {
        try {
            if (dataList.size() == 0) {
                if (mIdEmpty != null) {
                    mIdEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                if (mIdEmpty != null) {
                    mIdEmpty.setVisibility(View.GONE);
                }
            }
            // A new adapter is set on each successful fetch, replacing the previous one.
            ShareAdapter mShareAdapter = new ShareAdapter(this, true, dataList);
            if (mRecyclerView != null) {
                mRecyclerView.setAdapter(mShareAdapter);
                mRecyclerView.setNestedScrollingEnabled(false);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    /**
     * Finds the four views the rest of the class uses; setTitle and the list setup in onCreate
     * depend on these lookups having run.
     */
    private void initView()
    {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdEmpty = (TextView) findViewById(R.id.id_empty);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    }
}
