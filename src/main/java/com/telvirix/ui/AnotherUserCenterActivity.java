/*
 * Shows another user's profile as a two-column grid of cloud videos under three header views: user
 * info, an album strip and a section title. The follow control is hidden when the profile id
 * matches the logged-in user. The user arrives either as a full User or as a bare uid, and
 * onCreate turns either one into userId. initViews starts a pull refresh whose listener is built
 * with this activity. The package-visible final helpers (loadUserInfo, loadAlbums, loadFeeds,
 * hasMoreData, finishRefresh) are reachable from such classes in the package. Following sends
 * addFollow directly; unfollowing asks for confirmation first, and FocusStateListener receives the
 * result in both cases.
 */
package com.telvirix.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.adapter.VideoListAdapter;
import com.telvirix.fragment.YSXDialogFragment;
import com.telvirix.model.User;
import com.telvirix.util.StringUtils;
import in.srain.cube.views.GridViewWithHeaderAndFooter;
import com.telvirix.view.HeaderTitleView;
import com.telvirix.view.ItemAlbumView;
import com.telvirix.view.UserCenterItemView;
import com.telvirix.view.WithFousButton;
import com.lee.pullrefresh.ui.PullToRefreshHeadeAndFooterGridView;

/**
 * 该页面显示其他用户的个人中心；若为登录用户本人，则隐藏关注按钮
 */
public class AnotherUserCenterActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final String EXTRA_USER = "user";
    public static final String EXTRA_UID = "uid";
    User user;
    String userId;
    protected int pageCount;
    HeaderTitleView headerTitleView;
    ItemAlbumView albumView;
    UserCenterItemView userInfoView;
    GridViewWithHeaderAndFooter gridView;
    int page;
    VideoListAdapter adapter;
    PullToRefreshHeadeAndFooterGridView refreshView;
    WithFousButton followButton;
    TextView followFlagText;
    /**
     * Number of videos requested per page by loadFeeds.
     */
    private int pageSize = 20;

    public static void start(Context context, String uid) {
        Intent i = new Intent(context, AnotherUserCenterActivity.class);
        i.putExtra(EXTRA_UID, uid);
        context.startActivity(i);
    }


    public static void start(Context context, User user) {
        Intent i = new Intent(context, AnotherUserCenterActivity.class);
        i.putExtra(EXTRA_USER, user);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_another_user_center);
        userId = getIntent().getStringExtra(EXTRA_UID);
        user = (User) getIntent().getSerializableExtra(EXTRA_USER);
        // A passed User takes priority over a passed uid. If neither extra is present, userId
        // stays null and initViews throws at userId.equals.
        if (user != null) userId = user.getUid();
        initViews();
    }

    private void initViews() {
        View fousView = findViewById(R.id.ll_add_fous);
        fousView.setAlpha((float) 0.9);
        fousView.setOnClickListener(this);
        User loginUser = SessionController.getInstance(mContext).getUser();
        // Assumes someone is logged in, since getUid is called with no null check, unlike the
        // check in onFollowClicked.
        String loginUid = loginUser.getUid();
        if (userId.equals(loginUid)) {
            fousView.setVisibility(View.GONE);
        } else {
            fousView.setVisibility(View.VISIBLE);
        }
        followButton = (WithFousButton) findViewById(R.id.with_fous_bt);
        followFlagText = (TextView) findViewById(R.id.tv_fous_flag);
        followButton.setOnClickListener(this);
        followFlagText.setOnClickListener(this);


        refreshView = (PullToRefreshHeadeAndFooterGridView) findViewById(R.id.refresh_header_gridview);
        refreshView.setScrollLoadEnabled(true);
        gridView = refreshView.getRefreshableView();
        gridView.setNumColumns(2);
        gridView.setSelector(R.color.transparent);
        gridView.setCacheColorHint(0);
        userInfoView = new UserCenterItemView(mContext, mRequest);
        if (user != null) {
            // Only the User start path fills the header here; on the uid path the header is added
            // unbound.
            userInfoView.bindUser(user, false);
        }
        gridView.addHeaderView(userInfoView);
        albumView = new ItemAlbumView(mContext);
        // The album strip and the title header start hidden.
        albumView.setVisibility(View.GONE);
        gridView.addHeaderView(albumView);
        headerTitleView = new HeaderTitleView(mContext);
        headerTitleView.setVisibility(View.GONE);
        headerTitleView.initView();
        gridView.addHeaderView(headerTitleView);


        adapter = new VideoListAdapter(mContext, mRequest);
        gridView.setAdapter(adapter);

        refreshView.setOnRefreshListener(new AnotherUserRefreshListener(this));

        // Starts a pull refresh from code, so the first load runs without a user gesture.
        refreshView.doPullRefreshing(true, 200);

    }

    final void loadUserInfo() {
        mRequest.getUserDetail(userId, new AnotherUserCallback(this));
    }

    final void loadAlbums() {
        // Requests albums for the current page value with a fixed count of 3.
        mRequest.getAlbumList(userId, page, 3, new AlbumListCallback(this));
    }

    final void loadFeeds() {
        mRequest.getCloudVideos(userId, page, pageSize, new CloudVideoListListener(this));
    }

    final boolean hasMoreData() {
        // Uses integer division, so this is true only when pageCount is 20 or 21. For example, 19
        // / 2 = 9 gives false and 21 / 2 = 10 gives true.
        return pageCount / 2 == 10;
    }

    final void finishRefresh() {
        // Both directions are completed because either a pull-down or a pull-up may be the one in
        // progress.
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == followButton || v == followFlagText) {
            onFollowClicked(followButton, followFlagText);

        }
    }

    private void onFollowClicked(WithFousButton followButton, TextView followFlagText) {
        User loginUser = SessionController.getInstance(mContext).getUser();
        // On the uid start path onCreate leaves user null, so a click returns here without doing
        // anything.
        if (loginUser == null || user == null) {
            return;
        }

        // One listener instance is shared by both branches, so a confirmed unfollow and a direct
        // follow update the same button and flag text.
        FocusStateListener followStateListener = new FocusStateListener(this, followButton, followFlagText);
        // toIntSafe turns a missing or malformed focus_state into a number instead of throwing;
        // user is non-null here, which the check above ensures for the uid start path.
        int focusState = StringUtils.toIntSafe(user.getFocus_state());
        // Focus states 1 and 4 are treated as followed. Any other value, including what toIntSafe
        // returns for bad input, takes the follow branch.
        if (focusState == 1 || focusState == 4) {
            // already followed: ask before unfollowing
            final YSXDialogFragment dialogFragment = new YSXDialogFragment.Builder(mContext)
                    .setCancelable(true)
                    .setTitle("提示")
                    .setContent("确定要取消关注么？")
                    .setConfirmListener(new FollowClickListener(this, followStateListener))
                    .build();
            Dialog mDialog = dialogFragment.createDialog(mContext, followButton, false);
            mDialog.show();
        } else {
            // The wait dialog is shown before the request goes out.
            showWaitDialog();
            mRequest.addFollow(user.getUid(), followStateListener);
        }
    }
}
