/*
 * Lists the user's recharge records page by page. loadRecords requests page pageIndex of PAGE_SIZE
 * rows. hasMorePages compares the rows held so far with the full pages up to pageIndex. The
 * callback, refresh and item-click listeners built in onCreate share pageIndex, recordAdapter and
 * listView through package access.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telvirix.R;
import com.telvirix.adapter.RechargeRecordAdapter;
import com.telvirix.view.RefreshableListView;

/**
 * 充值记录：the user's orders page by page, newest first; a row opens its detail.
 */
public class RechargeRecordActivity extends BaseActivity {

    private static final int PAGE_SIZE = 20;

    RefreshableListView listView;
    RechargeRecordAdapter recordAdapter;
    /**
     * Zero-based page that loadRecords requests.
     */
    int pageIndex = 0;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RechargeRecordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setBarTitle("充值记录");
        setBackClick();
        findViewById(R.id.tv_right_title).setVisibility(View.GONE);
        listView = (RefreshableListView) findViewById(R.id.listview);
        listView.setupWithScrollLoad();
        recordAdapter = new RechargeRecordAdapter(mContext);
        listView.setAdapter(recordAdapter);
        listView.setOnItemClickListener(new RechargeRecordItemClickListener(this));
        listView.setOnRefreshListener(new RechargeRecordRefreshListener(this));
        loadRecords();
    }

    final void loadRecords() {
        if (pageIndex == 0) {
            // A first page replaces an empty view shown before.
            listView.setAdapter(recordAdapter);
        }
        mRequest.getOrderRecords(pageIndex, PAGE_SIZE, new RechargeRecordCallback(this));
    }

    final void finishRefresh() {
        listView.finishRefresh();
    }

    /** Whole pages so far mean more may follow. */
    final boolean hasMorePages() {
        // Example: pageIndex 1 needs at least 40 rows; 39 means the last page came back short, so
        // no further page is expected.
        return recordAdapter.getCount() >= (pageIndex + 1) * PAGE_SIZE;
    }
}
