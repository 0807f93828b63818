package com.telvirix.util;

import android.app.Activity;
import android.text.TextUtils;

import com.telvirix.R;
import com.telvirix.config.AppConfig;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareHelper {

	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

	public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

	private static final String TAG = ShareHelper.class.getSimpleName();

	/**
	 * @功能描述 : 添加微信平台分享
	 */
	private static void initWeixin(Activity activity) {
		com.umeng.socialize.weixin.a.a_2 wxHandler = new com.umeng.socialize.weixin.a.a_2(
				activity, WX_APP_ID, WX_APP_SECRET);
		wxHandler.i();

		com.umeng.socialize.weixin.a.a_2 wxCircleHandler = new com.umeng.socialize.weixin.a.a_2(
				activity, WX_APP_ID, WX_APP_SECRET);
		wxCircleHandler.d(true);
		wxCircleHandler.i();
	}

	private static void initQQ(Activity activity) {
		// 添加QQ
		com.umeng.socialize.sso.k qQSsoHandler = new com.umeng.socialize.sso.k(
				activity, QQ_APP_ID, QQ_APP_KEY);
		qQSsoHandler.i();
		// 添加QQ空间
		com.umeng.socialize.sso.a_2 qZoneSsoHandler = new com.umeng.socialize.sso.a_2(
				activity, QQ_APP_ID, QQ_APP_KEY);
		qZoneSsoHandler.i();

	}

	/**
	 * @功能描述 : 分享
	 */
	public static void shareAll(Activity activity, String console,
			String level, String imgUrl, String title, String text) {

		// Each share entry point builds its controller and registers the QQ and WeChat handlers
		// before content is attached.
		UMSocialService mController = com.umeng.socialize.controller.a_2.a(
				"com.umeng.shareInvite", com.umeng.socialize.bean.g.SOCIAL);
		mController.c().b(new com.umeng.socialize.bean.h[] { com.umeng.socialize.bean.h.TENCENT });
		initQQ(activity);
		initWeixin(activity);
		// This path always uses the bundled ic_telvirix drawable as the image; imgUrl is passed to
		// the controller separately.
		UMImage localImage = new UMImage(activity, R.drawable.ic_telvirix);
		localImage.d(console);
		mController.a((UMediaObject) localImage);
		mController.a(imgUrl);

		QQShareContent localQQShareContent = new QQShareContent();
		localQQShareContent.a(title);
		localQQShareContent.d(imgUrl);
		localQQShareContent.b(level);
		localQQShareContent.a(localImage);
		mController.a(localQQShareContent);

		QZoneShareContent qzone = new QZoneShareContent();
		qzone.a(title);
		qzone.d(imgUrl);
		qzone.b(level);
		qzone.a(localImage);
		mController.a(qzone);

		WeiXinShareContent localWeiXinShareContent = new WeiXinShareContent();
		localWeiXinShareContent.a(title);
		localWeiXinShareContent.d(imgUrl);
		localWeiXinShareContent.b(level);
		localWeiXinShareContent.a(localImage);
		mController.a(localWeiXinShareContent);

		// The Moments and Sina content fall back to imgUrl as text when text is empty.
		if (TextUtils.isEmpty(text)) {
			text = imgUrl;
		}
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.d(imgUrl);
		circleMedia.b(level);
		circleMedia.a(text);
		circleMedia.a(localImage);
		mController.a(circleMedia);

		SinaShareContent sinaShareContent = new SinaShareContent();
		sinaShareContent.d(text);
		sinaShareContent.b(level);
		sinaShareContent.a(localImage);
		mController.a(sinaShareContent);

		mController.a(activity, false);
	}

	public static void shareVideo(Activity activity, String console,
			String level, String imgUrl, String title, String text,
			boolean isDungeonVideo, boolean isDNF, String currUrl, String authorName) {

		UMSocialService mController = buildVideoService(activity, console, level,
				imgUrl, title, text, isDungeonVideo, isDNF, currUrl, authorName);

		mController.a(activity, false);
	}

	private static UMSocialService buildVideoService(Activity activity, String console,
			String level, String imgUrl, String title, String text,
			boolean isDungeonVideo, boolean isDNF, String url, String authorName) {

		final UMSocialService mController = com.umeng.socialize.controller.a_2.a(
				"com.umeng.shareVideo", com.umeng.socialize.bean.g.SOCIAL);
		mController.c().b(new com.umeng.socialize.bean.h[] { com.umeng.socialize.bean.h.TENCENT });
		initQQ(activity);
		initWeixin(activity);

		UMImage localImage = null;
		// Here title is the image source. No image is attached when it is empty or the literal
		// string "null".
		if (!TextUtils.isEmpty(title) && !"null".equals(title)) {
			localImage = new UMImage(activity, title);
			localImage.d(text);
		}

		// QQ分享
		final QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.d(null);
		qqShareContent.b(text);
		qqShareContent.a(console);
		qqShareContent.a(localImage);
		mController.a(qqShareContent);

		// QZone分享
		final QZoneShareContent qzone = new QZoneShareContent();
		qzone.d(null);
		qzone.a(console);
		qzone.b(text);
		qzone.a(localImage);
		mController.a(qzone);

		// 微信分享
		final WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.d(null);
		weixinContent.b(text);
		weixinContent.a(console);
		weixinContent.a(localImage);
		mController.a(weixinContent);

		// 朋友圈分享
		String circleTitle = (String) null + " " + text;
		final CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.d(circleTitle);
		circleMedia.a(circleTitle);
		circleMedia.b(text);
		circleMedia.a(localImage);
		mController.a(circleMedia);

		return mController;
	}

	private static UMSocialService buildShareService(Activity activity, String console,
			String level, String imgUrl, int imgUrlId, String title,
			String text) {

		// An empty text falls back to level, so Moments and Sina get some body.
		if (TextUtils.isEmpty(text)) {
			text = level;
		}
		// Image precedence: a usable imgUrl, then a resource id greater than 0, otherwise null.
		UMImage localImage = null;
		if (!TextUtils.isEmpty(imgUrl) && !"null".equals(imgUrl)) {
			localImage = new UMImage(activity, imgUrl);
			localImage.d(title);
		} else if (imgUrlId > 0) {
			localImage = new UMImage(activity, imgUrlId);
			localImage.d(title);
		}

		final UMSocialService mController = com.umeng.socialize.controller.a_2.a(
				"com.umeng.shareVideo", com.umeng.socialize.bean.g.SOCIAL);
		mController.c().b(new com.umeng.socialize.bean.h[] { com.umeng.socialize.bean.h.TENCENT });
		initQQ(activity);
		initWeixin(activity);

		// QQ分享
		final QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.d(level);
		qqShareContent.b(title);
		qqShareContent.a(console);
		qqShareContent.a(localImage);
		mController.a(qqShareContent);

		// QZone分享
		final QZoneShareContent qzone = new QZoneShareContent();
		qzone.d(level);
		qzone.a(console);
		qzone.b(title);
		qzone.a(localImage);
		mController.a(qzone);

		// 微信分享
		final WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.d(level);
		weixinContent.b(title);
		weixinContent.a(console);
		weixinContent.a(localImage);
		mController.a(weixinContent);

		// 朋友圈分享
		final CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.d(text);
		circleMedia.a(text);
		circleMedia.b(title);
		circleMedia.a(localImage);
		mController.a(circleMedia);

		// 新浪分享
		final SinaShareContent sina = new SinaShareContent();
		sina.a(console);
		sina.d(text);
		sina.b(title);
		// 网络图片时改用本地资源图片
		if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("http")) {
			int imgId = imgUrlId;
			if (imgId <= 0) {
				imgId = R.drawable.ic_telvirix;
			}
			UMImage sinaLocalImage = new UMImage(activity, imgId);
			sinaLocalImage.d(title);
			sina.a(sinaLocalImage);
		} else {
			sina.a(localImage);
		}
		mController.a(sina);

		return mController;
	}

	public static void shareLink(Activity activity, String console,
			String level, String imgUrl, String title) {

		// Text is level followed by title, or "" when title is empty.
		buildShareService(activity, console, level, imgUrl,
				R.drawable.ic_telvirix, title,
				!TextUtils.isEmpty(title) ? level + title : "").a(activity, false);
	}

	public static void shareWithListener(Activity activity, String console,
			String level, String imgUrl, String title,
			SocializeListeners.SnsPostListener listener) {
		final UMSocialService mController = buildShareService(activity, console,
				level, imgUrl, R.drawable.ic_telvirix, title,
				!TextUtils.isEmpty(title) ? level + title : level);

		mController.b(listener);
		mController.a(listener);

		mController.a(activity, false);
	}

	public static void shareUrl(Activity activity, String titleText, String url) {

		// Example: titleText "Show" and url "/r/1" give "Show;/r/1" followed by AppConfig.wapHost.
		String shareTxt = titleText + ";" + url + AppConfig.wapHost;
		buildShareService(activity, titleText, url,
				null, R.drawable.ic_telvirix, AppConfig.wapHost, shareTxt).a(activity,
				false);
	}

	public static void shareLiveRoom(Activity activity, com.umeng.socialize.bean.h mediaName,
			String title, String url, String imgUrl, String shareContent) {

		String titleText = String.format(
				activity.getResources().getString(R.string.live_room_share_info_title),
				title);
		String text = activity.getResources().getString(
				R.string.live_room_share_info_content);
		// Shares to the single platform mediaName, with a listener that ignores all callbacks.
		buildShareService(activity, titleText, text,
				imgUrl, R.drawable.ic_telvirix, shareContent,
				activity.getResources()
						.getString(R.string.live_room_share_info_content))
				.a(activity, mediaName, new NoOpSnsPostListener());
	}

}
