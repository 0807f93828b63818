/*
 * Shows a user's cloud videos in a two-column pull-to-refresh grid. VideoRefreshListener drives
 * loading through loadVideos and stopRefresh, and each request fetches page pageIndex with
 * pageSize items into VideoListCallback. Tapping an item opens PlayVideoActivity with that item's
 * User. When the list belongs to the signed-in user, the right title toggles edit mode, which
 * shows or hides per-item controls in the adapter.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.adapter.VideoListAdapter;
import com.telvirix.model.User;
import in.srain.cube.views.GridViewWithHeaderAndFooter;
import com.lee.pullrefresh.ui.PullToRefreshHeadeAndFooterGridView;

import java.util.ArrayList;

/**
 * 原创作者云存储视频列表界面
 */
public class CloudVideoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String EXTRA_UID ="uid";
    private String userId;
    GridViewWithHeaderAndFooter gridView;
    int pageIndex;
    protected  int itemCount;
    VideoListAdapter adapter;
    private TextView rightTitleView;
    protected  ArrayList<User> users;
    PullToRefreshHeadeAndFooterGridView refreshView;
    private int pageSize = 20;
    /**
     * True while browsing; onClick flips it and swaps the title between its two labels.
     */
    private boolean isViewing = true;

    public static void launch(Context context,String uid){
        Intent intent = new Intent(context,CloudVideoActivity.class);
        intent.putExtra(EXTRA_UID,uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_video);
        userId = getIntent().getStringExtra(EXTRA_UID);
        initViews();
    }

    private void initViews() {
        setBarTitle("视频列表");
        setBackClick();
        rightTitleView = (TextView) findViewById(R.id.tv_right_title);
        rightTitleView.setTextColor(getResources().getColor(R.color.color_fous));
        rightTitleView.setText("编辑");
        rightTitleView.setOnClickListener(this);

        String curUid = SessionController.getInstance(mContext).getUser().getUid();
        // The edit toggle is hidden unless the list belongs to the signed-in user.
        if (!(userId.equals(curUid))) {
            rightTitleView.setVisibility(View.GONE);
        }

        refreshView = (PullToRefreshHeadeAndFooterGridView) findViewById(R.id.refresh_header_gridview);
        refreshView.setScrollLoadEnabled(true);
        gridView = refreshView.getRefreshableView();
        gridView.setNumColumns(2);
        gridView.setSelector(R.color.transparent);// 设置gridview点击背影为透明色
        // A cache colour hint of 0 is transparent, so no solid colour shows behind items while
        // scrolling.
        gridView.setCacheColorHint(0);
        gridView.setOnItemClickListener(this);
        adapter = new VideoListAdapter(mContext, mRequest);
        refreshView.setOnRefreshListener(new VideoRefreshListener(this));
        refreshView.doPullRefreshing(true, 200L);
    }

    final void loadVideos() {
        mRequest.getCloudVideos(userId, pageIndex, pageSize, new VideoListCallback(this));
    }

    final void stopRefresh() {
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
    }

    /**
     * Integer division is used here: an itemCount of 20 or 21 gives 10 and returns true, while 19
     * or 22 returns false.
     */
    final boolean isPageFull() {
        return itemCount / 2 == 10;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while the adapter has no items.
        if (adapter.getCount() == 0) {
            return;
        }
        User user = adapter.getItem(position);
        PlayVideoActivity.startWithVideo(mContext, user);

    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; this code then acts only on the right
        // title.
        super.onClick(v);
        if (v == rightTitleView) {
            if(isViewing == true){
                isViewing = false;
                adapter.setItemVisibility(View.VISIBLE);
                rightTitleView.setText("完成");
            }else{
                isViewing = true;
                adapter.setItemVisibility(View.GONE);
                rightTitleView.setText("编辑");
            }

        }
    }
}
