package com.telvirix.util;

import android.app.Activity;
import android.text.TextUtils;

import com.telvirix.R;
import com.telvirix.config.AppConfig;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.controller.UMWXHandler;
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
		UMWXHandler wxHandler = new UMWXHandler(
				activity, WX_APP_ID, WX_APP_SECRET);
		wxHandler.addToSocialSDK();

		UMWXHandler wxCircleHandler = new UMWXHandler(
				activity, WX_APP_ID, WX_APP_SECRET);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	private static void initQQ(Activity activity) {
		// 添加QQ
		UMQQSsoHandler qQSsoHandler = new UMQQSsoHandler(
				activity, QQ_APP_ID, QQ_APP_KEY);
		qQSsoHandler.addToSocialSDK();
		// 添加QQ空间
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
				activity, QQ_APP_ID, QQ_APP_KEY);
		qZoneSsoHandler.addToSocialSDK();

	}

	/**
	 * @功能描述 : 分享
	 */
	public static void shareAll(Activity activity, String console,
			String level, String imgUrl, String title, String text) {

		// Each share entry point builds its controller and registers the QQ and WeChat handlers
		// before content is attached.
		UMSocialService mController = UMServiceFactory.getUMSocialService(
				"com.umeng.shareInvite", RequestType.SOCIAL);
		mController.getConfig().removePlatform(new SHARE_MEDIA[] { SHARE_MEDIA.TENCENT });
		initQQ(activity);
		initWeixin(activity);
		// This path always uses the bundled ic_telvirix drawable as the image; imgUrl is passed to
		// the controller separately.
		UMImage localImage = new UMImage(activity, R.drawable.ic_telvirix);
		localImage.setTargetUrl(console);
		mController.setShareMedia((UMediaObject) localImage);
		mController.setShareContent(imgUrl);

		QQShareContent localQQShareContent = new QQShareContent();
		localQQShareContent.setTitle(title);
		localQQShareContent.setShareContent(imgUrl);
		localQQShareContent.setTargetUrl(level);
		localQQShareContent.setShareImage(localImage);
		mController.setShareMedia(localQQShareContent);

		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setTitle(title);
		qzone.setShareContent(imgUrl);
		qzone.setTargetUrl(level);
		qzone.setShareImage(localImage);
		mController.setShareMedia(qzone);

		WeiXinShareContent localWeiXinShareContent = new WeiXinShareContent();
		localWeiXinShareContent.setTitle(title);
		localWeiXinShareContent.setShareContent(imgUrl);
		localWeiXinShareContent.setTargetUrl(level);
		localWeiXinShareContent.setShareImage(localImage);
		mController.setShareMedia(localWeiXinShareContent);

		// The Moments and Sina content fall back to imgUrl as text when text is empty.
		if (TextUtils.isEmpty(text)) {
			text = imgUrl;
		}
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(imgUrl);
		circleMedia.setTargetUrl(level);
		circleMedia.setTitle(text);
		circleMedia.setShareImage(localImage);
		mController.setShareMedia(circleMedia);

		SinaShareContent sinaShareContent = new SinaShareContent();
		sinaShareContent.setShareContent(text);
		sinaShareContent.setTargetUrl(level);
		sinaShareContent.setShareImage(localImage);
		mController.setShareMedia(sinaShareContent);

		mController.openShare(activity, false);
	}

	public static void shareVideo(Activity activity, String console,
			String level, String imgUrl, String title, String text,
			boolean isDungeonVideo, boolean isDNF, String currUrl, String authorName) {

		UMSocialService mController = buildVideoService(activity, console, level,
				imgUrl, title, text, isDungeonVideo, isDNF, currUrl, authorName);

		mController.openShare(activity, false);
	}

	private static UMSocialService buildVideoService(Activity activity, String console,
			String level, String imgUrl, String title, String text,
			boolean isDungeonVideo, boolean isDNF, String url, String authorName) {

		final UMSocialService mController = UMServiceFactory.getUMSocialService(
				"com.umeng.shareVideo", RequestType.SOCIAL);
		mController.getConfig().removePlatform(new SHARE_MEDIA[] { SHARE_MEDIA.TENCENT });
		initQQ(activity);
		initWeixin(activity);

		UMImage localImage = null;
		// Here title is the image source. No image is attached when it is empty or the literal
		// string "null".
		if (!TextUtils.isEmpty(title) && !"null".equals(title)) {
			localImage = new UMImage(activity, title);
			localImage.setTargetUrl(text);
		}

		// QQ分享
		final QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(null);
		qqShareContent.setTargetUrl(text);
		qqShareContent.setTitle(console);
		qqShareContent.setShareImage(localImage);
		mController.setShareMedia(qqShareContent);

		// QZone分享
		final QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(null);
		qzone.setTitle(console);
		qzone.setTargetUrl(text);
		qzone.setShareImage(localImage);
		mController.setShareMedia(qzone);

		// 微信分享
		final WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(null);
		weixinContent.setTargetUrl(text);
		weixinContent.setTitle(console);
		weixinContent.setShareImage(localImage);
		mController.setShareMedia(weixinContent);

		// 朋友圈分享
		String circleTitle = console + " " + text;
		final CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(circleTitle);
		circleMedia.setTitle(circleTitle);
		circleMedia.setTargetUrl(text);
		circleMedia.setShareImage(localImage);
		mController.setShareMedia(circleMedia);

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
			localImage.setTargetUrl(title);
		} else if (imgUrlId > 0) {
			localImage = new UMImage(activity, imgUrlId);
			localImage.setTargetUrl(title);
		}

		final UMSocialService mController = UMServiceFactory.getUMSocialService(
				"com.umeng.shareVideo", RequestType.SOCIAL);
		mController.getConfig().removePlatform(new SHARE_MEDIA[] { SHARE_MEDIA.TENCENT });
		initQQ(activity);
		initWeixin(activity);

		// QQ分享
		final QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(level);
		qqShareContent.setTargetUrl(title);
		qqShareContent.setTitle(console);
		qqShareContent.setShareImage(localImage);
		mController.setShareMedia(qqShareContent);

		// QZone分享
		final QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(level);
		qzone.setTitle(console);
		qzone.setTargetUrl(title);
		qzone.setShareImage(localImage);
		mController.setShareMedia(qzone);

		// 微信分享
		final WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(level);
		weixinContent.setTargetUrl(title);
		weixinContent.setTitle(console);
		weixinContent.setShareImage(localImage);
		mController.setShareMedia(weixinContent);

		// 朋友圈分享
		final CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(text);
		circleMedia.setTitle(text);
		circleMedia.setTargetUrl(title);
		circleMedia.setShareImage(localImage);
		mController.setShareMedia(circleMedia);

		// 新浪分享
		final SinaShareContent sina = new SinaShareContent();
		sina.setTitle(console);
		sina.setShareContent(text);
		sina.setTargetUrl(title);
		// 网络图片时改用本地资源图片
		if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("http")) {
			int imgId = imgUrlId;
			if (imgId <= 0) {
				imgId = R.drawable.ic_telvirix;
			}
			UMImage sinaLocalImage = new UMImage(activity, imgId);
			sinaLocalImage.setTargetUrl(title);
			sina.setShareImage(sinaLocalImage);
		} else {
			sina.setShareImage(localImage);
		}
		mController.setShareMedia(sina);

		return mController;
	}

	public static void shareLink(Activity activity, String console,
			String level, String imgUrl, String title) {

		// Text is level followed by title, or "" when title is empty.
		buildShareService(activity, console, level, imgUrl,
				R.drawable.ic_telvirix, title,
				!TextUtils.isEmpty(title) ? level + title : "").openShare(activity, false);
	}

	public static void shareWithListener(Activity activity, String console,
			String level, String imgUrl, String title,
			SocializeListeners.SnsPostListener listener) {
		final UMSocialService mController = buildShareService(activity, console,
				level, imgUrl, R.drawable.ic_telvirix, title,
				!TextUtils.isEmpty(title) ? level + title : level);

		mController.unregisterListener(listener);
		mController.registerListener(listener);

		mController.openShare(activity, false);
	}

	public static void shareUrl(Activity activity, String titleText, String url) {

		// Example: titleText "Show" and url "/r/1" give "Show;/r/1" followed by AppConfig.wapHost.
		String shareTxt = titleText + ";" + url + AppConfig.wapHost;
		buildShareService(activity, titleText, url,
				null, R.drawable.ic_telvirix, AppConfig.wapHost, shareTxt).openShare(activity,
				false);
	}

	public static void shareLiveRoom(Activity activity, SHARE_MEDIA mediaName,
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
				.postShare(activity, mediaName, new NoOpSnsPostListener());
	}

}
