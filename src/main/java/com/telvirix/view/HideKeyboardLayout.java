package com.telvirix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root layout of the input screens. When it grows back by more than a fifth of its height, the
 * soft keyboard has gone away, and onHideKeyboard tells the callback.
 */
public class HideKeyboardLayout extends FrameLayout {

    private OnKeyboardHiddenListener callBack;

    public HideKeyboardLayout(Context context) {
        this(context, null);
    }

    public HideKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(OnKeyboardHiddenListener listener) {
        callBack = listener;
    }

    public void onHideKeyboard() {
        if (callBack != null) {
            callBack.onKeyboardHidden();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh > 0 skips the first layout from zero height. Only growth by more than a fifth of
        // the new height counts: 800 to 1200 px is 400 > 240. Shrinking never notifies.
        if (oldh > 0 && h - oldh > h / 5) {
            onHideKeyboard();
        }
    }

    public interface OnKeyboardHiddenListener {

        void onKeyboardHidden();
    }

    public interface KeyboardHiddenListener extends OnKeyboardHiddenListener {
    }
}
