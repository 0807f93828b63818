/*
 * Holder for a video tile with a like icon and count, the uploader's avatar and nick, and a title;
 * it also sets up the bottom bar's look once, at construction.
 */
package com.telvirix.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.view.CircleImageView;
import com.telvirix.view.RatioFrameLayout;

public class VideoViewHolder extends RecyclerView.ViewHolder {
	public ImageView likeIcon;
	public TextView likeNum;
	public ImageView videoImage;
	public CircleImageView userHead;
	public TextView userNick;
	public TextView title;
	public LinearLayout bottomLayout;
	public VideoViewHolder(View itemView) {
		super(itemView);
		videoImage = (ImageView) itemView.findViewById(R.id.iv_video);
        userHead = (CircleImageView) itemView.findViewById(R.id.iv_user_head);
        likeIcon = (ImageView) itemView.findViewById(R.id.iv_like);
        likeNum = (TextView) itemView.findViewById(R.id.tv_like_num);
        userNick = (TextView) itemView.findViewById(R.id.tv_user_nick);
        title = (TextView) itemView.findViewById(R.id.tv_titile);
        bottomLayout = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
        // The bar is made visible when the holder is created; nothing in this holder hides it
        // again.
        bottomLayout.setVisibility(View.VISIBLE);
        RatioFrameLayout layout = (RatioFrameLayout) itemView.findViewById(R.id.fl);
        // Same 1.0f ratio and same R.id.fl frame id as VideoTitleViewHolder.
        layout.setRatio(1.0f);
        // Alpha runs 0 to 255, so 150 leaves the bar's background about 59% opaque (150 / 255 ≈
        // 0.59); a view without a background would throw here.
        itemView.findViewById(R.id.ll_bottom).getBackground().setAlpha(150);
	}
}
