/*
 * Handles the live-room info response: it stores the host on the fragment, starts the player with
 * the stream and head image URLs, copies the host's XMPP settings into the app-wide config, then
 * requests the room list and starts the chat thread. Failure shows the server message.
 */
package com.telvirix.fragment;

import android.widget.Toast;

import com.telvirix.DamiTVAPP;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.LiveInfoResult;
import com.telvirix.model.XMPPConfigureInfo;
import com.telvirix.util.ToastUtils;

class LiveInfoResultCallback implements ResultCallback<LiveInfoResult> {
    final LiveFragment fragment;

    LiveInfoResultCallback(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(LiveInfoResult result) {
        if (result.isSuccess()) {
            this.fragment.hostUser = result.getLiveInfo();
            // A success without host info does nothing further, so neither the player nor the chat
            // starts.
            if (this.fragment.hostUser != null) {
                String url = this.fragment.hostUser.getLive_url();
                String imgUrl = this.fragment.hostUser.getHead_image_url();
                this.fragment.onPlayerInfo(url, imgUrl);
                // A fresh config object is filled from the host's eight XMPP fields rather than
                // reusing any earlier one.
                XMPPConfigureInfo info = new XMPPConfigureInfo();
                info.setXmpp_domain(this.fragment.hostUser.getXmpp_domain());
                info.setXmpp_live_chat_id(this.fragment.hostUser.getXmpp_live_chat_id());
                info.setXmpp_nick(this.fragment.hostUser.getXmpp_nick());
                info.setXmpp_password(this.fragment.hostUser.getXmpp_password());
                info.setXmpp_port(this.fragment.hostUser.getXmpp_port());
                info.setXmpp_room_domain(this.fragment.hostUser.getXmpp_room_domain());
                info.setXmpp_server(this.fragment.hostUser.getXmpp_server());
                info.setXmpp_username(this.fragment.hostUser.getXmpp_username());
                // The config is stored before startChatThread() is called, so the settings are in
                // place when the chat thread starts.
                DamiTVAPP.getInstance().setXmppConfig(info);
                this.fragment.requestRoomList(false);
                this.fragment.startChatThread();
            }
        } else {
            ToastUtils.showToast(this.fragment.context, result.getMsg(this.fragment.context), Toast.LENGTH_LONG);
        }
    }
}
