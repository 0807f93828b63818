/*
 * Container whose inflated tree holds a top area above a content area. A vertical drag scrolls
 * this whole view to hide or reveal the top area, but only while the content cannot scroll further
 * up, and on release it snaps fully open or closed. dispatchTouchEvent records the reference y and
 * the delta for every event, onInterceptTouchEvent uses that delta to take over drags beyond
 * touchSlopValue, and onTouchEvent applies the scroll while keeping scrollOffset between 0 and
 * topLayoutheight. Children are measured with unbounded height, so the tree can be taller than the
 * view.
 */
package com.telvirix.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telvirix.DamiTVAPP;
import com.telvirix.R;
import com.telvirix.util.LogUtils;
import com.telvirix.util.ResourceUtils;

public class ConnectView extends FrameLayout{

    /**
     * Holds this view itself, since inflating with this as the root returns the root; scrolling it
     * moves all children.
     */
    private View rootView;

    private int touchBoundsRange;

    private String TAG = "ConnectView";
    private FrameLayout topLayout;
    private FrameLayout contentLayout;
    private int currentY;

    /**
     * The y that the current delta is measured from. It is reset on ACTION_DOWN and moves forward
     * only when onTouchEvent processes a move, so before interception deltaY is the total drag
     * since the press.
     */
    private int lastTouchY;
    private boolean touchActive;

    private int deltaY;

    /**
     * How far the top area is scrolled away, kept between 0 and topLayoutheight by onTouchEvent;
     * it is not reset per gesture.
     */
    private int scrollOffset;

    /**
     * Measured height of the top area, which is the furthest this view scrolls.
     */
    private int topLayoutheight;

    private int touchSlop;
    private int preTopLayoutheight;
    /**
     * Drag distance in pixels, counted from the press, needed before a move is intercepted.
     */
    private int touchSlopValue = 20;

    private DisplayMetrics metrics;
    private int handledOffset;
    private int totalHandledOffset;
    /**
     * 是否拉动了上面的视图
     */
    private boolean pullTopViewHandled;

    public ConnectView(Context context) {
        super(context);
        initViews();
    }

    public ConnectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ConnectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Must follow construction, since initViews creates both target layouts.
     */
    public void addContentViews(View topView, View contentView) {
        topLayout.addView(topView);
        contentLayout.addView(contentView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // On a bounded pass, the inflated tree, which was measured with unbounded height, is
        // measured again at the view's full height if it came out shorter.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            if (getChildCount() > 0) {
                View rootView = getChildAt(0);
                int maxHeight = getMeasuredHeight();
                if (rootView.getMeasuredHeight() < maxHeight) {
                    LayoutParams lp = (LayoutParams) rootView.getLayoutParams();
                    int widthspec = getChildMeasureSpec(widthMeasureSpec, 0, lp.width);
                    int heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
                    rootView.measure(widthspec, heightSpec);
                }
            }
            // topLayoutheight is refreshed only on bounded passes, so an UNSPECIFIED pass keeps
            // the previous value.
            topLayoutheight = topLayout.getMeasuredHeight();
        }
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        final ViewGroup.LayoutParams lp = child.getLayoutParams();

        final int widthSpec = getChildMeasureSpec(parentWidthMeasureSpec, 0, lp.width);
        final int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // An UNSPECIFIED height lets the child take its natural height, which may exceed this
        // view; scrolling reveals that overflow.
        child.measure(widthSpec, heightSpec);
    }

    /**
     * Ask one of the children of this view to measure itself, taking into
     * account both the MeasureSpec requirements for this view and its padding
     * and margins. The child must have MarginLayoutParams The heavy lifting is
     * done in getChildMeasureSpec.
     *
     * @param child
     *           The child to measure
     * @param parentWidthMeasureSpec
     *           The width requirements for this view
     * @param widthUsed
     *           Extra space that has been used up by the parent horizontally
     *           (possibly by other children of the parent)
     * @param parentHeightMeasureSpec
     *           The height requirements for this view
     * @param heightUsed
     *           Extra space that has been used up by the parent vertically
     *           (possibly by other children of the parent)
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec, int heightUsed) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

        final int widthSpec = getChildMeasureSpec(parentWidthMeasureSpec, lp.leftMargin
                + lp.rightMargin + widthUsed, lp.width);
        final int heightSpec = lp.topMargin + lp.bottomMargin;

        // Under UNSPECIFIED the margin sum passed as the size is only a hint, so these children
        // also get their natural height.
        child.measure(widthSpec, MeasureSpec.makeMeasureSpec(heightSpec, MeasureSpec.UNSPECIFIED));
    }

    /**
     * Called from layout when this view should assign a size and position to
     * each of its children. Derived classes with children should override this
     * method and call layout on each of their children.
     * 
     * @param changed
     *           This is a new size or position for this view
     * @param left
     *           Left position, relative to parent
     * @param top
     *           Top position, relative to parent
     * @param right
     *           Right position, relative to parent
     * @param bottom
     *           Bottom position, relative to parent
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    private void initViews() {

        // Attaching to this makes the inflated layout this view's child, so findViewById searches
        // within this view.
        rootView = View.inflate(getContext(), R.layout.connect_view, this);
        topLayout = (FrameLayout) rootView.findViewById(R.id.fl_top);
        contentLayout = (FrameLayout) rootView.findViewById(R.id.fl_content);

        // In the layout editor the app singleton is skipped and the XML size is kept.
        if (!isInEditMode()) {

            int paddingTop = DamiTVAPP.getInstance().getStatusBarHeight();
            int paddingHeight = ResourceUtils.getDimensionPixelSize(R.dimen.dimen_40);
            metrics = DamiTVAPP.getInstance().getDisplayMetrics();
            int height = metrics.heightPixels;

            int width = metrics.widthPixels;

            // The content height is fixed at the screen height minus the status bar and dimen_40,
            // whatever this view's own size is. A 1920-pixel screen with a 60-pixel status bar and
            // 120 pixels for dimen_40 gives 1740.
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(width, height - paddingTop - paddingHeight);
            contentLayout.setLayoutParams(lp3);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before interception and for every event, so deltaY is fresh when
        // onInterceptTouchEvent reads it. ACTION_DOWN falls through, which makes deltaY 0 for the
        // press.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            totalHandledOffset = 0;
            handledOffset = 0;

            lastTouchY = (int)ev.getY();
            // fall through
        case MotionEvent.ACTION_MOVE:
            currentY = (int)ev.getY();

            deltaY = currentY - lastTouchY;
            break;
        case MotionEvent.ACTION_UP:
            touchActive = false;
            break;
        default:
            break;
        }

        // Always forwards, so children keep receiving events until interception takes over.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean handed = false;
        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
            LogUtils.d(TAG, deltaY + ":" + scrollOffset);

            // An upward drag (deltaY zero or negative) qualifies while the content is at its top
            // and the top area is not fully hidden. A finger 25 pixels above the press gives
            // deltaY -25, and since 25 >= 20 the move is intercepted.
            if (deltaY <= 0 && !canScroll(contentLayout, -1) && scrollOffset < topLayoutheight) {// 上拉
                handed = Math.abs(deltaY) >= touchSlopValue;
            } else if (deltaY > 0 && !canScroll(contentLayout, -1) && scrollOffset >= 0) {// 下拉
                handed = Math.abs(deltaY) >= touchSlopValue;
            } else {
                // Any other move, such as one where the content can still scroll up, is left to
                // the children.
                handed = super.onInterceptTouchEvent(ev);
            }
            break;
        default:
            handed = super.onInterceptTouchEvent(ev);
            break;

        }
        return handed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {// 根据deltaY来判断，如果为小于0，则是上拉，
        boolean handled = false;
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            currentY = (int)event.getY();
            deltaY = currentY - lastTouchY;

            // A finger moving up hides the top area: scrollOffset grows by the distance, and
            // scrollBy(0, -deltaY) scrolls the content up. With topLayoutheight 300 and
            // scrollOffset 280, a deltaY of -30 overshoots to 310 and is clamped.
            if (deltaY <= 0 && scrollOffset <= topLayoutheight && !canScroll(contentLayout, -1)) {// 上拉
                scrollOffset += Math.abs(deltaY);
                pullTopViewHandled = true;
                // Clamps the overshoot on screen and keeps scrollOffset at topLayoutheight.
                if (scrollOffset > topLayoutheight) {
                    scrollOffset = topLayoutheight;
                    rootView.scrollTo(0, topLayoutheight);
                } else {

                    rootView.scrollBy(0, -deltaY);
                }

                // Consuming the delta makes the next move incremental rather than measured from
                // the press.
                lastTouchY = currentY;
                handled = true;
            } else if (deltaY > 0 && !canScroll(contentLayout, -1) && scrollOffset >= 0) {// 下拉

                // A finger moving down reveals the top area, mirroring the upward branch and
                // clamping at 0.
                scrollOffset -= Math.abs(deltaY);
                pullTopViewHandled = true;
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                    rootView.scrollTo(0, 0);
                } else {

                    rootView.scrollBy(0, -deltaY);
                }
                lastTouchY = currentY;
                handled = true;
            } else {
                // Moving the reference point here avoids a jump when a later move qualifies.
                pullTopViewHandled = false;
                lastTouchY = currentY;
            }
            break;
        case MotionEvent.ACTION_UP:
            // The snap point is half the top height, using integer division. With 300, an offset
            // of 151 hides the area fully, 149 shows it fully, and exactly 150 stays where it is.
            if (pullTopViewHandled) {
                if (scrollOffset > topLayoutheight / 2) {
                    rootView.scrollTo(0, topLayoutheight);
                    scrollOffset = topLayoutheight;
                } else if (scrollOffset < topLayoutheight / 2) {
                    rootView.scrollTo(0, 0);
                    scrollOffset = 0;
                }
                pullTopViewHandled = false;
                handled = true;
            }
            break;
        default:
            break;
        }
        if (!handled) {
            // Events not processed above fall back to FrameLayout's handling.
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    /**
     * Reports whether the view or any descendant can still scroll in direction; -1 asks about
     * scrolling up. INVISIBLE views count as not scrollable.
     */
    public boolean canScroll(View scrollableView, int direction) {
        if (scrollableView.getVisibility() == View.INVISIBLE) {
            return false;
        }
        if (scrollableView instanceof AbsListView) {
            final AbsListView listView = (AbsListView)scrollableView;
            int count = listView.getChildCount();
            // List views ignore direction: they can scroll up when past the first item, or when
            // the first child's top sits above the list padding.
            return count > 0
                    && (listView.getFirstVisiblePosition() > 0 || listView.getChildAt(0).getTop() < listView
                            .getPaddingTop());
        } else {
            if (scrollableView instanceof ViewGroup) {
                final ViewGroup viewGroup = (ViewGroup)scrollableView;
                final int count = viewGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    // Any scrollable descendant makes the whole subtree count as scrollable.
                    if (canScroll(viewGroup.getChildAt(i), direction)) {
                        return true;
                    }
                }
            }
            // A positive scrollY also counts, which covers a view that is scrolled even if
            // canScrollVertically reports otherwise.
            return ViewCompat.canScrollVertically(scrollableView, direction) || scrollableView.getScrollY() > 0;
        }
    }

}
