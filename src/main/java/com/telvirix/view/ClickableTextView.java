/*
 * Shows HTML text whose links become clickable spans that call one shared listener instead of
 * opening the link target. LinkMovementMethod, installed by each constructor, is what makes those
 * spans react to taps.
 */
package com.telvirix.view;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 此控件为可以触发点击事件的文字控件
 */
public class ClickableTextView extends TextView {

	private OnClickListener clickListener;

	public ClickableTextView(Context context) {
		super(context);
		enableLinkMovement();
	}

	public ClickableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		enableLinkMovement();
	}

	public ClickableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		enableLinkMovement();
	}
	
	private void enableLinkMovement(){
		setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	public void setOnLinkClickListener(OnClickListener listener){
		clickListener = listener;
	}
	
	/**
	 * Overloads TextView's setText rather than overriding it, so only calls with a String parse
	 * HTML. When links exist, clearSpans removes every span, bold or colour included, and only the
	 * link ranges get a LinkSpan.
	 */
	public void setText(String text){
		Spanned span = Html.fromHtml(text);
		URLSpan[] spans = span.getSpans(0, span.length(), URLSpan.class);
		if (spans == null || spans.length == 0){
			super.setText(span);
			return;
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(span);
		builder.clearSpans();
		
		for (URLSpan s : spans){
			// Positions are read from the parsed text because the builder's spans are already
			// cleared.
			builder.setSpan(new LinkSpan(), span.getSpanStart(s), span.getSpanEnd(s), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		super.setText(builder);
	}
	
	private class LinkSpan extends ClickableSpan{

		@Override
		public void onClick(View widget) {
			if(clickListener != null){
				// The listener receives the view, not the link address, so all links share one
				// action.
				clickListener.onClick(widget);
			}
		}
		
	}

}
