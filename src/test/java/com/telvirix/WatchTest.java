/*
 * Plays recorded videos, photo albums and a live room under Robolectric as a freshly logged-in
 * viewer. The tests check playback progress, comments, likes, shares, reports and the warning
 * shown when the phone moves to mobile data. Before each test, logIn sets Wi-Fi as the active
 * network, writes a 150000-byte file as the server's video6.mp4 and builds a plain Activity, home,
 * to start screens from; removeVideo deletes the file afterwards. next turns an activity's
 * recorded intent into a new screen, openVideo uses it for PlayVideoActivity, and createSurface is
 * called before any playback is expected. video() reads the server's current counts so tests can
 * compare them before and after an action.
 */
package com.telvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixsatro.streamingplayer.StreamingPlayer;
import com.telvirix.http.ApiClient;
import com.telvirix.http.rs.CommentResultList;
import com.telvirix.http.rs.LiveVideoResult;
import com.telvirix.http.rs.VideoResultList;
import com.telvirix.model.Comment;
import com.telvirix.model.User;
import com.telvirix.fragment.LiveFragment;
import com.telvirix.http.rs.LiveVideoResultList;
import com.telvirix.ui.LiveClientActivity;
import com.telvirix.ui.PlayVideoActivity;
import com.telvirix.ui.ReportActivity;
import com.telvirix.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Recorded videos and photo albums: playing, comments, likes, reports, the mobile-data guard. */
public class WatchTest extends AppTestBase {
    /**
     * The video every test opens; it is also the report_id the report test expects.
     */
    private static final String VID = "20006";
    private Application app;
    private Activity home;
    private File videoFile;

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        logInNewUser("观众");
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // the seeded video's file on the server: 150000 bytes play 2 s in the player stand-in
        videoFile = new File((File) ReflectionHelpers.getField(server, "fileDir"), "video6.mp4");
        // fileDir is a private field of the server read by reflection, so the file lands where
        // openVideo's /files/video6.mp4 URL points.
        try (FileOutputStream out = new FileOutputStream(videoFile)) {
            out.write(new byte[150000]);
        }
        // A bare Activity is enough as the caller for the static start helpers, whose started
        // intents are read back from it.
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void removeVideo() {
        // Runs after every test, so each test writes its own copy of the file.
        videoFile.delete();
    }

    private void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        // Replaces the network that ConnectivityManager reports as active; only the type argument
        // differs between calls.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Fails with an assertion if the next started intent targets another class, then sets up
        // that activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private PlayVideoActivity openVideo() {
        // Passes the owner uid 10004, the video id and the file's URL on the server.
        PlayVideoActivity.startByUid(home, "10004", VID, server.url() + "/files/video6.mp4");
        return next(home, PlayVideoActivity.class);
    }

    /** The compositor gives the player's view its surface (the GL thread is left out). */
    private static void createSurface(Activity screen) {
        ViewGroup container = (ViewGroup) screen.findViewById(R.id.videoPlayerView);
        // The first child of videoPlayerView must be the SurfaceView the player draws on.
        SurfaceView view = (SurfaceView) container.getChildAt(0);
        SurfaceHolder holder = view.getHolder();
        // The callbacks are copied first so a callback that adds or removes others cannot disturb
        // the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
            if (!(callback instanceof GLSurfaceView)) {
                callback.surfaceCreated(holder);
            }
        }
    }

    private User video() throws Exception {
        final List<LiveVideoResult> answer = new ArrayList<>();
        ApiClient.getInstance(app).getVideoDetail(VID, answer::add);
        waitFor("video detail", () -> !answer.isEmpty());
        // waitFor blocks until the callback has added the answer; result_data carries the counts
        // the tests compare.
        return answer.get(0).getResult_data();
    }

    @Test
    public void videoPlaysToTheEndAndOffersReplay() throws Exception {
        PlayVideoActivity play = openVideo();
        TextView info = (TextView) play.findViewById(R.id.tv_live_info);
        // The info line starting with 精彩视频 shows that the detail request has come back.
        waitFor("video detail shown", () -> info.getText().toString().startsWith("精彩视频"));
        createSurface(play);
        SeekBar bar = (SeekBar) play.findViewById(R.id.seekBar);
        waitFor("time advancing", () -> bar.getProgress() > 0);
        // The bar's max is the duration in milliseconds: 2000 for the 2 s file.
        assertEquals(2000, bar.getMax());
        assertEquals(View.GONE, play.findViewById(R.id.fl_tip).getVisibility());
        View replay = play.findViewById(R.id.rl_replay);
        // rl_replay turning visible marks the end, after which progress must equal the max and the
        // two time labels must match.
        waitFor("end", () -> replay.getVisibility() == View.VISIBLE);
        assertEquals(2000, bar.getProgress());
        assertEquals(((TextView) play.findViewById(R.id.txtAllTime)).getText(),
                ((TextView) play.findViewById(R.id.txtcurTime)).getText());
        assertTrue(((TextView) play.findViewById(R.id.tv_watch_count)).getText().toString().endsWith("人看过"));

        play.findViewById(R.id.iv_replay).performClick();
        // Replay resets the current-time label to 0:00 at once, before any looper time has run.
        assertEquals("0:00", ((TextView) play.findViewById(R.id.txtcurTime)).getText().toString());
        // Progress strictly between 0 and 2000 shows that a second playback is under way.
        waitFor("playing again", () -> play.findViewById(R.id.fl_tip).getVisibility() == View.GONE
                && bar.getProgress() > 0 && bar.getProgress() < 2000);
    }

    @Test
    public void commentIsSavedAndListed() throws Exception {
        PlayVideoActivity play = openVideo();
        RecyclerView list = (RecyclerView) play.findViewById(R.id.recyclerview);
        // The adapter is set once the comment list has loaded, so its count serves as the
        // baseline.
        waitFor("comments loaded", () -> list.getAdapter() != null);
        int before = list.getAdapter().getItemCount();
        play.findViewById(R.id.ib_comment).performClick();
        assertEquals(View.VISIBLE, play.findViewById(R.id.ll_msg_input).getVisibility());
        // nanoTime keeps the text unique, so the server's newest comment can be matched to this
        // send.
        String text = "拍得真好" + System.nanoTime();
        ((EditText) play.findViewById(R.id.et_chat_input)).setText(text);
        View send = play.findViewById(R.id.tv_send);
        send.performClick();
        waitFor("comment listed", () -> list.getAdapter().getItemCount() == before + 1);
        // After a send the button must be enabled again and the input cleared.
        assertTrue(send.isEnabled());
        assertEquals("", ((EditText) play.findViewById(R.id.et_chat_input)).getText().toString());

        final List<CommentResultList> answer = new ArrayList<>();
        // Fetches up to 50 comments for the video; the first one returned is taken as the newest.
        ApiClient.getInstance(app).getCommentList(0, 50, "3", VID, "0", answer::add);
        waitFor("server comments", () -> !answer.isEmpty());
        Comment newest = answer.get(0).getResult_data().get(0);
        assertEquals(text, newest.getContent());
        assertEquals("观众", newest.getNick());

        // an empty comment is refused on the phone
        send.performClick();
        // Runs queued main-looper work so the toast exists before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isEnabled());
    }

    @Test
    public void videoIsLikedOnce() throws Exception {
        // Reads the like count from the server before the visit, parsed from its string form.
        int before = Integer.parseInt(video().getUp_count());
        PlayVideoActivity play = openVideo();
        View like = play.findViewById(R.id.ib_like);
        // three hearts float up and are taken away when their animation ends
        final int[] hearts = new int[2];
        ((FrameLayout) play.findViewById(R.id.fl_like_anim)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        hearts[0]++;
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                        hearts[1]++;
                    }
                });
        // The listener above counts hearts added to and removed from fl_like_anim: one click must
        // add three, and all three must later be removed.
        like.performClick();
        waitFor("liked", like::isSelected);
        assertEquals(3, hearts[0]);
        waitFor("hearts gone", () -> hearts[1] == 3);
        // The server count must have risen by exactly one.
        assertEquals(before + 1, Integer.parseInt(video().getUp_count()));

        // the like is remembered on the phone: a second visit shows it and sends nothing
        PlayVideoActivity again = openVideo();
        View like2 = again.findViewById(R.id.ib_like);
        // The second screen starts already selected, and clicking it again must leave the server
        // count unchanged.
        assertTrue(like2.isSelected());
        like2.performClick();
        assertEquals(before + 1, Integer.parseInt(video().getUp_count()));
    }

    @Test
    public void shareIsRecorded() throws Exception {
        int before = Integer.parseInt(video().getShare_count());
        PlayVideoActivity play = openVideo();
        TextView info = (TextView) play.findViewById(R.id.tv_live_info);
        waitFor("video detail shown", () -> info.getText().toString().startsWith("精彩视频"));
        play.findViewById(R.id.ib_share).performClick();
        // Sharing opens a list dialog whose first item is QQ; choosing it must start a system
        // chooser and then report the share, shown by the 分享成功 toast.
        ShadowAlertDialog platforms = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("QQ", platforms.getItems()[0].toString());
        platforms.clickOnItem(0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(play).getNextStartedActivity().getAction());
        waitFor("share saved", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's share count must have risen by exactly one.
        assertEquals(before + 1, Integer.parseInt(video().getShare_count()));
    }

    @Test
    public void albumPagesShowThePicturesAndLikeTheShownOne() throws Exception {
        final List<VideoResultList> answer = new ArrayList<>();
        // Reads the mixed feed; the items with item_type 2 are the albums used below.
        ApiClient.getInstance(app).getDynamicList(0, 50, 0, 0, 0, answer::add);
        waitFor("feed", () -> !answer.isEmpty());
        ArrayList<User> albums = new ArrayList<>();
        for (User item : answer.get(0).getResult_data()) {
            if ("2".equals(item.getItem_type())) {
                albums.add(item);
            }
        }
        // At least two albums are needed so that paging to index 1 changes the item shown.
        assertTrue(albums.size() >= 2);
        // Opens the albums as a list from the first; the pager must show them all while the video
        // container stays empty.
        PlayVideoActivity.startWithList(home, albums, albums.get(0), 0);
        PlayVideoActivity play = next(home, PlayVideoActivity.class);
        ViewPager pager = (ViewPager) play.findViewById(R.id.viewpager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(albums.size(), pager.getAdapter().getCount());
        assertEquals(0, ((FrameLayout) play.findViewById(R.id.videoPlayerView)).getChildCount());

        pager.setCurrentItem(1);
        TextView info = (TextView) play.findViewById(R.id.tv_live_info);
        // Paging to 1 must show 精彩时刻, a newline and that album's like count.
        assertEquals("精彩时刻\n" + albums.get(1).getUp_count(), info.getText().toString());
        View like = play.findViewById(R.id.ib_like);
        like.performClick();
        waitFor("liked", like::isSelected);
        final List<VideoResultList> after = new ArrayList<>();
        ApiClient.getInstance(app).getDynamicList(0, 50, 0, 0, 0, after::add);
        waitFor("feed again", () -> !after.isEmpty());
        // Only album 1's count may grow, by one, while album 0's stays as it was, proving that the
        // like went to the shown page.
        for (User item : after.get(0).getResult_data()) {
            if (albums.get(1).getAlbum_id().equals(item.getAlbum_id())) {
                assertEquals(Integer.parseInt(albums.get(1).getUp_count()) + 1, Integer.parseInt(item.getUp_count()));
            } else if (albums.get(0).getAlbum_id().equals(item.getAlbum_id())) {
                assertEquals(albums.get(0).getUp_count(), item.getUp_count());
            }
        }
    }

    @Test
    public void videoIsReportedWithTheChosenReason() throws Exception {
        // the owner's card on the video screen, loaded from /user/simple_info, reports their latest video
        PlayVideoActivity play = openVideo();
        play.findViewById(R.id.rl_live_user_info_view).performClick();
        // Lets the card's request finish so its dialog holds tv_report before the click.
        waitForRequests();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_report).performClick();
        ReportActivity report = next(play, ReportActivity.class);
        // The rb_false_info reason must be stored as report_type 3.
        report.findViewById(R.id.rb_false_info).performClick();
        ((EditText) report.findViewById(R.id.et_report)).setText("标题和内容不符");
        // The title's right action submits the report, and the screen finishes once it is
        // accepted.
        report.findViewById(R.id.tv_right_title).performClick();
        waitFor("reported", report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // Reads the server's stored reports by reflection, through its store field and that
        // object's reports list; each entry is a map of the sent values, and the last one is this
        // report.
        List<Map<String, String>> reports = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "store"), "reports");
        Map<String, String> last = reports.get(reports.size() - 1);
        // type 3 is the same value the comment test passes for this video when listing its
        // comments.
        assertEquals("3", last.get("type"));
        assertEquals(VID, last.get("report_id"));
        assertEquals("3", last.get("report_type"));
        assertEquals("标题和内容不符", last.get("content"));
    }

    @Test
    public void liveRoomPlaysTheAnchorsStream() throws Exception {
        final List<LiveVideoResultList> answer = new ArrayList<>();
        // Fetches the live list and keeps the entry whose uid is 10003; if several match the last
        // wins, and if none match, room stays null.
        ApiClient.getInstance(app).getLiveVideoList(20, 0, 1, 1, "", 0, answer::add);
        waitFor("live list", () -> !answer.isEmpty());
        User room = null;
        for (User u : answer.get(0).getResult_data()) {
            room = "10003".equals(u.getUid()) ? u : room;
        }
        LiveClientActivity.start(home, room);
        // Builds the live screen from the intent that LiveClientActivity.start recorded on home.
        ActivityController<LiveClientActivity> screen = Robolectric.buildActivity(LiveClientActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        LiveClientActivity live = screen.get();
        View tip = live.findViewById(R.id.ll_tip);
        // The tip shows 连接直播间... until the stream plays, and it must hide once the surface exists.
        assertEquals("连接直播间...", ((TextView) live.findViewById(R.id.tv_tip)).getText().toString());
        createSurface(live);
        waitFor("playing", () -> tip.getVisibility() == View.GONE);
        // player is a private field of the activity, read by reflection.
        StreamingPlayer player = ReflectionHelpers.getField(live, "player");
        assertTrue(player.isPlaying());
        // A live stream must report a duration of 0.
        assertEquals(0f, player.getDuration(), 0f);
        // The room's pager holds two pages, and the first fragment must be a LiveFragment.
        assertEquals(2, ((ViewPager) live.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertTrue(live.getSupportFragmentManager().getFragments().get(0) instanceof LiveFragment);
        // Takes the activity through pause, stop and destroy so it ends within this test.
        screen.pause().stop().destroy();
    }

    /** Playing on Wi-Fi, then the phone moves to mobile data: the player pauses behind a warning. */
    private android.app.Dialog switchToMobileData(PlayVideoActivity play, StreamingPlayer player) throws Exception {
        createSurface(play);
        // The player must already be playing on Wi-Fi before the network changes.
        waitFor("playing", player::isPlaying);
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        // Changing the network type alone sends nothing; the CONNECTIVITY_ACTION broadcast is what
        // reaches the app's receivers.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The warning is a fragment tagged tipsDialog in the platform fragment manager, and while
        // it shows the player must be paused.
        waitFor("warning", () -> play.getFragmentManager().findFragmentByTag("tipsDialog") != null);
        assertTrue(player.isPaused());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_play_content),
                ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        return dialog;
    }

    @Test
    public void mobileDataPausesUntilTheViewerContinues() throws Exception {
        PlayVideoActivity play = openVideo();
        StreamingPlayer player = ReflectionHelpers.getField(play, "player");
        android.app.Dialog dialog = switchToMobileData(play, player);
        ((android.widget.CheckBox) dialog.findViewById(R.id.check_box)).setChecked(true);
        // Confirming with the box ticked must resume play and turn the mobile-data tip off, so
        // isShow3gTips returns false.
        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(player.isPlaying());
        assertFalse(PreferencesUtils.isShow3gTips(app));
    }

    @Test
    public void mobileDataRefusedStopsThePlayer() throws Exception {
        PlayVideoActivity play = openVideo();
        StreamingPlayer player = ReflectionHelpers.getField(play, "player");
        // Cancelling must stop the player outright, not just pause it, show fl_tip with the
        // settings hint and leave the tip preference on.
        switchToMobileData(play, player).findViewById(R.id.cancel).performClick();
        assertFalse(player.isPlaying() || player.isPaused());
        assertEquals(View.VISIBLE, play.findViewById(R.id.fl_tip).getVisibility());
        assertEquals("当前为2G/3G/4G网络,可以到设置页里开启允许哦!",
                ((TextView) play.findViewById(R.id.tv_tip)).getText().toString());
        assertTrue(PreferencesUtils.isShow3gTips(app));
    }
}
