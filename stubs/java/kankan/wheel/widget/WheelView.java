package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Stand-in for the android-wheel library's WheelView (kankan.wheel.widget): a vertical picker that
 * draws its adapter's item texts around the current item, follows a drag, snaps to the nearest
 * item when the drag or fling ends and then tells its scrolling listeners.
 */
public class WheelView extends View {

    private ArrayWheelAdapter<?> viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private boolean drawShadows = true;
    private Drawable centerDrawable;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private final int touchSlop;
    /** Pixels dragged past the current item; positive when earlier items move into the centre. */
    private float scrollOffset;
    private float lastY;
    private float downY;
    private boolean scrolling;
    private VelocityTracker velocityTracker;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** An animated change is reported to the scrolling listeners like a finished scroll. */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = (index % count + count) % count;
        }
        // Unlike the android-wheel library, where an animated change scrolls to the new item over
        // time, this stub jumps straight to it, so the started and finished notices come back to
        // back with no scroll in between.
        if (index != currentItem) {
            if (animated) {
                notifyScrollingStarted();
            }
            currentItem = index;
            scrollOffset = 0;
            invalidate();
            if (animated) {
                notifyScrollingFinished();
            }
        }
    }

    /**
     * Unlike the library, which takes any WheelViewAdapter, this stub accepts only an
     * ArrayWheelAdapter.
     */
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        viewAdapter = adapter;
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setWheelForeground(int resource) {
        centerDrawable = getContext().getResources().getDrawable(resource);
        invalidate();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }

    private void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            width = Math.max(width, textPaint.measureText(viewAdapter.getItemText(i).toString()));
        }
        setMeasuredDimension(resolveSize((int) width + itemHeight, widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int centerY = getHeight() / 2;
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, centerY - itemHeight / 2, width, centerY + itemHeight / 2);
            centerDrawable.draw(canvas);
        }
        int count = getItemsCount();
        int half = visibleItems / 2 + 1;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        for (int i = -half; i <= half && count > 0; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            textPaint.setColor(i == 0 ? 0xff333333 : 0xff999999);
            canvas.drawText(viewAdapter.getItemText(index).toString(), width / 2f,
                    y - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
        if (drawShadows) {
            int[] colors = {0xeeffffff, 0x00ffffff};
            GradientDrawable top = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            top.setBounds(0, 0, width, centerY - itemHeight / 2);
            top.draw(canvas);
            GradientDrawable bottom = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
            bottom.setBounds(0, centerY + itemHeight / 2, width, getHeight());
            bottom.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
                    scrolling = true;
                    notifyScrollingStarted();
                }
                if (scrolling) {
                    scrollBy(event.getY() - lastY);
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    // Unlike the library, which animates a fling and then a snap with a Scroller,
                    // this stub jumps at once. For example, 2000 px/s adds 500 px. With a 40 px
                    // item, scrollBy steps back 12 items and leaves 20 px. The snap rounds 20/40
                    // to one more item.
                    velocityTracker.computeCurrentVelocity(1000);
                    // A fling travels on for a quarter of a second at its release speed.
                    scrollBy(velocityTracker.getYVelocity() / 4);
                    // Snaps to the nearest item: half an item or more counts as a whole one.
                    scrollOffset = Math.round(scrollOffset / itemHeight) * itemHeight;
                    scrollBy(0);
                    scrolling = false;
                    invalidate();
                    notifyScrollingFinished();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    /** Moves the wheel by dy pixels, stepping the current item for each whole item passed. */
    private void scrollBy(float dy) {
        int count = getItemsCount();
        scrollOffset += dy;
        int steps = (int) (scrollOffset / itemHeight);
        if (steps != 0) {
            int target = currentItem - steps;
            if (cyclic) {
                target = (target % count + count) % count;
                scrollOffset -= steps * itemHeight;
            } else if (target < 0 || target >= count) {
                target = target < 0 ? 0 : count - 1;
                scrollOffset = 0;
            } else {
                scrollOffset -= steps * itemHeight;
            }
            currentItem = target;
        }
        invalidate();
    }
}
