/*
 * Shows the videos stored in the per-user database and uploads them through a VideoUploader whose
 * callbacks update the list rows. onCreate opens DbManager for the session user; initData then
 * starts a background load and the uploader. LoadVideosTask reads the list off the main thread,
 * swaps it into `videos` and builds the adapter, or shows an empty-data adapter instead. Upload
 * callbacks find rows by video id and refresh the adapter. They return early while the adapter is
 * null, that is, before a load has produced rows. Back navigation reopens the recording screen
 * with CLEAR_TOP.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.adapter.NoDataAdapter;
import com.telvirix.adapter.RecordVideoAdapter;
import com.telvirix.db.DbManager;
import com.telvirix.model.User;
import com.telvirix.model.Video;
import com.telvirix.upload.VideoUploader;
import com.telvirix.util.CollectionUtils;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.LogUtils;
import com.telvirix.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class RecordVideoListActivity extends BaseActivity implements
		VideoUploader.VideoUploadListener {

	private static final String EXTRA_ACTIVITY_ID = "activity_id";
	public static void launch(Context context, String activityId) {
		Intent intent = new Intent(context, RecordVideoListActivity.class);
		intent.putExtra(EXTRA_ACTIVITY_ID, activityId);

		context.startActivity(intent);
	}

	/**
	 * Created in initData and told to stop uploading in onDestroy.
	 */
	private VideoUploader uploadManager;
	private DbManager dbManager;

	private ImageView backButton;
	private TextView rightTitleView;
	private ListView listView;
	private String activityId;

	/**
	 * Rebuilt on each load with the files that exist on disk for videos whose id is not "0".
	 */
	private List<File> existingFiles = new ArrayList<File>();
	/**
	 * Backs the adapter and is searched by the upload callbacks. showVideos replaces the
	 * reference, so both keep working on the same instance after a load.
	 */
	private List<Video> videos = new ArrayList<Video>();

	public RecordVideoAdapter adapter;
	/**
	 * Handed to RecordVideoAdapter when the adapter is built.
	 */
	private Handler handler = new RecordVideoListRefreshHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_video_list);
		activityId = getIntent().getStringExtra(EXTRA_ACTIVITY_ID);
		dbManager = DbManager.getInstance();
		User user = SessionController.getInstance(mContext).getUser();
		// The database must be opened before initData, because the load task queries dbManager.
		dbManager.open(mContext, user);

		initViews();
		initData();
	}

	private void initViews() {
		setBarTitle("视频列表");

		backButton = (ImageView) findViewById(R.id.iv_back);
		rightTitleView = (TextView) findViewById(R.id.tv_right_title);
		rightTitleView.setVisibility(View.INVISIBLE);
		listView = (ListView) findViewById(R.id.listview);

		rightTitleView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	private void initData() {
		// Each call creates a new cached thread pool to run the load.
		new LoadVideosTask().executeOnExecutor(Executors.newCachedThreadPool());

		// The uploader gets the shared request object and the activity id. This activity registers
		// as its listener right after start().
		uploadManager = new VideoUploader(mContext, mRequest,activityId);
		uploadManager.start();
		uploadManager.setUploader(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Uploads stop when the screen is destroyed.
		uploadManager.stopUploading();
	}

	/**
	 * Delegates to the uploader.
	 */
	final void cancelUploads() {
		uploadManager.cancelUpload();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == backButton) {
			goBackToRecord();
		} 

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After reopening the record screen, the key still goes to the superclass for its default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBackToRecord();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void goBackToRecord() {
		Intent intent = new Intent(mContext, RecordVideoActivity.class);
		// CLEAR_TOP removes the activities above an existing RecordVideoActivity in the task,
		// including this list. Without SINGLE_TOP, that instance is itself recreated.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/*
	 * @see
	 * com.telvirix.upload.VideoUploader.VideoUploadListener#onPaused(com.telvirix
	 * .model.Video)
	 */
	@Override
	public void onPaused(Video video) {
		LogUtils.debug("xx", "onCancelled");
		// Upload events that arrive before the list is shown are dropped.
		if (adapter == null) {
			return;
		}
		// Linear scan; every row with a matching id gets the new share type.
		for (Video v : videos) {
			if (v.getVideoId().equals(video.getVideoId())) {
				v.setShareType(video.getShareType());
			}
		}

		adapter.notifyDataSetChanged();
	}

	/*
	 * @see
	 * com.telvirix.upload.VideoUploader.VideoUploadListener#onProgress(com.telvirix
	 * .model.Video)
	 */
	@Override
	public void onProgress(Video video) {
		if (adapter == null) {
			return;
		}
		for (Video v : videos) {
			if (v.getVideoId().equals(video.getVideoId())) {
				// Copies the uploader's progress value into the displayed row, then redraws.
				v.setUploadProgress(video.getUploadProgress());
			}
		}
		adapter.notifyDataSetChanged();
	}

	/*
	 * @see
	 * com.telvirix.upload.VideoUploader.VideoUploadListener#onFinished(com.telvirix
	 * .model.Video)
	 */
	@Override
	public void onFinished(Video video) {
		if (adapter == null) {
			return;
		}
		for (Video v : videos) {
			if (v.getVideoId().equals(video.getVideoId())) {
				// Completion is shown through the share type, in the same way as a pause.
				v.setShareType(video.getShareType());
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Inner class, so it can reach dbManager, existingFiles and the activity's fields.
	 */
	class LoadVideosTask extends AsyncTask<Void, Void, List<Video>> {

		@Override
		protected List<Video> doInBackground(Void... params) {
			// Runs on a pool thread; the result is delivered to onPostExecute on the main thread.
			return queryVideos(params);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(List<Video> result) {
			showVideos(result);
		}

		protected List<Video> queryVideos(Void... params) {
			List<Video> videos = null;
			// With no SD card the result is null, which leads showVideos to the no-data adapter.
			if (!DensityUtils.hasSdcard()) {
				ToastUtils.showToast(RecordVideoListActivity.this, "没有sd卡", Toast.LENGTH_SHORT);
				LogUtils.debug("RecorderVideoListActivity doInBackground","!AndroidUtils.hasSdcard()");

				return videos;
			} else {
				if (dbManager != null) {
					// A null or empty list leaves videos null.
					List<Video> videoList = dbManager.getVideoList();
					// an empty result is reported as null
					if (videoList != null && !videoList.isEmpty()) {
						existingFiles.clear();
						int size = videoList.size();
						for (int i = 0; i < size; i++) {
							Video video = videoList.get(i);
							File file = new File(video.getVideoUrl());

							// A video enters existingFiles only when its file exists and its id is
							// not "0".
							if (file.exists()
									&& !video.getVideoId().equals("0")) {
								existingFiles.add(file);
							}
						}
						// The returned list is the full database list, not only the rows whose
						// files exist.
						videos = videoList;
					}

				} else {
					LogUtils.error("DbManager", "DbManager is not inited!");
				}
			}
			return videos;
		}

		protected void showVideos(List<Video> videos) {
			super.onPostExecute(videos);
			// The old list is cleared, then replaced by the new result, which may be null.
			RecordVideoListActivity.this.videos.clear();
			RecordVideoListActivity.this.videos = videos;
			if (!CollectionUtils.isEmpty(videos)) {
				for(Video video: RecordVideoListActivity.this.videos){
					// Every loaded video is stamped with this screen's activity id before it is
					// shown.
					video.activityID = activityId;
				}
				adapter = new RecordVideoAdapter(mContext,  RecordVideoListActivity.this.videos,mRequest, handler);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				// Reached for a null or empty result; the upload callbacks then keep returning
				// early.
				listView.setAdapter(new NoDataAdapter(mContext, 0));
			}
		}
	}
}
