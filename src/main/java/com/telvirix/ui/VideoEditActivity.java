/*
 * Lets the user trim and mute a recorded video before publishing. A range change pauses the player
 * and asks seekHandler to show the frame at the moved thumb. Play seeks to startSec and starts
 * run, which reports positions to progressHandler every 100 ms while the video plays;
 * resetPlayback stops that loop and returns to startSec. Next calls cutVideo only when the range
 * or the mute state differs from the whole, unmuted file, then opens the publish screen with the
 * resulting path.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.util.DateUtils;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.FileUtils;
import com.telvirix.util.LogUtils;
import com.telvirix.util.ToastUtils;
import com.telvirix.view.RangeSeekBar;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * 视频剪辑：预览录好的视频，用双滑块选出保留的一段（毫秒），可静音，下一步进入发布界面。
 * 范围或静音有改动时先剪出一个新文件并登记到本地数据库。
 */
public class VideoEditActivity extends BaseActivity implements RangeSeekBar.OnRangeChangedListener,
        MediaPlayer.OnPreparedListener, Runnable {
    private static final String EXTRA_VIDEO_PATH = "videoPath";
    private static final String EXTRA_ACTIVITY_ID = "activity_id";

    public static void start(Context ctx, String videoPath, String activityId) {
        Intent intent = new Intent(ctx, VideoEditActivity.class);
        intent.putExtra(EXTRA_VIDEO_PATH, videoPath);
        intent.putExtra(EXTRA_ACTIVITY_ID, activityId);
        ctx.startActivity(intent);
    }

    VideoView videoView;
    RangeSeekBar seekBar;
    /**
     * Selected range in the same unit as the seek bar and the VideoView positions; cutVideo
     * multiplies it by 1000 for the extractor's microseconds.
     */
    long startSec;
    long endSec;
    AudioManager audioManager;

    private String videoPath;
    private String activityId;
    /**
     * Music-stream volume captured on create; this value is restored when unmuting and on destroy.
     */
    private int volume;
    /**
     * Mute state; it also decides whether cutVideo drops the audio tracks.
     */
    private boolean muted;
    private TextView nextButton;
    private TextView muteButton;
    private TextView rangeText;
    private ImageView playButton;
    private final Handler progressHandler = new VideoProgressHandler(this);
    private final Handler seekHandler = new VideoSeekHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        videoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        activityId = getIntent().getStringExtra(EXTRA_ACTIVITY_ID);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        initViews();
    }

    private void initViews() {
        setBarTitle("编辑视频");
        setBackClick();
        nextButton = (TextView) findViewById(R.id.tv_right_title);
        muteButton = (TextView) findViewById(R.id.tv_mute);
        rangeText = (TextView) findViewById(R.id.tv_range);
        playButton = (ImageView) findViewById(R.id.iv_play);
        videoView = (VideoView) findViewById(R.id.video_view);
        seekBar = (RangeSeekBar) findViewById(R.id.range_seek_bar);

        nextButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        seekBar.setOnRangeChangedListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setVideoPath(videoPath);
        // If this leaves the bar's max at 0 or below, onPrepared replaces it with the player's
        // duration.
        setDuration(DensityUtils.getVideoDuration(videoPath));
    }

    private void setDuration(long duration) {
        seekBar.setMax(duration);
        startSec = 0;
        endSec = duration;
        // Resets the range to the whole video; for example, duration 15000 gives 0 to 15000.
        rangeText.setText(DateUtils.formatDuration(startSec) + " - " + DateUtils.formatDuration(endSec));
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (seekBar.getMax() <= 0) {
            setDuration(mp.getDuration());
        }
    }

    @Override
    public void onRangeChanged(RangeSeekBar bar, long low, long high, boolean lowMoved) {
        startSec = low;
        endSec = high;
        rangeText.setText(DateUtils.formatDuration(startSec) + " - " + DateUtils.formatDuration(endSec));
        videoView.pause();
        // 显示被拖动滑块处的画面
        seekHandler.sendEmptyMessage((int) (lowMoved ? low : high));
    }

    /**
     * 播放中每 100ms 把当前位置报给 VideoProgressHandler，由它推进滑块或在停下时复位。
     */
    @Override
    public void run() {
        // Sends one report even when playback has stopped, so the handler also sees the final
        // position.
        progressHandler.sendMessage(progressHandler.obtainMessage(1000, videoView.getCurrentPosition(), 0));
        if (videoView.isPlaying()) {
            // Reposts itself only while playing, so the loop ends on its own when playback stops.
            progressHandler.postDelayed(this, 100);
        }
    }

    final void resetPlayback() {
        // Stops the position loop first, so no late report moves the slider after the reset.
        progressHandler.removeCallbacks(this);
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        seekBar.setProgressLow(startSec);
        // Shows the frame at the start of the range.
        seekHandler.sendEmptyMessage((int) startSec);
        playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == playButton) {
            // Playback always starts from the range start, not from where it last stopped.
            videoView.seekTo((int) startSec);
            videoView.start();
            playButton.setVisibility(View.GONE);
            progressHandler.postDelayed(this, 100);
        } else if (v == muteButton) {
            muted = !muted;
            muteButton.setText(muted ? "取消静音" : "静音");
            // The volume change goes through the handler; unmuting restores the volume captured on
            // create, not any later change.
            progressHandler.post(new VolumeMuteRunnable(this, muted ? 0 : volume));
        } else if (v == nextButton) {
            resetPlayback();
            String path = videoPath;
            // Example: a range from 0 to max, unmuted, passes the original path through unchanged;
            // a range from 2000 to max, or any muted state, writes a new file.
            if (muted || startSec > 0 || endSec < seekBar.getMax()) {
                path = cutVideo();
                // On failure the screen stays open and shows the toast.
                if (path == null) {
                    ToastUtils.showToast(mContext, "视频处理失败", Toast.LENGTH_LONG);
                    return;
                }
            }
            PublishVideoActivity.start(mContext, path, activityId);
            finish();
        }
    }

    /**
     * 把 startSec 到 endSec 之间的样本（静音时去掉音轨）写成新的 mp4，返回其路径；失败返回 null。
     */
    private String cutVideo() {
        // Named after the current time, in the session's videos folder.
        String outPath = SessionController.getInstance(mContext).getVideosDir() + File.separator
                + FileUtils.formatDate(System.currentTimeMillis(), "yyMMddHHmmss") + ".mp4";
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(videoPath);
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Maps extractor track indexes to muxer track indexes. A skipped audio track keeps 0
            // but is never selected, so no sample is read from it.
            int[] tracks = new int[extractor.getTrackCount()];
            for (int i = 0; i < tracks.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (muted && format.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    continue;
                }
                extractor.selectTrack(i);
                tracks[i] = muxer.addTrack(format);
            }
            // All tracks must be added before start, because MediaMuxer rejects addTrack after it
            // has started.
            muxer.start();
            // Seeks to the sync sample at or before startSec, so the first samples can begin
            // slightly early; their times are clamped to 0 below.
            extractor.seekTo(startSec * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            // One reused 1 MB buffer, so each sample must fit in it.
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Stops at the end of the data, where the size is negative, or at the first sample
            // past endSec. The size read here is also the size written.
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0
                    && extractor.getSampleTime() <= endSec * 1000) {
                info.offset = 0;
                // Shifts times so the cut starts at 0. For example, a sample at 5,200,000 µs with
                // startSec 5000 gets 200,000. Earlier samples are clamped to 0.
                info.presentationTimeUs = Math.max(0, extractor.getSampleTime() - startSec * 1000);
                info.flags = extractor.getSampleFlags();
                muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            // Finishes the file; this must happen before release.
            muxer.stop();
        } catch (Exception e) {
            LogUtils.error("VideoEdit", "cut video failed: " + e);
            return null;
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
        // Registered only after a complete write; any failure has already returned null.
        SessionController.getInstance(mContext).addVideoToDb(new File(outPath));
        return outPath;
    }

    @Override
    protected void onDestroy() {
        // Stops the position loop before playback is stopped.
        progressHandler.removeCallbacks(this);
        videoView.stopPlayback();
        if (muted) {
            // Restores the volume captured on create if the screen was left muted.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
        super.onDestroy();
    }
}
