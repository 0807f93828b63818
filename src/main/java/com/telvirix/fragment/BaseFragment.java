/*
 * Common base for the app's fragments: onAttach caches the activity as context, onCreate gets the
 * shared ApiClient, onStart tags requests with the subclass's simple name, and onStop binds the
 * client to the activity again. Visibility hints become isUserVisible plus an onUserVisible or
 * onUserInvisible call, and onUserVisible calls the subclass's loadData. It also offers a lazily
 * built wait dialog and a title setter.
 */
package com.telvirix.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telvirix.http.ApiClient;
import com.telvirix.view.WaitDialog;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	public Context context;
	public Activity activity;
	protected boolean isUserVisible;
	protected ApiClient apiClient;
	private ImageButton backButton;
	private WaitDialog waitDialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// apiClient stays null until this runs, so subclass code that sends requests must not run
		// before onCreate.
		this.apiClient = ApiClient.getInstance(getActivity());
	}

	protected int getAnimationType() {
		return 3;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The tag is the runtime subclass's simple name, for example "FousFragment" for that
		// subclass.
		apiClient.setRequestTag(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		this.apiClient.bindContext(getActivity());
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The visibility flag is taken from getUserVisibleHint(), not from the argument, and is set before the
		// callbacks, so loadData sees the current value.
		if (getUserVisibleHint()) {
			this.isUserVisible = true;
			onUserVisible();
		} else {
			this.isUserVisible = false;
			onUserInvisible();
		}
	}

	protected void onUserVisible() {
		loadData();
	}

	protected void onUserInvisible() {

	}

	/**
	 * 所有子类必须实现此方法
	 */
	protected abstract void loadData();

	/**
	 * Looks the title up in the host activity's whole view tree, not in this fragment's own view,
	 * so the activity layout must contain tv_mid_title.
	 */
	public void setMidTitle(String title) {
		TextView tx = (TextView) getActivity().findViewById(
				com.telvirix.R.id.tv_mid_title);
		tx.setText(title);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			getActivity().finish();
		}
	}

	protected void showWaitDialog() {
		// The dialog is built on first use; because hideWaitDialog drops the reference, the next
		// show builds a new dialog.
		if (waitDialog == null) {
			waitDialog = new WaitDialog(getActivity());
		}
		if (waitDialog != null && !waitDialog.isShowing()) {
			waitDialog.show();
		}
	}

	protected void hideWaitDialog() {
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
			// Clearing the reference after dismiss means that each show following a hide gets a
			// fresh dialog.
			waitDialog = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
