/*
 * Runs one second after RefreshLayout.startRefresh and hands the refresh to the listener. With no
 * listener it ends the refresh at once through finishRefresh, so the header does not stay open.
 */
package com.telvirix.refreshlayout;

class DelayedRefreshRunnable
    implements Runnable
{
    final RefreshLayout refreshLayout;
    
    DelayedRefreshRunnable(RefreshLayout l)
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
