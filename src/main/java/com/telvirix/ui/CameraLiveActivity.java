/*
 * Shows a live camera broadcast. launch() puts the stream URL in an extra, and onCreate reads it
 * back. onCreate also builds a two-page pager holding a LiveFragment and an EmptyFragment. The
 * LiveFragment drives the activity through CameraLiveCallback: it starts the preview, reads the
 * URL, switches cameras and toggles the torch. Camera events are logged, and an error or lost
 * connection is handled on the UI thread. The back key is routed to the fragment's end-live dialog
 * instead of closing the screen.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.telvirix.R;
import com.telvirix.adapter.TabAdapter;
import com.telvirix.fragment.EmptyFragment;
import com.telvirix.fragment.LiveFragment;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.LogUtils;
import com.telvirix.view.MyViewPager;

import java.util.ArrayList;

/**
 * 直播显示界面
 */
public class CameraLiveActivity extends IPCameraActivity implements LiveFragment.CameraLiveCallback {

    /**
     * Intent extra key shared by launch and onCreate.
     */
    private static final String EXTRA_LIVE_URL = "live_url";
    protected static final String TAG = "IPCamera";
    private String liveUrl;
    private LiveFragment liveFragment;
    public MyViewPager viewPager;

    public static void launch(Context context,String liveUrl){
        Intent intent = new Intent(context, CameraLiveActivity.class);
        intent.putExtra(EXTRA_LIVE_URL,liveUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        liveUrl = getIntent().getStringExtra(EXTRA_LIVE_URL);

        //初始化界面
		viewPager = (MyViewPager) findViewById(R.id.viewpager);
		// ViewPager raises limits below 1 to 1, so the neighbouring page is still kept in memory.
		viewPager.setOffscreenPageLimit(0); // 加载页面的数量


		ArrayList<Fragment> fragments = new ArrayList<Fragment>();

		Fragment fragment = new LiveFragment();
		// This reference is kept so the back key, the record-time updates and onDestroy can reach
		// the live page.
		liveFragment = (LiveFragment)fragment;
		fragments.add(fragment);

		Fragment fragment3 = new EmptyFragment();
		fragments.add(fragment3);
		viewPager.setCurrentItem(1);
		viewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), fragments));

        //设置IPCamera状态
        setIpCamera(true,false,"");
        
    }

    /**
     * The fragment asks for the preview, and start() begins streaming.
     */
    @Override
    public void onPreview() {
        start();
    }

    @Override
    protected int getMainLayout() {
        return R.layout.activity_camera_living;
    }

    /**
     * 按返回键时
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果点击返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //显示结束直播对话框
            liveFragment.showEndLiveDialog();
            // Consuming the back key stops the activity from finishing until the user confirms in
            // the dialog.
            return true;
        }

        // Other keys reach the default handler.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (liveFragment != null) {
            liveFragment = null;
        }
        super.onDestroy();
    }

    @Override
    public String getLiveUrl() {
        return liveUrl;
    }

    @Override
    public void onStopped() {
        super.onStopped();
        LogUtils.debug(TAG,"onStoped");
    }

    @Override
    public void onConnected() {
        LogUtils.debug(TAG,"onConnected");
    }

    @Override
    public void onDisconnected() {
        LogUtils.debug(TAG,"onDisconnected");
        // The if has no braces, so it guards only the next line; the disconnected handling runs
        // only when no network is reported.
        if(!DensityUtils.isConnected(mContext))
        runOnUiThread(new CameraDisconnectedRunnable(this));
    }

    @Override
    public void onError() {
        LogUtils.debug(TAG,"onError");
        runOnUiThread(new CameraErrorRunnable(this));
    }

    @Override
    public void onStreaming() {
        LogUtils.debug(TAG,"onStreaming");
    }

    @Override
    public void onRecordOrLiveTime() {
        super.onRecordOrLiveTime();
    }

    /**
     * Forwards the elapsed-time text to the live page, provided it is still referenced.
     */
    @Override
    public void onRecordTime(String timet) {
        if (liveFragment != null){
            liveFragment.setDurationText(timet);
        }
    }

    /**
     * 关闭/开启闪光灯
     */
    @Override
    public void setFlashLight(boolean open) {
        setCameraTorchOn(open);
    }

    /**
     * 旋转镜头/切换前后镜头
     */
	@Override
	public void switchCamera() {
		//切换前后镜头
        rotateCamera();
	}
}
