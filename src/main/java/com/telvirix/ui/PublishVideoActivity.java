/*
 * Collects a title and a cover for a recorded video, then stores it locally with the PREPARED
 * upload status instead of sending it from here. The cover starts as a thumbnail taken from the
 * video file. The user can replace it with their head image URL, or with a bitmap passed to
 * getBundleInfo, which is saved as a PNG in app files. Publishing writes a database record with
 * the activity id, opens the recorded video list for that activity, and finishes.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.db.DbManager;
import com.telvirix.model.Video;
import com.telvirix.upload.UploadStatus;
import com.telvirix.util.DateUtils;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.LogUtils;
import com.telvirix.util.ToastUtils;
import com.telvirix.view.BottomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;

public class PublishVideoActivity extends BaseActivity {

	private static final String EXTRA_VIDEO_PATH = "videoPath";
	private static final String EXTRA_ACTIVITY_ID = "activity_id";
	private EditText titleInput;
	private TextView publishButton;
	private ImageView coverImage;
	private String videoPath;
	private String activityId;

	private String coverPath;
	private TextView useHeadButton;
	private TextView changeCoverButton;

	private LinkedBlockingQueue<Video> videoQueue = new LinkedBlockingQueue<Video>();

	public static void start(Context ctx, String videoPath, String activityId) {
		Intent intent = new Intent(ctx, PublishVideoActivity.class);
		intent.putExtra(EXTRA_VIDEO_PATH, videoPath);
		intent.putExtra(EXTRA_ACTIVITY_ID, activityId);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_video);

		videoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
		activityId =  getIntent().getStringExtra(EXTRA_ACTIVITY_ID);
		initViews();
		initCoverSize();
	}

	private void initViews() {
		setBackClick();
		setBarTitle("发布视频");
		publishButton = (TextView) findViewById(R.id.tv_right_title);
		changeCoverButton = (TextView) findViewById(R.id.tv_change_conver);
		useHeadButton = (TextView) findViewById(R.id.tv_use_head);
		titleInput = (EditText) findViewById(R.id.et_video_title);
		coverImage = (ImageView) findViewById(R.id.iv_video_cover);

		coverPath = DensityUtils.getVideoThumbnail(mContext, videoPath);
        ImageLoader.getInstance().displayImage("file://" + coverPath, coverImage);

		publishButton.setOnClickListener(this);
		changeCoverButton.setOnClickListener(this);
		useHeadButton.setOnClickListener(this);
	}

	/**
	 * The cover is half the screen width wide and that width divided by 1.29 tall, with 5 dp right
	 * and bottom margins. For example, a 1080 px screen gives 540 x 418, since 540 / 1.29 ≈ 418.6
	 * and the cast truncates it.
	 */
	private void initCoverSize() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int px = DensityUtils.dip2px(mContext, 5.0F);
		float widthDevef = 1.29F;
		int finalWidth = screenWidth / 2;
		int finalHeight = (int) (finalWidth / widthDevef);
		LogUtils.logTag("xx", "width=" + finalWidth + ",height=" + finalHeight);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(finalWidth, finalHeight);
		layoutParams.rightMargin = px;
		layoutParams.bottomMargin = px;
		coverImage.setLayoutParams(layoutParams);
		coverImage.setPadding(0, 0, 0, 0);
		coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == publishButton) {
			String title = titleInput.getText().toString().trim();
			// A blank or whitespace-only title stops here with a toast, and nothing is stored.
			if (TextUtils.isEmpty(title)) {
				ToastUtils.showToast(mContext, "请输入视频标题",
						Toast.LENGTH_LONG);
				return;
			}
			// The record keeps the current coverPath, which is the thumbnail path, the head image
			// URL or a saved PNG, depending on the last choice.
			DbManager.getInstance().addVideoRecord(videoPath, title, coverPath, UploadStatus.PREPARED.getCode(),activityId);
			LogUtils.printTag("active",activityId);
			RecordVideoListActivity.launch(mContext,activityId);
			finish();
		}else if (v == changeCoverButton) {
			BottomDialog dialog = new BottomDialog(mContext);
			dialog.show();
		}else if (v == useHeadButton) {
			// Switches the cover to the session user's head image URL and shows it.
			coverPath = SessionController.getInstance(mContext)
					.getUser().getHead_image_url();
            ImageLoader.getInstance().displayImage(coverPath, coverImage);
		}
	}

	/**
	 * Saves the bitmap in app files under the current time in yyyyMMddHHmmss form plus .png, then
	 * points coverPath at that file and shows the bitmap as the cover.
	 */
	@Override
	protected void getBundleInfo(Bitmap bitmap) {
		String fileName = DateUtils.formatTime(System.currentTimeMillis(),
				"yyyyMMddHHmmss") + ".png";
		ImageUtils.saveBitmapToFile(getFilesDir(), fileName, bitmap);
		coverPath = getFilesDir() + File.separator + fileName;
		coverImage.setImageBitmap(bitmap);
	}
}
