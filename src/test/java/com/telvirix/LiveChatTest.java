package com.telvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvirix.model.ChatItem;
import com.telvirix.model.User;
import com.telvirix.ui.LiveClientActivity;
import com.telvirix.util.PrefStore;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A viewer in a live room: chat and gifts over the chat server (Prosody, stubs/prosody; started
 * here if .ci/run has not started it) and the backend stand-in.
 */
public class LiveChatTest extends AppTestBase {
    /**
     * The one room screen per test, torn down in leaveRoom; it stays null if a test fails before
     * entering.
     */
    private ActivityController<LiveClientActivity> screen;

    @BeforeClass
    public static void chatServer() throws Exception {
        // Runs once for the class; startChatServer only launches the server when nothing answers
        // on port 5222.
        startChatServer();
    }

    @After
    public void leaveRoom() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /** Logs in as the login screen does and waits for the gift list it caches. */
    private static void login(String mobile, String password) throws Exception {
        // Login success alone is not enough: the wait holds until PrefStore's gift list is
        // non-empty, before any room or gift panel opens.
        assertTrue(logInAs(mobile, password).isSuccess());
        waitFor("gift list", () -> !PrefStore.getGiftList().isEmpty());
    }

    /** Opens anchor 10001's room as a live list item does, and waits until the viewer is in its chat room. */
    private Activity enterRoom(final String myUid) throws Exception {
        User anchor = new User();
        anchor.setUid("10001");
        anchor.setVideo_url("rtmp://127.0.0.1/live/u10001");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        LiveClientActivity.start(list, anchor);
        // LiveClientActivity.start records its intent on the bare activity's shadow, and the
        // screen is built from that intent.
        screen = Robolectric.buildActivity(LiveClientActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        final AdapterView<?> viewers = (AdapterView<?>) screen.get().findViewById(R.id.listview_horizontal);
        // Viewer list entries are ChatItems; the viewer's own uid appearing shows the room join
        // has completed.
        waitFor("in the viewer list", () -> hasViewer(viewers, myUid));
        return screen.get();
    }

    /** Picks 香吻 (third on the first page, 20 coins) in the gift panel and sends it. */
    private static void sendKiss(Dialog panel) {
        ViewPager pages = (ViewPager) panel.findViewById(R.id.vp_gift_pages);
        // instantiateItem builds page 0 without any layout pass, so its grid can be clicked
        // directly.
        GridView page = (GridView) pages.getAdapter().instantiateItem(pages, 0);
        // Position 2 and id 2 select the third gift of the page, the one sendKiss names.
        page.performItemClick(page.getAdapter().getView(2, null, page), 2, 2);
        panel.findViewById(R.id.tv_gift_send).performClick();
    }

    /** A second viewer's own chat connection, as another phone has it. */
    private static XMPPTCPConnection join(long uid) throws Exception {
        // account[0] is used as the username and account[1] as the password for this uid's chat
        // login.
        String[] account = server.xmppAccount(uid);
        XMPPTCPConnection other = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("localhost").setHostAddressByNameOrIp("127.0.0.1").setPort(5222)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword(account[0], account[1]).build());
        other.connect().login();
        return other;
    }

    private static boolean hasViewer(AdapterView<?> viewers, String uid) {
        for (int i = 0; i < viewers.getAdapter().getCount(); i++) {
            // Every adapter item is cast to ChatItem, so the list must hold only ChatItems.
            if (uid.equals(((ChatItem) viewers.getAdapter().getItem(i)).userID)) {
                return true;
            }
        }
        return false;
    }

    private static ChatItem lastChatItem(Activity live, int type) {
        ListView chat = (ListView) live.findViewById(R.id.lv_chat);
        // Walks from the end so the newest item of the given type is returned; null when none
        // matches.
        for (int i = chat.getAdapter().getCount() - 1; i >= 0; i--) {
            ChatItem item = (ChatItem) chat.getAdapter().getItem(i);
            if (item.type == type) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void viewerMessageGoesThroughTheRoomIntoTheChatList() throws Exception {
        login("13800000002", "123456");
        final Activity live = enterRoom("10002");
        // The nanoTime suffix makes the text unique, so an earlier message in the same room cannot
        // satisfy the wait.
        final String text = "大家好 " + System.nanoTime();
        live.findViewById(R.id.iv_send_message).performClick();
        ((EditText) live.findViewById(R.id.et_chat_input)).setText(text);
        live.findViewById(R.id.tv_send).performClick();
        // The input box is emptied on send, before any answer from the room.
        assertEquals("", ((EditText) live.findViewById(R.id.et_chat_input)).getText().toString());
        // Only a type 1 item carrying this exact text ends the wait.
        waitFor("message back from the room", () -> lastChatItem(live, 1) != null && text.equals(lastChatItem(live, 1).content));
        // mine is 1 for the viewer's own message, and the nick is the one the server holds for
        // account 13800000002.
        assertEquals(1, lastChatItem(live, 1).mine);
        assertEquals("阿杰", lastChatItem(live, 1).userNick);
    }

    @Test
    public void giftFromThePanelIsPaidThroughTheServerAndShownInTheRoom() throws Exception {
        login("13800000003", "123456");
        final Activity live = enterRoom("10003");
        live.findViewById(R.id.iv_gift).performClick();
        final Dialog panel = ShadowDialog.getLatestDialog();
        final TextView balance = (TextView) panel.findViewById(R.id.tv_gift_balance);
        // The number is read by stripping the suffix from the balance text; if it showed 120 with
        // the suffix, coins is 120 and the wait below expects 100 with the suffix.
        final long coins = Long.parseLong(balance.getText().toString().replace("米币", ""));
        sendKiss(panel);
        // The balance text changes only when the server's answer to the payment arrives.
        waitFor("balance from the server", () -> ((coins - 20) + "米币").equals(balance.getText().toString()));
        waitFor("gift in the chat", () -> lastChatItem(live, 2) != null);
        assertEquals("香吻", lastChatItem(live, 2).giftName);
        // One send gives a combo count of 1.
        assertEquals(1, lastChatItem(live, 2).giftHitCombo);
    }

    @Test
    public void anotherViewerComesIntoTheViewerListAndGoesWhenLeaving() throws Exception {
        login("13800000002", "123456");
        final AdapterView<?> viewers = (AdapterView<?>) enterRoom("10002").findViewById(R.id.listview_horizontal);
        XMPPTCPConnection other = join(10004);
        MultiUserChat room = MultiUserChatManager.getInstanceFor(other)
                .getMultiUserChat(JidCreate.entityBareFrom("live10001@conference.localhost"));
        // The occupant's resource part is a JSON ChatItem; hasViewer then finds userID 10004 in
        // the viewer list.
        room.join(Resourcepart.from("{\"type\":4,\"userID\":\"10004\",\"userNick\":\"观众\"}"));
        waitFor("other viewer comes", () -> hasViewer(viewers, "10004"));
        room.leave();
        other.disconnect();
        // Leaving the room and disconnecting must take the entry out of the viewer list again.
        waitFor("other viewer goes", () -> !hasViewer(viewers, "10004"));
    }

    @Test
    public void tapOnTheRoomLikesItOnceThenSendsHearts() throws Exception {
        login("13800000002", "123456");
        final Activity live = enterRoom("10002");
        // Reads the server's in-memory record for user 10001 by reflection, to take its up_count
        // before any tap.
        Object anchor = ((Map<?, ?>) ReflectionHelpers.getField(ReflectionHelpers.getField(server, "store"), "users")).get(10001L);
        long likes = ReflectionHelpers.<Long>getField(anchor, "up_count");
        XMPPTCPConnection other = join(10004);
        final List<String> seen = new CopyOnWriteArrayList<>();
        MultiUserChat room = MultiUserChatManager.getInstanceFor(other)
                .getMultiUserChat(JidCreate.entityBareFrom("live10001@conference.localhost"));
        room.addMessageListener(message -> {
            if (message.getBody() != null) {
                seen.add(message.getBody());
            }
        });
        // requestNoHistory keeps earlier room messages out of seen, so seen.get(0) is this test's
        // first message.
        room.join(room.getEnterConfigurationBuilder(Resourcepart.from("{\"type\":4,\"userID\":\"10004\",\"userNick\":\"观众\"}"))
                .requestNoHistory().build());
        try {
            View roomArea = live.findViewById(R.id.layout_hidekeyboard);
            roomArea.performClick();
            waitFor("like row in the chat", () -> lastChatItem(live, 6) != null);
            // The first tap must raise the server's count by exactly one.
            waitFor("like counted", () -> ReflectionHelpers.<Long>getField(anchor, "up_count") == likes + 1);
            roomArea.performClick();
            waitFor("other viewer sees the like and the heart", () -> seen.size() >= 2);
            // The first message seen is the type 6 row from viewer 10002 and the second is type 7.
            assertEquals(6, new Gson().fromJson(seen.get(0), ChatItem.class).type);
            assertEquals("10002", new Gson().fromJson(seen.get(0), ChatItem.class).userID);
            assertEquals(7, new Gson().fromJson(seen.get(1), ChatItem.class).type);
            // After every request has been answered, the count is still likes + 1, so the second
            // tap added no further like on the server.
            waitForRequests();
            assertEquals(likes + 1, (long) ReflectionHelpers.<Long>getField(anchor, "up_count"));
        } finally {
            // Leaving and disconnecting in finally keeps viewer 10004 from staying in the room
            // when an assertion fails.
            room.leave();
            other.disconnect();
        }
    }

    @Test
    public void giftBeyondTheBalanceIsRefusedByTheServer() throws Exception {
        // addUser returns the new uid; this user has a zero balance, as the 0 check below shows.
        long uid = server.addUser("13977770001", "gift01", "没钱");
        login("13977770001", "gift01");
        Activity live = enterRoom(String.valueOf(uid));
        live.findViewById(R.id.iv_gift).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        sendKiss(panel);
        // The refusal reaches the viewer only as a toast with this text.
        waitFor("refusal", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0米币", ((TextView) panel.findViewById(R.id.tv_gift_balance)).getText().toString());
        // the room may still show an earlier viewer's gift, never one of this viewer's
        ChatItem gift = lastChatItem(live, 2);
        assertTrue(gift == null || !String.valueOf(uid).equals(gift.userID));
    }
}
