/*
 * Records a camera video through the IPCameraActivity base, driven by three checkboxes: torch,
 * camera switch and record. Checking record builds a timestamped .mp4 path under the session's
 * video directory, configures the camera with it and starts. Unchecking stops, clears the overlay
 * and opens the editor for that path. The overrides onRecordTime and onStopped show the elapsed
 * time and add an existing .mp4 at videoPath to the session database. While recording, the close
 * button and back both ask through a dialog instead of finishing.
 */
package com.telvirix.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.fragment.YSXDialogFragment;
import com.telvirix.util.FileUtils;
import com.telvirix.util.LogUtils;

import java.io.File;

public class RecordVideoActivity extends IPCameraActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Extra key for the activity id, which is read in onCreate and passed on unchanged to the
     * editor and list screens.
     */
    private static final String EXTRA_ACTIVITY_ID = "activity_id";

    public static void launch(Context context, String activityId) {
        Intent intent = new Intent(context, RecordVideoActivity.class);
        intent.putExtra(EXTRA_ACTIVITY_ID, activityId);

        context.startActivity(intent);
    }

    /**
     * Its checked state drives starting and stopping in onCheckedChanged.
     */
    CheckBox recordCheckBox;
    private CheckBox flashLightCheckBox;
    private CheckBox cameraSwitchCheckBox;
    private ImageView closeButton;
    private TextView recordTimeView;
    private TextView videoListView;
    private RelativeLayout rootLayout;

    /**
     * Set by startRecording. It is read when recording stops, to open the editor, and in
     * onStopped. It stays null before the first recording.
     */
    private String videoPath;
    private String activityId;
    //录制是否开始
    boolean recordStarted;

    @Override
    protected int getMainLayout() {
        return R.layout.activity_record_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the screen is launched without the extra; it is forwarded as is.
        activityId = getIntent().getStringExtra(EXTRA_ACTIVITY_ID);
        initViews();
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl);
        flashLightCheckBox = (CheckBox) findViewById(R.id.checkbox_flash_light);
        flashLightCheckBox.setOnCheckedChangeListener(this);

        cameraSwitchCheckBox = (CheckBox) findViewById(R.id.checkbox_camera_switch);
        cameraSwitchCheckBox.setOnCheckedChangeListener(this);
        recordCheckBox = (CheckBox) findViewById(R.id.checkbox_record);
        recordCheckBox.setOnCheckedChangeListener(this);
        closeButton = (ImageView) findViewById(R.id.iv_close_record);
        // Clicks from this view and the list link go through onClick below, which first gives the
        // base its turn.
        closeButton.setOnClickListener(this);
        recordTimeView = (TextView) findViewById(R.id.tv_record_time);
        videoListView = (TextView) findViewById(R.id.tv_video_list);
        videoListView.setOnClickListener(this);

        // flashLocked starts true, so the torch box begins unchecked, disabled and half
        // transparent until the camera-switch box is unchecked.
        updateFlashState();
    }

    private void startRecording(boolean isFrontCamera, boolean isHorizontal) {
        String videoDir = SessionController.getInstance(mContext).getVideosDir();
        // The name is the current time in yyMMddHHmmss form, 12 digits, followed by .mp4 under the
        // videos directory.
        videoPath = videoDir + File.separator + FileUtils.formatDate(System.currentTimeMillis(), "yyMMddHHmmss") + ".mp4";

        File videoFolder = new File(videoDir);

        // The directory is created only when it is missing.
        if (!videoFolder.exists()) {
            FileUtils.ensureDirectory(videoDir);
        }

        //初始化视频录制
        setIpCamera(isFrontCamera, isHorizontal, videoPath);
    }

    //前置摄像头开启闪光灯被锁定
    private boolean flashLocked = true;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.checkbox_flash_light) {
            // The torch follows the box. updateFlashState's setChecked(false) also lands here,
            // which turns the torch off.
            setCameraTorchOn(isChecked);
        } else if (buttonView.getId() == R.id.checkbox_camera_switch) {
            //未选中时，获取后置摄像头; 选中前置摄像头时，flashlight不支持开启
            flashLocked = !isChecked;
            // Locking runs before rotateCamera. Unchecking the flash box re-enters this listener
            // and turns the torch off before the switch to the front camera.
            updateFlashState();

            rotateCamera();
        } else if (buttonView.getId() == R.id.checkbox_record) {
            if (isChecked) {
                recordStarted = true;
                // startRecording must come before start() so the camera already has its output
                // path.
                startRecording(false, true);
                start();
                videoListView.setVisibility(View.GONE);
                recordTimeView.setVisibility(View.VISIBLE);
                rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
                // Drawable alpha runs from 0 to 255, so 60 gives a white overlay at about 24%
                // opacity while recording.
                rootLayout.getBackground().setAlpha(60);
            } else {
                // Recording stops first; then the overlay, the list link and the timer view go
                // back to their idle state.
                stop();
                rootLayout.setBackgroundColor(Color.TRANSPARENT);
                videoListView.setVisibility(View.VISIBLE);
                recordTimeView.setVisibility(View.GONE);

                //视频完整录制
                if (recordStarted) {
                    // The editor receives the same path that recording wrote to, plus the activity
                    // id.
                    VideoEditActivity.start(mContext, videoPath, activityId);
                    LogUtils.info("active", activityId);
                } else {
                    // Taken only when the box is unchecked while recordStarted is still false.
                    FileUtils.deleteDirectory(videoPath);
                }
            }
        }
    }

    //如果开启闪光灯被锁的时候，checkBox应该变得阴影
    @SuppressLint("NewApi")
    private void updateFlashState() {
        // While locked, the box is forced off, which also switches the torch off through
        // onCheckedChanged.
        if (flashLocked) {
            flashLightCheckBox.setChecked(false);
            flashLightCheckBox.setEnabled(false);
            flashLightCheckBox.setFocusable(false);
            flashLightCheckBox.setAlpha(0.5f);
        } else {
            // Unlocking re-enables the box but leaves it unchecked, so the torch stays off until
            // the user checks it again.
            flashLightCheckBox.setEnabled(true);
            flashLightCheckBox.setFocusable(true);
            flashLightCheckBox.setAlpha(1.0f);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        //点击关闭按钮 关闭当前页面 如果正在录制，弹出对话框
        if (v == closeButton) {
            // isRecording comes from the base. An active recording is not dropped without
            // confirmation.
            if (isRecording()) {
                showStopDialog();
            } else {
                finish();
            }
        }else if(v == videoListView){
            RecordVideoListActivity.launch(mContext, activityId);
        }
    }

    private void showStopDialog() {
        // The confirm and cancel actions are separate listener objects that hold this activity.
        new YSXDialogFragment.Builder(mContext).setContent(getString(R.string.str_finish_record)).setTitle(getString(R.string.dialog_title)).setConfirmListener(new RecordVideoUncheckClickListener(this)).setCancelListener(new RecordVideoNoopClickListener(this)).build().createDialog(mContext, null, false).show();
    }

    @Override
    public void onRecordTime(String time) {
        recordTimeView.setText(time);
    }

    @Override
    public void onStopped() {
        File file;
        // Nothing is saved unless a recording began and a path was built.
        if (recordStarted && !TextUtils.isEmpty(videoPath)) {
            file = new File(videoPath);
            LogUtils.debug(file.getAbsolutePath());

            // Only an existing file ending in .mp4 is added to the database; any other case is
            // only logged.
            if (file.exists() && file.getName().endsWith(".mp4")) {
                SessionController.getInstance(mContext).addVideoToDb(file);
            } else {
                LogUtils.debug("the file is not existed or not endswith .mp4! path = " + videoPath);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the close button.
        if (isRecording()) {
            showStopDialog();
        } else {
            finish();
        }
    }
}
