/*
 * Handles clicks on a discovery ad row: when the clicked view has the ll_forward id, it opens the
 * activity detail screen for that row's ActiveInfo using the holder's view context, and other ids
 * do nothing.
 */
package com.telvirix.recycleradapter;

import android.view.View;

import com.telvirix.R;
import com.telvirix.listener.BaseViewHolder;
import com.telvirix.model.ActiveInfo;
import com.telvirix.ui.AcitiveDetailActivity;

class ForwardClickListener implements View.OnClickListener {
	final DiscoveryAdapter adapter;
	final BaseViewHolder holder;
	final ActiveInfo activeInfo;

	ForwardClickListener(DiscoveryAdapter adapter, BaseViewHolder holder,
			ActiveInfo activeInfo) {
		this.adapter = adapter;
		this.holder = holder;
		this.activeInfo = activeInfo;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.ll_forward) {
			AcitiveDetailActivity.start(holder.itemView.getContext(), activeInfo);
		}
	}
}
