/*
 * Shows recommended users from an ad-list request for the first 20 entries, with a wait dialog
 * while it loads. Tapping the right title leaves the screen. A user whose first_login is "1" is
 * switched to "0", saved, and sent to RegisterSuccessActivity. Any other user goes to
 * MainActivity.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.adapter.FollowRecommendAdapter;
import com.telvirix.model.User;

/**
 * Recommended users to follow, the last step before the main screen for a new account. A user
 * still marked as first login is first offered the profile completion, once.
 */
public class RecommendFousActivity extends BaseActivity {

	FollowRecommendAdapter adapter;
	private TextView nextView;

	public static void start(Context context) {
		Intent intent = new Intent(context, RecommendFousActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Same as start; both names open this screen.
	 */
	public static void launch(Context context) {
		start(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_fous);
		setBarTitle("推荐关注");
		nextView = (TextView) findViewById(R.id.tv_right_title);
		nextView.setOnClickListener(this);
		adapter = new FollowRecommendAdapter(this, mRequest);
		((ListView) findViewById(R.id.lv_recommend)).setAdapter(adapter);
		showWaitDialog();
		mRequest.getAdList("recommend_user", 0, 20, new RecommendUserCallback(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == nextView) {
			User user = SessionController.getInstance(mContext).getUser();
			// A null user, or any value other than "1", goes straight to the main screen.
			if (user != null && "1".equals(user.getFirst_login())) {
				user.setFirst_login("0");
				application.saveUser(user);
				RegisterSuccessActivity.launch(mContext);
			} else {
				MainActivity.start(mContext);
			}
			// Finished on both paths, so back does not return to this screen.
			finish();
		}
	}
}
