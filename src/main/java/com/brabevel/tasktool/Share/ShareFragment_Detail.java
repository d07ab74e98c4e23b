/*
 * Shows one share category's files as a list sorted by download count. It reads first from the
 * local FileBeanSqlUtil cache and goes to the server only when the cache for that type has no
 * rows. getData loads cached rows or page 1, and showListView sorts them and builds a new
 * ShareAdapter. The load-more listener fetches the next page, caches it and appends it to
 * mNowDataList, the list the adapter shows. Pull-to-refresh deletes this type's cached rows before
 * calling getData. Network results that arrive while the fragment is not visible are dropped,
 * neither cached nor shown.
 */
package com.brabevel.tasktool.Share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.brabevel.tasktool.AutoUtils.Enum.ShareTypeEnum;
import com.brabevel.tasktool.Bean.XyProBean.Upload.FileBean;
import com.brabevel.tasktool.Bean.SQL.FileBeanSqlUtil;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Share.Adapter.ShareAdapter;
import com.brabevel.tasktool.Util.HttpUtilXYPro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShareFragment_Detail extends Fragment implements View.OnClickListener
{
    LinearLayout mIdEmpty;

    private Activity mActivity;
    RecyclerView mRecyclerView;
    private ShareAdapter mShareAdapter;
    /**
     * Category this page shows; it stays Hot when the no-argument constructor made this instance.
     */
    private ShareTypeEnum mShareTypeEnum = ShareTypeEnum.Hot;
    private LinearLayoutManager mLayoutManager;
    SmartRefreshLayout mRefreshLayout;
    NestedScrollView mIdNetscrollview;
    /**
     * Page 1 is loaded by getData. Each load-more raises this first, so the first load-more asks
     * for page 2. A view made anew over cached pages goes on from the last page loaded.
     */
    private int mPagerNUm = 1;
    /**
     * Rows on screen; getData replaces this with cache reads and load-more grows it, and the same
     * list object is handed to the adapter.
     */
    private List<FileBean> mNowDataList = new ArrayList<>();
    /**
     * Context from the two-argument constructor, used for the layout manager and adapter; it is
     * null when the no-argument constructor made this instance.
     */
    private Context myContext;
    TextView mIdBottomTip;

    public ShareFragment_Detail() {
    }

    public ShareFragment_Detail(Context context, ShareTypeEnum shareTypeEnum) {
        this.myContext = context;
        mShareTypeEnum = shareTypeEnum;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        mActivity = activity;
    }

    public Activity getMyActivity()
    {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_share_detail, null);
        mIdEmpty = (LinearLayout) view.findViewById(R.id.id_empty);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mIdBottomTip = (TextView) view.findViewById(R.id.id_bottom_tip);
        mIdNetscrollview = (NestedScrollView) view.findViewById(R.id.id_netscrollview);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);

        mIdEmpty.setOnClickListener(this);

        setRresh();

        DefaultItemDecoration mDefaultItemDecoration = new DefaultItemDecoration(
        getResources().getColor(R.color.transparent), -1, 40, 99);
        mRecyclerView.addItemDecoration(mDefaultItemDecoration);
        mLayoutManager = new LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setFocusable(false);

        // Runs only after the refresh layout, bottom tip and recycler view are found and set up,
        // since getData and showListView use all of them.
        getData();

        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    private void setRresh()
    {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                // Cached rows for this type are deleted first; getData then fetches page 1 from
                // the server when its cache read returns no rows.
                FileBeanSqlUtil.getInstance().delAllByType(mShareTypeEnum);
                getData();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout)
            {
                mPagerNUm = mPagerNUm + 1;
                HttpUtilXYPro.getInstance().searchByType(mShareTypeEnum, mPagerNUm, new HttpUtilXYPro.OnFileListener()
                {
                    @Override
                    public void result(boolean success, String msg, List<FileBean> dataList)
                    {
                        if (isVisible())
                        {
                            if (success)
                            {
                                // A null list is handled like an empty page.
                                if (dataList == null)
                                {
                                    dataList = new ArrayList<FileBean>();
                                }
                                // An empty page marks the end: the bottom tip shows and load-more
                                // stays off until getData enables it again.
                                if (dataList.size() == 0)
                                {
                                    Log.d("ShareFragment_Detail", "已经到底了哦");
                                    mIdBottomTip.setVisibility(View.VISIBLE);
                                    mRefreshLayout.setEnableLoadMore(false);
                                    mRefreshLayout.finishLoadMore(true);
                                    mShareAdapter.setData(mNowDataList, "");
                                } else 
                                {
                                    mIdBottomTip.setVisibility(View.GONE);
                                    mRefreshLayout.setEnableLoadMore(true);
                                    mRefreshLayout.finishLoadMore(true);

                                    //添加到数据库中
                                    FileBeanSqlUtil.getInstance().addList(dataList);

                                    mNowDataList.addAll(dataList);
                                    mShareAdapter.setData(mNowDataList, "");
                                }
                            } else
                            {
                                // On failure the load-more spinner ends as failed and the shown
                                // rows stay as they were.
                                mRefreshLayout.finishLoadMore(false);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Hides the bottom tip and allows load-more again before any rows are read; paging restarts
     * at page 1 when nothing is cached.
     */
    private void getData()
    {
        mIdBottomTip.setVisibility(View.GONE);
        mRefreshLayout.setEnableLoadMore(true);

        //先从数据库中查询
        mNowDataList = FileBeanSqlUtil.getInstance().searchByType(mShareTypeEnum);

        //数据库中没有数据时从网络获取
        if (mNowDataList.size() == 0)
        {
            mPagerNUm = 1;
            // Only this path goes to the network. The response is written to the cache and the
            // list is re-read from it, so the rows shown are the cache's rows for this type, not
            // dataList itself.
            HttpUtilXYPro.getInstance().searchByType(mShareTypeEnum, mPagerNUm, new HttpUtilXYPro.OnFileListener()
            {
                @Override
                public void result(boolean success, String msg, List<FileBean> dataList)
                {
                    if (isVisible())
                    {
                        if (success)
                        {
                            if (isVisible())
                            {
                                mRefreshLayout.finishRefresh(true);

                                //添加到数据库中
                                FileBeanSqlUtil.getInstance().addList(dataList);
                                //读取现有的数据
                                mNowDataList = FileBeanSqlUtil.getInstance().searchByType(mShareTypeEnum);
                            }

                        } else {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                        // Runs on both success and failure while visible; after a failure
                        // mNowDataList is still the empty cache result, so the empty view shows.
                        showListView();
                    }
                }
            });
        } else
        {
            // Cached rows exist, so they are shown with no network call.
            showListView();
        }
    }

    private void showListView()
    {
        // Guards against a null list from the cache read before its size and sort are used.
        if (mNowDataList == null)
        {
            mNowDataList = new ArrayList<>();
        }
        Log.d("ShareFragment_Detail", "mNowDataList.size():" + mNowDataList.size());

        // Any exception from the view updates, sorting or adapter construction is printed, and the
        // previous adapter stays in place.
        try {
            if (mNowDataList.size() == 0) {
                mIdEmpty.setVisibility(View.VISIBLE);
            } else {
                mIdEmpty.setVisibility(View.GONE);
            }
            sortList(mNowDataList); //排序
            // A new adapter is built on every call over the same list object that load-more later
            // appends to.
            mShareAdapter = new ShareAdapter(myContext, false, mNowDataList);
            mRecyclerView.setAdapter(mShareAdapter);
            mRecyclerView.setNestedScrollingEnabled(false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sorts in place, highest download count first: counts 5, 12 and 3 end up as 12, 5, 3. Equal
     * counts compare as 0, and Collections.sort is stable, so their relative order is kept.
     */
    private static void sortList(List<FileBean> list) {
        Collections.sort(list, new Comparator<FileBean>() {
            @Override
            public int compare(FileBean o1, FileBean o2) {
                if(o1.getFile_down_num() > o2.getFile_down_num()){
                    return -1;
                }
                if(o1.getFile_down_num() == o2.getFile_down_num()){
                    return 0;
                }
                return 1;
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Tapping the empty view hides it, starts the refresh animation and calls getData.
            case R.id.id_empty:
                mIdEmpty.setVisibility(View.GONE);
                mRefreshLayout.autoRefresh();
                getData();
                break;
        }
    }
}
