/*
 * Holder for a header row with an image, a description, two count texts and a radio group holding
 * two sort buttons, hot and new.
 */
package com.telvirix.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.view.RatioFrameLayout;

public class SortHeaderViewHolder extends RecyclerView.ViewHolder {
	public ImageView activeImage;
	public TextView activeDesc;
	public TextView workNum;
	public TextView joinNum;
	public RadioGroup sortGroup;
	public RadioButton hotButton;
	public RadioButton newButton;
	/**
	 * Each field is looked up once by id; an id absent from the inflated layout leaves that field
	 * null.
	 */
	public SortHeaderViewHolder(View itemView) {
		super(itemView);
		RatioFrameLayout layout = (RatioFrameLayout) itemView.findViewById(R.id.rfl);
        activeImage = (ImageView) itemView.findViewById(R.id.iv_active_img);
        activeDesc = (TextView) itemView.findViewById(R.id.tv_active_desc);
        workNum = (TextView) itemView.findViewById(R.id.tv_active_work_num);
        joinNum = (TextView) itemView.findViewById(R.id.tv_active_join_num);

        // No check listener is attached here; the group and both buttons are only exposed as
        // fields.
        sortGroup = (RadioGroup) itemView.findViewById(R.id.rg_video_sort);
        hotButton = (RadioButton) itemView.findViewById(R.id.rb_video_sort_hot);
        newButton = (RadioButton) itemView.findViewById(R.id.rb_video_sort_new);
	}

}
