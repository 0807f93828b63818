/*
 * Decides at launch between a silent re-login and the login choices. onCreate reads the stored
 * user, and a non-empty uid hides the login row, puts the user in the session, sends a login
 * request and starts the splash timer. Otherwise the clicks lead on: phone login runs
 * LoginActivity for a result, registration opens RegisterActivity, and each platform button starts
 * an OAuth verify through authorize. The platform profile later reaches handleMessage through
 * loginHandler, where msg.what carries the sso code and the openId field supplies the open id.
 */
package com.telvirix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.model.User;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.Map;

/**
 * Launcher: a saved user logs in again silently and goes on to the main screen after the splash;
 * anyone else chooses phone login, registration or a QQ / WeChat / Weibo login.
 */
public class WelcomeActivity extends BaseActivity implements Handler.Callback {

	private static final int REQUEST_LOGIN = 1;
	/**
	 * Result code LoginActivity must return for onActivityResult to move on to MainActivity; any
	 * other code leaves this screen open.
	 */
	private static final int LOGIN_OK = 10;
	/**
	 * Delay in milliseconds before welcomeHandler gets its empty message; it is only scheduled for
	 * a saved user.
	 */
	private static final int SPLASH_MILLIS = 2000;
	// request codes of the platform logins, sent to the server as sso_type
	private static final int SSO_QQ = 1;
	private static final int SSO_WEIXIN = 2;
	private static final int SSO_SINA = 3;

	/**
	 * Package-private; this class only reads it, in handleMessage, taking whatever value it holds
	 * when the profile message arrives.
	 */
	String openId;
	/**
	 * The activity is the callback, so every message sent to this handler is processed by
	 * handleMessage on the thread that built the activity.
	 */
	Handler loginHandler = new Handler(this);
	private WelcomeHandler welcomeHandler = new WelcomeHandler(this);
	private View phoneLoginView;
	private View registerView;
	private View qqView;
	private View weixinView;
	private View sinaView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		phoneLoginView = findViewById(R.id.tv_phone_login);
		registerView = findViewById(R.id.tv_register);
		qqView = findViewById(R.id.tv_login_qq);
		weixinView = findViewById(R.id.tv_login_weixin);
		sinaView = findViewById(R.id.tv_login_sina);
		phoneLoginView.setOnClickListener(this);
		registerView.setOnClickListener(this);
		qqView.setOnClickListener(this);
		weixinView.setOnClickListener(this);
		sinaView.setOnClickListener(this);

		User user = application.loadUser();
		// TextUtils.isEmpty treats a null uid like an empty one; then the login row stays visible
		// and no request or timer is started.
		if (!TextUtils.isEmpty(user.getUid())) {
			findViewById(R.id.ll_login).setVisibility(View.GONE);
			// The session gets the stored record before the server answers, whatever the re-login
			// result turns out to be.
			SessionController.getInstance(mContext).setUser(user);
			mRequest.login(user, new WelcomeUserResultListener(this));
			// The splash delay runs alongside the login request rather than after it; what happens
			// when it fires is up to WelcomeHandler.
			welcomeHandler.sendEmptyMessageDelayed(0, SPLASH_MILLIS);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == phoneLoginView) {
			startActivityForResult(new Intent(mContext, LoginActivity.class), REQUEST_LOGIN);
		} else if (v == registerView) {
			RegisterActivity.launch(mContext, RegisterActivity.TYPE_REGISTER);
		} else if (v == qqView) {
			authorize(SHARE_MEDIA.QQ, SSO_QQ);
		} else if (v == weixinView) {
			authorize(SHARE_MEDIA.WEIXIN, SSO_WEIXIN);
		} else if (v == sinaView) {
			authorize(SHARE_MEDIA.SINA, SSO_SINA);
		}
	}

	/**
	 * A service is looked up under the "com.umeng.login" descriptor on each call, and the listener
	 * gets that service, the media and the request code.
	 */
	private void authorize(SHARE_MEDIA media, int requestCode) {
		UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.login", RequestType.SOCIAL);
		service.doOauthVerify(mContext, media, new ShareAuthListener(this, service, media, requestCode));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both checks are needed, so a cancelled or failed phone login keeps the welcome screen.
		// finish() removes it, so Back from MainActivity does not return here.
		if (requestCode == REQUEST_LOGIN && resultCode == LOGIN_OK) {
			MainActivity.start(mContext);
			finish();
		}
	}

	/**
	 * The platform profile from ShareDataListener: logs in with it as a social user.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public boolean handleMessage(Message msg) {
		Map<String, Object> info = (Map<String, Object>) msg.obj;
		// value() reads the first key and falls back to the second only when the first is absent,
		// which covers both profile layouts.
		String gender = value(info, "gender", "sex");
		User user = new User();
		user.setOpenid(openId);
		user.setSso_type(String.valueOf(msg.what));
		user.setNick(value(info, "screen_name", "nickname"));
		// Only "男" or "1" count as male; anything else, null included, becomes "0". An Integer 1
		// also passes, because value() returns String.valueOf(1), which is "1".
		user.setSex("男".equals(gender) || "1".equals(gender) ? "1" : "0");
		user.setHead_image_url(value(info, "profile_image_url", "headimgurl"));
		user.setType("2");
		mRequest.login(user, new WelcomeLoginListener(this));
		return true;
	}

	/**
	 * containsKey picks the key, so a key that is present with a null value returns null and does
	 * not fall back to otherKey.
	 */
	private static String value(Map<String, Object> info, String key, String otherKey) {
		Object value = info.containsKey(key) ? info.get(key) : info.get(otherKey);
		return value == null ? null : String.valueOf(value);
	}
}
