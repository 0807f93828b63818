/*
 * Configures and shows Umeng social share panels for QQ, QZone, WeChat chats, WeChat Moments and
 * Sina Weibo. Each entry point first obtains a UMSocialService and removes Tencent Weibo from its
 * config. It then registers the QQ and WeChat handlers against the activity and attaches one
 * content object per platform, carrying title, body, target URL and image. Only after that does it
 * open the panel or post directly. The variants differ in which string each platform receives as
 * title or body, and in how the image is chosen.
 */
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

	/**
	 * WeChat credentials, passed to both the chat and the Moments handler in initWeixin.
	 */
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

	/**
	 * QQ credentials; both the QQ and QZone handlers receive the id before the key.
	 */
	public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

	private static final String TAG = ShareHelper.class.getSimpleName();

	/**
	 * @功能描述 : 添加微信平台分享
	 */
	private static void initWeixin(Activity activity) {
		// Two handlers with the same credentials are added: the first for WeChat chats, and the
		// second, flagged by setToCircle, for Moments.
		UMWXHandler wxHandler = new UMWXHandler(
				activity, WX_APP_ID, WX_APP_SECRET);
		wxHandler.addToSocialSDK();

		UMWXHandler wxCircleHandler = new UMWXHandler(
				activity, WX_APP_ID, WX_APP_SECRET);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * Adds QQ and QZone SSO handlers to the SDK; every share path calls it after removing Tencent
	 * Weibo.
	 */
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
	public static void shareAll(Activity activity, String imageUrl,
			String targetUrl, String content, String title, String text) {

		// Uses the "com.umeng.shareInvite" descriptor, while the other builders use
		// "com.umeng.shareVideo".
		UMSocialService mController = UMServiceFactory.getUMSocialService(
				"com.umeng.shareInvite", RequestType.SOCIAL);
		mController.getConfig().removePlatform(new SHARE_MEDIA[] { SHARE_MEDIA.TENCENT });
		initQQ(activity);
		initWeixin(activity);
		// This path always uses the bundled ic_telvirix drawable as the image; content is passed to
		// the controller separately.
		UMImage image = new UMImage(activity, R.drawable.ic_telvirix);
		// Here imageUrl becomes the image's click-through target, not its source, and it replaces
		// targetUrl in that role.
		image.setTargetUrl(imageUrl);
		mController.setShareMedia((UMediaObject) image);
		mController.setShareContent(content);

		// QQ, QZone and WeChat each get the same title, content, targetUrl and bundled image.
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setTitle(title);
		qqShareContent.setShareContent(content);
		qqShareContent.setTargetUrl(targetUrl);
		qqShareContent.setShareImage(image);
		mController.setShareMedia(qqShareContent);

		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setTitle(title);
		qzone.setShareContent(content);
		qzone.setTargetUrl(targetUrl);
		qzone.setShareImage(image);
		mController.setShareMedia(qzone);

		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setTitle(title);
		weixinContent.setShareContent(content);
		weixinContent.setTargetUrl(targetUrl);
		weixinContent.setShareImage(image);
		mController.setShareMedia(weixinContent);

		// The Moments and Sina content fall back to content as text when text is empty.
		if (TextUtils.isEmpty(text)) {
			text = content;
		}
		// Moments uses text as its title and content as its body; e.g. text "" and content "Hi"
		// give the title "Hi".
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content);
		circleMedia.setTargetUrl(targetUrl);
		circleMedia.setTitle(text);
		circleMedia.setShareImage(image);
		mController.setShareMedia(circleMedia);

		// Sina gets no title; its body is text, after the fallback above has been applied.
		SinaShareContent sinaShareContent = new SinaShareContent();
		sinaShareContent.setShareContent(text);
		sinaShareContent.setTargetUrl(targetUrl);
		sinaShareContent.setShareImage(image);
		mController.setShareMedia(sinaShareContent);

		// The panel is opened only after every platform's content has been attached.
		mController.openShare(activity, false);
	}

	/**
	 * Builds the video share service and opens the selection panel for the user.
	 */
	public static void shareVideo(Activity activity, String title,
			String level, String imgUrl, String imageUrl, String targetUrl,
			boolean isDungeonVideo, boolean isDNF, String currUrl, String authorName) {

		UMSocialService mController = buildVideoService(activity, title, level,
				imgUrl, imageUrl, targetUrl, isDungeonVideo, isDNF, currUrl, authorName);

		mController.openShare(activity, false);
	}

	/**
	 * QQ, QZone and WeChat receive only title, link and image, with no body. Moments uses title +
	 * " " + targetUrl as both title and body, e.g. "Clip" and "u" give "Clip u". No Sina content
	 * is set.
	 */
	private static UMSocialService buildVideoService(Activity activity, String title,
			String level, String imgUrl, String imageUrl, String targetUrl,
			boolean isDungeonVideo, boolean isDNF, String url, String authorName) {

		final UMSocialService mController = UMServiceFactory.getUMSocialService(
				"com.umeng.shareVideo", RequestType.SOCIAL);
		mController.getConfig().removePlatform(new SHARE_MEDIA[] { SHARE_MEDIA.TENCENT });
		initQQ(activity);
		initWeixin(activity);

		// A null image is passed to every platform when imageUrl is empty or "null".
		UMImage image = null;
		// Here imageUrl is the image source. No image is attached when it is empty or the literal
		// string "null".
		if (!TextUtils.isEmpty(imageUrl) && !"null".equals(imageUrl)) {
			image = new UMImage(activity, imageUrl);
			image.setTargetUrl(targetUrl);
		}

		// QQ分享
		final QQShareContent qqShareContent = new QQShareContent();
		// The body is explicitly null, so only title, link and image are shared.
		qqShareContent.setShareContent(null);
		qqShareContent.setTargetUrl(targetUrl);
		qqShareContent.setTitle(title);
		qqShareContent.setShareImage(image);
		mController.setShareMedia(qqShareContent);

		// QZone分享
		final QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(null);
		qzone.setTitle(title);
		qzone.setTargetUrl(targetUrl);
		qzone.setShareImage(image);
		mController.setShareMedia(qzone);

		// 微信分享
		final WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(null);
		weixinContent.setTargetUrl(targetUrl);
		weixinContent.setTitle(title);
		weixinContent.setShareImage(image);
		mController.setShareMedia(weixinContent);

		// 朋友圈分享
		String circleTitle = title + " " + targetUrl;
		final CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(circleTitle);
		circleMedia.setTitle(circleTitle);
		circleMedia.setTargetUrl(targetUrl);
		circleMedia.setShareImage(image);
		mController.setShareMedia(circleMedia);

		return mController;
	}

	/**
	 * Shared builder for shareLink, shareWithListener, shareUrl and shareLiveRoom. QQ, QZone and
	 * WeChat get title and content; Moments gets text as both title and body; Sina gets title and
	 * text. The caller decides whether to open the panel or post directly.
	 */
	private static UMSocialService buildShareService(Activity activity, String title,
			String content, String imageUrl, int imageResId, String targetUrl,
			String text) {

		// An empty text falls back to content, so Moments and Sina get some body.
		if (TextUtils.isEmpty(text)) {
			text = content;
		}
		// Image precedence: a usable imageUrl, then a resource id greater than 0, otherwise null.
		UMImage image = null;
		if (!TextUtils.isEmpty(imageUrl) && !"null".equals(imageUrl)) {
			image = new UMImage(activity, imageUrl);
			image.setTargetUrl(targetUrl);
		} else if (imageResId > 0) {
			image = new UMImage(activity, imageResId);
			image.setTargetUrl(targetUrl);
		}

		// Uses the same descriptor as buildVideoService.
		final UMSocialService mController = UMServiceFactory.getUMSocialService(
				"com.umeng.shareVideo", RequestType.SOCIAL);
		mController.getConfig().removePlatform(new SHARE_MEDIA[] { SHARE_MEDIA.TENCENT });
		initQQ(activity);
		initWeixin(activity);

		// QQ分享
		final QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(content);
		qqShareContent.setTargetUrl(targetUrl);
		qqShareContent.setTitle(title);
		qqShareContent.setShareImage(image);
		mController.setShareMedia(qqShareContent);

		// QZone分享
		final QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(content);
		qzone.setTitle(title);
		qzone.setTargetUrl(targetUrl);
		qzone.setShareImage(image);
		mController.setShareMedia(qzone);

		// 微信分享
		final WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(content);
		weixinContent.setTargetUrl(targetUrl);
		weixinContent.setTitle(title);
		weixinContent.setShareImage(image);
		mController.setShareMedia(weixinContent);

		// 朋友圈分享
		final CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(text);
		circleMedia.setTitle(text);
		circleMedia.setTargetUrl(targetUrl);
		circleMedia.setShareImage(image);
		mController.setShareMedia(circleMedia);

		// 新浪分享
		final SinaShareContent sina = new SinaShareContent();
		sina.setTitle(title);
		sina.setShareContent(text);
		sina.setTargetUrl(targetUrl);
		// 网络图片时改用本地资源图片
		if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")) {
			int imgId = imageResId;
			if (imgId <= 0) {
				imgId = R.drawable.ic_telvirix;
			}
			UMImage sinaLocalImage = new UMImage(activity, imgId);
			sinaLocalImage.setTargetUrl(targetUrl);
			sina.setShareImage(sinaLocalImage);
		} else {
			sina.setShareImage(image);
		}
		mController.setShareMedia(sina);

		return mController;
	}

	/**
	 * Always passes ic_telvirix as the fallback resource, so an empty imageUrl still attaches the
	 * bundled drawable. The "" text for an empty targetUrl is then replaced by content inside the
	 * builder.
	 */
	public static void shareLink(Activity activity, String title,
			String content, String imageUrl, String targetUrl) {

		// Text is content followed by targetUrl, or "" when targetUrl is empty.
		buildShareService(activity, title, content, imageUrl,
				R.drawable.ic_telvirix, targetUrl,
				!TextUtils.isEmpty(targetUrl) ? content + targetUrl : "").openShare(activity, false);
	}

	public static void shareWithListener(Activity activity, String title,
			String content, String imageUrl, String targetUrl,
			SocializeListeners.SnsPostListener listener) {
		// The text joins content and targetUrl with no separator, e.g. "Watch " and "u" give
		// "Watch u"; it is just content when targetUrl is empty.
		final UMSocialService mController = buildShareService(activity, title,
				content, imageUrl, R.drawable.ic_telvirix, targetUrl,
				!TextUtils.isEmpty(targetUrl) ? content + targetUrl : content);

		// Removing the listener first means one already registered on this service is not added a
		// second time.
		mController.unregisterListener(listener);
		mController.registerListener(listener);

		mController.openShare(activity, false);
	}

	public static void shareUrl(Activity activity, String titleText, String url) {

		// For example, titleText "T", url "/p" and wapHost "H" give "T;/pH". Here url becomes the
		// body, wapHost the target link, and the null imageUrl leaves the bundled drawable as the
		// image.
		String shareTxt = titleText + ";" + url + AppConfig.wapHost;
		buildShareService(activity, titleText, url,
				null, R.drawable.ic_telvirix, AppConfig.wapHost, shareTxt).openShare(activity,
				false);
	}

	/**
	 * Posts straight to mediaName without showing the panel. The title is the format string filled
	 * with the room title, and shareContent serves as the target link. Body and text are both the
	 * live_room_share_info_content string.
	 */
	public static void shareLiveRoom(Activity activity, SHARE_MEDIA mediaName,
			String title, String url, String imgUrl, String shareContent) {

		String titleText = String.format(
				activity.getResources().getString(R.string.live_room_share_info_title),
				title);
		String text = activity.getResources().getString(
				R.string.live_room_share_info_content);
		buildShareService(activity, titleText, text,
				imgUrl, R.drawable.ic_telvirix, shareContent,
				activity.getResources()
						.getString(R.string.live_room_share_info_content))
				.postShare(activity, mediaName, new NoOpSnsPostListener());
	}

}
