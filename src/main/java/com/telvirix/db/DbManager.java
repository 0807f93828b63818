/*
 * Wraps a per-user VideoDao behind one lazily created shared instance, so callers reach the video
 * database without holding the DAO themselves. open(context, user) must run first: it builds the
 * DAO and opens its database, and close() shuts it and drops the reference. Between those calls
 * each data method forwards straight to the DAO. Outside them, every method that checks the helper
 * does nothing or returns null, 0 or false. The kept recording count is a separate setting stored
 * here whether or not a database is open.
 */
package com.telvirix.db;

import android.content.Context;

import com.telvirix.model.User;
import com.telvirix.model.Video;
import com.telvirix.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DbManager {
	/**
	 * Created by the first getInstance call; every later call returns this same object.
	 */
	private static DbManager dbManager;
	/** 保留VideoRec最多上传多少个*/
	protected int keepAutoRecVideoNum = Integer.MAX_VALUE;
	/**
	 * Null until open runs and again after close, which is why each forwarding method tests it
	 * before use.
	 */
	private VideoDao helper;

	public static DbManager getInstance() {
		if (dbManager == null) {
			dbManager = new DbManager();
		}
		return dbManager;
	}

	public VideoDao getHelper() {
		return helper;
	}

	public void setKeepAutoRecVideoNum(int num) {
		// Zero or negative counts fall back to 6. A caller passing 0 therefore ends up with a
		// limit of 6 rather than the starting Integer.MAX_VALUE.
		if (num <= 0) {
			LogUtils.d("keep auto rec video num is invalid ,so num is default value : Integer.max");
			keepAutoRecVideoNum = 6;
		} else {
			LogUtils.d("set keep auto rec video num successful: num == " + num);
			keepAutoRecVideoNum = num;
		}
	}

	public int getKeepAutoRecVideoNum() {
		return keepAutoRecVideoNum;
	}



	public void addVideoDetails(String sourcePath,String description
			,String title, String targetPath,String thumbUrl,String thumbPath) {
		if(helper != null) {
			helper.updateVideoInfo(sourcePath, description, title, targetPath, thumbUrl, thumbPath);
		}
	}

	public void addEntry(String path, String url) {
		if(helper != null) {
			helper.updateShareUrl(path, url);
		}
	}

	/**
	 * 删除并更新数据库
	 *
	 * @param videoPath
	 *            视频路径
	 */
	public void deleteAndUpdate(String videoPath) {
		LogUtils.log("test", "deleteAndUpdateDb");
		// This checks both the path and the helper, so calling it before open() or after close()
		// does nothing.
		if (videoPath != null && helper != null) {
			helper.deleteVideoById(videoPath);
		}
	}

	public int getVideoCount() {
		if(helper != null) {
			// The DAO's count goes through its string form and is parsed back as an int. A value
			// that does not fit in an int would throw NumberFormatException here instead of
			// returning.
			return Integer.valueOf(String.valueOf(helper.countUploadedVideos())).intValue();
		}
		return 0;
	}

	public void saveVideo(Video video) {
		if(helper != null) {
			helper.insertVideoFromRecord(video);
		}
	}

	public void addItem(String sourcePath, int size) {
		if(helper != null) {
			helper.updateUploadProgress(sourcePath, size);
		}
	}

	public void addVideoRecord(String sourcePath,String date, String time,int duration, String type) {
		if(helper != null) {
			helper.updateVideoByPath(sourcePath, date, time, duration, type);
		}
	}

	public void removeVideo(Video video) {
		if(helper != null) {
			helper.updateVideoFromRecord(video);
		}
	}

	public List<String> getVideoPaths(int videoCount) {
		if(helper != null) {
			List<String> videoPath = helper.popOldestVideoPaths(videoCount);
			// Logging the size dereferences the list the DAO returned before it is handed to the
			// caller.
			LogUtils.log("test", "videoPath.size === " + videoPath.size());
			return  videoPath;
		}
		return null;
	}

	public void updateRecord(String oldDate, String newDate) {
		if(helper != null) {
			helper.renameVideo(oldDate, newDate);
		}
	}

	public void removeRecord(String sourcePath) {
		// Like deleteAndUpdate, this checks both the path and the helper.
		if (sourcePath != null && helper != null) {
			helper.deleteVideoByPath(sourcePath);
		}
	}

	public String getVideoPath(String videoName) {
		if(helper != null) {
			return helper.getVideoDisplayName(videoName);
		}
		return null;
	}

	public void clearHistory() {
		if (helper != null) {
			helper.markVideoSourceLocal("0");
		}
	}

	public List<Video> getVideoList() {
		if(helper != null) {
			return helper.getVideoList(0);
		}
		return null;
	}

	public Video getVideoByName(String name) {
		if(helper != null) {
			return helper.getVideoById(name);
		}
		return null;
	}

	public Video getVideoByPath(String path) {
		if(helper != null) {
			return helper.getVideoByPath(path);
		}
		return null;
	}

	public Video getLatestVideo() {
		if(helper != null) {
			return helper.getFirstPendingVideo();
		}
		return null;
	}

	public Video getFirstVideo() {
		// Starts as an empty list so that, with no open database, the size check below finds
		// nothing and the method returns null.
		List<Video> list = new ArrayList<Video>();
		if(helper != null) {
			list = helper.getVideoList(1);
		}
		// Only the first entry of the DAO result is used; an empty result also gives null.
		if (list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	public List<String> getNames() {
		if(helper != null) {
			return helper.getVideoDisplayNames();
		}
		return null;
	}

	public List<String> getPaths() {
		if(helper != null) {
			return helper.getAllVideoIds();
		}
		return null;
	}

	public void updateVideo(Video video) {
		if(helper != null) {
			helper.insertVideo(video);
		}
	}

	public List<String> getTitles() {
		if(helper != null) {
			return helper.getAllVideoNames();
		}
		return null;
	}

	public List<String> getIds() {
		if(helper != null) {
			return helper.getAllVideoPaths();
		}
		return null;
	}


	public int getCount(String path) {
		if(helper != null) {
			return helper.getUploadProgress(path);
		}
		return 0;
	}


	public void updateCount(String path, int count) {
		if(helper != null) {
			helper.updateVideoStatus(path, count);
		}
	}


	public void setValue(String path, String hash) {
		if(helper != null) {
			helper.updateUploadProgressText(path, hash);
		}
	}


	public void removeEntry(String path, String key) {
		if(helper != null) {
			helper.updateIconUrl(path, key);
		}
	}


	public void addRecordWithTag(String time, String path, String tag) {
		if(helper != null) {
			helper.updateQiniuKeys(time, path, tag);
		}
	}


	public boolean hasRecord(String tag) {
		if(helper != null) {
			return helper.existsVideoById(tag);
		}
		return false;
	}

	public void open(Context context, User user) {
		// Replaces any earlier DAO reference with one bound to this user, so later calls read and
		// write that user's records.
		helper = new VideoDao(context, user);
		// Requests a readable database straight away, so the database is opened here rather than
		// at the first query.
		helper.getDbHelper(context, user).getReadableDatabase();
	}

	public List<Video> getAllVideos() {
		if (helper != null) {
			return helper.getShareableVideos();
		}
		return null;
	}

	public void close() {
		if(helper != null) {
			helper.closeDb();
			// Clearing the reference turns every later forwarding call into a no-op until open
			// runs again.
			helper = null;
		}
	}

}
