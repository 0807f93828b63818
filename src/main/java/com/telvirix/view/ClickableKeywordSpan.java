/*
 * A text span that passes its keyword to a listener when tapped, and draws in the color #FF497C.
 */
package com.telvirix.view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickableKeywordSpan extends ClickableSpan {
    /**
     * Kept as a CharSequence and turned into a String only when the span is clicked.
     */
    private CharSequence text;
    private OnSpanClickListener listener;

    public interface OnSpanClickListener {
        void onSpanClick(String keyword);
    }

    public ClickableKeywordSpan(CharSequence keyword, OnSpanClickListener listener) {
        this.text = keyword;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // Without a listener, a tap on the span does nothing.
        if (listener != null) {
            listener.onSpanClick(text.toString());
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // super.updateDrawState is not called, so the default link color and underline are not
        // applied. Only this color is set.
        int color = Color.rgb(0xFF, 0x49, 0x7C);// #FF497C
        paint.setColor(color);
    }
}
