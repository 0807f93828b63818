/*
 * Shows one category of the user's messages in a pull-to-refresh list that also loads on scroll.
 * start passes the category as the msg_type extra, and onCreate reads it before initViews, because
 * initViews picks the bar title from it. initViews also wires the list, adapter and refresh
 * listener and starts the refresh timeout. loadMessages requests one page of pageSize items and
 * hands the reply to a MessageListCallback bound to this activity. hasMore and finishRefresh are
 * package-visible so helpers in this package can reach them.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.adapter.MessageAdapter;
import com.telvirix.model.Message;
import com.telvirix.model.User;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.StringUtils;
import com.telvirix.view.RefreshableListView;

import java.util.ArrayList;

public class MessageListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private static final String MSG_TYPE_KEY = "msg_type";
	private String msgType;
	RefreshableListView listView;
	MessageAdapter adapter;
	/**
	 * page and messages are read by loadMessages and hasMore, but this class itself never assigns
	 * them after construction.
	 */
	int page = 0;
	ArrayList<Message> messages;
	private int pageSize = 20;

	public static void start(Context context, String msgType) {
		Intent intent = new Intent(context, MessageListActivity.class);
		intent.putExtra(MessageListActivity.MSG_TYPE_KEY, msgType);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		msgType = getIntent().getStringExtra(MessageListActivity.MSG_TYPE_KEY);
		initViews();
	}

	private void initViews() {
		// msgType is parsed again on each check. Only 2 and 9 set a title of their own, and any
		// other value leaves the bar title untouched.
		if (StringUtils.toIntSafe(msgType) == 2) {
			setBarTitle("关注通知");
		} else if (StringUtils.toIntSafe(msgType) == 9) {
			setBarTitle("系统消息");
		}
		setBackClick();
		findViewById(R.id.tv_right_title).setVisibility(View.GONE);
		listView = (RefreshableListView) findViewById(R.id.listview);
		listView.setupWithScrollLoad();
		((ListView) listView.getRefreshableView())
				.setDivider(new ColorDrawable(getResources().getColor(
						R.color.item_color)));
		((ListView) listView.getRefreshableView())
				.setDividerHeight(DensityUtils.dpToPx(mContext, 1.0f));
		adapter = new MessageAdapter();
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		adapter.setUseRemoteImages(true);
		listView.setOnRefreshListener(new MessageListRefreshListener(this));
		listView.startRefreshTimeout();
	}

	final void loadMessages() {
		User user = SessionController.getInstance(mContext).getUser();
		// The session user is dereferenced directly, so a logged-in user is required. The page
		// number is sent as it stands.
		mRequest.getMessageList(user.getUid(), msgType, page, pageSize,
				new MessageListCallback(this));
	}

	final void finishRefresh() {
		listView.finishRefresh();
	}

	final boolean hasMore() {
		// A full page means more may follow. With pageSize 20, 20 items give true, 13 give false,
		// and a null list gives false.
		return messages != null && messages.size() == pageSize;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only category 2 rows react to taps, opening the sender's user center by from_uid. Every
		// other category ignores them.
		switch (StringUtils.toIntSafe(msgType)) {
		case 2:
			String from_uid = adapter.getItem(position)
					.getFrom_uid();
			AnotherUserCenterActivity
					.start(mContext, from_uid);
			break;
		default:
			break;
		}
	}
}
