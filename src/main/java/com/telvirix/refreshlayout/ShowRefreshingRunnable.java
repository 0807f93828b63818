/*
 * Posted when a released pull starts a refresh; switches the header into its spinning loading
 * state on the UI thread.
 */
package com.telvirix.refreshlayout;

class ShowRefreshingRunnable
    implements Runnable
{
    final RefreshLayout refreshLayout;
    
    ShowRefreshingRunnable(RefreshLayout l)
    {
        this.refreshLayout = l;
    }
    
    public void run()
    {
        refreshLayout.refreshView.setRefreshing(true);
    }
}
