/*
 * Posted 500 ms after the user releases a full pull. It calls onRefresh, or with no listener calls
 * finishRefresh at once so the layout returns to rest.
 */
package com.telvirix.refreshlayout;

class NotifyRefreshRunnable
    implements Runnable
{
    final RefreshLayout refreshLayout;
    
    NotifyRefreshRunnable(RefreshLayout l)
    {
        this.refreshLayout = l;
    }
    
    public void run()
    {
        if (refreshLayout.refreshListener != null)
        {
            refreshLayout.refreshListener.onRefresh();
        }
        else
        {
            refreshLayout.finishRefresh();
        }
    }
}
