/*
 * Holder for a titled video tile that caches its image and title and gives its ratio frame 1.0f at
 * construction.
 */
package com.telvirix.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.view.RatioFrameLayout;

public class VideoTitleViewHolder extends BaseViewHolder {
	public TextView title;
	public ImageView videoImage;

	public VideoTitleViewHolder(View v) {
		super(v);
		videoImage = (ImageView) v.findViewById(R.id.iv_video);
        title = (TextView) v.findViewById(R.id.tv_titile);
        // A layout without R.id.fl makes setRatio throw a NullPointerException here.
        RatioFrameLayout layout = (RatioFrameLayout) v.findViewById(R.id.fl);
        layout.setRatio(1.0f);
	}

}
