/*
 * Shows one user's profile in a centered dialog: the avatar, nickname, signature and three counts,
 * with report, follow and close controls. bindUser fills the views. When the user is not the
 * signed-in account, bindUser also asks the server for the follow state. The callbacks write
 * focusState and call updateFollowButton, which redraws the button. A follow click reads
 * focusState: states 1 and 4 open a confirmation that cancels the follow, and any other state
 * sends a follow request. Both replies return through the same FocusStateCallback. followById
 * fetches a user by id and binds it when the request succeeds.
 */
package com.telvirix.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.fragment.YSXDialogFragment;
import com.telvirix.http.ApiClient;
import com.telvirix.model.User;
import com.telvirix.ui.ReportActivity;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.StringUtils;
import com.telvirix.SessionController;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AnchorInfoDialog extends Dialog implements View.OnClickListener {
    /**
     * These three fields are package-private so the callback classes can read them:
     * FocusStateCallback uses context, and UnfollowConfirmListener uses httpRequester and user.
     */
    Context context;
    /**
     * Stays null until bindUser receives a non-null user, which is why the follow and report paths
     * check it first.
     */
    User user;
    ApiClient httpRequester;

    private TextView followButton;
    private TextView reportButton;
    private ImageView closeButton;

    private RelativeLayout infoLayout;
    private LinearLayout loadingLayout;

    private FrameLayout frameLayout;
    private View contentLayout;

    private CircleImageView headImage;
    private TextView nickText;
    private TextView descText;
    private TextView videoCountText;
    private TextView focusCountText;
    private TextView fansCountText;

    private String followedText;
    private String followText;
    /**
     * Written only by the focus-state callbacks from the server's focus_state. 1 and 4 are treated
     * as followed. It holds 0 until the first reply arrives, so the first tap before a reply sends
     * a follow request.
     */
    protected int focusState;

    /**
     * Set through setType and compared against the ReportActivity.ReportType values. It decides
     * whether the report target is the video id or the user id.
     */
    private int reportType;
    /**
     * Kept in a field rather than a local, so when reportType matches neither type the launch
     * reuses the last value set (null at first).
     */
    private String reportTargetId;

    public AnchorInfoDialog(Context context, ApiClient httpRequester) {
        super(context, R.style.dialog);
        this.httpRequester = httpRequester;
        this.context = context;
        // Both labels are resolved once here, so updateFollowButton only has to swap strings.
        followedText = this.context.getResources().getString(R.string.followed);
        followText = this.context.getResources().getString(R.string.followe);
        // The views must exist before bindUser or any callback touches them, so initViews runs
        // inside the constructor.
        initViews();
    }

    private void initViews() {
        // The content view has to be set before the findViewById calls below, or they would all
        // return null.
        setContentView(R.layout.dialog_anchor_info_layout);

        infoLayout = (RelativeLayout) findViewById(R.id.rl_info);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);

        headImage = (CircleImageView) findViewById(R.id.iv_anchor_user_head);

        frameLayout = (FrameLayout) findViewById(R.id.fl);
        contentLayout = findViewById(R.id.rl_content);

        // The 3 dp border is converted to pixels, so its width looks the same on screens of any
        // density.
        headImage.setBorderWidth(DensityUtils.dpToPx(context, 3.0F));
        headImage.setBorderColor(getContext().getResources().getColor(R.color.white));
        headImage.setHaveBorder(true);
        
        nickText = (TextView) findViewById(R.id.tv_anchor_nick);
        descText = (TextView) findViewById(R.id.tv_anchor_desc);
        videoCountText = (TextView) findViewById(R.id.tv_video_count);
        focusCountText = (TextView) findViewById(R.id.tv_fous_count);
        fansCountText = (TextView) findViewById(R.id.tv_fans_count);

        reportButton = (TextView) findViewById(R.id.tv_report);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        followButton = (TextView) findViewById(R.id.tv_follow);

        reportButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        // A tap on the outer frame dismisses the dialog. contentLayout gets a listener that does
        // nothing, which makes it clickable, so taps on the card are consumed there instead of
        // reaching the frame and closing the dialog.
        frameLayout.setOnClickListener(this);
        contentLayout.setOnClickListener(this);

        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
    }

    private void onFollowClicked() {
        FocusStateCallback focusStateCallback = new FocusStateCallback(this);
        // States 1 and 4 mean already followed, so the tap asks for confirmation before
        // unfollowing. The confirm listener sends the cancel request with the same callback used
        // for following.
        if (focusState == 1 || focusState == 4) {
            new YSXDialogFragment.Builder(context).setCancelable(true).setTitle("提示")
                    .setContent("确定要取消关注么？")
                    .setConfirmListener(new UnfollowConfirmListener(this, focusStateCallback))
                    .build().createDialog(context, followButton, false).show();
        } else {
            // No request is made before a user is bound, because the follow call needs the user's
            // uid.
            if (user != null) {
                // 未关注时发送关注请求
                httpRequester.addFollow(user.getUid(), focusStateCallback);
            }
        }
    }

    public void onDialogShown() {
    }

    /**
     * Switches from the loading view to the info view even when user is null. In that case the
     * fields keep their previous contents.
     */
    public void bindUser(User user) {
        infoLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        if (user != null) {
            this.user = user;
            User currentUser = SessionController.getInstance(context).getUser();
            // Both ids go through toIntSafe, so the comparison is numeric. A match means the
            // dialog shows the signed-in user, so report and follow are hidden and no follow-state
            // request is made.
            if(StringUtils.toIntSafe(user.getUid()) == StringUtils.toIntSafe(currentUser.getUid())){
                reportButton.setVisibility(View.GONE);
                followButton.setVisibility(View.GONE);
            } else {
                // The follow button keeps whatever state it had until FocusStateCheckedCallback
                // answers.
                requestFocusState();
            }
            // 请求用户头像的网络下载
            ImageLoader.getInstance().displayImage(user.getHead_image_url(), headImage, ImageUtils.getHeadDisplayOptions());
            // 用户昵称
            nickText.setText(user.getNick());
            // 用户简介
            descText.setText(TextUtils.isEmpty(user.getSignature())?
                    getContext().getResources().getString(R.string.str_empty_signature) : user.getSignature());
            // 直播记录
            videoCountText.setText(TextUtils.isEmpty(user.getV_count())?"0":user.getV_count());
            // 正在关注的人数
            focusCountText.setText(TextUtils.isEmpty(user.getW_count())?"0":user.getW_count());
            // 粉丝的数量
            fansCountText.setText(TextUtils.isEmpty(user.getF_count())?"0":user.getF_count());
        }
    }

    /**
     * Must be called before the report button is tapped. Otherwise reportType is 0 and is compared
     * against the ReportType values as it stands.
     */
    public void setType(int type) {
        this.reportType = type;
    }

    /**
     * Only fetches the user's info. UserInfoCallback calls bindUser on success, and no follow
     * request is sent from here.
     */
    public void followById(String uid) {
        httpRequester.getSimpleUserInfo(uid, new UserInfoCallback(this));
    }

    private void requestFocusState() {
        // Relies on user having just been set by bindUser, which is the only caller.
        httpRequester.getFocusState(user.getUid(), new FocusStateCheckedCallback(this));
    }

    /**
     * Called by the focus-state callbacks after they update focusState, and uses the same 1-or-4
     * rule as onFollowClicked.
     */
    final void updateFollowButton() {
        if (focusState == 1 || focusState == 4) {
            followButton.setText(followedText);
            Drawable drawable = context.getResources().getDrawable(R.drawable.followed);
            // setCompoundDrawables draws using the drawable's existing bounds, so the bounds must
            // be set to its intrinsic size first or the icon has no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            followButton.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.add_follow);
            followButton.setText(followText);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            followButton.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == frameLayout) {
            dismiss();
        } else if (v == reportButton) {
            if (user != null) {
                // A video report targets the vid and a user report targets the uid, both taken
                // from the bound user.
                if (reportType == ReportActivity.ReportType.VIDEO.getValue()) {
                    reportTargetId = user.getVid();
                } else if (reportType == ReportActivity.ReportType.USER.getValue()) {
                    reportTargetId = user.getUid();
                }
                ReportActivity.launch(context, reportTargetId, reportType);
            }
        } else if (v == followButton) {
            String value = followButton.getText().toString();
            onFollowClicked();
        } else if (v == contentLayout) {
            // do nothing...
        }
    }
}
