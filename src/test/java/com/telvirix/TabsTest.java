/*
 * Robolectric UI tests that walk the app's tabs and screens: each test logs in a fresh user,
 * builds an activity, waits for server-backed text to appear, taps rows or buttons and checks the
 * intent of the next screen started. Polling goes through settle, which runs the main looper's
 * delayed tasks between checks. View lookup is a depth-first search for shown text that scrolls
 * lists when the text isn't there yet. For the main screen, tab must be tapped before page is used
 * on any bottom tab other than 0, because page looks that tab's fragment up by its tag.
 */
package com.telvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshGridView;
import com.telvirix.adapter.TabAdapter;
import com.telvirix.autoviewpager.AutoViewPager;
import com.telvirix.http.ApiClient;
import com.telvirix.http.rs.FocusStateResultList;
import com.telvirix.http.rs.GiveGiftResult;
import com.telvirix.model.ActiveInfo;
import com.telvirix.model.GoddessStory;
import com.telvirix.model.User;
import com.telvirix.ui.AcitiveDetailActivity;
import com.telvirix.ui.DaMiBangBangActivity;
import com.telvirix.ui.ForumActivity;
import com.telvirix.ui.GoddessAlbumActivity;
import com.telvirix.ui.GoddessAlbumInfoActivity;
import com.telvirix.ui.GoddessCommingActivity;
import com.telvirix.ui.GoddessStoryCommentActivity;
import com.telvirix.ui.GuardianStarActivity;
import com.telvirix.ui.LiveClientActivity;
import com.telvirix.ui.MainActivity;
import com.telvirix.ui.PlayVideoActivity;
import com.telvirix.ui.RankActivity;
import com.telvirix.ui.RecordVideoActivity;
import com.telvirix.ui.WebViewActivity;
import com.telvirix.view.RefreshableListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class TabsTest extends AppTestBase {
    /** Like waitFor, but lets the screens' delayed refreshes run too. */
    private static void settle(String what, Callable<Boolean> done) throws Exception {
        // The 15-second deadline is fixed once, so it bounds the whole wait however many polls
        // run.
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before any idling, so a condition that already holds returns
        // without running the looper.
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Idling the main looper by 50 ms lets posted and delayed runnables due in that span
            // run; the short real sleep gives other threads time to deliver results before the
            // next check.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** The shown TextView under root whose text contains text, or null. */
    private static TextView find(View root, String text) {
        // Matching is by substring and only on shown views, so searching "311" also matches a view
        // reading "赞311", and hidden views never match.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        // The search is depth-first in child order, and the first match wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until text shows under root, scrolling a list down to it. */
    private static TextView waitForText(final View root, final String text) throws Exception {
        // Scrolling happens only after a failed check, 100 pixels per poll; a root that is neither
        // a RecyclerView nor a ListView is just polled.
        settle(text, () -> {
            if (find(root, text) != null) {
                return true;
            }
            if (root instanceof RecyclerView) {
                root.scrollBy(0, 100);
            } else if (root instanceof ListView) {
                ((ListView) root).scrollListBy(100);
            }
            return false;
        });
        // settle returns nothing, so the view is looked up again; the wait has already proved it
        // is there.
        return find(root, text);
    }

    /** The row of list that shows the text: the list's child holding it. */
    private static View rowOf(ViewGroup list, String text) throws Exception {
        waitForText(list, text);
        // Only the list's direct children are checked, so the result is the whole row rather than
        // the inner TextView holding the text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    /** The intent of the activity the screen starts next, after waiting for it. */
    private static Intent started(final Activity from, Class<?> type) throws Exception {
        // peekNextStartedActivity leaves the intent queued; getNextStartedActivity then removes
        // it, so each call to this helper uses up one started screen and a later call waits for
        // the following one.
        settle(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static MainActivity openMain() {
        // setup drives the activity through create, start and resume, so its views exist on
        // return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the top bar's tab at index in the bottom bar's tab at tab; returns the page it shows. */
    private static Fragment page(MainActivity main, int tab, int index) {
        // Each bottom tab's fragment is tagged with its index as a string, e.g. tab 1 becomes "1";
        // the lookup fails if that tab has not been shown yet.
        View shown = main.getSupportFragmentManager().findFragmentByTag("" + tab).getView();
        // The index picks one of the three top-bar buttons, so it must be 0, 1 or 2.
        shown.findViewById(new int[]{R.id.navigation_bar_1, R.id.navigation_bar_2, R.id.navigation_bar_3}[index]).performClick();
        ViewPager pager = (ViewPager) shown.findViewById(R.id.viewpager);
        // The click must move the pager synchronously; the assertion fails otherwise.
        assertEquals(index, pager.getCurrentItem());
        return ((TabAdapter) pager.getAdapter()).getItem(index);
    }

    /** The ListView inside a pull-to-refresh list of a screen. */
    private static ListView listOf(View screen, int id) {
        return (ListView) ((RefreshableListView) screen.findViewById(id)).getRefreshableView();
    }

    /** The number of data rows in the list. */
    private static int rows(ListView list) {
        // Headers and footers count in the adapter but are not data, e.g. a count of 23 with one
        // header and one footer gives 21 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps the bottom bar's tab at index and returns the shown tab's view. */
    private static View tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.main_nb)).getChildAt(index).performClick();
        // Idling lets the fragment switch finish before the fragment is looked up by its tag.
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentByTag("" + index).getView();
    }

    private static void follow(String uid) throws Exception {
        // The one-element array gives the callback lambda a slot to write into, since a captured
        // local must be effectively final.
        final FocusStateResultList[] answer = new FocusStateResultList[1];
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).addFollow(uid, result -> answer[0] = result);
        // A reply that arrives but is not a success keeps the wait going rather than ending it.
        waitFor("follow", () -> answer[0] != null && answer[0].isSuccess());
    }

    /** The screen the intent starts. */
    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void homeOpensOnRecommendedLivesAndATapEntersTheRoom() throws Exception {
        logInNewUser("看客");
        MainActivity main = openMain();
        // Main opens on the second page of its pager, not the first.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        View square = page(main, 0, 1).getView();
        View row = rowOf((ViewGroup) square.findViewById(R.id.recyclerview), "跳舞时间到");
        row.findViewById(R.id.rf).performClick();
        started(main, LiveClientActivity.class);
    }

    @Test
    public void followTabWithoutFollowsRecommendsAnchorsToFollow() throws Exception {
        logInNewUser("看客");
        MainActivity main = openMain();
        ListView list = listOf(page(main, 0, 0).getView(), R.id.listview);
        View row = rowOf(list, "小美");
        // The row offers "关注" before the tap; after the tap it must come to read "已关注".
        assertNotNull(find(row, "关注"));
        row.findViewById(R.id.ll).performClick();
        waitForText(row, "已关注");
    }

    @Test
    public void followTabShowsTheFollowedAnchorsLiveAndVideos() throws Exception {
        logInNewUser("看客");
        // The follow is made before the main screen opens, so its first load of the follow tab
        // already includes that anchor.
        follow("10003");
        MainActivity main = openMain();
        ListView list = listOf(page(main, 0, 0).getView(), R.id.listview);
        waitForText(list, "跳舞时间到");
        rowOf(list, "周五直播回放").findViewById(R.id.rf).performClick();
        started(main, PlayVideoActivity.class);
    }

    @Test
    public void newTabShowsHotAnchorsAndLivesThenVideos() throws Exception {
        logInNewUser("看客");
        MainActivity main = openMain();
        ViewGroup list = (ViewGroup) page(main, 0, 2).getView().findViewById(R.id.recyclerview);
        waitForText(list, "阿杰");
        waitForText(list, "#今晚一起聊聊天#");
        rowOf(list, "#昨晚直播回放#").performClick();
        started(main, PlayVideoActivity.class);
    }

    @Test
    public void videoTabShowsHotAndNewVideos() throws Exception {
        logInNewUser("看客");
        MainActivity main = openMain();
        // Tapping bottom tab 1 first creates the fragment tagged "1" that page needs.
        tab(main, 1);
        ViewGroup hot = (ViewGroup) page(main, 1, 0).getView().findViewById(R.id.recyclerview);
        rowOf(hot, "故宫的雪").findViewById(R.id.rf).performClick();
        started(main, PlayVideoActivity.class);
        RecyclerView fresh = (RecyclerView) page(main, 1, 1).getView().findViewById(R.id.recyclerview);
        waitForText(fresh, "杭州小吃一条街");
        // shown again, the new videos are fetched again
        final RecyclerView.Adapter<?> first = fresh.getAdapter();
        page(main, 1, 0);
        page(main, 1, 1);
        // The comparison is by reference: the wait ends once the list holds a different adapter
        // object from before the switch away and back.
        settle("new videos again", () -> fresh.getAdapter() != first);
    }

    @Test
    public void findTabShowsRanksAndActivitiesWhichOpenTheirScreens() throws Exception {
        logInNewUser("看客");
        MainActivity main = openMain();
        ViewGroup list = (ViewGroup) tab(main, 3).findViewById(R.id.recyclerview);
        waitForText(list, "小美");
        rowOf(list, "小美").findViewById(R.id.rl_forware).performClick();
        started(main, RankActivity.class);
        rowOf(list, "故宫的雪").findViewById(R.id.ll_forward).performClick();
        ActiveInfo info = (ActiveInfo) started(main, AcitiveDetailActivity.class).getSerializableExtra("activeInfo");
        assertEquals("30001", info.activity_id);
        // The list's first child is taken to be the banner, and the pager inside it holds the
        // banner pages.
        ViewGroup banner = (ViewGroup) ((AutoViewPager) list.getChildAt(0)).findViewById(R.id.view_pager);
        for (int i = 0; i < banner.getChildCount(); i++) {
            // Only a banner page tagged with Integer 0 is tapped; equals also copes with pages
            // that have no tag.
            if (Integer.valueOf(0).equals(banner.getChildAt(i).getTag())) {
                banner.getChildAt(i).performClick();
            }
        }
        Intent forum = started(main, ForumActivity.class);
        assertTrue(forum.getStringExtra("url").endsWith("/files/contest.html"));
        // the sign-in header goes with the app's own page, never with a page from elsewhere
        assertNotNull(headersSentBy(forum).get("Authorization"));
        // The same intent is pointed at another host to check that the header is left off there.
        forum.putExtra("url", "http://elsewhere.example/contest.html");
        Map<String, String> elsewhere = headersSentBy(forum);
        // A null map counts as a pass, since a load with no extra headers sends no Authorization.
        assertTrue(elsewhere == null || !elsewhere.containsKey("Authorization"));
    }

    private static Map<String, String> headersSentBy(Intent forum) {
        WebView page = (WebView) open(forum, ForumActivity.class).findViewById(R.id.webView);
        return shadowOf(page).getLastAdditionalHttpHeaders();
    }

    @Test
    public void rankListIsByType() throws Exception {
        logInNewUser("看客");
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        ListView list = listOf(rank.getWindow().getDecorView(), R.id.listview);
        // The default rank type lists "小美" in first place.
        assertNotNull(find(rowOf(list, "小美"), "第1名"));
        ((ViewGroup) rank.findViewById(R.id.ll_navigation)).getChildAt(1).performClick();
        // After the second type button is tapped, the row showing "5000" must belong to "阿杰".
        View first = rowOf(list, "5000");
        assertNotNull(find(first, "阿杰"));
        // That row must sit right after the headers, i.e. it is the first data row.
        assertEquals(list.getHeaderViewsCount(), list.getPositionForView(first));
    }

    @Test
    public void activityDetailShowsItsVideosAndJoinRecords() throws Exception {
        logInNewUser("看客");
        ActiveInfo info = new ActiveInfo();
        info.activity_id = "30001";
        info.title = "春季才艺大赛";
        Activity detail = Robolectric.buildActivity(AcitiveDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AcitiveDetailActivity.class).putExtra("activeInfo", info)).setup().get();
        ViewGroup list = (ViewGroup) detail.findViewById(R.id.recyclerview);
        waitForText(list, "故宫的雪");
        rowOf(list, "新编舞蹈练习").performClick();
        started(detail, PlayVideoActivity.class);
        // A video shown in another activity's list must not appear here; only shown views are
        // searched, and nothing is scrolled.
        assertTrue(find(list, "杭州小吃一条街") == null);
        // Registering camera 0 with the shadow makes the device report a camera, so tapping join
        // can go on to the recording screen.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        detail.findViewById(R.id.iv_join).performClick();
        // The activity id from the intent extra is passed on to the recording screen.
        assertEquals("30001", started(detail, RecordVideoActivity.class).getStringExtra("activity_id"));
    }

    @Test
    public void bangBangFromTheMeTabListsGuessesAndNearbyAndPages() throws Exception {
        // 21 extra users are added, mobiles "13912004000" up to "13912004020", so more than 20
        // rows proves a second page was loaded.
        for (int i = 0; i < 21; i++) {
            server.addUser("1391200" + (4000 + i), "tabs12", "帮帮" + i);
        }
        logInNewUser("看客");
        MainActivity main = openMain();
        View me = tab(main, 4);
        // The me tab's view may fill in later, so its button is waited for before the tap.
        settle("me tab", () -> me.findViewById(R.id.tv_bangbang) != null);
        me.findViewById(R.id.tv_bangbang).performClick();
        DaMiBangBangActivity bangBang = open(started(main, DaMiBangBangActivity.class), DaMiBangBangActivity.class);
        final ListView list = listOf(bangBang.getWindow().getDecorView(), R.id.listview);
        waitForText(list, "小美");
        settle("next page", () -> {
            // Each poll scrolls further down to trigger loading of the next page, then counts data
            // rows.
            list.scrollListBy(200);
            return rows(list) > 20;
        });
        ((ViewGroup) bangBang.findViewById(R.id.ll_navigation)).getChildAt(1).performClick();
        waitForText(list, "婷婷");
    }

    @Test
    public void guardianStarsAreTheUsersWhoGaveGifts() throws Exception {
        User me = logInNewUser("看客").getResult_data();
        // The gift is sent from a different account to the new user, whose uid was kept before
        // switching.
        assertTrue(logInAs("13800000002", "123456").isSuccess());
        final GiveGiftResult[] gift = new GiveGiftResult[1];
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).giveGift(me.getUid(), "1", "1", result -> gift[0] = result);
        waitFor("gift", () -> gift[0] != null && gift[0].isSuccess());
        // Logging back in as the new user makes the guardian list that of the gift's receiver.
        assertTrue(logInAs(me.getMobile(), PASSWORD).isSuccess());
        GuardianStarActivity stars = Robolectric.buildActivity(GuardianStarActivity.class).setup().get();
        ListView list = listOf(stars.getWindow().getDecorView(), R.id.listview);
        assertNotNull(find(rowOf(list, "阿杰"), "米币"));
        // Exactly one user gave a gift, so exactly one data row is expected.
        assertEquals(1, rows(list));
    }

    @Test
    public void goddessPageLeadsToStoriesTheirCommentsAndTheAlbum() throws Exception {
        logInNewUser("看客");
        GoddessCommingActivity goddess = Robolectric.buildActivity(GoddessCommingActivity.class).setup().get();
        ListView list = listOf(goddess.getWindow().getDecorView(), R.id.expandable_listview);
        View row = rowOf(list, "婷婷的舞蹈人生");
        // The row is clicked through the list's item-click path with its adapter position, as a
        // real tap would.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent intent = started(goddess, WebViewActivity.class);
        assertEquals("女神驾到：婷婷的舞蹈人生", ((GoddessStory) intent.getSerializableExtra("story")).getTitle());
        WebViewActivity story = open(intent, WebViewActivity.class);
        story.findViewById(R.id.tv_right_title).performClick();
        GoddessStoryCommentActivity comments = open(started(story, GoddessStoryCommentActivity.class), GoddessStoryCommentActivity.class);
        ((EditText) comments.findViewById(R.id.comment_edit)).setText("跳得真好");
        comments.findViewById(R.id.comment_commit).performClick();
        // The posted comment must come back and show in the comment list.
        waitForText(comments.findViewById(R.id.content), "跳得真好");

        // The goddess screen is still alive, so its album entry can be tapped after the story
        // screens.
        find(goddess.getWindow().getDecorView(), "女神相册").performClick();
        GoddessAlbumActivity album = open(started(goddess, GoddessAlbumActivity.class), GoddessAlbumActivity.class);
        GridView grid = (GridView) ((PullToRefreshGridView) album.findViewById(R.id.gv_goddess_album)).getRefreshableView();
        // Exactly four photos are expected; a different count keeps the wait going until it times
        // out.
        settle("album photos", () -> grid.getChildCount() == 4);
        // The second photo is clicked at position 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        GoddessAlbumInfoActivity info = open(started(album, GoddessAlbumInfoActivity.class), GoddessAlbumInfoActivity.class);
        waitForText(info.getWindow().getDecorView(), "赞310");
        info.findViewById(R.id.tv_up).performClick();
        // After the like, "311" must show, one more than the 310 shown before.
        waitForText(info.getWindow().getDecorView(), "311");
    }
}
