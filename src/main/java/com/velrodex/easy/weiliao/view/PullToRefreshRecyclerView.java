/*
 * RecyclerView that calls onLoadMore when a downward scroll reaches the last row, and onRefresh
 * when a drag released at the top went far enough. The loading flag, set when a load starts and
 * cleared only by setLoadMoreComplete, allows one load request at a time, while refresh has no
 * such guard. It needs a LinearLayoutManager, because onScrolled casts to it.
 */
package com.velrodex.easy.weiliao.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** RecyclerView that asks for more rows at the last item and refreshes on a pull-down at the top. */
public class PullToRefreshRecyclerView extends RecyclerView {
    private PullToRefreshListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean loading;
    private float downY;

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setLoadMoreComplete() {
        loading = false;
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only downward scrolls count, and the last visible position must equal the last index,
        // e.g. with 20 items position 19 triggers a load; repeats stay blocked until
        // setLoadMoreComplete.
        if (dy > 0 && listener != null && loadingMoreEnabled && !loading
                && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() == getAdapter().getItemCount() - 1) {
            loading = true;
            listener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && pullRefreshEnabled && listener != null
                && !canScrollVertically(-1) && ev.getY() - downY > getHeight() / 5) {
            listener.onRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }
}
