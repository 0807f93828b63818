/*
 * Drives the content-creation screens as a freshly added, logged-in user: recording and publishing
 * a video until its upload finishes, deleting a recording, keeping a paused upload state across a
 * simulated process restart, and publishing and deleting an album picture. Each test starts from a
 * bare home activity. next() follows the intent the previous screen started, builds that screen
 * with it and keeps its controller so leaveScreens can tear it down afterwards. Results are
 * checked both on screen and on the server through ApiClient list calls, with waitFor pumping the
 * main looper while network answers arrive on other threads.
 */
package com.telvirix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvirix.db.DbManager;
import com.telvirix.http.ApiClient;
import com.telvirix.http.rs.AlbumListResult;
import com.telvirix.http.rs.CloudVideoResultList;
import com.telvirix.model.AlbumInfo;
import com.telvirix.model.User;
import com.telvirix.ui.CloudAlbumActivity;
import com.telvirix.ui.CloudVideoActivity;
import com.telvirix.ui.MainActivity;
import com.telvirix.ui.PublishImageActivity;
import com.telvirix.ui.PublishVideoActivity;
import com.telvirix.ui.RecordVideoActivity;
import com.telvirix.ui.RecordVideoListActivity;
import com.telvirix.ui.TakePictureUploadActivity;
import com.telvirix.ui.VideoEditActivity;
import com.telvirix.upload.UploadStatus;
import com.lee.pullrefresh.ui.PullToRefreshHeadeAndFooterGridView;
import com.zaldato.ipcamera.IPCamera;
import com.zaldato.ipcamera.IPCameraInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CreatingTest extends AppTestBase {
    private Application app;
    /** the screen the user starts from (the main screen's "+" menu, the "me" page) */
    private Activity home;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * The uid the server returned at login; the video and album queries and the own-album screen
     * all use it.
     */
    private String uid;

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // logInNewUser picks a new mobile on each call, so every test owns an empty video and
        // album list on the server, which the later counts of exactly one rely on.
        uid = logInNewUser("创作者").getResult_data().getUid();
        // what MainActivity does on start: per-user folders and the local video database
        SessionController.getInstance(app).initStorage();
        addCameras();
        // Resets IPCameraInfo's static instance so it is made afresh in this test's app, after the
        // cameras above exist.
        ReflectionHelpers.setStaticField(IPCameraInfo.class, "instance", null);
        // A bare Activity serves as the launching screen; its shadow records the intents the
        // launch helpers start from it.
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Takes the next intent recorded on from, asserts it names the expected class and builds that
     * screen with the same intent through setup (create, start, resume), so its extras reach it as
     * on a device; if from started nothing the intent is null and the test fails on getComponent.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Leaves the screens, so the record list's upload thread ends with its test. */
    @After
    public void leaveScreens() {
        // Each screen goes through pause, stop and destroy in the lifecycle's own order.
        for (ActivityController<?> controller : screens) {
            controller.pause().stop().destroy();
        }
    }

    /** Records about half a second from the record screen and stops; returns the recorded file. */
    private File record(RecordVideoActivity record) throws Exception {
        SurfaceView surface = (SurfaceView) record.findViewById(R.id.surfaceview);
        // Robolectric never creates the surface by itself, so each registered callback's
        // surfaceCreated is called by hand as the device would once the surface exists.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // Runs the main-thread work those callbacks posted before recording starts.
        ShadowLooper.idleMainLooper();
        // 8 MB a second, so the file passes the upload SDK's 4 MB threshold and goes up in blocks
        IPCamera.getInstance().setVideoBitrate(64 * 1000 * 1000);
        CheckBox recordBox = (CheckBox) record.findViewById(R.id.checkbox_record);
        // Checking the box starts the recording; unchecking it below stops it.
        recordBox.setChecked(true);
        File file = new File(IPCamera.getInstance().filePath);
        // Two reflective reads reach the Camera held inside IPCamera's recorder so that preview
        // frames can be fed to it.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(IPCamera.getInstance(), "videoRecorder"), "camera");
        // Eight 16-byte preview frames, each followed by a 100 ms sleep, keep the recorder running
        // while the encoder writes at the bitrate set above.
        for (int i = 0; i < 8; i++) {
            shadowOf(camera).invokePreviewCallback(new byte[16]);
            Thread.sleep(100);
        }
        // the media framework's part: what its decoder reports for the recorded file
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "240");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "320");
        // The frame time is in microseconds: 1500 * 1000 is 1,500,000 µs, that is 1.5 s, the
        // middle of the 3000 ms duration.
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1500 * 1000, Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888));
        recordBox.setChecked(false);
        return file;
    }

    /**
     * Asks the server for the first 20 cloud videos of uid and blocks until the single callback
     * arrives; an empty result gives a new empty list instead of getResult_data, and entries come
     * back as User objects.
     */
    private List<User> cloudVideos() throws Exception {
        final List<CloudVideoResultList> answer = new ArrayList<>();
        ApiClient.getInstance(app).getCloudVideos(uid, 0, 20, answer::add);
        waitFor("video list", () -> !answer.isEmpty());
        return answer.get(0).isEmpty() ? new ArrayList<User>() : answer.get(0).getResult_data();
    }

    /**
     * Same pattern as cloudVideos for the user's albums, first 20 entries.
     */
    private List<AlbumInfo> albums() throws Exception {
        final List<AlbumListResult> answer = new ArrayList<>();
        ApiClient.getInstance(app).getAlbumList(uid, 0, 20, answer::add);
        waitFor("album list", () -> !answer.isEmpty());
        return answer.get(0).isEmpty() ? new ArrayList<AlbumInfo>() : answer.get(0).getResult_data();
    }

    @Test
    public void recordedVideoIsEditedPublishedAndUploaded() throws Exception {
        RecordVideoActivity.launch(home, "");
        RecordVideoActivity record = next(home, RecordVideoActivity.class);
        File file = record(record);
        // 4 * 1024 * 1024 is 4,194,304 bytes; the recording must exceed it so that the upload goes
        // in blocks.
        assertTrue(file.length() > 4 * 1024 * 1024);

        VideoEditActivity edit = next(record, VideoEditActivity.class);
        // The right-hand title button on the edit screen moves on to the publish screen.
        edit.findViewById(R.id.tv_right_title).performClick();
        PublishVideoActivity publish = next(edit, PublishVideoActivity.class);
        ((EditText) publish.findViewById(R.id.et_video_title)).setText("第一条视频");
        // Publishing opens the recordings list, whose uploader then does the upload itself.
        publish.findViewById(R.id.tv_right_title).performClick();
        RecordVideoListActivity list = next(publish, RecordVideoListActivity.class);

        // the list's uploader sends the thumbnail, then the video in blocks, then saves the record
        waitFor("upload finished", () -> DbManager.getInstance().getVideoByPath(file.getPath()).getShareType()
                == UploadStatus.FINISH.getCode());
        // A fresh user has no other videos, so exactly one entry proves this upload saved one
        // record.
        List<User> videos = cloudVideos();
        assertEquals(1, videos.size());
        assertEquals("第一条视频", videos.get(0).getTitle());
        // Comparing the local file with the bytes served at the returned URL shows the blocks were
        // joined back into the whole file.
        assertArrayEquals(Files.readAllBytes(file.toPath()), download(videos.get(0).getVideo_url()));
        assertTrue(videos.get(0).getImage_url().startsWith("http"));
        ListView listView = (ListView) list.findViewById(R.id.listview);
        assertEquals(1, listView.getAdapter().getCount());

        // the "me" page's video entry shows it among the user's cloud videos
        CloudVideoActivity.launch(home, uid);
        CloudVideoActivity cloud = next(home, CloudVideoActivity.class);
        // Advances the main looper clock by 200 ms so delayed tasks the screen posted on start run
        // before polling begins.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        GridView grid = ((PullToRefreshHeadeAndFooterGridView) cloud.findViewById(R.id.refresh_header_gridview))
                .getRefreshableView();
        // The instanceof check keeps waiting while position 0 holds anything other than a User
        // video entry.
        waitFor("cloud videos", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0
                && grid.getItemAtPosition(0) instanceof User);
        assertEquals("第一条视频", ((User) grid.getItemAtPosition(0)).getTitle());
    }

    @Test
    public void recordingIsDeletedFromTheList() throws Exception {
        RecordVideoActivity.launch(home, "");
        RecordVideoActivity record = next(home, RecordVideoActivity.class);
        File file = record(record);
        // The list button opens the recordings list directly, skipping edit and publish, so the
        // recording stays local.
        record.findViewById(R.id.tv_video_list).performClick();
        RecordVideoListActivity list = next(record, RecordVideoListActivity.class);
        ListView listView = (ListView) list.findViewById(R.id.listview);
        waitFor("list shown", () -> listView.getAdapter() != null && listView.getAdapter().getCount() == 1);
        // Builds row 0 straight from the adapter, so its delete button can be clicked without
        // relying on the ListView's own children.
        android.view.View row = listView.getAdapter().getView(0, null, listView);
        // 取消 keeps the recording, 确定 deletes it
        row.findViewById(R.id.btn_video_delete).performClick();
        // getLatestDialog returns the confirmation the delete click just showed.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(file.exists());
        row.findViewById(R.id.btn_video_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        // Confirming removes the file, its database row and the adapter row together.
        assertFalse(file.exists());
        assertTrue(DbManager.getInstance().getVideoList().isEmpty());
        assertEquals(0, listView.getAdapter().getCount());
    }

    @Test
    public void uploadStatusOutlivesARestart() throws Exception {
        RecordVideoActivity.launch(home, "");
        File file = record(next(home, RecordVideoActivity.class));
        // The recording's database row appears asynchronously, so the test waits for it before
        // reading its video id.
        waitFor("recording saved", () -> DbManager.getInstance().getVideoByPath(file.getPath()) != null);
        // what the list row's pause button stores
        DbManager.getInstance().updateCount(DbManager.getInstance().getVideoByPath(file.getPath()).getVideoId(),
                UploadStatus.PAUSE.getCode());

        // the app process ends and starts again
        leaveScreens();
        screens.clear();
        dropSingletons();
        RecordVideoListActivity.launch(home, "");
        ListView listView = (ListView) next(home, RecordVideoListActivity.class).findViewById(R.id.listview);
        waitFor("list shown", () -> listView.getAdapter() != null && listView.getAdapter().getCount() == 1);
        TextView state = (TextView) listView.getAdapter().getView(0, null, listView).findViewById(R.id.tv_upload_state);
        // The row's state text can only come from the PAUSE code stored before the restart, since
        // nothing in memory survived.
        assertEquals("继续上传", state.getText().toString());
    }

    @Test
    public void pickedPictureIsPublishedToTheAlbumAndDeleted() throws Exception {
        // A real 64 by 48 PNG in the cache folder serves as the picture the picker returns.
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TakePictureUploadActivity.start(home);
        TakePictureUploadActivity take = next(home, TakePictureUploadActivity.class);
        take.findViewById(R.id.iv_select_pic).performClick();
        // The select button starts a picker for a result; receiveResult hands back RESULT_OK with
        // the file's URI as a gallery would.
        Intent pick = shadowOf(take).getNextStartedActivityForResult().intent;
        shadowOf(take).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        PublishImageActivity publish = next(take, PublishImageActivity.class);
        ((EditText) publish.findViewById(R.id.et_content)).setText("今天的照片");
        publish.findViewById(R.id.tv_publish).performClick();
        // The publish screen finishes once its save completes, which is what this wait detects.
        waitFor("album saved", publish::isFinishing);
        // After publishing, the screen goes on to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        List<AlbumInfo> albums = albums();
        assertEquals(1, albums.size());
        // The server's copy matches temp_.png in the app's files folder rather than picked.png,
        // which is the file the publish screen uploads.
        assertArrayEquals(Files.readAllBytes(new File(app.getFilesDir(), "temp_.png").toPath()),
                download(albums.get(0).getImage_url()));

        // own album: long-press the picture and confirm the delete
        CloudAlbumActivity.launch(home, uid);
        CloudAlbumActivity album = next(home, CloudAlbumActivity.class);
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.recyclerview);
        // Two items show for one uploaded picture; one of them remains after the delete (count 1
        // once the server list is empty).
        waitFor("album shown", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView create its child
        // views; without it getChildAt(0) returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor("album picture deleted", () -> grid.getAdapter().getItemCount() == 1);
        assertTrue(albums().isEmpty());

        // another user's album offers no delete
        CloudAlbumActivity.launch(home, "10001");
        CloudAlbumActivity other = next(home, CloudAlbumActivity.class);
        RecyclerView otherGrid = (RecyclerView) other.findViewById(R.id.recyclerview);
        waitFor("other album shown", () -> otherGrid.getAdapter() != null && otherGrid.getAdapter().getItemCount() == 1);
        otherGrid.measure(0, 0);
        otherGrid.layout(0, 0, 1080, 1920);
        // Counting shown dialogs before and after the long press proves that no delete
        // confirmation appeared.
        int dialogs = ShadowDialog.getShownDialogs().size();
        otherGrid.getChildAt(0).performLongClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
