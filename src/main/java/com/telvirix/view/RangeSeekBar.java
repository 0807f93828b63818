/*
 * Keeps a low and a high value in 0..max with low never above high. Draws a grey track over the
 * full range, and a coloured segment with round thumbs at both ends between the two values. Values
 * map linearly to x across the width minus one thumb radius at each end, and touches map back the
 * same way. The thumb nearer the down point follows the whole gesture, and each touch event
 * reports the range to the listener.
 */
package com.telvirix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块进度条：低、高两个滑块在 0 到 max 之间选出一段范围（视频剪辑用）。
 */
public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar bar, long low, long high, boolean lowMoved);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long max;
    private long low;
    private long high;
    private boolean draggingLow;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resets to the full range. Set max before the progress values, because both setters clamp
     * against the current max.
     */
    public void setMax(long max) {
        this.max = max;
        low = 0;
        high = max;
        invalidate();
    }

    public long getMax() {
        return max;
    }

    /**
     * Clamped to 0..high: with high 50, setProgressLow(80) gives 50.
     */
    public void setProgressLow(long progress) {
        low = Math.max(0, Math.min(progress, high));
        invalidate();
    }

    /**
     * Clamped to low..max: with low 20 and max 100, setProgressHigh(10) gives 20.
     */
    public void setProgressHigh(long progress) {
        high = Math.min(max, Math.max(progress, low));
        invalidate();
    }

    public long getProgressLow() {
        return low;
    }

    public long getProgressHigh() {
        return high;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Thumbs are half the view's height across, and the line stroke is half their radius.
     */
    private float radius() {
        return getHeight() / 4f;
    }

    /**
     * For width 220 and height 40: radius 10, usable track 200, and value 30 of max 120 maps to 10
     * + 50 = 60. With max 0 every value maps to the left end.
     */
    private float toX(long value) {
        float width = getWidth() - 2 * radius();
        return radius() + (max <= 0 ? 0 : width * value / max);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius() / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(toX(0), y, toX(max), y, paint);
        paint.setColor(Color.parseColor("#ff497c"));
        canvas.drawLine(toX(low), y, toX(high), y, paint);
        canvas.drawCircle(toX(low), y, radius(), paint);
        canvas.drawCircle(toX(high), y, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a range, or while disabled, the gesture is not consumed.
        if (max <= 0 || !isEnabled()) {
            return false;
        }
        float width = getWidth() - 2 * radius();
        // The inverse of toX: x 60 gives (60 - 10) * 120 / 200 = 30. The clamp pins touches past
        // either end to 0 or max.
        long value = width <= 0 ? 0 : (long) ((event.getX() - radius()) * max / width);
        value = Math.max(0, Math.min(max, value));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 按下时离得近的滑块被拖动
            draggingLow = Math.abs(value - low) <= Math.abs(value - high);
        }
        // draggingLow holds from the down event. A thumb dragged past the other stops at it,
        // because the setters clamp, and the two never swap.
        if (draggingLow) {
            setProgressLow(value);
        } else {
            setProgressHigh(value);
        }
        if (listener != null) {
            listener.onRangeChanged(this, low, high, draggingLow);
        }
        return true;
    }
}
