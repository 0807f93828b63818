/*
 * Routes an incoming intent to another screen according to its string "type" extra, then finishes
 * itself. Type 1 opens the forum page with the url extra. Type 3 starts video playback from uid,
 * vid and videoUrl. Type 4 builds a User from the anchor id and video URL and opens the live
 * client with it.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telvirix.model.User;
import com.telvirix.util.LogUtils;
import com.telvirix.util.StringUtils;

/**
 * 消息分发
 */

public class MsgDeliveryActivity extends BaseActivity {

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = MsgDeliveryActivity.this;
		Intent intent = getIntent();
		if (intent != null) {
			dispatch(intent);
		} else {
			LogUtils.e("the intent is null");
		}
	}

	private void dispatch(Intent intent) {
		Bundle extras = intent.getExtras();
		// getExtras can be null when the intent carries no extras; that falls to the default case.
		int type = extras == null ? 0 : StringUtils.toIntSafe(extras
				.getString("type"));
		// Type 2 and any value without a case do nothing and never call finish, so this screen
		// stays open.
		switch (type) {
		case 1:
			String url = intent.getStringExtra("url");
			Intent intent1 = new Intent(context, ForumActivity.class);
			intent1.putExtra("url", url);
			startActivity(intent1);
			finish();
			break;
		case 2:
			break;
		case 3:
			String uid = intent.getStringExtra("uid");
			String vid = intent.getStringExtra("vid");
			String videoUrl = intent.getStringExtra("videoUrl");
			PlayVideoActivity.startByUid(context, uid, vid, videoUrl);
			finish();
			break;
		case 4:
			String anchorHouseId = intent
					.getStringExtra("anchorHouseId");
			String anchorHouseVideoUrl = intent
					.getStringExtra("anchorHouseVideoUrl");
			String thumbImageUrl = intent
					.getStringExtra("thumbImageUrl");
			User anchor = new User();
			anchor.setUid(anchorHouseId);
			anchor.setVideo_url(anchorHouseVideoUrl);
			LiveClientActivity.start(context, anchor);
			finish();
			break;
		default:
			break;
		}
	}
}
