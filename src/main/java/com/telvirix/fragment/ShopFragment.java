/*
 * A placeholder screen: each onCreateView builds a plain TextView with fixed text as the whole
 * view, and loadData does nothing.
 */
package com.telvirix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ShopFragment extends BaseFragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		TextView tv = new TextView(this.getActivity());
		tv.setText("第三个");
		return tv; 
	}

	@Override
	protected void loadData() {
		
	}
}
