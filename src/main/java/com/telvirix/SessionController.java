/*
 * Process-wide session state held in a lazily built singleton: the current user, first read from
 * DamiTVAPP's saved preferences, plus task counters, pause and enabled flags, the current activity
 * and a selected user. initStorage must run, with a user present, before the directory getters or
 * addVideoToDb. It sets the static base directory and package name the paths are built from,
 * creates the directories and opens the database for that user. getRegionName turns a user's
 * province and city ids into a display name using the bundled zone JSON.
 */
package com.telvirix;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.telvirix.db.DbManager;
import com.telvirix.model.City;
import com.telvirix.model.Province;
import com.telvirix.model.User;
import com.telvirix.model.Video;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.FileUtils;
import com.telvirix.util.LogUtils;
import com.telvirix.util.Md5Utils;
import com.telvirix.util.StringUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

public class SessionController implements MainCallback {

    final static String TAG = "Controller";

    private static SessionController instance;
    private static final String DOWNLOAD_BTN_KEY = "isShowDownloadBtn";
    private static String baseDir;
    private static String packageName;
    /**
     * Evaluated once when the class loads; initStorage copies it into workDir and baseDir.
     */
    public static String rootDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/telvirix/";

    private static String videosDirName = "videos";

    private static String iconsDirName = "icons";

    private static DbManager database;

    public int getTotalTaskCount() {
        return totalTaskCount;
    }

    private int totalTaskCount;
    private String workDir;
    private Activity activity;
    private boolean enabled = true;
    private int activeTaskCount;
    private int pendingTaskCount;
    private boolean paused = false;
    private User selectedUser;

    public interface OnDoneListener {
        void onFinished();
    }

    private SessionController.OnDoneListener listener;
    final Context context;
    private User user;

    private SessionController(Context context) {
        this.context = context.getApplicationContext();
        // The cast requires the application class to be DamiTVAPP; any other Application type
        // throws ClassCastException here.
        User user = ((DamiTVAPP) this.context).loadUser();
        if (user != null) {
            this.user = user;
        }
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static SessionController getInstance(Context context) {
        if (null == instance)
            instance = new SessionController(context);

        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getActiveTaskCount() {
        return activeTaskCount;
    }

    public int getPendingTaskCount() {
        return pendingTaskCount;
    }

    public void setPendingTaskCount(int pendingTaskCount) {
        this.pendingTaskCount = pendingTaskCount;
    }

    public void setActiveTaskCount(int activeTaskCount) {
        this.activeTaskCount = activeTaskCount;
    }

    /**
     * True if either counter is above zero; the counters change only through their setters, so
     * callers must keep them current.
     */
    public boolean hasTasks() {
        return activeTaskCount > 0 || pendingTaskCount > 0;
    }

    /**
     * context holds the application context, which is never an Activity, so this returns null when
     * no activity has been set.
     */
    public Activity getActivity() {
        if (activity != null)
            return activity;
        if (context instanceof Activity)
            return (Activity) context;
        else
            return null;
    }

    public void resetState() {
    }

    public boolean hasUser() {
        return user != null;
    }

    /**
     * Requires a current user; when user is null this throws NullPointerException.
     */
    public boolean isCurrentUserId(String uid) {
        return user.getUid().equals(uid);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void releaseState() {
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public User getSelectedUser() {
        return selectedUser;
    }

    public void setSelectedUser(User selectedUser) {
        this.selectedUser = selectedUser;
    }

    public void initStorage() {
        packageName = context.getPackageName();
        workDir = rootDir;
        // A path beginning with /sdcard/ is rewritten to the real external storage root, so
        // /sdcard/telvirix/ becomes that root followed by telvirix/.
        if (workDir.startsWith("/sdcard/")) {
            workDir = workDir.replaceFirst(
                    "/sdcard/",
                    Environment.getExternalStorageDirectory().getAbsolutePath()
                            + File.separator);
            LogUtils.warn("change /sdcard/ to real external storage directory. baseDir = "
                    + workDir);
        }
        baseDir = workDir;

        // If the root cannot be ensured, the subfolders are not created and the database is not
        // opened, so database stays unset and addVideoToDb cannot be used.
        if (!FileUtils.ensureDirectory(workDir)) {
            LogUtils.error("The directory[" + workDir + "] is invalid.");
        } else {
            FileUtils.ensureDirectory(getVideosDir());
            FileUtils.ensureDirectory(getIconsDir());
            database = DbManager.getInstance();
            database.open(context, user);
        }
    }

    /**
     * The parts are joined without separators: baseDir "/x/telvirix/", package "com.telvirix" and
     * uid "7" give "/x/telvirix/com.telvirix7videos". This needs initStorage to have run and a
     * non-null user.
     */
    public String getVideosDir() {
        return baseDir + packageName + user.getUid() + videosDirName;
    }

    public String getIconsDir() {
        return baseDir + packageName + user.getUid() + iconsDirName;
    }

    public void addVideoToDb(File videoFile) {
        LogUtils.debug("addVideoToDb");
        Video video = new Video();
        String videoPath = videoFile.getAbsolutePath();
        // The video id is the MD5 of the file contents, so identical content gets the same id
        // whatever its path.
        video.setVideoId(Md5Utils.getFileMd5(videoFile));
        video.setVideoCreateTime(videoFile.lastModified());
        video.setVideoDuration(DensityUtils.getVideoDuration(videoPath));
        video.setVideoIconUrl(DensityUtils.getVideoIconUrl(context, videoPath));
        video.setVideoUrl(videoPath);
        // The name is cut at the last dot, so "clip.final.mp4" becomes "clip.final"; a name with
        // no dot makes substring throw.
        video.setVideoName(videoFile.getName().substring(0, videoFile.getName().lastIndexOf(".")));
        video.setVideoSize(videoFile.length());
        database.updateVideo(video);
    }

    public String getRegionName(User userInfo) {
        String who = StringUtils.readAllText(context.getResources()
                .openRawResource(R.raw.zone));

        Gson gson = new Gson();
        // ProvinceListType supplies the generic ArrayList<Province> type that Gson needs to build
        // typed elements.
        ArrayList<Province> list = gson.fromJson(who,
                new ProvinceListType(this).getType());
        String regionName = null;
        // A province id that is not a positive number yields "--". Otherwise the first province
        // with an equal id supplies the name, and each city with an equal id appends its name, so
        // province "P" with city "C" gives "PC". If no province matches, null is returned.
        if (StringUtils.toLongSafe(userInfo.getProvince()) > 0) {
            for (Province lst_p : list) {
                if (!TextUtils.isEmpty(userInfo.getProvince())
                        && userInfo.getProvince()
                            .equals(lst_p.getProvinceID())) {
                    regionName = lst_p.getName();
                    for (City ct : lst_p.getCity()) {
                        if (!TextUtils.isEmpty(userInfo.getCity())
                                && userInfo.getCity().equals(ct.getCityID())) {
                            regionName = regionName + ct.getName();
                        }
                    }
                    break;
                }
            }
        } else {
            regionName = "--";
        }
        return regionName;
    }

    public void setListener(SessionController.OnDoneListener listener) {
        this.listener = listener;
    }

}
