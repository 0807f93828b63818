/*
 * Holder for a user's video row that caches the video image, a status image, the user's round
 * avatar, a name text and a HeaderTitleView.
 */
package com.telvirix.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.view.CircleImageView;
import com.telvirix.view.HeaderTitleView;

public class UserVideoViewHolder extends RecyclerView.ViewHolder {
	
	public ImageView statusImage;
	public ImageView videoImage;
	public  CircleImageView userHeader;
	public  HeaderTitleView titleView;
	public  TextView name;
	/**
	 * Views are looked up once here; an id missing from the inflated layout leaves its field null.
	 */
	public UserVideoViewHolder(View itemView) {
		super(itemView);
		videoImage = (ImageView) itemView.findViewById(R.id.iv_video);
		statusImage = (ImageView) itemView.findViewById(R.id.iv_video_status);
		userHeader = (CircleImageView) itemView.findViewById(R.id.iv_user_header);
		name = (TextView) itemView.findViewById(R.id.tv_name);
		titleView = (HeaderTitleView) itemView.findViewById(R.id.title_view);
	}

}
