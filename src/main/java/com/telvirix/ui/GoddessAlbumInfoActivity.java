/*
 * Shows one album photo with its like count, and lets the user like it, open the anchor's cloud
 * album, or follow or unfollow the anchor. start puts the photo into the Intent as a Serializable
 * extra. onCreate reads it before initViews and loadAnchor, and both of those use it. loadAnchor
 * stores anchorId and asks for the follow state. toggleFollow reads followState to choose between
 * a confirmation dialog and a direct follow request.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.fragment.YSXDialogFragment;
import com.telvirix.model.GoddessPhoto;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GoddessAlbumInfoActivity extends BaseActivity {
    /**
     * Key shared by start, which writes the extra, and onCreate, which reads it.
     */
    private static final String EXTRA_PHOTO = "goddessPhoto";
    private ImageView albumImage;
    private TextView photoButton;
    TextView focusButton, upButton;
    protected int followState;
    private GoddessPhoto photo;
    /**
     * Set by loadAnchor; the cloud album button and the follow requests both use it, so they rely
     * on loadAnchor having run in onCreate.
     */
    String anchorId;

    public static void start(Context context, GoddessPhoto photo) {
        Intent intent = new Intent(context, GoddessAlbumInfoActivity.class);
        intent.putExtra(EXTRA_PHOTO, photo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goddess_album_info);
        // If the activity is started without this extra, photo is null and initViews throws on its
        // first use of it.
        photo = (GoddessPhoto) getIntent().getSerializableExtra(EXTRA_PHOTO);
        initViews();
        loadAnchor();

    }

    private void initViews() {
        setBackClick();
        setBarTitle("");
        TextView rightTitle = (TextView) findViewById(R.id.tv_right_title);
        rightTitle.setVisibility(View.GONE);
        albumImage = (ImageView) findViewById(R.id.iv_album);
        focusButton = (TextView) findViewById(R.id.tv_fous);
        photoButton = (TextView) findViewById(R.id.tv_photo);
        upButton = (TextView) findViewById(R.id.tv_up);
        // Loads the photo's image URL into the large image view.
        ImageLoader.getInstance().displayImage(photo.getImage_url(), albumImage);
        // The label is the fixed character followed by the count; for example, an up count of 12
        // gives "赞12".
        upButton.setText("赞" + photo.getUp_count());
        photoButton.setOnClickListener(this);
        focusButton.setOnClickListener(this);
        upButton.setOnClickListener(this);
    }


    private void loadAnchor() {

        anchorId = photo.getAnchor_id();
        // The follow-state reply goes to a FocusStateCallback that holds this activity.
        mRequest.getFocusState(anchorId, new FocusStateCallback(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == photoButton) {
            // Opens the cloud album for the anchor that loadAnchor recorded.
            CloudAlbumActivity.launch(mContext, anchorId);
        } else if (v == focusButton) {
            toggleFollow((TextView) v);
        } else if (v == upButton) {
                    like();
        }
    }

    private void like() {

        // The photo id is sent with the like request, and the reply goes to an AddUpCallback
        // holding this activity.
        mRequest.addUp(7, photo.getId(), new AddUpCallback(this));

    }


    private void toggleFollow(TextView view) {
        // The button only acts when the session has a user; with no user, a tap does nothing.
        if (SessionController.getInstance(mContext).getUser() != null) {
            // One callback, holding the tapped view, serves both the unfollow confirmation and the
            // direct follow request.
            FocusStateTextCallback callback = new FocusStateTextCallback(this, view);
            // A followState of 1 or 4 opens a cancelable dialog asking the user to confirm
            // cancelling the follow. Any other value, including the initial 0, sends addFollow at
            // once.
            if (followState == 1 || followState == 4) {
                new YSXDialogFragment.Builder(mContext).setCancelable(true).setTitle("提示")
                        .setContent("确定要取消关注么？").setConfirmListener(new RetryClickListener(this, callback)).build()
                        .createDialog(mContext, view, false).show();
            } else {
                mRequest.addFollow(anchorId, callback);
            }
        }
    }
}
