/*
 * A header with a grid of recommended users and a "next" control that pages through them 4 at a
 * time. setData or RecommendAdCallback fills anchors and the adapter. Each tap requests the next
 * page when the current page is full, or page 0 otherwise. This cycles through the list and wraps
 * around once a short page arrives.
 */
package com.telvirix.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.adapter.FocusAnchorAdapter;
import com.telvirix.http.ApiClient;
import com.telvirix.model.User;

import java.util.ArrayList;

/**
 * 推荐主播头部的gridview。
 */
public class RecommendAnchorHeaderView extends LinearLayout implements View.OnClickListener {
    /**
     * Package-private so RecommendAdCallback can use it for its toast.
     */
    Context context;

    private ApiClient requester;
    private TextView nextButton;

    /**
     * The list currently shown. Its size decides whether the next tap advances or wraps to page 0.
     */
    protected ArrayList<User> anchors;
    /**
     * Package-private so RecommendAdCallback can hand it each new page.
     */
    FocusAnchorAdapter adapter;

    private GridView gridView;

    /**
     * Zero-based page index sent with every request. It starts at 0.
     */
    private int page;

    private int pageSize = 4;

    public RecommendAnchorHeaderView(Context context, ApiClient requester) {
        super(context);
        this.context = context;
        this.requester = requester;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_recommend_anchor_header, this, true);
        nextButton = (TextView) findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gridview);
        adapter = new FocusAnchorAdapter(getContext(), requester);
        gridView.setAdapter(adapter);
    }

    public void setData(ArrayList<User> anchors) {
        this.anchors = anchors;
        adapter.setUsers(anchors);
    }

    @Override
    public void onClick(View v) {
        // Example: 4 users shown on page 0 leads to a request for page 1. If that reply holds 3
        // users, the next tap resets to page 0.
        if (hasFullPage()) {
            // 有满页存在.
            page++;
            // 加载下一页的数据
            getAdList();
        } else {
            // 不存在满页的情况，那么就显示第一页的数据
            page = 0;
            getAdList();
        }
    }

    private void getAdList(){
        requester.getAdList("recommend_user", page, pageSize, new RecommendAdCallback(this));
    }

    private boolean hasFullPage() {
        // A page counts as full only when it holds exactly pageSize users, so a null list also
        // sends the next request back to page 0.
        return anchors != null && anchors.size() == pageSize;
    }
}
