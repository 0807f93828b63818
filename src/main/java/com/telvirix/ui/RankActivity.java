/*
 * Runs a ranking screen with one tab per rank type and a label that toggles between two cycles.
 * Selecting a tab or flipping the cycle only updates rankType, cycle and the shown adapter, then
 * starts a refresh on the list view. requestRankList always asks for the first PAGE_SIZE rows for
 * the current type and cycle, and finishRefresh ends the refresh. The three arrays are indexed by
 * tab position.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.adapter.RankAdapter;
import com.telvirix.model.User;
import com.telvirix.view.CustomNavigationBar;
import com.telvirix.view.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜：按类型（1 人气、2 米币、3 米券）分页签，右上角切换周期（1 周榜、0 总榜），下拉刷新。
 */
public class RankActivity extends BaseActivity implements CustomNavigationBar.OnSelectedChangeListener {
    private static final int PAGE_SIZE = 20;
    /**
     * Tab position i maps to rankTypes[i], tabTitleIds[i] and adapters[i], so the three arrays
     * must keep the same length and order.
     */
    private final int[] rankTypes = {1, 2, 3};
    private final int[] tabTitleIds = {R.string.str_rank_popular, R.string.str_rank_rich, R.string.str_rank_charm};
    /**
     * One adapter per tab, filled in onCreate, so each tab keeps its own rows when the user
     * switches between tabs.
     */
    private final RankAdapter[] adapters = new RankAdapter[rankTypes.length];
    private TextView cycleText;
    private int rankType = 1;
    /**
     * 1 and 0 are the two cycle values sent with the request; onClick flips between them.
     */
    private int cycle = 1;

    RefreshableListView refreshListView;
    /**
     * Set by onSelected to the adapter of the selected tab.
     */
    RankAdapter currentAdapter;
    ArrayList<User> users;

    public static void start(Context context) {
        Intent intent = new Intent(context, RankActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        setBackClick();
        setBarTitle(getString(R.string.str_rank_title));
        cycleText = (TextView) findViewById(R.id.tv_right_title);
        cycleText.setText(R.string.str_rank_week);
        cycleText.setOnClickListener(this);
        refreshListView = (RefreshableListView) findViewById(R.id.listview);
        refreshListView.setupWithoutLoading();
        refreshListView.setOnRefreshListener(new RankRefreshListener(this));
        List<View> tabs = new ArrayList<View>();
        for (int i = 0; i < rankTypes.length; i++) {
            adapters[i] = new RankAdapter(mContext, rankTypes[i]);
            TextView tab = new TextView(this);
            tab.setText(tabTitleIds[i]);
            tab.setTextColor(getResources().getColorStateList(R.color.selector_theme_black_color));
            tab.setGravity(Gravity.CENTER);
            tabs.add(tab);
        }
        CustomNavigationBar navigationBar = (CustomNavigationBar) findViewById(R.id.ll_navigation);
        navigationBar.setChlid(tabs);
        navigationBar.setOnSelectedChangeListener(this);
        // Runs after the adapters and the listener are in place, so selecting the first tab can
        // show and load it.
        navigationBar.setSelectedPosition(0);
    }

    @Override
    public void onSelected(int position) {
        rankType = rankTypes[position];
        currentAdapter = adapters[position];
        refreshListView.setAdapter(currentAdapter);
        // The list is reloaded by starting a refresh, not by calling requestRankList here.
        refreshListView.startRefreshTimeout();
    }

    @Override
    public void onDeselected(int position) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == cycleText) {
            // Example: cycle 1 becomes 0 and the label shows the all-time string; a second click
            // restores 1 and the week label.
            cycle = cycle == 1 ? 0 : 1;
            cycleText.setText(cycle == 1 ? R.string.str_rank_week : R.string.str_rank_all);
            refreshListView.startRefreshTimeout();
        }
    }

    /**
     * Offset 0 on every call, so each tab and cycle shows a single page of at most PAGE_SIZE rows.
     */
    final void requestRankList() {
        mRequest.getRankList(rankType, cycle, 0, PAGE_SIZE, new RankResultCallback(this));
    }

    final void finishRefresh() {
        refreshListView.finishRefresh();
    }
}
