/*
 * Applies the current drag offset on the UI thread. It shows the header, converts the offset to a
 * 0 to 100 progress against the header height, and shifts the content down by the offset. Example:
 * offset 60 with a 120 px header gives progress 50.
 */
package com.telvirix.refreshlayout;

import android.view.View;

class MoveContentRunnable
    implements Runnable
{
    final RefreshLayout refreshLayout;
    
    MoveContentRunnable(RefreshLayout l)
    {
        this.refreshLayout = l;
    }
    
    public void run()
    {
        refreshLayout.refreshView.setVisibility(View.VISIBLE);
        // onTouchEvent caps offset at headerHeight before posting this, so the progress stays
        // between 0 and 100.
        refreshLayout.refreshView.setProgress(refreshLayout.offset * 100 / refreshLayout.headerHeight);
        refreshLayout.contentView.layout(0,
            refreshLayout.offset,
            refreshLayout.contentWidth,
            refreshLayout.contentHeight + refreshLayout.offset);
    }
}
