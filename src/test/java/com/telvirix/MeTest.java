/*
 * Exercises the Me tab and the screens reached from it against the shared server: following,
 * editing the nickname, check-in, anchor verification, message lists and push routing, the notice
 * and 3G settings, the update offer and cache clearing. Every test logs in a newly added user
 * through logInNewUser before opening any screen. openMeTab stores the MainActivity in the main
 * field, which later calls to next and receiveResult use, so it must run before them. Screens are
 * chained by taking the started intent and building the named activity from it. Results go back by
 * hand through receiveResult, using the finished screen's result code and intent. settle runs work
 * posted on the main looper, while waitFor polls for answers that come back on network threads.
 */
package com.telvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvirix.http.ApiClient;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.GetNoticeResult;
import com.telvirix.http.rs.UpdateVersionResult;
import com.telvirix.ui.AnotherUserCenterActivity;
import com.telvirix.ui.MainActivity;
import com.telvirix.ui.MessageListActivity;
import com.telvirix.ui.ModifyNickActivity;
import com.telvirix.ui.MsgDeliveryActivity;
import com.telvirix.ui.MyMessageActivity;
import com.telvirix.ui.PlayVideoActivity;
import com.telvirix.ui.SettingActivity;
import com.telvirix.ui.UserDataActivity;
import com.telvirix.ui.UserFocusOrFansListActivity;
import com.telvirix.ui.VerifiedAnchorActivity;
import com.telvirix.util.PreferencesUtils;
import com.telvirix.view.AnchorInfoDialog;
import com.telvirix.view.RefreshableListView;
import com.telvirix.view.WithFousButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

public class MeTest extends AppTestBase {
    /**
     * Set by openMeTab and by the update test; later steps start from this screen and hand results
     * back to it.
     */
    private MainActivity main;

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Advances the main looper's clock by 300 ms, running the tasks that fall due in that span; it
     * does not wait for network threads.
     */
    private static void settle() {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /**
     * The id must belong to a TextView or the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the main screen's 我的 tab and returns its view once the user data has arrived. */
    private View openMeTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_nb)).getChildAt(4).performClick();
        settle();
        // The fragment shown for that tab carries the tag "4"; settle must have run first, or
        // findFragmentByTag could return null and the getView call throw.
        final View me = main.getSupportFragmentManager().findFragmentByTag("4").getView();
        // Polls until the verified-anchor row can be found in the fragment's view.
        waitFor("Me tab", () -> me.findViewById(R.id.rl_verified_anchor) != null);
        return me;
    }

    /**
     * Unlike AccountTest's version, this one settles after setup so that tasks the new screen
     * posts while starting have already run.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Rows exclude header and footer views, which the wrapped ListView counts as items: a count of
     * 3 with one header and one footer gives 1 row.
     */
    private static int rows(Activity activity, int id) {
        ListView list = (ListView) ((RefreshableListView) activity.findViewById(id)).getRefreshableView();
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void followingFromAnotherUsersPageChangesTheStateEverywhere() throws Exception {
        // addUser returns the new user's id, which is turned into the string extra the user page
        // reads.
        String other = String.valueOf(server.addUser("13960009001", "me1234", "被关注者"));
        // The logged-in user is the follower, and the user added above is the one being followed.
        logInNewUser("关注者");
        Intent intent = new Intent(app(), AnotherUserCenterActivity.class).putExtra(AnotherUserCenterActivity.EXTRA_UID, other);
        AnotherUserCenterActivity page = Robolectric.buildActivity(AnotherUserCenterActivity.class, intent).setup().get();
        settle();
        // The page starts in the not-followed state once the profile has loaded.
        waitFor("profile", () -> "加关注".equals(text(page, R.id.tv_fous_flag)));
        WithFousButton button = (WithFousButton) page.findViewById(R.id.with_fous_bt);
        // The button's state moves from 2 to 4 on following and back to 2 on unfollowing, as the
        // asserts here and below check.
        assertEquals(2, button.getCurrentState());
        assertEquals("被关注者", text(page, R.id.tv_nick));

        button.performClick();
        waitFor("follow", () -> "已关注".equals(text(page, R.id.tv_fous_flag)));
        assertEquals(4, button.getCurrentState());

        // A separate card built on the same page looks up the follow state by id, so it must show
        // the follow made a moment ago.
        AnchorInfoDialog card = new AnchorInfoDialog(page, ApiClient.getInstance(page));
        card.followById(other);
        card.show();
        String followed = page.getString(R.string.followed);
        waitFor("card follow state", () -> followed.equals(((TextView) card.findViewById(R.id.tv_follow)).getText().toString()));

        openMeTab().findViewById(R.id.tv_focus).performClick();
        UserFocusOrFansListActivity follows = next(main, UserFocusOrFansListActivity.class);
        // Exactly one row, the user just followed.
        waitFor("follow list", () -> rows(follows, R.id.expandable_listview) == 1);

        // Unfollowing from this flag asks first in a dialog; confirming it sends the request.
        page.findViewById(R.id.tv_fous_flag).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor("unfollow", () -> "关注".equals(text(page, R.id.tv_fous_flag)));
        assertEquals(2, button.getCurrentState());
    }

    @Test
    public void editedNickIsSavedAndReloaded() throws Exception {
        logInNewUser("旧的昵称");
        View me = openMeTab();
        me.findViewById(R.id.ic_avatar).performClick();
        // The avatar opens the user data screen for a result; the intent is kept so the result can
        // be handed back to main later.
        ShadowActivity.IntentForResult toData = shadowOf(main).getNextStartedActivityForResult();
        UserDataActivity data = Robolectric.buildActivity(UserDataActivity.class, toData.intent).setup().get();
        assertEquals("旧的昵称", text(data, R.id.tv_nick));

        data.findViewById(R.id.tv_nick).performClick();
        ShadowActivity.IntentForResult toNick = shadowOf(data).getNextStartedActivityForResult();
        // The nickname screen is also opened for a result, and its result carries the edited text
        // back.
        ModifyNickActivity nick = Robolectric.buildActivity(ModifyNickActivity.class, toNick.intent).setup().get();
        ((EditText) nick.findViewById(R.id.et_nick)).setText("新的昵称");
        // Leaving with the back button is what sets the nickname screen's result here.
        nick.findViewById(R.id.iv_back).performClick();
        // The returned result updates the shown nickname before anything is saved.
        shadowOf(data).receiveResult(toNick.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("新的昵称", text(data, R.id.tv_nick));

        data.findViewById(R.id.tv_right_title).performClick();
        // The data screen finishes only after saving and reloading, so finishing is used as the
        // signal that both are done.
        waitFor("save and reload", data::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(data).getResultCode());
        // Both the session's user and the stored user must hold the new nickname.
        assertEquals("新的昵称", SessionController.getInstance(data).getUser().getNick());
        assertEquals("新的昵称", DamiTVAPP.getInstance().loadUser().getNick());
        // the new user has no signature, and the placeholder shown for it is not saved as one
        assertTrue(TextUtils.isEmpty(SessionController.getInstance(data).getUser().getSignature()));

        // back on the Me tab, which refreshes itself
        shadowOf(main).receiveResult(toData.intent, shadowOf(data).getResultCode(), shadowOf(data).getResultIntent());
        // Delivering the result starts the tab's refresh, and the new nickname then arrives from
        // the server.
        settle();
        waitFor("Me tab refreshed", () -> "新的昵称".equals(((TextView) me.findViewById(R.id.tv_nick)).getText().toString()));
    }

    @Test
    public void checkinWorksOncePerDay() throws Exception {
        logInNewUser("签到用户");
        TextView checkin = (TextView) openMeTab().findViewById(R.id.tv_sign_in);
        waitForRequests(); // the tab's own loads would answer with the state before the check-in
        // The button text before the first check-in.
        assertEquals("签到", checkin.getText().toString());
        checkin.performClick();
        // Success changes the button text and shows a toast; both are waited for because either
        // can come first.
        waitFor("check-in", () -> "已签到".equals(checkin.getText().toString())
                && "签到成功，+10米券".equals(ShadowToast.getTextOfLatestToast()));

        checkin.performClick();
        // A second check-in on the same day is answered with a refusal toast.
        waitFor("second check-in", () -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks a photo from the gallery for the ID photo view, through the crop step. */
    private static void pickPhoto(VerifiedAnchorActivity screen, int imageId) throws Exception {
        // The click opens a sheet dialog with the photo choices.
        screen.findViewById(imageId).performClick();
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) sheet.getChildAt(0)).getChildAt(1).performClick();
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        File file = new File(screen.getCacheDir(), "id.png");
        // A 400 by 300 PNG in the cache folder stands for the gallery photo that the pick result
        // points to.
        photo.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The gallery answer carries only the file's Uri, as its data.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        // After a pick the screen starts a crop with request code 3 before it shows the photo.
        assertEquals(3, crop.requestCode);
        // The crop answer carries the bitmap itself in the "data" extra.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    @Test
    public void anchorVerificationUploadsBothPhotosAndIsUnderReview() throws Exception {
        // The uid is kept to check that the session still holds this user after submitting.
        String uid = logInNewUser("主播候选").getResult_data().getUid();
        openMeTab().findViewById(R.id.rl_verified_anchor).performClick();
        VerifiedAnchorActivity screen = next(main, VerifiedAnchorActivity.class);
        // The submit button shows its text once the verification status has arrived.
        waitFor("status", () -> "提交".equals(text(screen, R.id.tv_right_title)));
        assertEquals(screen.getString(R.string.str_identity_info_no_check), text(screen, R.id.tv_verified_info));

        ((EditText) screen.findViewById(R.id.et_full_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_id_card)).setText("110101199001011234");
        screen.findViewById(R.id.tv_right_title).performClick();
        // Name and ID number alone are refused: both photos are required.
        waitFor("photos asked for", () -> "请上传身份证正反面照片".equals(ShadowToast.getTextOfLatestToast()));
        pickPhoto(screen, R.id.iv_card_front);
        pickPhoto(screen, R.id.iv_card_back);
        screen.findViewById(R.id.tv_right_title).performClick();
        // A successful submit shows its toast and closes the screen.
        waitFor("submit", () -> screen.isFinishing() && "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        // Built without extras, the new screen reads the status from the server and must now show
        // it as under review.
        VerifiedAnchorActivity again = Robolectric.buildActivity(VerifiedAnchorActivity.class).setup().get();
        waitFor("under review", () -> again.getString(R.string.str_identity_info_checking).equals(text(again, R.id.tv_verified_info)));
        // While under review the form area is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.fl_verified).getVisibility());
        assertEquals(uid, SessionController.getInstance(again).getUser().getUid());
    }

    @Test
    public void messagesListTheirKindsAndPushClicksAreRouted() throws Exception {
        logInNewUser("收消息的人");
        openMeTab().findViewById(R.id.iv_msg).performClick();
        MyMessageActivity kinds = next(main, MyMessageActivity.class);
        // A new user has exactly one kind of message.
        waitFor("message kinds", () -> rows(kinds, R.id.listview) == 1);
        ListView list = (ListView) ((RefreshableListView) kinds.findViewById(R.id.listview)).getRefreshableView();
        // Builds the first row after the headers straight from the adapter, then clicks it to open
        // that kind's list.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("系统消息", ((TextView) row.findViewById(R.id.tv_message_title)).getText().toString());
        row.performClick();
        MessageListActivity system = next(kinds, MessageListActivity.class);
        waitFor("system messages", () -> rows(system, R.id.listview) == 1);
        ListView messages = (ListView) ((RefreshableListView) system.findViewById(R.id.listview)).getRefreshableView();
        // The one system message is checked by a phrase it contains.
        assertTrue(((TextView) messages.getAdapter().getView(messages.getHeaderViewsCount(), null, messages).findViewById(R.id.contentTv))
                .getText().toString().contains("欢迎加入"));

        // A type "3" push carries the video's uid, vid and URL, as a push click would deliver
        // them.
        Intent push = new Intent(app(), MsgDeliveryActivity.class).putExtra("type", "3")
                .putExtra("uid", "10001").putExtra("vid", "1").putExtra("videoUrl", "http://127.0.0.1/v.mp4");
        MsgDeliveryActivity delivery = Robolectric.buildActivity(MsgDeliveryActivity.class, push).setup().get();
        // The dispatcher finishes at once after handing the push on.
        assertTrue(delivery.isFinishing());
        Intent play = shadowOf(delivery).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        // The vid extra is passed on unchanged to the player.
        assertEquals("1", play.getStringExtra("vid"));

        // type 2 has no screen to open: the click leaves the dispatcher open, without a crash
        MsgDeliveryActivity type2 = Robolectric.buildActivity(MsgDeliveryActivity.class,
                new Intent(app(), MsgDeliveryActivity.class).putExtra("type", "2")).setup().get();
        assertFalse(type2.isFinishing());
        // Type 2 starts nothing.
        assertEquals(null, shadowOf(type2).getNextStartedActivity());
    }

    @Test
    public void noticeToggleIsStoredOnTheServer() throws Exception {
        logInNewUser("设置用户");
        openMeTab().findViewById(R.id.tv_setting).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        CheckBox notice = (CheckBox) setting.findViewById(R.id.cb_msg);
        // The box is checked once the server's notice status has arrived.
        waitFor("notice status", notice::isChecked);
        notice.performClick();
        // stored[0] holds the server's last get_notice value, and stored[1] is non-null when no
        // query is in flight; the initial "asked" makes the first poll send one.
        final String[] stored = {null, "asked"};
        waitFor("notice off", () -> {
            // A new query is sent only after the previous one has answered, so polls do not pile
            // up requests.
            if (stored[1] != null) {
                stored[1] = null;
                ApiClient.getInstance(app()).getNoticeStatus((ResultCallback<GetNoticeResult>) r -> {
                    stored[0] = r.getResult_data().getGet_notice();
                    stored[1] = "answered";
                });
            }
            // Polling ends once the server reports "0", meaning the click was saved there.
            return "0".equals(stored[0]);
        });

        setting.findViewById(R.id.can_play_by_3g).performClick();
        // The 3G setting is read from local preferences right after the click, with no wait.
        assertTrue(PreferencesUtils.getBooleanValueOrDefault(setting, "3gcanplayvideo", false));
    }

    @Test
    public void updateOfferedByTheServerIsDownloaded() throws Exception {
        logInNewUser("升级用户");
        // The controller is kept so that the screen can be recreated later in the test.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        // The offer dialog is recognised by its confirm button, since other dialogs may come up
        // first.
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
        assertEquals("1.3版：直播间点一下就能点亮，修复了一些问题",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        // turned while the offer is up, the screen comes back and offers it again
        final Dialog offer = ShadowDialog.getLatestDialog();
        // Recreating the screen stands for a rotation while the offer is showing.
        screen.recreate();
        main = screen.get();
        // A new dialog, not the old one, must come up after recreation.
        waitFor("update dialog again", () -> ShadowDialog.getLatestDialog() != offer
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Confirming queues exactly one download with the system download manager.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        String apk = queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI));
        // The queued URI points to the APK file on the server.
        assertEquals(server.url() + "/files/telvirix-1.3.apk", apk);
        // The file starts with "PK", the signature every zip file, APKs included, begins with;
        // ISO-8859-1 maps each byte to one character.
        assertEquals("PK", new String(download(apk), 0, 2, "ISO-8859-1"));
        // Starting the download leaves the main screen open.
        assertFalse(main.isFinishing());

        // an app at the latest version is offered none
        final UpdateVersionResult[] answer = new UpdateVersionResult[1];
        // Asks for updates giving the app's current version, and the server answers with success
        // and no offer.
        ApiClient.getInstance(app()).checkUpdateVersion("2016061501", 1, r -> answer[0] = r);
        waitFor("version check", () -> answer[0] != null);
        assertTrue(answer[0].isSuccess() && answer[0].isEmpty());
    }

    @Test
    public void emptyingTheCacheClearsTheLoadedImages() throws Exception {
        logInNewUser("清缓存的人");
        openMeTab().findViewById(R.id.tv_setting).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        ImageLoader images = ImageLoader.getInstance();
        // Puts 100 zero bytes in the disk cache under a URL so that clearing has something to
        // remove.
        images.getDiskCache().save("http://127.0.0.1/a.png", new ByteArrayInputStream(new byte[100]), null);
        // Memory cache keys carry a size suffix, so this one is distinct from the disk key.
        images.getMemoryCache().put("http://127.0.0.1/a.png_40x40", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        assertTrue(images.getDiskCache().get("http://127.0.0.1/a.png").isFile());

        setting.findViewById(R.id.tv_empty_cache).performClick();
        // Settling lets the clearing and its toast run.
        settle();
        assertEquals(null, images.getDiskCache().get("http://127.0.0.1/a.png"));
        // The whole memory cache is emptied, not only the entries for the URL.
        assertTrue(images.getMemoryCache().keys().isEmpty());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }
}
