/*
 * Applies one page of messages to the list screen. The refresh state ends first. Page 0 replaces
 * the adapter contents or shows the empty placeholder, and later pages are appended. On failure
 * the page index is rolled back before the message is shown.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.MessageResultList;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;

class MessageListCallback implements ResultCallback<MessageResultList> {

    final MessageListActivity activity;

    MessageListCallback(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(MessageResultList rs) {
        activity.finishRefresh();
        if (rs.isSuccess()) {
            // The activity's messages field holds only the latest page, not the whole list.
            activity.messages = (ArrayList) rs.getResult_data();
            if (activity.page == 0) {
                if (rs.isEmpty()) {
                    activity.listView.showEmptyPlaceholder();
                } else {
                    activity.adapter.setMessages(activity.messages);
                }
            } else {
                activity.adapter.addMessages(activity.messages);
            }
        } else {
            // The failed page is asked for again on the next pull-up.
            if (activity.page > 0) {
                // Page 0 is never decremented, so the index never goes below zero.
                activity.page--;
            }
            ToastUtils.showToast(activity.mContext, rs.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }
    }
}
