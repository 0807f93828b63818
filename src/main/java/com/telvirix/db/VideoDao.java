/*
 * Reads and writes a per-user video table through SQLiteDatabase, with one public constant per
 * column so that queries and callers use the same spelling. Most methods fetch the database from
 * the helper into the shared database field, run plain inserts, updates, deletes or raw selects,
 * and map cursor rows into Video objects or string lists, closing cursors in finally blocks. A
 * row's lifecycle is kept in the VIDEO_SOURCE and VIDEO_STATUS columns. insertVideo writes source
 * 0, insertVideoFromRecord writes source 2 with the create time as its id, updateVideoFromRecord
 * later matches that row by name to fill in the real id, and renameVideo or markVideoSourceLocal
 * switch the source to 1. Source-2 rows are the ones countUploadedVideos counts and
 * popOldestVideoPaths trims, while status values drive getFirstPendingVideo and
 * getShareableVideos.
 */
package com.telvirix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.telvirix.model.User;
import com.telvirix.model.Video;
import com.telvirix.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances are not synchronized: nearly every call overwrites the database field, so concurrent
 * calls on one instance share and replace that handle.
 */
public class VideoDao {
    /**
     * Comes from UserDbHelper.getInstance with the constructor's context and user; every query
     * here depends on it being set.
     */
    private UserDbHelper dbHelper;
    /**
     * Holds the last handle fetched from dbHelper. Most methods reassign it on entry, but
     * deleteVideoByPath relies on existsVideoByPath having set it just before.
     */
    private SQLiteDatabase database;

    /**
     * Table name used in every statement in this class.
     */
    public static final String TABLE_NAME = "video";
    public static final String VIDEO_ID = "video_id";
    public static final String VIDEO_NAME = "video_name";
    public static final String VIDEO_PATH = "video_path";
    public static final String VIDEO_ICON_URL = "video_icon_url";
    public static final String VIDEO_CREATE_TIME = "video_create_time";
    public static final String VIDEO_DURATION = "video_duration";
    public static final String VIDEO_SIZE = "video_size";
    public static final String IS_UPLOADING = "is_uploading";
    /**
     * The string value is the stored column name, so it has to match the table's column exactly as
     * written, not as the constant's name suggests.
     */
    public static final String VIDEO_UPLOAD_PROGRESS = "video_upload_pregress";
    public static final String IS_RENAME = "is_rename";
    public static final String VIDEO_NEW_NAME = "video_new_name";
    public static final String VIDEO_TITLE = "video_title";
    public static final String VIDEO_DESC = "video_desc";
    public static final String VIDEO_SHARE_PATH = "video_share_path";
    /**
     * Holds the share type from Video.getShareType or the key given to updateVideoStatus.
     * getFirstPendingVideo looks for 3 and then 2, and getShareableVideos selects 1, 2, 3, 4 and
     * 6.
     */
    public static final String VIDEO_STATUS = "video_status";
    public static final String VIDEO_CID = "video_cid";
    public static final String VIDEO_OWNER_ID = "video_ownerid";
    public static final String VIDEO_TAG = "video_tag";
    public static final String VIDEO_TAG_NAME = "video_tag_name";
    public static final String QN_KEY_VIDEO = "qn_Key_video";
    public static final String QN_PERSISTENT_ID = "qn_persistent_id";
    /**
     * Origin marker stored as text: "0" from insertVideo, "2" from insertVideoFromRecord, and "1"
     * from renameVideo and markVideoSourceLocal.
     */
    public static final String VIDEO_SOURCE = "video_source";

    /**
     * Log tag built from the class's simple name.
     */
    private static final String TAG = VideoDao.class.getSimpleName();

    public VideoDao(Context context, User user) {
        // The helper is obtained once here; later methods use this instance rather than asking
        // getInstance again.
        dbHelper = UserDbHelper.getInstance(context, user);
    }

    /**
     * databaseHelper获取
     *
     * @param context
     * @param user
     * @return UserDbHelper
     */
    public UserDbHelper getDbHelper(Context context, User user) {
        // The context and user are used only when the field is null; otherwise the existing helper
        // is returned unchanged.
        if (dbHelper == null) {
            dbHelper = UserDbHelper.getInstance(context, user);
        }
        return dbHelper;
    }

    /**
     * 插入新的视频信息
     *
     * @param video
     */

    public void insertVideo(Video video) {
        // getAllVideoPaths fetches the database again itself, so this assignment is repeated on
        // the next line's call.
        database = dbHelper.getReadableDatabase();
        // The duplicate check loads every stored path and scans the list, so its cost grows with
        // the table. Because ArrayList.contains also matches null, a null path counts as a
        // duplicate when any row already has a null path.
        List<String> paths = getAllVideoPaths();
        String path = video.getVideoUrl();
        // Example: if a row already has path /a.mp4, a second insertVideo with that path only logs
        // and writes nothing, leaving the first row as it was.
        if (paths.contains(path)) {
            LogUtils.debug(TAG, "this video is existed in db! and video.path = " + path);
        } else {
            ContentValues values = new ContentValues();
            values.put(VIDEO_ID, video.getVideoId());
            values.put(VIDEO_NAME, video.getVideoName());
            values.put(VIDEO_PATH, path);
            values.put(VIDEO_ICON_URL, video.getVideoIconUrl());
            values.put(VIDEO_CREATE_TIME, video.getVideoCreateTime());
            values.put(VIDEO_DURATION, video.getVideoDuration());
            values.put(VIDEO_SIZE, video.getVideoSize());
            // Upload progress and the rename flag start at zero, and the text fields that later
            // updates fill start empty.
            values.put(IS_UPLOADING, "0");
            values.put(VIDEO_UPLOAD_PROGRESS, "0");
            values.put(IS_RENAME, "0");
            values.put(VIDEO_NEW_NAME, "");
            values.put(VIDEO_TITLE, "");
            values.put(VIDEO_DESC, "");
            values.put(VIDEO_SHARE_PATH, "");
            // The share type goes into the status column; the read methods map it back through
            // setShareType.
            values.put(VIDEO_STATUS, video.getShareType());
            // Source "0" keeps these rows out of countUploadedVideos and popOldestVideoPaths,
            // which only select source "2".
            values.put(VIDEO_SOURCE, "0");
            // A SQLiteException from the insert is logged and swallowed, so the caller gets no
            // signal that the row was not written.
            try {
                database.insert(TABLE_NAME, null, values);
            } catch (SQLiteException e) {
                e.printStackTrace();
                LogUtils.error(TAG, e.toString());
            }
        }
    }

    /**
     * 录制创建后立即插入新的视频信息
     *
     * @param video
     */

    public void insertVideoFromRecord(Video video) {
        LogUtils.debug("test", "insertVideoFromRecord : video.name == " + video.getVideoName());
        database = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        // The create time is written into VIDEO_ID here. updateVideoFromRecord later writes the
        // Video's own id over it, finding the row by VIDEO_NAME.
        values.put(VIDEO_ID, video.getVideoCreateTime());
        values.put(VIDEO_NAME, video.getVideoName());
        values.put(VIDEO_PATH, video.getVideoUrl());
        // Icon, create time, duration, size and status start as empty text and are filled by
        // updateVideoFromRecord once the recording's details are known.
        values.put(VIDEO_ICON_URL, "");
        values.put(VIDEO_CREATE_TIME, "");
        values.put(VIDEO_DURATION, "");
        values.put(VIDEO_SIZE, "");
        values.put(IS_UPLOADING, "0");
        values.put(VIDEO_UPLOAD_PROGRESS, "0");
        values.put(IS_RENAME, "0");
        values.put(VIDEO_NEW_NAME, "");
        values.put(VIDEO_TITLE, "");
        values.put(VIDEO_DESC, "");
        values.put(VIDEO_SHARE_PATH, "");
        values.put(VIDEO_STATUS, "");
        // Source "2" makes this row count in countUploadedVideos and makes it a candidate for
        // removal by popOldestVideoPaths.
        values.put(VIDEO_SOURCE, "2");
        // As in insertVideo, a failed insert is only logged; the caller cannot tell whether the
        // row exists.
        try {
            database.insert(TABLE_NAME, null, values);
        } catch (SQLiteException e) {
            e.printStackTrace();
            LogUtils.error(TAG, e.toString());
        }
    }

    /**
     * 删除一条视频信息
     *
     * @param videoId
     * @return 被删除视频的缩略图路径
     */

    public String deleteVideoById(String videoId) {
        LogUtils.debug("test", "deleteDb");
        // Stays null when the id is empty or no row matches, and that null is what the caller gets
        // back.
        String iconPath = null;
        // existsVideoById also assigns the database field, so the fetch inside the block repeats
        // it.
        if (!TextUtils.isEmpty(videoId) && existsVideoById(videoId)) {
            database = dbHelper.getReadableDatabase();
            // The icon path has to be read before the delete, because the row is gone afterwards.
            // Only the database row is removed here; no file is touched.
            iconPath = queryVideoIconPath(videoId);

            String whereClause = VIDEO_ID + " = ?";
            String[] whereArgs = {videoId};
            // Deletes every row carrying this id, not just the first one.
            database.delete(TABLE_NAME, whereClause, whereArgs);
        }
        return iconPath;
    }

    /**
     * Removes all rows whose path equals videoPath. An empty path or a path with no matching row
     * does nothing.
     */
    public void deleteVideoByPath(String videoPath) {
        if (!TextUtils.isEmpty(videoPath) && existsVideoByPath(videoPath)) {
            String whereClause = VIDEO_PATH + " = ?";
            String[] whereArgs = {videoPath};
            // The database is not fetched in this method. It holds the handle that
            // existsVideoByPath set in the condition above, so that check has to stay ahead of the
            // delete.
            database.delete(TABLE_NAME, whereClause, whereArgs);
        }
    }

    /**
     * 空实现
     *
     * @param video
     */
    public void syncVideo(Video video) {
    }

    /**
     * 更新视频相关的铝视频信息
     *
     * @param videoTitle
     * @param videoDesc
     * @param videoId
     */
    public void updateVideoInfo(String videoTitle, String videoDesc, String videoId, String cid, String tag, String tagName) {
        // Overwrites title, description, cid, tag and tag name on every row with videoId.
        // ContentValues stores null arguments as SQL NULL, and an unknown id changes nothing
        // because the update count is ignored.
        database = dbHelper.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(VIDEO_TITLE, videoTitle);
        cv.put(VIDEO_DESC, videoDesc);
        cv.put(VIDEO_CID, cid);
        cv.put(VIDEO_TAG, tag);
        cv.put(VIDEO_TAG_NAME, tagName);
        String whereClause = VIDEO_ID + " = ?";
        String[] whereArgs = {videoId};
        database.update(TABLE_NAME, cv, whereClause, whereArgs);
    }

    /**
     * 更新视频分享字段
     */
    public void updateShareUrl(String shareUrl, String videoId) {
        // The stored URL is what getVideoById, getVideoByPath, getFirstPendingVideo and
        // getShareableVideos return through setVideoShareUrl.
        database = dbHelper.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(VIDEO_SHARE_PATH, shareUrl);
        String whereClause = VIDEO_ID + " = ?";
        String[] whereArgs = {videoId};
        database.update(TABLE_NAME, cv, whereClause, whereArgs);
    }

    /**
     * 更新video视频上传进度
     *
     * @param videoId
     * @param progress
     */
    public void updateUploadProgress(String videoId, int progress) {
        // Stores progress as an integer. updateUploadProgressText writes the same column as text,
        // so whichever runs last decides what the cell holds; readers use getInt.
        database = dbHelper.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(VIDEO_UPLOAD_PROGRESS, progress);
        String whereClause = VIDEO_ID + " = ?";
        String[] whereArgs = {videoId};
        database.update(TABLE_NAME, cv, whereClause, whereArgs);
    }

    public void updateQiniuKeys(String videoId, String videoKey, String persistentId) {
        // Records both keys on the row with videoId; the read methods return them through
        // setQnKeyForVideo and setQnPersistentID.
        database = dbHelper.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(QN_KEY_VIDEO, videoKey);
        cv.put(QN_PERSISTENT_ID, persistentId);
        String whereClause = VIDEO_ID + " = ?";
        String[] whereArgs = {videoId};
        database.update(TABLE_NAME, cv, whereClause, whereArgs);
    }


    public void updateVideoByPath(String videoPath, String videoTitle, String iconUrl, int status, String videoNewName) {
        // Matches by path rather than by id, and sets title, icon URL and status on every row with
        // that path.
        database = dbHelper.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(VIDEO_TITLE, videoTitle);
        cv.put(VIDEO_ICON_URL, iconUrl);
        cv.put(VIDEO_STATUS, status);
        String whereClause = VIDEO_PATH + " = ?";
        String[] whereArgs = {videoPath};
        database.update(TABLE_NAME, cv, whereClause, whereArgs);
    }

    public void updateVideoFromRecord(Video v) {
        LogUtils.debug("test", "updateDbWithRecorded : video.name == " + v.getVideoName());
        // Completes a row made by insertVideoFromRecord: found by VIDEO_NAME, the row gets the
        // Video's real id in place of the create-time value, plus the metadata that was left
        // empty. Every row sharing that name is updated, so only distinct names confine this to
        // the recorded row.
        database = dbHelper.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(VIDEO_ID, v.getVideoId());
        cv.put(VIDEO_ICON_URL, v.getVideoIconUrl());
        cv.put(VIDEO_CREATE_TIME, v.getVideoCreateTime());
        cv.put(VIDEO_DURATION, v.getVideoDuration());
        cv.put(VIDEO_SIZE, v.getVideoSize());
        cv.put(VIDEO_STATUS, v.getShareType());
        String whereClause = VideoDao.VIDEO_NAME + " = ?";
        String[] whereArgs = {v.getVideoName()};
        database.update(VideoDao.TABLE_NAME, cv, whereClause, whereArgs);
    }

    /**
     * 获取所有视频的vid
     * <p/>
     * List<String>
     *
     * @return all vids
     */
    public List<String> getAllVideoIds() {
        // Selects every column of every row but keeps only VIDEO_ID.
        database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        List<String> videoIds = new ArrayList<String>();
        try {
            String querySql = "select * from " + TABLE_NAME;
            cursor = database.rawQuery(querySql, null);
            while (cursor.moveToNext()) {
                String videoId = cursor.getString(cursor.getColumnIndex(VIDEO_ID));
                // Skips null, empty and "0" ids, so the list can be shorter than the row count.
                // Example: ids 12, "", 0 and 35 yield [12, 35].
                if (!TextUtils.isEmpty(videoId) && !"0".equals(videoId)) {
                    videoIds.add(videoId);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videoIds;
    }

    /**
     * 获取所有视频的名字
     *
     * @return all video's names
     */
    public List<String> getAllVideoNames() {
        // Keeps VIDEO_NAME of every row in query order, including nulls and duplicates. Renamed
        // titles in VIDEO_NEW_NAME are ignored, unlike in getVideoDisplayNames.
        database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        List<String> videosNames = new ArrayList<String>();
        try {
            String querySql = "select * from " + TABLE_NAME;
            cursor = database.rawQuery(querySql, null);
            while (cursor.moveToNext()) {
                String videoName = cursor.getString(cursor.getColumnIndex(VIDEO_NAME));
                videosNames.add(videoName);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogUtils.debug("test", " videosNames == " + videosNames + ", videoNames.size == " + videosNames.size());
        return videosNames;
    }

    /**
     * 获取所有视频的路径
     *
     * @return all video paths
     */
    public List<String> getAllVideoPaths() {
        // Used by insertVideo for its duplicate check. Nulls are kept, so a row without a path
        // makes a later insert with a null path look like a duplicate.
        database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        List<String> videoPaths = new ArrayList<String>();
        try {
            String querySql = "select * from " + TABLE_NAME;
            cursor = database.rawQuery(querySql, null);
            while (cursor.moveToNext()) {
                String videoPath = cursor.getString(cursor.getColumnIndex(VIDEO_PATH));
                videoPaths.add(videoPath);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videoPaths;
    }

    /**
     * 获取正在上传视频的进度
     *
     * @param videoId
     * @return Upload progress
     */
    public int getUploadProgress(String videoId) {
        // Returns 0 when no row has the id; when several rows share it, the loop leaves the value
        // from the last one read.
        database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        int progress = 0;
        try {
            String querySql = "select * from " + VideoDao.TABLE_NAME + " where "
                    + VideoDao.VIDEO_ID + "=?";
            cursor = database.rawQuery(querySql, new String[]{videoId});
            while (cursor.moveToNext()) {
                progress = cursor.getInt(cursor
                        .getColumnIndex(VideoDao.VIDEO_UPLOAD_PROGRESS));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return progress;
    }

    /**
     * 根据视频id更新视频的名字
     *
     * @param videoId
     */
    public void renameVideo(String videoId, String videoNewName) {
        // Keeps the original VIDEO_NAME and stores the new name beside it with IS_RENAME set to 1,
        // which getVideoDisplayName checks. Setting source to 1 also takes the row out of
        // countUploadedVideos and popOldestVideoPaths, which only look at source 2.
        database = dbHelper.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(VIDEO_NEW_NAME, videoNewName);
        cv.put(IS_RENAME, "1");
        cv.put(VIDEO_SOURCE, "1");
        String whereClause = VIDEO_ID + " = ?";
        String[] whereArgs = {videoId};
        database.update(TABLE_NAME, cv, whereClause, whereArgs);
    }

    /**
     * 根据 视频的id 检测是否有此视频信息
     *
     * @param videoId
     * @return Whether there is a record according to vid
     */

    public boolean existsVideoById(String videoId) {
        // True as soon as one row matches. The cursor is still closed by the finally block even
        // though the return happens inside try.
        database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            String querySql = "select * from " + TABLE_NAME + " where "
                    + VIDEO_ID + "=?";
            cursor = database.rawQuery(querySql, new String[]{videoId});
            return cursor.moveToNext();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * 根据 视频的path 检测是否有此视频信息
     *
     * @param videoPath
     * @return Whether there is a record according to video path
     */

    private boolean existsVideoByPath(String videoPath) {
        // Private and called only by deleteVideoByPath. Besides answering the question, it assigns
        // the database field that the caller then uses for its delete.
        database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            String querySql = "select * from " + TABLE_NAME + " where "
                    + VIDEO_PATH + "=?";
            cursor = database.rawQuery(querySql, new String[]{videoPath});
            return cursor.moveToNext();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 用vid获取视频的显示名称，如果起过名，就用新名字，没有命名过用老的名字
     *
     * @param videoId
     * @return video's display name
     */
    public String getVideoDisplayName(String videoId) {
        // Returns null when no row has the id; only the first matching row is considered.
        database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        String videoName = null;
        try {
            String querySql = "select * from " + TABLE_NAME + " where "
                    + VIDEO_ID + "= ?";
            cursor = database.rawQuery(querySql, new String[]{videoId});
            if (cursor.moveToNext()) {
                int isRename = cursor.getInt(cursor.getColumnIndex(VideoDao.IS_RENAME));
                // Example: a row with video_name a.mp4, is_rename 1 and video_new_name Trip
                // returns Trip; with is_rename 0 it returns a.mp4, whatever video_new_name holds.
                if (isRename == 1) {
                    videoName = cursor
                            .getString(cursor.getColumnIndex(VideoDao.VIDEO_NEW_NAME));
                } else {
                    videoName = cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_NAME));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videoName;
    }
    /**
     * markVideoSourceLocal
     * 将视频的来源标识为1
     */
    public void markVideoSourceLocal(String videoId) {
        // Unlike renameVideo, this changes only the source, leaving the name fields and the rename
        // flag as they were.
        database = dbHelper.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(VIDEO_SOURCE, "1");
        String whereClause = VIDEO_ID + " = ?";
        String[] whereArgs = {videoId};
        database.update(TABLE_NAME, cv, whereClause, whereArgs);
    }

    /**
     * 通过视频id获取视频缩略图的路径
     *
     * @param videoId
     * @return video icon path
     */
    public String queryVideoIconPath(String videoId) {
        // Returns VIDEO_ICON_URL of the last matching row, or null when none matches.
        // deleteVideoById calls it before removing the row.
        LogUtils.debug("test", "quaryVideoIconPath");
        database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        String path = null;
        try {
            String querySql = "select * from " + TABLE_NAME + " where "
                    + VideoDao.VIDEO_ID + "= ?";
            cursor = database.rawQuery(querySql, new String[]{videoId});
            while (cursor.moveToNext()) {
                path = cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_ICON_URL));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogUtils.debug("test", "path == " + path);
        return path;
    }

    /**
     * 统计 VIDEO_SOURCE 为 2 的视频数量
     *
     * @return long
     */

    public long countUploadedVideos() {
        // Selects the full rows whose source is "2" and takes the count from the cursor. These are
        // rows written by insertVideoFromRecord and not later moved to source "1".
        database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        long count = 0;
        try {
            String querySql = "select * from " + VideoDao.TABLE_NAME + " where "
                    + VIDEO_SOURCE + "= ?";
            cursor = database.rawQuery(querySql, new String[]{"2"});
            count = cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogUtils.debug("test", "db count === " + count);
        return count;
    }

    /**
     * 删除指定个数的早期的视频
     *
     * @return List<String>
     */
    public List<String> popOldestVideoPaths(int count1) {
        // Takes the source-2 rows, drops the oldest count1 of them from the table, and returns
        // their paths.
        database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        List<String> videoPaths = new ArrayList<>();
        try {
            String querySql = "select * from " + VideoDao.TABLE_NAME + " where "
                    + VideoDao.VIDEO_SOURCE + "= ? order by " + VideoDao.VIDEO_CREATE_TIME;
            // Ascending create time puts the oldest recordings first in the list.
            cursor = database.rawQuery(querySql, new String[]{"2"});
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_PATH));
                videoPaths.add(path);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        LogUtils.debug("test", "videoPaths == " + videoPaths.size() + ", x == " + count1);
        // Deletes the first count1 paths in the list. Example: with paths [p1, p2, p3, p4] and
        // count1 of 2, the rows with p1 and p2 are deleted. A count1 of zero or less deletes
        // nothing, and a count1 larger than the list makes get throw IndexOutOfBoundsException
        // after the earlier deletes have run.
        if (count1 > 0) {
            for (int i = 0; i < count1; i++) {
                String videoPath = videoPaths.get(i);
                String whereClause = VideoDao.VIDEO_PATH + " = ?";
                String[] whereArgs = {videoPath};
                // Deletes by path, so any other row sharing that path goes too, whatever its
                // source.
                database.delete(VideoDao.TABLE_NAME, whereClause, whereArgs);
            }
        }
        // Returns every path the query found, including those that were not deleted; the removed
        // ones are the first count1 entries.
        return videoPaths;
    }

    /**
     * 获取视频列表 当limit = 0 表示，不做条数限制
     *
     * @param limit
     * @return List<Video>
     */

    public List<Video> getVideoList(int limit) {
        // Returns rows as Video objects in display order; a limit of 0 returns all of them.
        database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        List<Video> videos = new ArrayList<Video>();
        try {
            String querySql;
            // Example: a limit of 0 builds the query with no limit clause, while a limit of 20
            // appends "limit 20" and caps the result at 20 rows.
            if (limit == 0) {
                querySql = "select * from " + TABLE_NAME + " order by "
                        + VideoDao.VIDEO_CREATE_TIME + " DESC " + "," + "_id "
                        + " ASC";
            } else {
                querySql = "select * from " + TABLE_NAME + " order by "
                        + VideoDao.VIDEO_CREATE_TIME + " DESC " + "," + "_id "
                        + " ASC limit " + limit;
            }
            cursor = database.rawQuery(querySql, null);
            while (cursor.moveToNext()) {
                // Description and share URL are not read here, unlike in getVideoById, so those
                // fields are left unset on each Video.
                Video video = new Video();
                video.setVideoId(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_ID)));
                video.setVideoName(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_NAME)));
                video.setVideoTitle(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_TITLE)));
                video.setVideoIconUrl(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_ICON_URL)));
                video.setVideoUrl(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_PATH)));
                // Columns that insertVideoFromRecord left as empty text read back as 0 through
                // getLong.
                video.setVideoDuration(cursor.getLong(cursor
                        .getColumnIndex(VideoDao.VIDEO_DURATION)));
                video.setVideoNewName(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_NEW_NAME)));
                video.setVideoCreateTime(cursor.getLong(cursor
                        .getColumnIndex(VideoDao.VIDEO_CREATE_TIME)));
                video.setVideoSize(cursor.getLong(cursor
                        .getColumnIndex(VideoDao.VIDEO_SIZE)));
                video.setUploadProgress(cursor.getInt(cursor
                        .getColumnIndex(VideoDao.VIDEO_UPLOAD_PROGRESS)));
                video.setShareType(cursor.getInt(cursor
                        .getColumnIndex(VideoDao.VIDEO_STATUS)));
                video.setCid(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_CID)));
                video.setTag(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_TAG)));
                video.setTagName(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_TAG_NAME)));
                video.setQnKeyForVideo(cursor.getString(cursor
                        .getColumnIndex(VideoDao.QN_KEY_VIDEO)));
                video.setQnPersistentID(cursor.getString(cursor
                        .getColumnIndex(VideoDao.QN_PERSISTENT_ID)));
                LogUtils.debug("progress", " video progress == " + video.getUploadProgress());
                videos.add(video);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videos;
    }

    /**
     * 根据视频id返回一个Video实体类
     *
     * @param vid
     * @return Video
     */
    public Video getVideoById(String vid) {
        // Returns null when no row matches. If several rows share the id, each pass of the loop
        // builds a new Video and the last one is returned.
        database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        Video video = null;
        try {
            String querySql = "select * from " + VideoDao.TABLE_NAME
                    + " where " + VideoDao.VIDEO_ID + "=?";
            cursor = database.rawQuery(querySql, new String[]{vid});
            while (cursor.moveToNext()) {
                video = new Video();
                video.setVideoId(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_ID)));
                video.setVideoName(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_NAME)));
                video.setVideoIconUrl(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_ICON_URL)));
                video.setVideoUrl(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_PATH)));
                video.setVideoDuration(cursor.getLong(cursor
                        .getColumnIndex(VideoDao.VIDEO_DURATION)));
                video.setVideoNewName(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_NEW_NAME)));
                video.setVideoCreateTime(cursor.getLong(cursor
                        .getColumnIndex(VideoDao.VIDEO_CREATE_TIME)));
                video.setVideoSize(cursor.getLong(cursor
                        .getColumnIndex(VideoDao.VIDEO_SIZE)));
                video.setShareType(cursor.getInt(cursor
                        .getColumnIndex(VideoDao.VIDEO_STATUS)));
                video.setVideoTitle(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_TITLE)));
                video.setVideoDesc(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_DESC)));
                video.setVideoShareUrl(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_SHARE_PATH)));
                video.setUploadProgress(cursor.getInt(cursor
                        .getColumnIndex(VideoDao.VIDEO_UPLOAD_PROGRESS)));
                video.setCid(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_CID)));
                video.setTag(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_TAG)));
                video.setTagName(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_TAG_NAME)));
                video.setQnKeyForVideo(cursor.getString(cursor
                        .getColumnIndex(VideoDao.QN_KEY_VIDEO)));
                video.setQnPersistentID(cursor.getString(cursor
                        .getColumnIndex(VideoDao.QN_PERSISTENT_ID)));

            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return video;
    }

    /**
     * 根据视频的路径返回一个Video实体类
     *
     * @param videoPath
     * @return Video
     */

    public Video getVideoByPath(String videoPath) {
        // Same mapping as getVideoById, but matched on path. With duplicate paths the last
        // matching row wins, and with no match the result is null.
        database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        Video video = null;
        try {
            String querySql = "select * from " + VideoDao.TABLE_NAME
                    + " where " + VideoDao.VIDEO_PATH + "=?";
            cursor = database.rawQuery(querySql, new String[]{videoPath});
            while (cursor.moveToNext()) {
                video = new Video();
                video.setVideoId(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_ID)));
                video.setVideoName(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_NAME)));
                video.setVideoIconUrl(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_ICON_URL)));
                video.setVideoUrl(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_PATH)));
                video.setVideoDuration(cursor.getLong(cursor
                        .getColumnIndex(VideoDao.VIDEO_DURATION)));
                video.setVideoNewName(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_NEW_NAME)));
                video.setVideoCreateTime(cursor.getLong(cursor
                        .getColumnIndex(VideoDao.VIDEO_CREATE_TIME)));
                video.setVideoSize(cursor.getLong(cursor
                        .getColumnIndex(VideoDao.VIDEO_SIZE)));
                video.setShareType(cursor.getInt(cursor
                        .getColumnIndex(VideoDao.VIDEO_STATUS)));
                video.setVideoTitle(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_TITLE)));
                video.setVideoDesc(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_DESC)));
                video.setVideoShareUrl(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_SHARE_PATH)));
                video.setUploadProgress(cursor.getInt(cursor
                        .getColumnIndex(VideoDao.VIDEO_UPLOAD_PROGRESS)));
                video.setCid(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_CID)));
                video.setTag(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_TAG)));
                video.setTagName(cursor.getString(cursor
                        .getColumnIndex(VideoDao.VIDEO_TAG_NAME)));
                video.setQnKeyForVideo(cursor.getString(cursor
                        .getColumnIndex(VideoDao.QN_KEY_VIDEO)));
                video.setQnPersistentID(cursor.getString(cursor
                        .getColumnIndex(VideoDao.QN_PERSISTENT_ID)));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return video;
    }

    /**
     * 获得数据库VIDEO中第一个状态为3的视频，如果没有就拿第一个状态为2的，如果都没有，就返回空
     *
     * @return Video
     */
    public Video getFirstPendingVideo() {
        // Picks one row to work on next, preferring status 3 over status 2, and returns null when
        // neither status exists.
        database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        Video video = null;
        try {
            String querySql = "select * from " + TABLE_NAME + " where "
                    + VIDEO_STATUS + "= ? order by " + VideoDao.VIDEO_CREATE_TIME + " DESC " + "," + "_id " + " ASC";
            // Status-3 rows are tried first; the query is repeated for status 2 only when the
            // first cursor is empty.
            cursor = database.rawQuery(querySql, new String[]{"3"});
            if (cursor.getCount() <= 0) {
                querySql = "select * from " + TABLE_NAME + " where "
                        + VIDEO_STATUS + "= ? order by " + VideoDao.VIDEO_CREATE_TIME + " DESC " + "," + "_id " + " ASC";
                cursor = database.rawQuery(querySql, new String[]{"2"});
            }

            // The count is checked on whichever cursor is current. Example: with no status-3 rows
            // and two status-2 rows, the newer status-2 row is returned.
            int count = cursor.getCount();
            if (count > 0) {
                // Only the first row in the order is mapped, which is the newest create time and,
                // among equal times, the smallest _id.
                if (cursor.moveToNext()) {
                    video = new Video();
                    video.setVideoId(cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_ID)));
                    video.setVideoName(cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_NAME)));
                    video.setVideoIconUrl(cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_ICON_URL)));
                    video.setVideoUrl(cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_PATH)));
                    video.setVideoDuration(cursor.getLong(cursor.getColumnIndex(VideoDao.VIDEO_DURATION)));
                    video.setVideoNewName(cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_NEW_NAME)));
                    video.setVideoCreateTime(cursor.getLong(cursor.getColumnIndex(VideoDao.VIDEO_CREATE_TIME)));
                    video.setVideoSize(cursor.getLong(cursor.getColumnIndex(VideoDao.VIDEO_SIZE)));
                    video.setShareType(cursor.getInt(cursor.getColumnIndex(VideoDao.VIDEO_STATUS)));
                    video.setVideoTitle(cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_TITLE)));
                    video.setVideoDesc(cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_DESC)));
                    video.setVideoShareUrl(cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_SHARE_PATH)));
                    video.setUploadProgress(cursor.getInt(cursor.getColumnIndex(VideoDao.VIDEO_UPLOAD_PROGRESS)));
                    video.setCid(cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_CID)));
                    video.setTag(cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_TAG)));
                    video.setTagName(cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_TAG_NAME)));
                    video.setQnKeyForVideo(cursor.getString(cursor.getColumnIndex(VideoDao.QN_KEY_VIDEO)));
                    video.setQnPersistentID(cursor.getString(cursor.getColumnIndex(VideoDao.QN_PERSISTENT_ID)));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return video;
    }

    /**
     * 获取所有视频的名字
     *
     * @return names list
     */
    public List<String> getVideoDisplayNames() {
        // Chooses between the names on each row by comparing them, without consulting IS_RENAME as
        // getVideoDisplayName does.
        database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        List<String> videoNames = new ArrayList<String>();
        try {
            String querySql = "select * from " + TABLE_NAME;
            cursor = database.rawQuery(querySql, null);
            while (cursor.moveToNext()) {
                String VideoName = cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_NAME));
                String newVideoName = cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_NEW_NAME));
                // Example: name a.mp4 with new name Trip adds Trip, while a new name that is null,
                // empty or also a.mp4 adds a.mp4.
                if (!TextUtils.isEmpty(newVideoName) && !newVideoName.equals(VideoName)) {
                    // 如果新名字 和 老名字不相等，就用新名字，不然就用老名字，
                    videoNames.add(newVideoName);
                } else {
                    videoNames.add(VideoName);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videoNames;
    }

    /**
     * 更新视频状态
     *
     * @param videoId
     * @param key
     */
    public void updateVideoStatus(String videoId, int key) {
        // The stored value is what getFirstPendingVideo and getShareableVideos filter on, and it
        // replaces the share type written at insert.
        database = dbHelper.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(VideoDao.VIDEO_STATUS, key);
        String whereClause = VIDEO_ID + " = ?";
        String[] whereArgs = {videoId};
        database.update(TABLE_NAME, cv, whereClause, whereArgs);
        // The row is re-read right after the update just for logging. If no row has the id,
        // getVideoById returns null and null is logged.
        Video updated = getVideoById(videoId);
        LogUtils.debug("xx", "" + (updated == null ? null : updated.getShareType()));
    }

    /**
     * 更新上传视频的百分比显示
     *
     * @param videoId
     * @param progressText
     */
    public void updateUploadProgressText(String videoId, String progressText) {
        // Writes the progress as text into the same column that updateUploadProgress fills with an
        // integer.
        database = dbHelper.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(VIDEO_UPLOAD_PROGRESS, progressText);
        String whereClause = VIDEO_ID + " = ?";
        String[] whereArgs = {videoId};
        database.update(TABLE_NAME, cv, whereClause, whereArgs);
    }

    /**
     * 更新icon地址
     *
     * @param videoId
     * @param videoIconUrl
     */
    public void updateIconUrl(String videoId, String videoIconUrl) {
        // Afterwards queryVideoIconPath, and therefore deleteVideoById, return this new value for
        // the id.
        database = dbHelper.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(VIDEO_ICON_URL, videoIconUrl);
        String whereClause = VIDEO_ID + " = ?";
        String[] whereArgs = {videoId};
        database.update(TABLE_NAME, cv, whereClause, whereArgs);
    }

    /**
     * 获取状态为 1,2,3,4,6 的视频，按状态降序排列
     *
     * @return List<Video>
     */
    public List<Video> getShareableVideos() {
        // Returns full Video objects for every row whose status is in the listed set.
        database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        List<Video> videos = new ArrayList<Video>();
        try {
            String querySql = "select * from " + TABLE_NAME + " where "
                    + VIDEO_STATUS + " in ('1','2','3','4','6') Order by " + VideoDao.VIDEO_STATUS + " DESC ";
            cursor = database.rawQuery(querySql, null);
            while (cursor.moveToNext()) {
                Video video = new Video();
                video.setVideoId(cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_ID)));
                video.setVideoName(cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_NAME)));
                video.setVideoIconUrl(cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_ICON_URL)));
                video.setVideoUrl(cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_PATH)));
                video.setVideoDuration(cursor.getLong(cursor.getColumnIndex(VideoDao.VIDEO_DURATION)));
                video.setVideoNewName(cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_NEW_NAME)));
                video.setVideoCreateTime(cursor.getLong(cursor.getColumnIndex(VideoDao.VIDEO_CREATE_TIME)));
                video.setVideoSize(cursor.getLong(cursor.getColumnIndex(VideoDao.VIDEO_SIZE)));
                video.setShareType(cursor.getInt(cursor.getColumnIndex(VideoDao.VIDEO_STATUS)));
                video.setVideoTitle(cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_TITLE)));
                video.setVideoDesc(cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_DESC)));
                video.setVideoShareUrl(cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_SHARE_PATH)));
                video.setUploadProgress(cursor.getInt(cursor.getColumnIndex(VideoDao.VIDEO_UPLOAD_PROGRESS)));
                video.setCid(cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_CID)));
                video.setTag(cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_TAG)));
                video.setTagName(cursor.getString(cursor.getColumnIndex(VideoDao.VIDEO_TAG_NAME)));
                video.setQnKeyForVideo(cursor.getString(cursor.getColumnIndex(VideoDao.QN_KEY_VIDEO)));
                video.setQnPersistentID(cursor.getString(cursor.getColumnIndex(VideoDao.QN_PERSISTENT_ID)));
                videos.add(video);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videos;
    }

    /**
     * 关闭数据库
     */
    public void closeDb() {
        // Closes the helper but keeps the dbHelper reference, so later calls on this instance go
        // back through the same helper's getReadableDatabase.
        if (dbHelper != null) {
            LogUtils.debug(TAG, "closeDb");
            dbHelper.close();
        }
    }

}
