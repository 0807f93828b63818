/*
 * An image button for follow states, default 5, whose image level follows the state set by
 * setState. Setting a click listener installs this view as the real listener. States 1 and 4 ask
 * for confirmation in a dialog whose confirm action runs the caller's listener. States 2 and 3
 * call the caller's listener at once, and other states ignore clicks. getNextState maps 1↔3, 2↔4
 * and anything else to 5.
 */
package com.telvirix.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.telvirix.fragment.YSXDialogFragment;

public class WithFousButton extends ImageView implements View.OnClickListener{
	private int state = 5;//默认
	private boolean showFocusButton;
	private int pullState;
	private Dialog dialog;
	private OnClickListener clickListener;

	public WithFousButton(Context context) {
		super(context);
	}
	
	public WithFousButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WithFousButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		// The superclass gets this view, so each click passes through onClick before the caller's
		// listener.
		super.setOnClickListener(this);
		clickListener = listener;
	}

	@Override
	public void onClick(final View v) {
		// Example: state 4 shows the 确定要取消关注么？ dialog, while state 2 calls the listener directly.
		if (state == 1 || state == 4) {
			dialog = new YSXDialogFragment.Builder(getContext())
		    .setCancelable(true)
		    .setTitle("提示")
		    .setContent("确定要取消关注么？")
		    .setConfirmListener(clickListener)
		    .build()
		    .createDialog(getContext(), this, false);
			dialog.show();
		} else if (state <= 4 && state >= 1){
			if (clickListener != null) clickListener.onClick(v);
		}
	}
	
	public int getCurrentState() {
		return state;
	}
	
	public int getNextState() {
		int nextState = 5;
		if (state == 1) {
			nextState = 3;
		} else if (state == 3) {
			nextState = 1;
		} else if (state == 2) {
			nextState = 4;
		} else if (state == 4) {
			nextState = 2;
		}
		return nextState;
	}
	public void setState(int state) {
		this.state = state;
		// A level-list drawable picks its image from this level, so the shown image follows the
		// state.
		this.setImageLevel(state);
	}
	
	public void setShowWithFousBtn(boolean showFocusButton) {
		this.showFocusButton = showFocusButton;
	}
	
	
	public void setPullImageViewState(int pullState) {
		this.pullState = pullState;
	}
}
