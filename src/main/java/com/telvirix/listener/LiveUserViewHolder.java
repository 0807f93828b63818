/*
 * Holder for a user or video tile in a list, looking up its text, image and layout children once
 * at construction so binding code reads them from public fields.
 */
package com.telvirix.listener;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.model.User;
import com.telvirix.view.CircleImageView;
import com.telvirix.view.RatioFrameLayout;

public class LiveUserViewHolder extends BaseViewHolder {
	public RelativeLayout rootLayout;
	public RatioFrameLayout ratioLayout;
	public RelativeLayout contentLayout;
	public TextView nick;
	public TextView desc;
	public TextView liveState;
	public TextView liveNum;
	public CircleImageView userHead;
	/**
	 * Not looked up here; the layout's R.id.iv_delete view is held in deleteButton.
	 */
	public ImageView deleteIcon;
	public ImageView videoImage;
	public ImageView sexIcon;
	/**
	 * user and context are not set here and stay null until other code assigns them.
	 */
	public User user;
	public TextView address;
	public LinearLayout showCountLayout;
	public ImageView deleteButton;
	public TextView watchCount;
	public ImageView statusImage;
	public TextView dateTime;
	public Context context;

	/**
	 * findViewById leaves a field null when the id is absent from the inflated layout; only
	 * ratioLayout is used at once, so a layout without R.id.rf fails with a NullPointerException.
	 */
	public LiveUserViewHolder(View v) {
		super(v);
		ratioLayout = (RatioFrameLayout) v.findViewById(R.id.rf);
		ratioLayout.setRatio(1.0f);
		
		nick = (TextView) v.findViewById(R.id.tv_nick);
		liveState = (TextView) v.findViewById(R.id.tv_live_state);
		desc = (TextView) v.findViewById(R.id.tv_desc);
		liveNum = (TextView) v.findViewById(R.id.tv_live_num);
		userHead = (CircleImageView) v.findViewById(R.id.iv_user_head);
		videoImage = (ImageView) v.findViewById(R.id.iv_video);
		sexIcon = (ImageView) v.findViewById(R.id.iv_sex);
		rootLayout = (RelativeLayout) v.findViewById(R.id.rl_root);
		contentLayout = (RelativeLayout) v.findViewById(R.id.rl);
		showCountLayout = (LinearLayout) v.findViewById(R.id.ll_show_count);
		
		dateTime = (TextView) v.findViewById(R.id.tv_datatime);
		watchCount = (TextView) v.findViewById(R.id.tv_watch_count);

		statusImage = (ImageView) v.findViewById(R.id.iv_video_status);
		
		deleteButton = (ImageView) v.findViewById(R.id.iv_delete);
		address = (TextView) v.findViewById(R.id.tv_address);
	}

}
