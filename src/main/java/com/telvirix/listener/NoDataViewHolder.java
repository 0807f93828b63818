/*
 * Holder for the empty-result row, exposing the R.id.tv_no_data text so its message can be set
 * when bound.
 */
package com.telvirix.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvirix.R;

public class NoDataViewHolder extends RecyclerView.ViewHolder{

	public TextView noDataText;
	public NoDataViewHolder(View itemView) {
		super(itemView);
		noDataText = (TextView) itemView.findViewById(R.id.tv_no_data);
	}

}
