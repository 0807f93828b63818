/*
 * Lists the signed-in user's message categories. Pull refresh is turned off, so the list loads
 * only by scrolling. loadMessages asks for the user's message types with a MessageTypeCallback
 * bound to this activity, and finishRefresh lets such helpers end the list's refresh state.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.adapter.MessageAdapter;
import com.telvirix.model.Message;
import com.telvirix.model.User;
import com.telvirix.view.RefreshableListView;

import java.util.ArrayList;

public class MyMessageActivity extends BaseActivity {

	RefreshableListView listView;
	MessageAdapter adapter;
	ArrayList<Message> messages = new ArrayList<Message>();

	public static void start(Context context) {
		Intent intent = new Intent(context, MyMessageActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		initViews();
	}

	private void initViews() {
		setBarTitle("我的消息");
		setBackClick();
		findViewById(R.id.tv_right_title).setVisibility(View.GONE);
		listView = (RefreshableListView) findViewById(R.id.listview);
		listView.setupWithScrollLoad();
		listView.setPullRefreshEnabled(false);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new MyMessageRefreshListener(this));
		listView.startRefreshTimeout();
	}

	final void loadMessages() {
		User user = SessionController.getInstance(mContext).getUser();
		// The session user is dereferenced without a check, so a logged-in user is required.
		mRequest.getMessageTypes(user.getUid(), new MessageTypeCallback(this));
	}

	final void finishRefresh() {
		listView.finishRefresh();
	}

}
