/*
 * A fragment with no content: it leaves view creation to the base Fragment, which returns no view
 * by default, and its loadData does nothing.
 */
package com.telvirix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class EmptyFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void loadData() {

	}

}
