/*
 * Posted by startRefresh to put the header into its spinning loading state on the UI thread before
 * the listener runs.
 */
package com.telvirix.refreshlayout;

class StartRefreshRunnable
    implements Runnable
{
    final RefreshLayout refreshLayout;
    
    StartRefreshRunnable(RefreshLayout l)
    {
        this.refreshLayout = l;
    }
    
    public void run()
    {
        refreshLayout.refreshView.setRefreshing(true);
    }
}
