/*
 * Shows album photos in a three-column grid that can be pulled to refresh, and opens a detail
 * screen when a photo is tapped. onCreate builds the grid and then starts a pull refresh from
 * code. The refresh listener and albumCallback are both given this activity. loadPhotos and
 * finishRefresh have package access, so classes in the same package, such as those helpers, can
 * call them.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.adapter.GoddessPhotoAdapter;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.GoddessIndexResultList;
import com.telvirix.model.GoddessPhoto;
import com.telvirix.util.DensityUtils;
import com.lee.pullrefresh.ui.PullToRefreshGridView;

public class GoddessAlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private Context context;
    private TextView rightTitle;
    private PullToRefreshGridView refreshGridView;
    private ImageView backButton;
    GoddessPhotoAdapter photoAdapter;
    /**
     * Paging values passed to getGoddessIndex; with these defaults a request asks for page 0 with
     * 20 photos.
     */
    private int pageIndex = 0;
    private int pageSize = 20;

    public static void start(Context context) {
        Intent intent = new Intent(context, GoddessAlbumActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goddess_album);
        context = this;
        initViews();
        // Starts the pull-down refresh from code after a delay of 200 ms, so the first load takes
        // the same refresh path as a user's pull.
        refreshGridView.doPullRefreshing(true, 200);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        // This activity is the click listener; onClick checks for this view to close the screen.
        backButton.setOnClickListener(this);
        setBarTitle(getString(R.string.goddess_album));
        rightTitle = (TextView) findViewById(R.id.tv_right_title);
        rightTitle.setVisibility(View.GONE);
        refreshGridView = (PullToRefreshGridView) findViewById(R.id.gv_goddess_album);
        photoAdapter = new GoddessPhotoAdapter(context);
        refreshGridView.getRefreshableView().setAdapter(photoAdapter);
        refreshGridView.getRefreshableView().setNumColumns(3);
        // dp2px turns 10 dp into pixels, so the gaps between cells and the top padding scale with
        // screen density.
        refreshGridView.getRefreshableView().setHorizontalSpacing(DensityUtils.dp2px(context, 10));
        refreshGridView.getRefreshableView().setVerticalSpacing(DensityUtils.dp2px(context, 10));
        refreshGridView.getRefreshableView().setPadding(0, DensityUtils.dp2px(context, 10), 0, 0);
        refreshGridView.getRefreshableView().setOnItemClickListener(this);
        refreshGridView.setOnRefreshListener(new GoddessAlbumRefreshListener(this));
    }

    /**
     * Created once when the activity is constructed and reused for every page request.
     */
    private ResultCallback<GoddessIndexResultList> albumCallback = new GoddessAlbumIndexCallback(this);

    final void loadPhotos() {
        mRequest.getGoddessIndex(pageIndex, pageSize, albumCallback);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backButton) {
            finish();
        }
    }

    final void finishRefresh() {
        // Returns the pull-down header to its idle state once a load has finished.
        refreshGridView.onPullDownRefreshComplete();

    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The tapped grid position picks the photo from the adapter, and that photo is handed to
        // the detail screen.
        GoddessPhoto photo = photoAdapter.getPhoto(position);
        GoddessAlbumInfoActivity.start(context, photo);

    }
}
