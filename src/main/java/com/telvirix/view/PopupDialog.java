/*
 * Dialog pinned to the bottom of the screen that wraps a view supplied by the caller, spans the
 * display width, is 80% opaque and closes on an outside touch. It also serves as a click listener
 * that dismisses itself.
 */
package com.telvirix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telvirix.R;

public class PopupDialog extends Dialog implements View.OnClickListener {

	private View.OnClickListener confirmListener;

	private View.OnClickListener cancelListener;

	private Context context;


	public PopupDialog(final Context context, View view) {
		super(context, R.style.MyDialogStyleBottom);
		this.context = context;

		setCanceledOnTouchOutside(true);
		setContentView(view);
		
		Window window = this.getWindow();
		WindowManager manager = window.getWindowManager();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.alpha = 0.8f;
		// The width is the default display's width in pixels, read once when the dialog is built.
		lp.width = manager.getDefaultDisplay().getWidth();
		window.setAttributes(lp);
	}

	/**
	 * 弹出框中确定时触发的点击事件
	 * @param confirmListener
	 */
	public void setConfirmListener(View.OnClickListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	/**
	 * 取消时触发的事件
	 * @param cancelListener
	 */
	public void setCancelListener(View.OnClickListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	@Override
	public void onClick(View v) {
		// Any view that uses this dialog as its click listener closes the dialog when clicked.
		dismiss();
	}

}
