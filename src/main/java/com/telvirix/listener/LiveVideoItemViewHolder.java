/*
 * Holder that creates a new LiveVideoItem from the given context; the item is not attached to the
 * passed row view here.
 */
package com.telvirix.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvirix.view.LiveVideoItem;

public class LiveVideoItemViewHolder extends RecyclerView.ViewHolder {
	public LiveVideoItem liveVideoItem;
	public LiveVideoItemViewHolder(View itemView, Context context) {
		super(itemView);
		liveVideoItem = new LiveVideoItem(context);
	}
}
