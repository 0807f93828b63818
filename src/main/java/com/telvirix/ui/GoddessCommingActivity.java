/*
 * Builds a story list with two header rows above it: an album strip that starts hidden, and a
 * story title. The list supports pull refresh and loading more on scroll. onCreate runs initViews,
 * then createCallbacks, then startRefresh. loadData sends two requests, one for the album index
 * and one for news, and each reply goes to its own callback. loadData and finishRefresh have
 * package access, so the refresh listener and callbacks built with this activity can reach them.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.adapter.GoddessCommingAdapter;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.GoddessIndexResultList;
import com.telvirix.http.rs.GoddessNewsResultList;
import com.telvirix.view.GoddessAlbumView;
import com.telvirix.view.HeaderTitleView;
import com.telvirix.view.RefreshableListView;

public class GoddessCommingActivity extends BaseActivity {
    private TextView rightTitle;
    private RefreshableListView listView;
    private ImageView backButton;
    private HeaderTitleView headerView;
    GoddessCommingAdapter adapter;
    private int pageIndex = 0;
    private int pageSize = 5;

    public static void start(Context context) {
        Intent intent = new Intent(context, GoddessCommingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_goddess_comming);
        initViews();
        // Runs before startRefresh, so albumCallback and newsCallback are non-null before any load
        // passes them along.
        createCallbacks();
        startRefresh();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        setBarTitle(getString(R.string.goddess_comming));
        rightTitle = (TextView) findViewById(R.id.tv_right_title);
        rightTitle.setVisibility(View.GONE);
        // albumView is declared further down as a field; it is assigned here so it exists before
        // it is added as a header.
        albumView = new GoddessAlbumView(mContext);
        headerView = new HeaderTitleView(mContext);
        headerView.setTitle(R.string.anchor_story);
        adapter = new GoddessCommingAdapter(mContext);
        listView = (RefreshableListView) findViewById(R.id.expandable_listview);
        listView.getRefreshableView().setDivider(null);
        // Headers appear in the order they are added: the album strip first, then the story title.
        listView.addHeader(albumView);
        listView.addHeader(headerView);
        listView.setupWithScrollLoad();
        listView.setAdapter(adapter);
        // The album strip starts out hidden.
        albumView.setVisibility(View.GONE);
        listView.setOnRefreshListener(new GoddessCommingRefreshListener(this));
        listView.setOnItemClickListener(new GoddessStoryItemClickListener(this));
    }

    private ResultCallback<GoddessIndexResultList> albumCallback;
    private ResultCallback<GoddessNewsResultList> newsCallback;
    GoddessAlbumView albumView;

    private void createCallbacks() {
        albumCallback = new GoddessCommingIndexCallback(this);
        newsCallback = new GoddessNewsCallback(this);
    }

    final void loadData() {
        // Every call resets to the first page, so loadData always reloads from the start rather
        // than appending.
        pageIndex = 0;
        // Asks for page 0 of the album index with a page size of 3.
        mRequest.getGoddessIndex(pageIndex, 3, albumCallback);
        mRequest.getGoddessNews(pageIndex, 0, newsCallback);

    }


    @Override
    public void onClick(final View v) {
        // The back button is handled here without calling super; every other view is passed to the
        // base class.
        if (v == backButton) {
            finish();
        } else {
            super.onClick(v);
        }
    }

    final void finishRefresh() {
        listView.finishRefresh();
    }

    private void startRefresh() {
        // Starts the list view's refresh with a timeout, which begins the first load.
        listView.startRefreshTimeout();
    }

}
