/*
 * Builds the message-category list. After the refresh ends, success adds up to three category
 * entries, each with its own icon, to the activity's messages and hands them to the adapter. When
 * all three are absent it shows the empty placeholder. Failure shows the server message.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.MessageTypeResult;
import com.telvirix.model.Message;
import com.telvirix.model.MessageType;
import com.telvirix.util.ToastUtils;

class MessageTypeCallback implements ResultCallback<MessageTypeResult> {

    final MyMessageActivity activity;

    MessageTypeCallback(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(MessageTypeResult rs) {

        activity.finishRefresh();
        if (rs.isSuccess()) {
            MessageType categories = rs.getResult_data();
            Message focuse = categories.getFocuse();
            Message system = categories.getSystem();
            Message invitation = categories.getInvitation();
            // The placeholder appears only when all three are null; one category present is enough
            // to fill the list.
            if (focuse == null && system == null && invitation == null) {
                activity.listView.showEmptyPlaceholder();
            } else {
                // Entries are appended in a fixed order: system, then focus, then invitation.
                if (system != null) {
                    system.setRes(R.drawable.ic_system_message);
                    // The list is appended to and not cleared here, so anything it already holds
                    // stays ahead of these entries.
                    activity.messages.add(system);
                }
                if (focuse != null) {
                    focuse.setRes(R.drawable.ic_fous_message);
                    activity.messages.add(focuse);
                }
                if (invitation != null) {
                    invitation.setRes(R.drawable.ic_invitation_message);
                    activity.messages.add(invitation);
                }
                activity.adapter.setMessages(activity.messages);
            }
        } else {
            ToastUtils.showToast(activity.mContext, rs.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }
    }
}
