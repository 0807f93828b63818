/*
 * Single clickable card that shows an advertised User with ad image, avatar, nickname and ad name,
 * and opens the live client or video player when tapped. setAdData stores the User that onClick
 * later reads.
 */
package com.telvirix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.model.User;
import com.telvirix.ui.LiveClientActivity;
import com.telvirix.ui.PlayVideoActivity;
import com.telvirix.util.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LiveVideoView extends LinearLayout implements View.OnClickListener {
    private ImageView adImage;
    private CircleImageView userHead;
    private TextView nickText;
    private TextView titleText;
    private User adUser;
    private Context context;

    public LiveVideoView(Context context) {
        this(context, null);
    }

    public LiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        context = getContext();
        // This class does not override setOnClickListener, so this registers the card itself as
        // its click handler and makes the whole card tappable.
        setOnClickListener(this);
        LayoutInflater.from(context).inflate(R.layout.live_video_view, this, true);
        adImage = (ImageView) findViewById(R.id.iv_video);
        userHead = (CircleImageView) findViewById(R.id.iv_user_head);
        nickText = (TextView) findViewById(R.id.tv_user_nick);
        titleText = (TextView) findViewById(R.id.tv_titile);
    }

    public void setAdData(User user) {
        this.adUser = user;
        // The ad image uses the loader's default options, while the avatar uses the shared head
        // options.
        ImageLoader.getInstance().displayImage(user.getAd_image_url(), adImage);
        ImageLoader.getInstance().displayImage(user.getHead_image_url(), userHead, ImageUtils.getHeadDisplayOptions());
        nickText.setText(user.getNick());
        titleText.setText(user.getAd_name());
    }

    @Override
    public void onClick(View v) {
        // Taps before setAdData has run are ignored because adUser is still null.
        if (adUser != null) {
            if (adUser.isLive()) {
                LiveClientActivity.start(context, adUser);
            } else {
                PlayVideoActivity.startWithVideo(context, adUser);
            }
        }
    }
}
