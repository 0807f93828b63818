/*
 * Base activity for camera screens. It keeps the screen awake, sizes a SurfaceView to the full
 * display for the live and record subclasses, and drives the IPCamera instance returned by
 * getInstance. Surface callbacks post messages to MainHandler, which starts the preview if camera
 * access is authorized and stops it when the surface goes away. Subclasses call setIpCamera before
 * start, because start calls initType, which copies the live and record flags and the file path
 * into the camera. onStarted begins a timer runnable. onDestroy releases the wake lock, stops the
 * timer and detaches the listener and surface callback.
 */
package com.telvirix.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telvirix.DamiTVAPP;
import com.telvirix.R;
import com.zaldato.ipcamera.IPCamera;
import com.zaldato.ipcamera.IPCameraListener;

public class IPCameraActivity extends BaseActivity implements SurfaceHolder.Callback,IPCameraListener{

    /**
     * Written into the camera's video size in initCamera: 360 wide by 640 high.
     */
    private static final int CAMERA_SIZE_WIDTH = 360;
    private static final int CAMERA_SIZE_HEIGHT = 640;
    private SurfaceView mSurfaceViewCamera;
    private IPCamera ipCamera;

    private int cameraType;
    private int cameraOrientation;


    private boolean mIsLive;
    private boolean mIsRecord;
    private String mRecordPath;

    private PowerManager.WakeLock sWakeLock;
    private IPCameraActivity.MainHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclasses supply the layout through getMainLayout.
        setContentView(getMainLayout());

        startWakeLock();
        initView();
        // mHandler is created here, after initView registers the surface callback. Surface
        // callbacks only arrive after onCreate returns, so the handler exists by then.
        initCamera();

    }

    protected int getMainLayout() {
        return -1;
    }

    private void initView(){

        mSurfaceViewCamera = (SurfaceView) findViewById(R.id.surfaceview);

        DisplayMetrics dm = DamiTVAPP.getInstance().getDisplayMetrics();
        // The parent layout of the surface decides which LayoutParams type is used: FrameLayout
        // for the live subclass, RelativeLayout for the record subclass. Other subclasses keep the
        // params from their XML.
        if (this instanceof CameraLiveActivity){
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
            mSurfaceViewCamera.setLayoutParams(layoutParams);
        }else if(this instanceof RecordVideoActivity){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dm.widthPixels,dm.heightPixels);
            mSurfaceViewCamera.setLayoutParams(layoutParams);
        }

        mSurfaceViewCamera.getHolder().addCallback(this);

    }

    protected void startWakeLock() {
        // Releases any lock still held before making a new one, so repeated calls never leave an
        // earlier lock held.
        if (null != sWakeLock) {
            if (sWakeLock.isHeld()) {
                sWakeLock.release();
            }
            sWakeLock = null;
        }

        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen on at full brightness while the camera runs.
        sWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, IPCameraActivity.class.getName());
        // With reference counting off, one release frees the lock however many times it was
        // acquired.
        sWakeLock.setReferenceCounted(false);
        sWakeLock.acquire();
    }

    protected void releaseWakeMode() {
        if (null != sWakeLock) {
            if (sWakeLock.isHeld()) {
                sWakeLock.release();
            }
            sWakeLock = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Starting the preview is posted to the handler rather than called directly, so it runs on
        // a later turn of the main loop.
        mHandler.sendMessage(mHandler.obtainMessage(IPCameraActivity.MainHandler.MSG_START_PREVIEW));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The handler calls stopPreview, which only stops the camera if it is previewing.
        mHandler.sendMessage(mHandler.obtainMessage(IPCameraActivity.MainHandler.MSG_STOP_PREVIEW));
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onStarted() {
        // The timer starts only once the camera reports that it has started.
        onRecordOrLiveTime();
    }

    @Override
    public void onStreaming() {

    }

    @Override
    public void onUpdateUpSpeed(long upSpeed, int jumpFrames) {

    }

    public void onPreview() {


    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onNotPushAudioPacket() {

    }

    @Override
    public void onVideoPacketDropout() {

    }

    @Override
    public void onAudioPacketDropout() {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onError() {

    }

    @Override
    public String getLiveUrl() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The wake lock and timer are released first; then the listener is detached, so the camera
        // sends no more callbacks to a destroyed activity.
        releaseWakeMode();
        removeHandler();
        ipCamera.setListener(null);
        mSurfaceViewCamera.getHolder().removeCallback(this);

    }



    public void stopPreview() {
        if (null != ipCamera && ipCamera.isPreview()) {
            ipCamera.stopPreview();
        }
    }

    protected void removeHandler(){
        // stepTimeHandler is null until onRecordOrLiveTime runs; removing mTicker stops any
        // pending tick.
        if (stepTimeHandler != null){
            stepTimeHandler.removeCallbacks(mTicker);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only a camera that has started; onResume resumes only one that has started and is
        // paused.
        if (null != ipCamera && ipCamera.isStart()) {
            ipCamera.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != ipCamera && ipCamera.isStart() && ipCamera.isPause()) {
            ipCamera.resume();
        }
    }

    private void initCamera() {
        mHandler = new IPCameraActivity.MainHandler();
        ipCamera = IPCamera.getInstance();
        if (null != ipCamera) {
            // These type and orientation values are stored for startPreview in MainHandler.
            cameraType = 1;
            cameraOrientation = 2;

            // 设置监听器
            ipCamera.setListener(this);

            ipCamera.videoSize.width = CAMERA_SIZE_WIDTH;
            ipCamera.videoSize.height = CAMERA_SIZE_HEIGHT;

        }
    }

    public void start() {
        // initType must run before ipCamera.start so the live and record flags, path and audio
        // setting are in place.
        initType();
        ipCamera.start();
    }

    public class MainHandler extends Handler {
        public static final int MSG_START_PREVIEW = 1;
        public static final int MSG_STOP_PREVIEW = 2;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_PREVIEW:
                    // 检查是否授权
                    if (IPCamera.checkCameraAuthorization()) {
                        ipCamera.startPreview(mSurfaceViewCamera.getHolder(), cameraType, cameraOrientation);
                        onPreview();
                    }
                    break;
                case MSG_STOP_PREVIEW:
                    stopPreview();
                    break;
            }
        }
    }

    public void stop() {
        // Stops only a camera that has started; isRecording reports the same isStart state.
        if (ipCamera.isStart()) {
            ipCamera.stop();
        }
    }

    protected boolean isRecording() {
        return ipCamera.isStart();
    }

    private void initType() {
        ipCamera.bLive = this.mIsLive;
        ipCamera.bRecord = this.mIsRecord;
        ipCamera.filePath = this.mRecordPath;

        //录音权限检测
        boolean bAudio= ipCamera.checkAudioAuthorization();
        Log.i("IPCamera","audioAuthorization = "+bAudio);
        // Audio capture is turned on only when the permission check passes.
        ipCamera.audioEnable=bAudio;

    }

    /***
     * 闪关灯开关
     * b-fales 关
     * b-true 开
     * */
    protected void setCameraTorchOn(boolean b){
        ipCamera.setCameraTorchOn(b);
    }

    /***
     * 切换摄像头
     * */
    protected void rotateCamera(){
        ipCamera.rotateCamera();
    }

    /**
     * The values are only copied into the camera by initType during start, so changing them after
     * start has no effect until the next start.
     */
    protected void setIpCamera(boolean mIsLive, boolean mIsRecord, String mRecordPath){
        this.mIsLive = mIsLive;
        this.mIsRecord = mIsRecord;
        this.mRecordPath = mRecordPath;
    }

    /***
     * 时间监听
     * */
    protected void onRecordTime(String time) {

    }

    /***
     * 采集时间
     * */
    protected void onRecordOrLiveTime() {
        // Each start creates a fresh handler and a new start time, which the ticker measures from.
        stepTimeHandler = new Handler();
        startTime = System.currentTimeMillis();

        mTicker = new LiveTimerTask(this);
        // The first tick runs at once, on the calling thread.
        mTicker.run();
    }

    /**
     * These fields have package or protected access, so classes in the same package, such as
     * LiveTimerTask, can reach them.
     */
    protected long next;
    Handler stepTimeHandler;
    long startTime;
    String time;
    Runnable mTicker;
}
