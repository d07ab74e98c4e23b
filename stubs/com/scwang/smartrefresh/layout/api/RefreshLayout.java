// Stub: replacement of the unserved SmartRefreshLayout library's layout interface (called members only).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setEnableLoadMore(boolean enabled);

    void finishRefresh(boolean success);

    void finishRefresh(int delayed);

    void finishLoadMore(boolean success);

    void autoRefresh();
}
