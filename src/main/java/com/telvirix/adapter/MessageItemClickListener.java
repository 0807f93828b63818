/*
 * Handles a tap on a MessageAdapter row. It sets that message's status to "1", opens
 * MessageListActivity for its msg_type, then asks the adapter to redraw so the row reflects the
 * changed status.
 */
package com.telvirix.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.telvirix.model.Message;
import com.telvirix.ui.MessageListActivity;

class MessageItemClickListener implements View.OnClickListener {
    final MessageAdapter outer;
    final int position;
    final ViewGroup parent;

    MessageItemClickListener(MessageAdapter outer, int position, ViewGroup parent) {
        this.outer = outer;
        this.position = position;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Message message = outer.getItem(position);
        message.setStatus(String.valueOf(1));
        MessageListActivity.start(parent.getContext(), message.getMsg_type());
        outer.notifyDataSetChanged();
    }
}
