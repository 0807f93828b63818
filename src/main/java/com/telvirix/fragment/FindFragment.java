/*
 * Shows a page with a fixed title. It inflates the shared content layout, hides the back button
 * and right title, and puts the root view of a new FindPage into the content frame. Each
 * onCreateView builds a new view and a new page, and loadData does nothing.
 */
package com.telvirix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvirix.page.FindPage;

public class FindFragment extends BaseFragment {
	private FrameLayout contentLayout;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(com.telvirix.R.layout.layout_content,
				null);
		View backButton = rootView.findViewById(com.telvirix.R.id.iv_back);
		backButton.setVisibility(View.GONE);
		TextView titleText = (TextView) rootView
				.findViewById(com.telvirix.R.id.tv_mid_title);
		View rightTitle = rootView
				.findViewById(com.telvirix.R.id.tv_right_title);
		rightTitle.setVisibility(View.GONE);
		titleText.setText("发现");
		contentLayout = (FrameLayout) rootView
				.findViewById(com.telvirix.R.id.fl_content);
		// FindPage gets the context cached in onAttach, so the fragment must already be attached
		// here.
		FindPage findPage = new FindPage(context);
		contentLayout.addView(findPage.getRootView());
		return rootView;
	}

	@Override
	protected void loadData() {

	}

}
