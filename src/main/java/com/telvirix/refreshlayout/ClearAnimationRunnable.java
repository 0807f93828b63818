/*
 * Stops the refresh header's spinner on the UI thread; PullToRefreshView.stopRotation posts it.
 */
package com.telvirix.refreshlayout;

class ClearAnimationRunnable
    implements Runnable
{
    final PullToRefreshView view;
    
    ClearAnimationRunnable(PullToRefreshView view)
    {
        this.view = view;
    }
    
    public void run()
    {
        view.circleView.clearAnimation();
    }
}
