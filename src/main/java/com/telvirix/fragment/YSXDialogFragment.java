/*
 * A confirm dialog shown as a DialogFragment and configured by its nested Builder. newInstance
 * fills every empty text from string resources and every null listener with an empty one, then
 * hands the builder to a new fragment. onCreateDialog builds the dialog from that builder through
 * createDialog, with no anchor and hideKeyboard on. Both show overloads catch and log any
 * exception instead of throwing, and the transaction variant then returns 0.
 */
package com.telvirix.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.LogUtils;

public class YSXDialogFragment extends DialogFragment {

	/**
	 * Set only through setBuilder, which newInstance calls; it must be non-null when
	 * onCreateDialog runs.
	 */
	Builder builder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// builder is not saved in the arguments, so a fragment recreated by the system has none:
		// it closes instead of building its dialog.
		if (builder == null) {
			setShowsDialog(false);
			dismissAllowingStateLoss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return createDialog(builder.context, null, true);
	}

	/**
	 * Builds a dialog with the dialog style and the luyou_dialog layout, filling texts and the
	 * checkbox listener from builder. anchorView and hideKeyboard are passed only to the two
	 * button listeners.
	 */
	public Dialog createDialog(Context context, final View anchorView, boolean hideKeyboard) {

		final Dialog dialog = new Dialog(context, R.style.dialog);

		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.luyou_dialog, null, false);

		TextView title = (TextView) rootView.findViewById(R.id.title);
		TextView content = (TextView) rootView.findViewById(R.id.content);

		CheckBox checkBox = (CheckBox) rootView.findViewById(R.id.check_box);
		TextView cancel = (TextView) rootView.findViewById(R.id.cancel);
		TextView confirm = (TextView) rootView.findViewById(R.id.confirm);

		title.setText(builder.title);
		content.setText(builder.content);
		checkBox.setText(builder.checkBoxText);
		confirm.setText(builder.confirmText);
		// Without a cancel button, the confirm button drops its weight and is centered at a fixed
		// 120dp width instead of sharing the row.
		if (!builder.showCancelButton) {
			cancel.setVisibility(View.GONE);
			LinearLayout.LayoutParams confirmParams = (LinearLayout.LayoutParams) confirm.getLayoutParams();
			confirmParams.weight = 0;
			confirmParams.gravity = Gravity.CENTER;
			confirmParams.width = DensityUtils.dp2px(context, 120);
			confirm.setLayoutParams(confirmParams);
		} else {
			cancel.setVisibility(View.VISIBLE);
		}
		// The cancel text is set even when the button is hidden.
		cancel.setText(builder.cancelText);

		// The cancel button's listener receives the fragment, hideKeyboard and the dialog; the
		// confirm button's listener also receives anchorView.
		cancel.setOnClickListener(new DialogConfirmClickListener(this, hideKeyboard, dialog));

		confirm.setOnClickListener(new DialogViewClickListener(this, anchorView, hideKeyboard, dialog));

		// Attached before the visibility choice, so a hidden checkbox still keeps its listener.
		checkBox.setOnCheckedChangeListener(builder.checkBoxListener);
		if (builder.checkBoxVisible) {
			checkBox.setVisibility(View.VISIBLE);
		} else {
			checkBox.setVisibility(View.GONE);
		}
		dialog.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		Window window = dialog.getWindow();

		// The window is 280dp wide and as tall as its content, centered vertically.
		window.setLayout(DensityUtils.dp2px(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER_VERTICAL);

		return dialog;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// Showing can throw, for example an IllegalStateException from committing after state is
		// saved. The exception is only logged, and the dialog is not shown.
		try {
			super.show(manager, tag);
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
		}
	}

	@Override
	public int show(FragmentTransaction transaction, String tag) {
		// Stays 0 when show throws, so callers get 0 instead of the id returned by the commit.
		int id = 0;
		try {
			id = super.show(transaction, tag);
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
		}
		return id;
	}

	public void setBuilder(Builder builder) {
		this.builder = builder;
	}

	/**
	 * Mutates the given builder in place, so the defaults stay if the same builder is reused.
	 * builder.context must be non-null for reading the default strings.
	 */
	public static YSXDialogFragment newInstance(Builder builder) {
		if (TextUtils.isEmpty(builder.title)) {
			builder.title = builder.context.getResources().getString(R.string.dialog_title);
		}
		if (TextUtils.isEmpty(builder.content)) {
			builder.content = builder.context.getResources().getString(R.string.dialog_content);
		}
		if (TextUtils.isEmpty(builder.confirmText)) {
			builder.confirmText = builder.context.getResources().getString(R.string.dialog_confirm);
		}
		if (TextUtils.isEmpty(builder.cancelText)) {
			builder.cancelText = builder.context.getResources().getString(R.string.dialog_cancel);
		}
		if (builder.confirmListener == null) {
			builder.confirmListener = new EmptyConfirmClickListener();
		}
		if (builder.cancelListener == null) {
			builder.cancelListener = new EmptyCancelClickListener();
		}
		if (TextUtils.isEmpty(builder.checkBoxText)) {
			builder.checkBoxText = builder.context.getResources().getString(R.string.dialog_checkbox_str);
		}
		if (builder.checkBoxListener == null) {
			builder.checkBoxListener = new EmptyCheckedChangeListener();
		}
		YSXDialogFragment dialogFragment = new YSXDialogFragment();
		dialogFragment.setBuilder(builder);
		return dialogFragment;
	}

	/**
	 * Fluent setters that each return this. Defaults: the cancel button is shown, the checkbox is
	 * hidden, and cancelable is false.
	 */
	public static class Builder {

		protected Context context;
		protected View.OnClickListener confirmListener;
		protected View.OnClickListener cancelListener;
		protected boolean cancelable;
		protected CompoundButton.OnCheckedChangeListener checkBoxListener;
		protected String title;
		protected String content;
		protected String confirmText;
		protected String cancelText;
		protected String checkBoxText;
		protected boolean checkBoxVisible;
		protected boolean showCancelButton = true;

		/**
		 * context is required, because newInstance reads default strings from it and
		 * onCreateDialog builds the dialog with it.
		 */
		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setConfirmListener(View.OnClickListener confirmListener) {
			this.confirmListener = confirmListener;
			return this;
		}

		public Builder setContent(String content) {
			this.content = content;
			return this;
		}

		public Builder setCheckBoxListener(CompoundButton.OnCheckedChangeListener checkBoxListener) {
			this.checkBoxListener = checkBoxListener;
			return this;
		}

		public Builder setCancelListener(View.OnClickListener cancelListener) {
			this.cancelListener = cancelListener;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		/**
		 * Same as newInstance(this), so defaults are filled in here as well.
		 */
		public YSXDialogFragment build() {
			return newInstance(this);
		}

		/**
		 * @param confirmText
		 *            the confirmText to set
		 */
		public Builder setConfirmText(String confirmText) {
			this.confirmText = confirmText;
			return this;
		}

		/**
		 * @param cancelText
		 *            the cancelText to set
		 */
		public Builder setCancelText(String cancelText) {
			this.cancelText = cancelText;
			return this;
		}

		/**
		 * @param checkBoxText
		 *            the checkBoxText to set
		 */
		public Builder setCheckBoxText(String checkBoxText) {
			this.checkBoxText = checkBoxText;
			return this;
		}

		/**
		 * @param checkBoxVisible
		 *            the checkBoxVisible to set
		 */
		public Builder setCheckBoxVisible(boolean checkBoxVisible) {
			this.checkBoxVisible = checkBoxVisible;
			return this;
		}

		/**
		 * false hides the cancel button, and createDialog then re-centers the confirm button.
		 */
		public Builder setShowCancelButton(boolean b) {
			showCancelButton = b;
			return this;
		}

	}
}
