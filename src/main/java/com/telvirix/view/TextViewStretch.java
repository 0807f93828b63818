/*
 * A text block with a toggle label that expands the text to all its lines or collapses it to two.
 * setText collapses the view and registers a one-shot global layout listener. After the next
 * layout, onGlobalLayout checks whether the last visible line was ellipsized, then shows the
 * toggle with 全文 or hides it. Clicking the toggle switches expandState between the two states,
 * changing the line limit and label. setVisibility is overridden to affect only the toggle label.
 * setOnClickListener stores the listener instead of attaching it.
 */
package com.telvirix.view;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

public class TextViewStretch extends FrameLayout implements View.OnClickListener,ViewTreeObserver.OnGlobalLayoutListener{

	/**
	 * The numeric values only need to differ; onClick and setText compare against them.
	 */
	private static final int EXPANDED_STATE = 2;
	private static final int COLLAPSED_STATE = 1;
	/**
	 * expandState is held per instance, so each view keeps its own expand/collapse state.
	 * Toggling one view does not change which branch another view's click takes.
	 */
	private static final int DEFAULT_STATE = 2;
	private TextView contentText;
	private TextView expandText;
	private View.OnClickListener clickListener;
	private boolean alignRight=false,singleLine;
	/**
	 * Set to 1 when a layout check finds ellipsis; 0 after setText. The not-ellipsized branch
	 * hides the toggle only while this is 0.
	 */
	private int ellipsisState = 0;
	/**
	 * Starts at COLLAPSED_STATE (1); only onClick and setText change it.
	 */
	private int expandState = 1;
	/**
	 * True only when onGlobalLayout itself hid the toggle, so a later ellipsized check undoes just
	 * that hide.
	 */
	private boolean hiddenByLayout = false;

	public TextViewStretch(Context context) {
		super(context);
		initViews();
	}

	public TextViewStretch(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public TextViewStretch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		this.clickListener = l;
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.textview_expand, this, true);
		contentText = (TextView) findViewById(R.id.contentTv);
		expandText = (TextView) findViewById(R.id.tv_expand);
		expandText.setOnClickListener(this);
	}

	public void setTextColor(int color) {
		contentText.setTextColor(color);
	}

	public void setTextGravity(boolean alignRight) {
		this.alignRight = alignRight;
	}
	
	/**
	 * Passing false forces one ellipsized line and hides the toggle; passing true only stores the
	 * flag.
	 */
	public void setTextViewAttribute(boolean singleLine){
		this.singleLine = singleLine;
		if(!singleLine){
			contentText.setMaxLines(1);
			contentText.setSingleLine(true);
			contentText.setEllipsize(TextUtils.TruncateAt.END);
			expandText.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Only the toggle label changes; the content text and this FrameLayout keep their visibility.
	 */
	@Override
	public void setVisibility(int visibility) {
		expandText.setVisibility(visibility);
	}

	@Override
	public void onClick(View v){
		
		// Expanded: collapse to two lines, label 全文, and log the analytics event. Collapsed: lift
		// the line limit and label 收起. Any other value does nothing.
		if(expandState == EXPANDED_STATE){
			MobclickAgent.onEvent(getContext(), "click_sign_icon");
			contentText.setMaxLines(2);
			contentText.requestLayout();
			expandText.setText("全文");
			
			expandState = COLLAPSED_STATE;
		}else if(expandState == COLLAPSED_STATE){
			contentText.setMaxLines(Integer.MAX_VALUE);
			contentText.requestLayout();
			expandText.setText("收起");
			
			expandState = EXPANDED_STATE;
		}
		
		
	}

	/**
	 * An expanded view is cut back to two lines before the new text is measured. A collapsed one
	 * keeps its current limit.
	 */
	public void setText(String content) {
		contentText.setText(content);
		if(expandState == EXPANDED_STATE){
			contentText.setMaxLines(2);
			expandState = COLLAPSED_STATE;
		}
		ellipsisState = 0;
		// The listener removes itself after one callback, so each setText leads to a single toggle
		// check.
		contentText.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
			Layout layout = contentText.getLayout();
			if (layout != null) {
	            int lines = layout.getLineCount();
	            if ( lines > 0) {
	                int ellipsisCount = layout.getEllipsisCount(lines-1);
	                if ( ellipsisCount > 0 ) {
	                    LogUtils.d("tag", "Text is ellipsized");
	                    expandText.setText("全文");
	                    if(hiddenByLayout){
	                    	expandText.setVisibility(View.VISIBLE);
	                    	hiddenByLayout = false;
	                    }
	                    ellipsisState = 1;
	                } else {
	                    LogUtils.d("tag", "Text is not ellipsized");
	                    if(ellipsisState != 1){
	                    	expandText.setVisibility(View.GONE);
	                    	hiddenByLayout = true;
	                    }
	                }
	            }
	        }
			// Removed after the first callback whatever the outcome, including when no layout
			// exists yet.
			contentText.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
	}

	
	
}
