/*
 * Posted 500 ms after a pull-up starts loading; calls onLoadMore, or ends the load straight away
 * when no listener is set.
 */
package com.telvirix.refreshlayout;

class NotifyLoadMoreRunnable
    implements Runnable
{
    final RefreshLayout refreshLayout;
    
    NotifyLoadMoreRunnable(RefreshLayout l)
    {
        this.refreshLayout = l;
    }
    
    public void run()
    {
        if (refreshLayout.refreshListener != null)
            refreshLayout.refreshListener.onLoadMore();
        else
            refreshLayout.finishLoadMore();
    }
}
