/*
 * Frame that wraps a scrolling child and adds pull-down-to-refresh and pull-up-to-load-more.
 * onInterceptTouchEvent takes over a drag only when canScroll says the child is already at its top
 * or bottom. onTouchEvent then moves the child by hand with layout() at half the finger distance,
 * and on release either starts a refresh or snaps back. The flags refreshTriggered, refreshing,
 * loadMorePulled, loadingMore and programmaticRefresh are shared with onLayout and with the posted
 * runnables that update the header and call the listener. Each cycle must end with finishRefresh
 * or finishLoadMore to put the child back.
 */
package com.telvirix.refreshlayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.telvirix.R;
import com.telvirix.util.DimenUtils;
import com.telvirix.util.LogUtils;

public class RefreshLayout
    extends FrameLayout
{
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Cached because the manual layout() calls need the content size without a measure pass.
        this.contentWidth = w;
        this.contentHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }
    
    /**
     * Header view; its measured height sets how far a pull must go.
     */
    PullToRefreshView refreshView;
    
    private LoadMoreView loadView;
    
    /**
     * Finger y at the start of the gesture. It is reset when the layout takes over, so the drag is
     * measured from that point.
     */
    private int downY;
    
    private int moveY;
    
    /**
     * Current drag distance; MoveContentRunnable reads it to place the content and compute
     * progress.
     */
    int offset;
    
    private int scrollOffset;
    
    /**
     * The child at index 1, picked up in onLayout. Its scroll state decides interception, and it
     * is the view that gets moved.
     */
    View contentView;
    
    int contentWidth;
    
    int contentHeight;
    
    /**
     * True once a downward drag at the top has been taken over and the header is being pulled.
     */
    private boolean refreshTriggered;
    
    /**
     * True once an upward drag at the bottom has been taken over but loading has not started yet.
     */
    private boolean loadMorePulled;
    
    /**
     * True from a release past the header height until finishRefresh.
     */
    private boolean refreshing;
    
    /**
     * True from the first upward move until finishLoadMore.
     */
    private boolean loadingMore;
    
    /**
     * Package-visible for the notify runnables; when it is null they end the refresh or load at
     * once.
     */
    OnRefreshListener refreshListener;
    
    private boolean refreshEnabled;
    
    private boolean loadingEnabled;
    
    /**
     * Set by startRefresh so onLayout keeps the content pushed below the header until
     * finishRefresh.
     */
    private boolean programmaticRefresh;
    
    int headerHeight;
    
    private int footerHeight;
    
    /**
     * Minimum downward drag, 5 dp through DimenUtils, before a pull to refresh is recognised;
     * evaluated once when the class loads.
     */
    private static final int TOUCH_SLOP = DimenUtils.dpToPxScaled(5);
    
    public RefreshLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initViews();
    }
    
    private void initViews()
    {
        View view = View.inflate(getContext(), R.layout.refresh_layout, this);
        refreshEnabled = true;
        loadingEnabled = true;
        refreshView = (PullToRefreshView)view.findViewById(R.id.refreshView);
        loadView = (LoadMoreView)view.findViewById(R.id.loadView);
        // Measuring with zero specs (unspecified) gives the header's and footer's natural heights
        // before any layout pass. Both views then start hidden.
        refreshView.measure(0, 0);
        headerHeight = refreshView.getMeasuredHeight();
        refreshView.setVisibility(View.INVISIBLE);
        loadView.setVisibility(View.INVISIBLE);
        loadView.measure(0, 0);
        footerHeight = loadView.getMeasuredHeight();
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
        int bottom)
    {// 下拉、上拉或刷新、加载更多时不重新布局，保持当前位置
        // Skipping layout here keeps a layout pass from undoing the manual offsets mid-gesture or
        // mid-load.
        if (!refreshTriggered && !refreshing && !loadingMore
            && !loadMorePulled)
        {
            if (getChildCount() > 1)
            {
                contentView = getChildAt(1);
            }
            super.onLayout(changed, left, top, right, bottom);
            // After a normal layout pass, a programmatic refresh pushes the content down by the
            // header height so the header shows.
            if (programmaticRefresh)
            {
                if (contentView != null)
                {
                    contentView.layout(0,
                        headerHeight,
                        contentWidth,
                        contentHeight + headerHeight);
                }
            }
        }
    }
    
    public RefreshLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }
    
    public RefreshLayout(Context context)
    {
        super(context);
        initViews();
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        LogUtils.log("refresh", "" + refreshing + loadingMore);
        // While a refresh or load is running, no new gesture is taken over and children get the
        // events as usual.
        if (refreshing || loadingMore)
        {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                downY = (int)ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = (int)ev.getY();
                offset = moveY - downY;
                LogUtils.log("refresh", moveY + "::" + downY + ":" + TOUCH_SLOP);
                // A pull-down counts only past the slop and when the content cannot scroll further
                // up. With refresh disabled, the layout declines the event outright.
                if (offset > TOUCH_SLOP && !canScroll(contentView, -1))
                {// 向下滑动
                    if (refreshEnabled)
                    {
                        LogUtils.log("refresh", "" + refreshTriggered);
                        if (!refreshTriggered)
                        {
                            refreshTriggered = true;
                            // Restarting downY here makes onTouchEvent measure the pull from the
                            // takeover point, so the header starts at zero.
                            downY = (int)ev.getY();
                            return true;
                        }
                    }
                    else
                    {
                        return false;
                    }
                }
                else if (offset < 0 && !canScroll(contentView, 1))
                {// 向上滑动
                    // Any upward drag at the bottom is taken over, with no slop, when loading is
                    // enabled; otherwise the event is declined.
                    if (loadingEnabled)
                    {
                        loadMorePulled = true;
                        downY = (int)ev.getY();
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean handled = true;
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                downY = (int)event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = (int)event.getY();
                // Halving the distance makes the header follow the finger at half speed; for
                // example, a 300 px drag gives offset 150.
                offset = (moveY - downY) / 2;
                if (contentView != null)
                {
                    if (refreshTriggered && offset > 0)
                    {// 拉动中
                        // Capped at the header height, so with a 120 px header a 300 px drag stops
                        // at 120.
                        if (offset > headerHeight)
                        {
                            offset = headerHeight;
                        }
                        post(new MoveContentRunnable(this));
                        break;
                    }
                    else if (loadMorePulled && offset < 0)// 拉动中
                    {
                        // The first upward move starts loading at once. The content shifts up by
                        // the footer height, the footer shows, and onLoadMore follows after 500
                        // ms.
                        loadMorePulled = false;
                        loadingMore = true;
                        loadView.setVisibility(View.VISIBLE);
                        if (contentView != null)
                        {
                            contentView.layout(0,
                                -footerHeight,
                                contentWidth,
                                contentHeight - footerHeight);
                        }
                        postDelayed(new NotifyLoadMoreRunnable(this), 500);
                        handled = false;
                        break;
                    }
                    handled = false;
                    //如果和scrollview一起使用,跳过去走滚动事件
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing with the header pulled fully open starts a refresh. With a 120 px
                // header the offset must have reached 120, which the cap makes its maximum.
                if (event.getAction() == MotionEvent.ACTION_UP && refreshTriggered
                    && offset >= headerHeight)
                {
                    refreshTriggered = false;
                    refreshing = true;
                    // The spinner starts on the next frame and the listener is called 500 ms
                    // later, while the content stays held below the header.
                    post(new ShowRefreshingRunnable(this));
                    postDelayed(new NotifyRefreshRunnable(this), 500);
                    if (contentView != null)
                    {
                        contentView.layout(0,
                            headerHeight,
                            contentWidth,
                            contentHeight + headerHeight);
                    }
                    break;
                }
                // Otherwise, unless a load is running, everything snaps back: progress goes to 0,
                // the flags clear and the content returns to rest. A cancel never starts a
                // refresh.
                if (!loadingMore)
                {
                    refreshView.setProgress(0);
                    loadMorePulled = false;
                    refreshTriggered = false;
                    offset = 0;
                    if (contentView != null)
                    {
                        contentView.layout(0, 0, contentWidth, contentHeight);
                    }
                    break;
                }
                break;
        }
        // Down, up and cancel always report true; only some moves report false.
        return handled;
    }
    
    public void setRefreshEnable(boolean refreshEnabled)
    {
        this.refreshEnabled = refreshEnabled;
    }
    
    public void setLoadingEnable(boolean loadingEnabled)
    {
        this.loadingEnabled = loadingEnabled;
    }
    
    /**
     * 完成刷新
     */
    public void finishRefresh()
    {
        // Acts only during a touch or programmatic refresh, so a second call does nothing.
        if (refreshing || programmaticRefresh)
        {
            if (contentView != null)
            {
                contentView.layout(0, 0, contentWidth, contentHeight);
            }
            refreshTriggered = false;
            refreshing = false;
            programmaticRefresh = false;
            refreshView.setVisibility(View.INVISIBLE);
            // The spinner is cleared both through the posted stop and directly, and progress
            // returns to 0 for the next pull.
            refreshView.stopRotation();
            refreshView.setRefreshing(false);
            refreshView.setProgress(0);
        }
    }
    
    /**
     * 完成加载更多
     */
    public void finishLoadMore()
    {
        // Does nothing unless a load is running; otherwise it puts the content back and hides the
        // footer.
        if (loadingMore)
        {
            loadMorePulled = false;
            contentView.layout(0, 0, contentWidth, contentHeight);
            loadingMore = false;
            loadView.setVisibility(View.INVISIBLE);
        }
    }
    
    public void setOnRefreshListener(OnRefreshListener listener)
    {
        this.refreshListener = listener;
    }
    
    public int dp2px(int dp)
    {
        // Rounds to the nearest pixel; for example, 3 dp at density 1.5 gives 4.5 + 0.5, stored as
        // 5.
        return (int)(dp * getContext().getResources()
            .getDisplayMetrics().density + 0.5f);
    }
    
    public int px2dp(float pxValue)
    {
        // 获取当前手机的像素密度（1个dp对应几个px）
        float scale = getContext().getResources()
            .getDisplayMetrics().density;
        // For example, 30 px at density 1.5 gives 20 + 0.5, stored as 20.
        return (int)(pxValue / scale + 0.5f);
    }
    
    /**
     * A direction of -1 asks whether the view can still scroll toward its top, and 1 toward its
     * bottom. Null or INVISIBLE views report false.
     */
    public boolean canScroll(View view, int direction)
    {
        if (view != null && view.getVisibility() != View.INVISIBLE)
        {
            if (view instanceof AbsListView)
            {
                AbsListView absListView = (AbsListView)view;
                if (direction == -1)
                {// 向下滑动时
                    // The list is not at the top when the first visible item is past 0 or the
                    // first child sits above the top padding. An empty list cannot scroll.
                    return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView
                            .getChildAt(0)
                            .getTop() < absListView.getPaddingTop());
                }
                else if (direction == 1)
                {// 向上滑动时
                    if (absListView.getChildCount() > 0)
                    {
                        // 当前可见的最后一个ItemView位置＜item总数-1
                        if (absListView.getLastVisiblePosition() < absListView
                            .getCount() - 1)
                        {
                            return true;
                        }
                        else
                        {
                            // 最后一个ItemView的bottom已经超出容器本身
                            View bottomView = absListView.getChildAt(absListView.getChildCount() - 1);
                            int paddingTop = absListView.getPaddingTop();
                            int paddingBottom = absListView.getPaddingBottom();
                            // When the last item is visible, the list can still scroll only if the
                            // last child's bottom lies beyond the height plus both paddings.
                            return bottomView.getBottom() > absListView.getHeight()
                                + paddingBottom + paddingTop;
                        }
                    }
                    return false;
                }
            }
            else if (view instanceof RecyclerView)
            {// 当属于RecycleView时
                RecyclerView recyclerView = (RecyclerView)view;
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // The layout manager must be a LinearLayoutManager or a subclass such as
                // GridLayoutManager, or this cast fails.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager)manager;
                int childCount = linearLayoutManager.getChildCount();
                LogUtils.log("refresh", "count" + childCount);
                if (linearLayoutManager.getChildCount() < 0)
                {
                    return true;
                }
                // An empty RecyclerView reports that it cannot scroll either way.
                if (linearLayoutManager.getChildCount() == 0)
                    return false;
                if (direction == 1)
                {
                    int lastchild = linearLayoutManager.findLastVisibleItemPosition();
                    int count = recyclerView.getAdapter().getItemCount();
                    LogUtils.log("refresh", lastchild + "" + count);
                    // The list counts as at the bottom once the adapter's last item is visible,
                    // even partly.
                    if (lastchild >= count - 1)
                    {
                        return false;
                    }
                    return true;
                }
                else if (direction == -1)
                {
                    int firstChild = linearLayoutManager.findFirstVisibleItemPosition();
                    int count = recyclerView.getAdapter().getItemCount();
                    LogUtils.log("refresh", firstChild + "" + count);
                    // The list counts as at the top only when item 0 is visible and its view
                    // starts at or below the top padding.
                    if (firstChild == 0
                        && recyclerView.getChildAt(0).getTop() >= recyclerView.getPaddingTop())
                    {
                        return false;
                    }
                    return true;
                }
            }
            else if (view instanceof ViewGroup)
            {// ViewGroup
                ViewGroup vp = (ViewGroup)view;
                // A plain ViewGroup counts as scrollable if any descendant can scroll, searched
                // depth-first.
                for (int i = 0; i < vp.getChildCount(); i++)
                {
                    View child = vp.getChildAt(i);
                    if (canScroll(child, direction))
                    {
                        return true;
                    }
                }
            }
            // Fallback for other views, and for groups whose children cannot scroll: uses the
            // view's own vertical scroll ability or its scrollY.
            if (direction == 1)
            {
                if (ViewCompat.canScrollVertically(view, direction)
                    || view.getScrollY() < -(view.getBottom() - view.getTop()))
                {
                    return true;
                }
            }
            else if (direction == -1)
            {
                if (ViewCompat.canScrollVertically(view, direction)
                    || view.getScrollY() > 0)
                {
                    return true;
                }
            }
            return false;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Shows the header and its spinner without a gesture, then after one second hands off to the
     * listener. The content offset is applied by onLayout on layout passes while
     * programmaticRefresh is set.
     */
    public void startRefresh()
    {
        programmaticRefresh = true;
        refreshView.setVisibility(View.VISIBLE);
        post(new StartRefreshRunnable(this));
        postDelayed(new DelayedRefreshRunnable(this), 1000);
    }
    
    /**
     * onRefresh fires after a release past the header or after startRefresh, and onLoadMore after
     * a pull-up at the bottom. Each must be answered with finishRefresh or finishLoadMore on this
     * layout.
     */
    public interface OnRefreshListener
    {
        void onRefresh();
        
        void onLoadMore();
    }
}
