package com.telvirix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ShareLinearlayout extends LinearLayout {

	private BaseListAdapter adapter;

	public ShareLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
        setupOrientation();
	}
	
	public ShareLinearlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
        setupOrientation();
    }
	
	public ShareLinearlayout(Context context) {
		super(context);
        setupOrientation();
	}
	
	public void setAdapter(BaseListAdapter adapter) {
		this.adapter = adapter;
		// The adapter gets a reference to this layout, and the children are rebuilt at once; a
		// null adapter throws here.
		adapter.setShareLayout(this);
		rebuildChildren();
	}
	
	private void setupOrientation(){
		setOrientation(LinearLayout.HORIZONTAL);
	}

	private void rebuildChildren() {
		if (adapter != null) {
			int count = adapter.getCount();
			for (int i = 0; i < count; i++) {
				// Slot i is replaced only when the adapter returns a different non-null view; the
				// new one is added at position i, so children after i keep their order.
				View oldView = getChildAt(i);
				View newView = adapter.getItemView(oldView, i);
				if (oldView != newView && newView != null) {
					// Zero width with weight 1 gives every item an equal share of the row width.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
					newView.setLayoutParams(lp);
					removeView(oldView);
					addView(newView, Math.min(i, getChildCount()));
				}
			}
		}
	}

	public void refresh() {
		rebuildChildren();
	}

}
