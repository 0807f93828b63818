/*
 * Plays one recorded video, or shows a swipeable album of images, and adds comments, gifts, likes,
 * sharing and an anchor info dialog on top. Launchers put either a serialized User or separate
 * uid, vid and URL strings into the Intent, with an optional list and start position. onCreate
 * reads these, binds views through switchViewRatio, then picks image mode (item type 2: the pager
 * is shown and no playback starts) or video mode (playback starts at once). The playKey and
 * albumId chosen there are reused for the stored liked flag and for the like and comment requests.
 * Network replies arrive through callback objects that get this activity, and player events arrive
 * through the listener overrides.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.dialog.GiftDialog;
import com.telvirix.model.Gift;
import com.telvirix.model.User;
import com.telvirix.recycleradapter.MyLinearLayoutManager;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.LogUtils;
import com.telvirix.util.PrefStore;
import com.telvirix.util.PreferencesUtils;
import com.telvirix.util.ShareHelper;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ToastUtils;
import com.telvirix.view.AnchorInfoDialog;
import com.telvirix.view.CircleImageView;
import com.telvirix.view.HideKeyboardLayout;
import com.telvirix.view.MyViewPager;
import com.telvirix.view.PopupDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.ixsatro.streamingplayer.StreamingPlayer;

import java.util.ArrayList;
import java.util.List;

public class PlayVideoActivity extends BasePlayerActivity {

    /**
     * Intent extra keys that the start methods write and onCreate reads back.
     */
    private static final String EXTRA_VID = "vid";

    private static final String EXTRA_VIDEO = "video";

    private static final String EXTRA_VOD_URL = "vodUrl";

    private static final String EXTRA_UID = "uid";

    private static final String EXTRA_LIST = "list";

    private static final String EXTRA_POSITION = "position";

    /**
     * Set only from the Intent's User extra, so it stays null after startByUid; the share branch
     * in onClick then does nothing.
     */
    protected User currentVideo;

    User intentVideo;

    RelativeLayout replayLayout;
    private ImageView replayButton;

    FrameLayout tipLayout;
    TextView tipText;

    private String vid;
    String uid;
    String videoUrl;
    private String headImageUrl;

    private TextView backButton;

    TextView watchCountText;
    CircleImageView avatarView;
    TextView liveInfoText;
    private ImageButton giftButton;
    ImageButton likeButton;
    FrameLayout likeAnimLayout;

    /**
     * Built as uid + "_3_" + albumId in image mode, or uid + "_3_" + vid otherwise; for example
     * uid "7" and vid "42" give "7_3_42". A positive PrefStore count under this key marks the item
     * as liked.
     */
    String playKey;

    RelativeLayout loadingLayout;
    private ImageView loadingImage;
    AnimationDrawable loadingAnimation;

    LinearLayout operateLayout;
    private ImageButton commentButton;
    EditText chatInput;
    TextView sendButton;

    LinearLayout msgInputLayout;

    RecyclerView recyclerView;

    AnchorInfoDialog anchorDialog;
    GiftDialog giftDialog;
    PopupDialog popupDialog;
    /** The comment list request of the current item, dropped when the pager moves on. */
    Object commentsRequest;

    protected List<Gift> gifts;

    /**
     * Pages for the image pager. It is replaced by the Intent list when one is given; otherwise it
     * stays empty and the pager has no pages.
     */
    List<User> videoList = new ArrayList<>();
    MyViewPager viewPager;
    private int position;

    /**
     * 3 for videos and 2 for image albums. It is sent as the type in comment and like requests,
     * and it selects the report type and the share texts.
     */
    int itemType = 3;
    /**
     * Id used by comment and like requests: the album id in image mode, the vid otherwise.
     */
    String albumId;
    private LinearLayout bottomPanel2;
    private FrameLayout overlayLayout;
    private ImageButton shareButton2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video;
    }

    /**
     * With no User extra, currentVideo stays null, so onCreate always takes video mode and no
     * avatar is loaded.
     */
    public static void startByUid(Context ctx, String uid, String vid, String videoUrl) {
        Intent intent = new Intent(ctx, PlayVideoActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_VID, vid);
        intent.putExtra(EXTRA_VOD_URL, videoUrl);
        ctx.startActivity(intent);
    }

    public static void startWithVideo(Context ctx, User video) {
        Intent intent = new Intent(ctx, PlayVideoActivity.class);
        intent.putExtra(EXTRA_VIDEO, video);
        ctx.startActivity(intent);
    }

    /**
     * Callers must pass an ArrayList, because the cast is what lets the list go in as a
     * Serializable extra.
     */
    public static void startWithList(Context ctx, List<User> videoList, User video, int index) {
        Intent intent = new Intent(ctx, PlayVideoActivity.class);
        intent.putExtra(EXTRA_LIST, (ArrayList<User>) videoList);
        intent.putExtra(EXTRA_VIDEO, video);
        intent.putExtra(EXTRA_POSITION, index);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<User> list = (List<User>) getIntent().getSerializableExtra(EXTRA_LIST);
        // Defaults to 0; switchViewRatio uses it as the pager's first item.
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        if (list != null) {
            videoList = list;
        }

        // When a User extra is present, its fields win over the separate string extras.
        // headImageUrl is set only in this case.
        intentVideo = (User) getIntent().getSerializableExtra(EXTRA_VIDEO);
        if (intentVideo != null) {
            currentVideo = intentVideo;
            uid = currentVideo.getUid();
            vid = currentVideo.getVid();
            videoUrl = currentVideo.getVideo_url();
            headImageUrl = currentVideo.getHead_image_url();
        } else {
            uid = getIntent().getStringExtra(EXTRA_UID);
            vid = getIntent().getStringExtra(EXTRA_VID);
            videoUrl = getIntent().getStringExtra(EXTRA_VOD_URL);
        }
        // Must run before the mode branch, because it binds viewPager, bottomPanel2, operateLayout
        // and the other views used there.
        switchViewRatio();
        if (currentVideo != null) {
            int type = StringUtils.toIntSafe(currentVideo.getItem_type());
            // Type 2 marks an image album. The pager is shown, the second bottom panel is hidden,
            // and operateLayout is pinned to the parent bottom; playVideo is not called, so no
            // player is created here.
            if (type == 2) {
                itemType = type;
                albumId = currentVideo.getAlbum_id();
                playKey = uid + "_3_" + albumId;
                viewPager.setVisibility(View.VISIBLE);
                bottomPanel2.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) operateLayout.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                operateLayout.setLayoutParams(params);
                currentVideo.getAlbum_url();
            } else {
                playKey = uid + "_3_" + vid;
                albumId = vid;
                playVideo();
            }
        } else {
            playKey = uid + "_3_" + vid;
            albumId = vid;
            playVideo();
        }

        // Runs after the branch because it reads the itemType, albumId and uid set there.
        initData();

        // Restores the liked state of the like button from the count stored under playKey.
        if (PrefStore.getInt(playKey) > 0) {
            likeButton.setSelected(true);
        }
    }

    /**
     * Binds the views and sends every button click to onClick. The loading animation starts at
     * once, before any player event arrives.
     */
    private void switchViewRatio() {
        bottomPanel2 = (LinearLayout) findViewById(R.id.bottomPannel);
        chatInput = (EditText) findViewById(R.id.et_chat_input);
        sendButton = (TextView) findViewById(R.id.tv_send);
        operateLayout = (LinearLayout) findViewById(R.id.ll_operate);
        commentButton = (ImageButton) findViewById(R.id.ib_comment);
        msgInputLayout = (LinearLayout) findViewById(R.id.ll_msg_input);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        tipLayout = (FrameLayout) findViewById(R.id.fl_tip);
        // Consuming every touch keeps taps from reaching the views beneath the tip overlay while
        // it is shown.
        tipLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        replayLayout = (RelativeLayout) findViewById(R.id.rl_replay);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);

        tipText = (TextView) findViewById(R.id.tv_tip);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        // The iv_loading drawable must be an AnimationDrawable, or this cast throws.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingAnimation.start();
        backButton = (TextView) findViewById(R.id.tv_back);
        watchCountText = (TextView) findViewById(R.id.tv_watch_count);

        replayButton = (ImageView) findViewById(R.id.iv_replay);

        avatarView = (CircleImageView) findViewById(R.id.iv_user_head);
        liveInfoText = (TextView) findViewById(R.id.tv_live_info);
        shareButton2 = (ImageButton) findViewById(R.id.ib_share);
        giftButton = (ImageButton) findViewById(R.id.ib_gift);
        likeButton = (ImageButton) findViewById(R.id.ib_like);
        likeAnimLayout = (FrameLayout) findViewById(R.id.fl_like_anim);

        giftButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        shareButton2.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // onCreate sets headImageUrl before calling this method, so the avatar loads only when
        // launched with a User.
        if (!TextUtils.isEmpty(headImageUrl)) {
            ImageLoader.getInstance().displayImage(headImageUrl, avatarView, ImageUtils.getHeadDisplayOptions());
        }

        HideKeyboardLayout hideLayout = (HideKeyboardLayout) findViewById(R.id.layout_hidekeyboard);
        hideLayout.setCallBack(new HideKeyboardListener(this));
        recyclerView.setOnTouchListener(touchListener);

        viewPager = (MyViewPager) findViewById(R.id.viewpager);
        // The adapter reads videoList, which onCreate fills before this call; setCurrentItem then
        // jumps to the launch position.
        viewPager.setAdapter(new VideoPagerAdapter());
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(position);
        viewPager.setOnTouchListener(new PlayVideoScrollTouchListener(this));

    }


    /**
     * Image mode fetches the user detail by uid, and video mode fetches the video detail by vid.
     * Gifts come from the JSON cached in PrefStore, and a null or empty result triggers a fetch.
     * Comments are loaded in both modes.
     */
    private void initData() {
        if (itemType == 2) {
            mRequest.getUserDetail(uid, new PlayVideoUserCallback(this));
        } else {
            mRequest.getVideoDetail(vid, new PlayVideoLiveCallback(this));
        }
        String json = PrefStore.getGiftList();
        gifts = new Gson().fromJson(json, new GiftListTypeToken(this).getType());

        if (gifts == null || gifts.size() == 0) {
            loadGifts();
        }
        loadComments();
    }

    /**
     * Requests gifts from offset 0 with a count of 20.
     */
    private void loadGifts() {
        mRequest.getGiftList(0, 20, new PlayVideoGiftCallback(this));
    }


    /**
     * Requests comments at offset 0 with a count of 50, keyed by the item type as text and by
     * albumId; for a video this is type "3" with the vid.
     */
    final void loadComments() {
        mRequest.getCommentList(0, 50, String.valueOf(itemType), albumId, "0",
                new VideoCommentListCallback(this));
    }

    /**
     * Creates the player only once. The container is emptied so the player owns it alone, then the
     * player is initialized and given this activity as its listener. Later calls keep the existing
     * player.
     */
    private void initPlayer() {
        if (player == null) {
            videoContainer.removeAllViews();
            player = new StreamingPlayer(this, videoContainer);
            player.init();
            player.setStreamingPlayerListener(this);
        }
    }

    /**
     * Acts only when the player is not already playing. On a mobile network it plays only if the
     * 3gcanplayvideo preference is true, and otherwise stays stopped. On other networks it plays
     * at once. playerStopped is cleared only where play is called.
     */
    private void playVideo() {
        initPlayer();
        currentTimeView.setText("0:00");
        totalTimeView.setText("0:00");
        if (!player.isPlaying()) {
            if (DensityUtils.isMobileNetwork(mContext)) {
                if (PreferencesUtils.getBooleanValue(this,
                        "3gcanplayvideo")) {
                    player.play(videoUrl, false, logPath);
                    playerStopped = false;
                }
            } else {
                player.play(videoUrl, false, logPath);
                playerStopped = false;
            }
        }
    }

    /**
     * When the player is stopped, it restarts from the URL. If the current time text equals the
     * total time text, as when a run reached its end, the current time is reset to 0:00 first. In
     * any other state the base class handles the toggle. The replay button and onSurfaceReady also
     * lead here.
     */
    @Override
    protected void togglePlayPause() {
        LogUtils.log("onPlayPause son");
        if (isPlayerStopped()) {
            if (currentTimeView.getText().equals(totalTimeView.getText()))
                currentTimeView.setText("0:00");
            if (player != null) {
                player.play(videoUrl, false, logPath);
            }
            playerStopped = false;
            updateProgressMax();
        } else {
            super.togglePlayPause();
        }
    }

    @Override
    public void onConnecting() {
        LogUtils.logTag("xx", "onConnecting");
        super.onConnecting();
        // View changes are posted with runOnUiThread, which runs them at once when already on the
        // UI thread.
        runOnUiThread(new LoadingShowRunnable(this));
    }

    @Override
    public void onPlaying() {
        LogUtils.logTag("xx", "onPlaying");
        super.onPlaying();
        runOnUiThread(new LoadingHideRunnable(this));
    }

    /**
     * Makes the tip overlay visible and sets its text to the mobile-network notice that points to
     * settings.
     */
    @Override
    protected void onPlayerClosed() {
        super.onPlayerClosed();
        if (tipLayout.getVisibility() == View.GONE) {
            tipLayout.setVisibility(View.VISIBLE);
        }
        tipText.setText("当前为2G/3G/4G网络,可以到设置页里开启允许哦!");
    }

    /**
     * Seeks only when the saved resume position is above zero, so a position of 0 starts from the
     * beginning.
     */
    @Override
    public void onConnected() {
        super.onConnected();
        float time = getResumePosition();
        LogUtils.logTag("test", "time == " + time +
                " ," + player.isPlaying());
        if (player != null) {
            if (time > 0) {
                player.seek(time);
            }
        }
    }

    @Override
    public void onStoppedByEOF() {
        LogUtils.logTag("xx", "onStoppedByEOF");
        super.onStoppedByEOF();
        // The end-of-stream UI update is also posted to the UI thread.
        runOnUiThread(new PlaySuccessRunnable(this));
    }

    @Override
    public void onStoppedByError() {
        super.onStoppedByError();
    }

    @Override
    public void onPlayTimeChanged(float time) {
        super.onPlayTimeChanged(time);
    }

    /**
     * Once the surface exists, togglePlayPause starts playback if the player is stopped.
     */
    @Override
    public void onSurfaceReady() {
        super.onSurfaceReady();
        togglePlayPause();
    }

    @Override
    protected void onPause() {
        if (player == null) {
        }
        super.onPause();

    }

    /**
     * The base class handles its clicks first, then each view here has its own branch.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == userInfoLayout) {
            // The anchor dialog is built once and reused. The follow id and the report type (photo
            // for albums, video otherwise) are set only when it is first built.
            if (anchorDialog == null) {
                anchorDialog = new AnchorInfoDialog(mContext, mRequest);
                anchorDialog.followById(uid);
                if (itemType == 2) {
                    anchorDialog.setType(ReportActivity.ReportType.PHOTO.getValue());
                } else {
                    anchorDialog.setType(ReportActivity.ReportType.VIDEO.getValue());
                }
            }
            anchorDialog.show();
        } else if (v == shareButton2 && currentVideo != null) {
            String nickname = currentVideo.getNick();
            String title = currentVideo.getTitle();
            String shareTitle = "";
            String shareContent = "";
            // Albums get a title from the nickname and content with or without the title, and
            // share the album URL as the image. Videos put the title in the share title and share
            // the image URL.
            if (itemType == 2) {
                shareTitle = String.format(getResources().getString(R.string.pic_share_info_title), nickname);
                if (TextUtils.isEmpty(title)) {
                    shareContent = String.format(getResources().getString(R.string.pic_no_title_share_info_content), nickname);
                } else {
                    shareContent = String.format(getResources().getString(R.string.pic_share_info_content), nickname, title);
                }
            } else {
                shareTitle = String.format(getResources().getString(R.string.video_share_info_title), title);
                shareContent = String.format(getResources().getString(R.string.video_share_info_content), nickname);
            }
            ShareHelper.shareWithListener(this, shareTitle, shareContent, itemType == 2 ? currentVideo.getAlbum_url() : currentVideo.getImage_url(), currentVideo.getShare_url(), shareListener);
        } else if (v == giftButton) {
            // A tap while the dialog is showing does nothing. Otherwise the current gifts list is
            // passed in before every show.
            if (giftDialog == null || !giftDialog.isShowing()) {
                if (giftDialog == null) {
                    giftDialog = new GiftSendTask(this, this, mRequest);
                }
                giftDialog.setGifts(gifts);
                giftDialog.show();
            }
        } else if (v == likeButton) {
            // A like request is sent only while the button is not selected.
            if (!likeButton.isSelected()) {
                mRequest.addUp(itemType, albumId, new VideoAddUpCallback(this));
            }
        } else if (v == commentButton) {
            // Pager swiping is turned off while typing, and the input row replaces the operate
            // row.
            viewPager.setScrollble(false);//禁止viewpager滑动
            chatInput.requestFocus();
            DensityUtils.showSoftInput(this, chatInput);
            msgInputLayout.setVisibility(View.VISIBLE);
            operateLayout.setVisibility(View.GONE);
        } else if (v == sendButton) {
            String content = chatInput.getText().toString().trim();
            // Blank or whitespace-only text shows a toast and sends nothing.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast(mContext, "请输入评论内容", Toast.LENGTH_LONG);
                return;
            }
            // Disabled before the request, which blocks repeated taps while it runs.
            sendButton.setEnabled(false);
            mRequest.addComment(String.valueOf(itemType), albumId, content, "0",
                    new CommentSubmitCallback(this));
        } else if (v == replayButton) {
            togglePlayPause();
        } else if (v == backButton) {
            finish();
        }
    }

    private SocializeListeners.SnsPostListener shareListener = new ShareListener(this);

    /**
     * Adds count floating like images at the bottom right of likeAnimLayout, each starting 300 ms
     * after the one before; for example, a count of 3 gives offsets of 0, 300 and 600 ms. Each
     * animation gets a DelayedViewHolder listener bound to its own view.
     */
    public void showLikeAnimation(int count) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(mContext);
            view.setImageResource(R.drawable.img_like_float);
            view.setLayoutParams(layoutParams);
            likeAnimLayout.addView(view);

            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_like_click);
            anim.setStartOffset(i * 300);
            anim.setAnimationListener(new DelayedViewHolder(this, view));
            view.startAnimation(anim);
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new PlayVideoPageChangeListener(this);

    private OnTouchListener touchListener = new HideInputTouchListener(this);

    /**
     * Each page is a new ImageView that loads that item's album URL. The page object is the view
     * itself, so isViewFromObject compares identity and destroyItem removes the same view.
     */
    private class VideoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return videoList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageview = new ImageView(mContext);
            imageview.setAdjustViewBounds(true);
            String url = videoList.get(position).getAlbum_url();
            ImageUtils.getImageLoader().displayImage(url, imageview);
            container.addView(imageview);
            return imageview;
        }

    }

}
