/*
 * Card view that shows one User record as a video or album tile with avatar, nickname, sex icon,
 * city, cover image, description and counters. The constructor builds the cover image options and
 * inflates item_live_video. A caller then fills the views through one of three entry points: bind
 * for feed cards with praise state, setData for live or replay cards, or setVideoData for a
 * compact date-and-views card. bind and setData both run setDataInfo first, which stores the User
 * in the user field that their later steps read.
 */
package com.telvirix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.http.ApiClient;
import com.telvirix.model.User;
import com.telvirix.util.AreaRepository;
import com.telvirix.util.DateUtils;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.PrefStore;
import com.telvirix.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class LiveVideoItem extends LinearLayout {
    Context context;
    public RatioFrameLayout ratioFrame;
    private ImageView videoImage;
    private ImageView placeholderImage;
    CircleImageView userHead;
    ImageView deleteImage;
    TextView nickText;
    DrawableCenterTextView praiseCountText;
    public DrawableCenterTextView commentCountText;
    public DrawableCenterTextView shareCountText;
    private TextView stateText;
    private TextView descText;
    private TextView liveNumText;
    private ImageView sexImage;
    private TextView addressText;
    /**
     * Set by setDataInfo and setVideoData; bind reads its uid, album_id and vid only after
     * setDataInfo has replaced it.
     */
    User user;
    private LinearLayout showLayout;
    private LinearLayout showCountLayout;
    private TextView dateText;
    private TextView watchCountText;
    private ImageView statusImage;
    private RelativeLayout contentLayout;
    private RelativeLayout rootLayout;
    private DisplayImageOptions displayOptions;
    private int position;
    String praiseKey;
    /**
     * Holds the listener passed to setOnClickListener; it is only stored here and is not
     * registered on this view.
     */
    View.OnClickListener clickListener;
    int displayCount = 3;
    ApiClient httpManager;

    public LiveVideoItem(Context context) {
        this(context, null);
    }

    public LiveVideoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        httpManager = ApiClient.getInstance(context);
        // Cover images fall back to ic_video_nor when the URL is empty or loading fails, are
        // scaled exactly to the target and decoded as 16-bit RGB_565. They are kept in neither the
        // memory nor the disk cache, so a rebound card reloads its cover every time.
        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_video_nor)
                .showImageOnFail(R.drawable.ic_video_nor)
                .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false).cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565).build();
        // itemClickListener is a field initializer, so it is already assigned when initViews runs
        // here after super returns.
        initViews();
    }

    private void initViews() {
        context = getContext();
        LayoutInflater.from(context).inflate(R.layout.item_live_video, this, true);
        showLayout = (LinearLayout) findViewById(R.id.ll_show);
        commentCountText = (DrawableCenterTextView) findViewById(R.id.tv_comment_count);
        shareCountText = (DrawableCenterTextView) findViewById(R.id.tv_share_count);
        praiseCountText = (DrawableCenterTextView) findViewById(R.id.tv_prise_count);
        ratioFrame = (RatioFrameLayout) findViewById(R.id.rf);
        ratioFrame.setRatio(1f);
        nickText = (TextView) findViewById(R.id.tv_nick);
        stateText = (TextView) findViewById(R.id.tv_live_state);
        descText = (TextView) findViewById(R.id.tv_desc);
        liveNumText = (TextView) findViewById(R.id.tv_live_num);
        userHead = (CircleImageView) findViewById(R.id.iv_user_head);
        videoImage = (ImageView) findViewById(R.id.iv_video);
        sexImage = (ImageView) findViewById(R.id.iv_sex);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        contentLayout = (RelativeLayout) findViewById(R.id.rl);
        showCountLayout = (LinearLayout) findViewById(R.id.ll_show_count);
        dateText = (TextView) findViewById(R.id.tv_datatime);
        watchCountText = (TextView) findViewById(R.id.tv_watch_count);
        statusImage = (ImageView) findViewById(R.id.iv_video_status);
        deleteImage = (ImageView) findViewById(R.id.iv_delete);
        addressText = (TextView) findViewById(R.id.tv_address);
        // The delete, avatar, nickname, praise, cover frame, comment and share views all share one
        // itemClickListener instance, so their clicks arrive at the same handler.
        deleteImage.setOnClickListener(itemClickListener);
        userHead.setOnClickListener(itemClickListener);
        nickText.setOnClickListener(itemClickListener);
        praiseCountText.setOnClickListener(itemClickListener);
        ratioFrame.setOnClickListener(itemClickListener);
        commentCountText.setOnClickListener(itemClickListener);
        shareCountText.setOnClickListener(itemClickListener);

    }

    /**
     * Fills the parts common to bind and setData, namely nickname, sex icon, city, avatar and
     * cover, and records the User for the caller's later steps.
     */
    private void setDataInfo(User user) {
        this.user = user;
        String headUrl = user.getHead_image_url();
        String nickStr = user.getNick();
        // A null or empty nickname is shown as empty text rather than passed through.
        nickText.setText(TextUtils.isEmpty(nickStr) ? "" : nickStr);
        sexImage.setVisibility(View.VISIBLE);
        // Sex "1" shows the male icon and "0" the female icon. Any other value, null included,
        // hides the icon with INVISIBLE, so its space in the row is kept.
        if ("1".equals(user.getSex())) {
            sexImage.setImageResource(R.drawable.sex_man);
        } else if ("0".equals(user.getSex())) {
            sexImage.setImageResource(R.drawable.sex_women);
        } else {
            sexImage.setVisibility(View.INVISIBLE);
        }
        // A new AreaRepository is created on each call. When province and city resolve to no name,
        // the default address string is shown instead.
        AreaRepository repo = new AreaRepository();
        String cityStrs = repo.getCityName(user.getProvince(), user.getCity());
        String cityStr = TextUtils.isEmpty(cityStrs) ? getResources().getString(
                R.string.string_nor_address) : cityStrs;
        addressText.setText(cityStr);
        ImageLoader.getInstance().displayImage(headUrl, userHead, ImageUtils.getHeadDisplayOptions());
        String picUrl = "";
        // Item type 2 takes its cover from the album URL; every other type uses image_url.
        if (com.telvirix.util.StringUtils.toIntSafe(user.getItem_type()) == 2) {
            picUrl = user.getAlbum_url();
        } else {
            picUrl = user.getImage_url();
        }
        ImageLoader.getInstance().displayImage(picUrl, videoImage, displayOptions);
    }

    /**
     * Fills a feed card: common data through setDataInfo, then the description, counters, relative
     * post time, status icon and praise state. setDataInfo has to run first because the praise key
     * below is built from the stored user field.
     */
    public void bind(User item, int position) {
        this.position = position;
        setDataInfo(item);

        String adName = item.getAd_name();
        // The ad name takes precedence over the title, and whichever is used is wrapped in #
        // marks, e.g. title Sunset becomes #Sunset#. With neither, the text is cleared so a reused
        // card shows no earlier description.
        if (!TextUtils.isEmpty(adName)) {
            descText.setText("#" + adName + "#");
        } else {
            String descStr = item.getTitle();
            if (!TextUtils.isEmpty(descStr)) {
                descText.setText("#" + descStr + "#");
            } else {
                descText.setText("");
            }
        }
        showLayout.setVisibility(VISIBLE);
        String commentCount = item.getComment_count();
        String shareCount = item.getShare_count();
        String praiseCount = item.getUp_count();
        commentCountText.setText(commentCount);
        shareCountText.setText(shareCount);
        praiseCountText.setText(praiseCount);

        // add_time holds seconds, and multiplying by 1000L in long arithmetic gives milliseconds,
        // e.g. 1500 becomes 1500000.
        long addTime = StringUtils.toLongSafe(item.getAdd_time()) * 1000L;
        stateText.setText(StringUtils.formatRelativeTime(addTime));
        stateText.setTextColor(Color.parseColor("#969696"));
        if (StringUtils.toIntSafe(item.getItem_type())==2) {
            statusImage.setImageResource(R.drawable.ic_pic_status);
            // Example key: uid 12 with album_id 7 gives 12_3_7. Videos use vid in place of
            // album_id.
            praiseKey = user.getUid() +"_3_" + user.getAlbum_id();
        } else {
            // Resource id 0 clears the status icon, so a recycled card does not keep the album
            // icon.
            statusImage.setImageResource(0);
            praiseKey = user.getUid() +"_3_" + user.getVid();
        }
        // A stored value above zero marks the item as praised and selects the praise counter. The
        // else branch resets the selection on recycled cards.
        if (PrefStore.getInt(praiseKey) > 0) {
            praiseCountText.setSelected(true);
        } else {
            praiseCountText.setSelected(false);
        }

    }

    /**
     * Fills a live or replay card on top of setDataInfo. Live items show h_count with the watching
     * label and the live icon; the others show click_num with the play label and the replay icon.
     */
    public void setData(User data) {
        setDataInfo(data);
        descText.setText(data.getTitle());
        statusImage.setVisibility(View.VISIBLE);
        if (data.isLive()) {
            stateText.setTextColor(getResources().getColor(R.color.color_ff497c));
            String hCount = data.getH_count();
            liveNumText.setText(hCount);
            stateText.setText("在看");
            statusImage.setImageResource(R.drawable.ic_live_status);
        } else {
            stateText.setTextColor(getResources().getColor(R.color.color_forget_password));

            stateText.setText("播放");
            // user is the same object as data here, because setDataInfo has just stored it.
            String pcount = user.getClick_num();
            liveNumText.setText(pcount);
            statusImage.setImageResource(R.drawable.ic_replay_status);
        }
    }

    /**
     * Fills a compact card without calling setDataInfo, so nickname, sex, city and avatar keep
     * whatever they showed before. It sets a pixel text size, adds 3dp side padding, hides
     * contentLayout and shows showCountLayout; bind and setData do not revert these layout
     * changes.
     */
    public void setVideoData(User user) {
        this.user = user;
        descText.setText(user.getTitle());
        // getDimension already returns pixels for the current density, hence COMPLEX_UNIT_PX
        // below; the cast drops any fraction.
        int descSize = (int) context.getResources().getDimension(R.dimen.dimen_13);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSize);
        // This load uses the loader's default options rather than displayOptions, so the
        // ic_video_nor fallback set in the constructor does not apply here.
        ImageLoader.getInstance().displayImage(user.getImage_url(), this.videoImage);
        // The date is shown as yyyy-MM-dd, after add_time is converted from seconds to
        // milliseconds.
        dateText.setText(DateUtils.formatTime(StringUtils.toLongSafe(user.getAdd_time()) * 1000L, "yyyy-MM-dd"));
        int srcType = StringUtils.toIntSafe(user.getSrc_type());
        String pcount = user.getClick_num();
        watchCountText.setText(pcount);

        // 回播类型
        if (srcType == 1) {
            statusImage.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.drawable.ic_replay_status);
        } else {
            statusImage.setVisibility(View.GONE);
        }
        rootLayout.setPadding(DensityUtils.dpToPx(context, 3), 0, DensityUtils.dpToPx(context, 3), 0);
        contentLayout.setVisibility(View.GONE);
        showCountLayout.setVisibility(VISIBLE);

    }

    /**
     * Only the delete icon's visibility changes and the card keeps its own, so this call acts as a
     * show/hide switch for the delete control.
     */
    @Override
    public void setVisibility(int visibility) {
        deleteImage.setVisibility(visibility);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    /**
     * This field initializer runs before the constructor body, which lets initViews attach the
     * listener. The listener receives this card as its argument.
     */
    private OnClickListener itemClickListener = new LiveVideoItemClickListener(this);

}
