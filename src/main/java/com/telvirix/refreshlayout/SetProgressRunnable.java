/*
 * Updates the header for a drag progress of 0 to 100 on the UI thread. The circle turns up to 180
 * degrees (progress 50 gives 90) and the time is refreshed. Unless a refresh is running, the hint
 * switches to the release text at 100 and to the pull text below it.
 */
package com.telvirix.refreshlayout;

class SetProgressRunnable
    implements Runnable
{
    final PullToRefreshView view;
    
    final int progress;
    
    SetProgressRunnable(PullToRefreshView view, int progress)
    {
        this.view = view;
        this.progress = progress;
    }
    
    public void run()
    {
        view.circleView.setRotation(progress * 180 / 100);
        view.timeView.setText(view.getTime());
        if (!view.refreshing)
        {
            if (progress >= 100)
            {
                view.hintView.setText("松开后刷新");
            }
            else
            {
                view.hintView.setText("下拉可以刷新");
            }
        }
    }
}
