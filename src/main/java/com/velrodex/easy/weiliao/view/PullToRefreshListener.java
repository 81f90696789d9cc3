/*
 * Receives the pull-down refresh and end-of-list load requests.
 */
package com.velrodex.easy.weiliao.view;

/** Callbacks of PullToRefreshRecyclerView. */
public interface PullToRefreshListener {
    void onRefresh();

    void onLoadMore();
}
