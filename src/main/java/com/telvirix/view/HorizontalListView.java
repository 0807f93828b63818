/*
 * Lays out adapter views side by side and scrolls them horizontally, keeping only children that
 * overlap its width. Gestures only change nextX or start the Scroller, then request layout, and
 * onLayout does the rest. It clamps nextX to 0..maxX, computes dx = currentX - nextX, drops
 * children shifted off either side into recycledViews, adds adapter views on the side that opened,
 * lays them out from displayOffset and stores currentX. While a fling runs, each pass posts a
 * runnable for the next one. Data changes reach onLayout through the dataChanged flag.
 */
package com.telvirix.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list laid out left to right. Children are the adapter positions leftViewIndex + 1 up to
 * rightViewIndex - 1; views scrolled out are reused. nextX is the scroll position asked for by
 * drags (HorizontalListViewGestureListener) and flings, applied in the next layout pass.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    boolean dataChanged;
    OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;
    OnItemSelectedListener itemSelectedListener;
    /**
     * At -1 nothing lies left of the first child. fillList adds on the left only while this is at
     * least 0.
     */
    int leftViewIndex = -1;
    int nextX;

    private int rightViewIndex;
    private int currentX;
    /**
     * Unknown until the last adapter item has been added. Until then the MAX_VALUE bound lets
     * nextX grow without clamping.
     */
    private int maxX = Integer.MAX_VALUE;
    /** Left edge of the first child, relative to this view. */
    private int displayOffset;
    private boolean scrollble = true;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Views removed off either side wait here and are passed to adapter.getView as the view to
     * reuse. poll gives null when the queue is empty, so the adapter then builds a new view.
     */
    private final Queue<View> recycledViews = new LinkedList<View>();
    private final DataSetObserver dataObserver = new HorizontalListViewDataObserver(this);

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new HorizontalListViewGestureListener(this));
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Moves the observer from the old adapter to the new one, so changes in the old adapter stop
     * causing relayouts. reset then drops all children and the scroll position.
     */
    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
    }

    /**
     * Selection is not tracked: there is no selected view, and setSelection does nothing.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    /** Goes back to the start with no children. */
    synchronized void reset() {
        clearState();
        requestLayout();
    }

    /**
     * Returns to scroll 0, forgets the scroll range, stops any fling and removes children without
     * requesting layout. recycledViews is kept, so its views can still be reused.
     */
    private void clearState() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller.forceFinished(true);
        removeAllViewsInLayout();
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // The children are rebuilt from the new data at the same scroll position.
            int oldX = currentX;
            clearState();
            // With currentX now 0 and no children, this pass scrolls from 0 to oldX. For oldX 300
            // and width 480, fillList adds items until their total width passes 780, and
            // positionItems places the first one at -300.
            nextX = oldX;
            dataChanged = false;
        }
        // While a fling is active, its current position overrides the requested nextX.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Stops the fling at either end so no further passes are posted. Until the last item is
        // known, maxX is MAX_VALUE and only the left end clamps.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // dx is negative when moving toward the end. For currentX 100 and nextX 140, dx is -40 and
        // every child shifts 40px left.
        int dx = currentX - nextX;
        // Order matters: removal and filling read the children's old edges plus dx, and filling
        // adjusts displayOffset for items added on the left. Only then does positionItems apply dx
        // and move the children.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        // Posting another pass lets a fling advance frame by frame until the Scroller finishes.
        if (!scroller.isFinished()) {
            post(new HorizontalListViewLayoutRunnable(this));
        }
    }

    private void fillList(int dx) {
        View last = getChildAt(getChildCount() - 1);
        int rightEdge = last == null ? 0 : last.getRight();
        // Compares the old right edge, shifted by dx, with the width. For width 480, last right
        // edge 400 and dx -100: 300 < 480, so a 200px child is added. Then 600 - 100 = 500 stops
        // the loop.
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, recycledViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            // Here rightEdge is in the current layout's coordinates, so adding currentX gives the
            // content's full width. For currentX 0, content 1000px wide and width 480, maxX
            // becomes 520. Content narrower than the view gets maxX 0 and cannot scroll.
            if (rightViewIndex == adapter.getCount() - 1) {
                // The last item is in: the scroll range ends where it touches the right side.
                maxX = Math.max(0, currentX + rightEdge - getWidth());
            }
            rightViewIndex++;
        }
        View first = getChildAt(0);
        int leftEdge = first == null ? 0 : first.getLeft();
        // Each view added before the first child moves displayOffset left by its width, so
        // children already placed keep their position after positionItems.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, recycledViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            displayOffset -= child.getMeasuredWidth();
            leftViewIndex--;
        }
    }

    /**
     * Index -1 appends and 0 prepends. Without layout params, a child asks to wrap its width and
     * match the height. Measuring AT_MOST the view's size keeps a child from being measured wider
     * or taller than the view.
     */
    private void addAndMeasureChild(View child, int index) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, index, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    /**
     * A child whose shifted right edge is at or left of 0 is dropped, and its width is added to
     * displayOffset so the next child becomes first in place. A child whose shifted left edge is
     * at or past the width is dropped, and rightViewIndex steps back so fillList fetches it again.
     */
    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            recycledViews.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycledViews.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    /**
     * Places children edge to edge from the shifted offset, each from top 0 at its measured size.
     */
    private void positionItems(int dx) {
        if (getChildCount() == 0) {
            return;
        }
        displayOffset += dx;
        int left = displayOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(left, 0, left + width, child.getMeasuredHeight());
            left += width;
        }
    }

    /**
     * Children get each event first. The gesture detector still sees every event while scrolling
     * is enabled, so a drag that starts on a child still scrolls the list.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        if (scrollble) {
            handled |= gestureDetector.onTouchEvent(ev);
        }
        return handled;
    }

    /**
     * A touch stops a running fling so the list holds still under the finger.
     */
    boolean onDown(MotionEvent e) {
        scroller.forceFinished(true);
        return true;
    }

    /**
     * Moving the finger left gives negative velocity, which must increase the scroll position,
     * hence the sign flip. The fling is bounded to 0..maxX, and the Scroller is used under the
     * same lock as onLayout.
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }
}
