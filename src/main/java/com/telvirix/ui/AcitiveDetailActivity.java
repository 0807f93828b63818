/*
 * Shows the detail page for one activity entry. The ActiveInfo passed in the launch Intent sets
 * the screen title and feeds a two-column grid adapter. Pull-to-refresh and load-more are passed
 * straight to that adapter. The join icon opens video recording, but only after camera and
 * microphone permission checks pass. The share controls hand the entry's image, url and title to
 * ShareHelper. Launch through start, because onCreate reads the extra and initViews uses it at
 * once.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.model.ActiveInfo;
import com.telvirix.recycleradapter.ActiveVideoAdapter;
import com.telvirix.recycleradapter.SpanSizeGridLayoutManager;
import com.telvirix.refreshlayout.RefreshLayout;
import com.telvirix.util.LogUtils;
import com.telvirix.util.ShareHelper;
import com.telvirix.util.ToastUtils;
import com.zaldato.ipcamera.IPCamera;

public class AcitiveDetailActivity extends BaseActivity implements RefreshLayout.OnRefreshListener {
    /**
     * Key that start writes and onCreate reads, so both sides must use this same constant.
     */
    private static final String EXTRA_ACTIVE_INFO = "activeInfo";
    RefreshLayout refreshLayout;
    private ActiveInfo activeInfo;

    public static void start(Context context, ActiveInfo activeInfo) {
        Intent intent = new Intent(context, AcitiveDetailActivity.class);
        intent.putExtra(EXTRA_ACTIVE_INFO, activeInfo);
        context.startActivity(intent);
    }

    private RecyclerView recyclerView;
    private ActiveVideoAdapter adapter;
    private ImageView joinButton;
    private TextView titleText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews runs because initViews needs activeInfo.title. If the Intent has
        // no extra, activeInfo is null and initViews throws when it sets the title.
        activeInfo = (ActiveInfo) getIntent().getSerializableExtra(EXTRA_ACTIVE_INFO);
        setContentView(R.layout.activity_active_detail);
        initViews();
        // Must follow initViews, which assigns recyclerView and gives it its layout manager.
        initAdapter();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshlayout);
        refreshLayout.setOnRefreshListener(this);
        joinButton = (ImageView) findViewById(R.id.iv_join);
        joinButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_mid_title);
        titleText.setText(activeInfo.title);
        ImageView editView = (ImageView) findViewById(R.id.iv_edit);
        TextView rightTitleView = (TextView) findViewById(R.id.tv_right_title);
        // These two views are hidden but still get click listeners, so onClick sends them to
        // sharing whenever they become visible.
        editView.setVisibility(View.INVISIBLE);
        rightTitleView.setVisibility(View.INVISIBLE);
        rightTitleView.setText("分享");
        editView.setOnClickListener(this);
        rightTitleView.setOnClickListener(this);
        setBackClick();
        // The second argument is the span count, giving two columns.
        recyclerView.setLayoutManager(new SpanSizeGridLayoutManager(this, 2));

    }

    private void initAdapter() {
        adapter = new ActiveDetailAdapter(this, this, activeInfo);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The base handler deals with the back arrow that setBackClick wired up, so this call has
        // to stay.
        super.onClick(v);
        if (v == joinButton) {
            // Recording starts and the event is logged only when every check passes; otherwise
            // checkCameraAndAudio has already shown a toast.
            if (checkCameraAndAudio()) {
                RecordVideoActivity.launch(mContext,activeInfo.activity_id);
                LogUtils.logEvent("active",activeInfo.activity_id);
            }
        } else if (v.getId() == R.id.tv_right_title||v.getId()==R.id.iv_edit) {
            // The last two arguments are passed as empty strings.
            ShareHelper.shareAll(this, activeInfo.image, activeInfo.url, activeInfo.title, "", "");
        }
    }

    /**
     * Checks run in a fixed order: no camera instance, then both permissions denied, then camera
     * denied, then audio denied. The first match shows one long toast and returns false. For
     * example, with camera granted and audio denied, the first three branches fail and the audio
     * tip is shown.
     */
    private boolean checkCameraAndAudio() {
        IPCamera camera = IPCamera.getInstance();
        if (camera == null) {
            ToastUtils.showToastByResId(mContext, R.string.str_camera_disabled_tip, Toast.LENGTH_LONG);
        } else if (!IPCamera.checkCameraAuthorization()
                && !camera.checkAudioAuthorization()) {
            ToastUtils.showToastByResId(mContext, R.string.str_audio_camera_disabled_tip, Toast.LENGTH_LONG);
        } else if (!IPCamera.checkCameraAuthorization()) {
            ToastUtils.showToastByResId(mContext, R.string.str_camera_disabled_tip, Toast.LENGTH_LONG);
        } else if (!camera.checkAudioAuthorization()) {
            ToastUtils.showToastByResId(mContext, R.string.str_audio_disabled_tip, Toast.LENGTH_LONG);
        } else {
            return true;
        }
        return false;

    }

    @Override
    public void onRefresh() {
        // Refresh and load-more hold no state here; all paging is done by the adapter.
        adapter.refresh();
    }

    @Override
    public void onLoadMore() {
        adapter.loadMore();
    }

}
