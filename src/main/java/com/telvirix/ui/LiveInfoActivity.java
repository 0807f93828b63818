/*
 * Prepares a live room before broadcasting: the user enters a title, takes or picks a cover image
 * and can share the room link. loadData restores the room id, cover and share URL from PrefStore.
 * When no stored cover exists it falls back to the user's head image, and when no share URL is
 * stored it requests the last room info. Pressing start runs checkInput; a local cover is uploaded
 * through QiniuUploader with an ImageUploadListener, while an http cover goes straight to
 * startLive, which sends updateHouseInfo to simpleCallback. The notice checkbox state is mirrored
 * into preferences under SEND_NOTICE_KEY.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.fragment.YSXDialogFragment;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.LiveInfoResult;
import com.telvirix.http.rs.PushTokenResult;
import com.telvirix.http.rs.SimpleResult;
import com.telvirix.model.User;
import com.telvirix.upload.QiniuUploader;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.LogUtils;
import com.telvirix.util.PrefStore;
import com.telvirix.util.PreferencesUtils;
import com.telvirix.util.ShareHelper;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ToastUtils;
import com.telvirix.view.BottomDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.qiniu.android.storage.UploadManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

/**
 * 创建直播间页面
 */
public class LiveInfoActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	/**
	 * The preference stored under this key holds 1 when the notice checkbox is checked and 0
	 * otherwise.
	 */
	public static final String SEND_NOTICE_KEY = "send_notice";

	private int status;
	EditText titleEdit;
	ImageView coverImage;

	private TextView modifyCoverText;

	private ImageView backButton;

	private UploadManager qiniuManager;

	String uid;
	private String liveTitle;

	private long lastActionTime;
	private long retryTime;
	private int pendingCount;

	private TextView startLiveButton;
	private CheckBox sendNoticeBox;

	User currentUser;

	private ImageView weixinButton;
	private ImageView circleButton;
	private ImageView qqButton;
	private ImageView qzoneButton;
	protected String pushAddress;

	protected String roomId;
	String roomTitle;
	/**
	 * Holds either a remote URL or a local file path; onClick chooses between upload and direct
	 * start by whether it begins with "http".
	 */
	protected String coverPath;


	private String coverFilePath;
	ImageView bgImage;

	/**
	 * All three callbacks are created with this activity and are dropped again in onDestroy.
	 */
	private ResultCallback<LiveInfoResult> liveInfoCallback = new LiveInfoCallback(this);
	ResultCallback<PushTokenResult> pushTokenCallback = new PushTokenCallback(this);
	private ResultCallback<SimpleResult> simpleCallback = new SimpleResultCallback(this);

	public static void start(Context context) {
		Intent intent = new Intent(context, LiveInfoActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_info);

		imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisk(false).build();

		initViews();
		loadData();
	}

	boolean noticeEnabled = false;
	private DisplayImageOptions imageOptions;


	private void initViews() {
		setBackClick();

		bgImage = (ImageView) findViewById(R.id.iv_bg);
		runOnUiThread(new LiveInfoImageRunnable(this));

		weixinButton = (ImageView) findViewById(R.id.iv_weixin);
		circleButton = (ImageView) findViewById(R.id.iv_circle);
		qqButton = (ImageView) findViewById(R.id.iv_qq);
		qzoneButton = (ImageView) findViewById(R.id.iv_qzone);

		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		titleEdit = (EditText) findViewById(R.id.et);
		coverImage = (ImageView) findViewById(R.id.iv_live_cover);
		modifyCoverText = (TextView) findViewById(R.id.tv_modify_cover);
		startLiveButton = (TextView) findViewById(R.id.tv_start_live);
		sendNoticeBox = (CheckBox) findViewById(R.id.check_box);

		modifyCoverText.setOnClickListener(this);
		startLiveButton.setOnClickListener(this);
		sendNoticeBox.setOnCheckedChangeListener(this);

		weixinButton.setOnClickListener(new ShareClickListener(SHARE_MEDIA.WEIXIN));
		circleButton.setOnClickListener(new ShareClickListener(SHARE_MEDIA.WEIXIN_CIRCLE));
		qqButton.setOnClickListener(new ShareClickListener(SHARE_MEDIA.QQ));
		qzoneButton.setOnClickListener(new ShareClickListener(SHARE_MEDIA.QZONE));

		// The current checkbox state is written immediately, so the preference matches the screen
		// even if the user never toggles the box.
		PreferencesUtils.putIntValue(mContext, SEND_NOTICE_KEY, sendNoticeBox.isChecked() ? 1 : 0);

		currentUser = SessionController.getInstance(mContext).getUser();
		// With no logged-in user the uid becomes "0", and that value is then sent by
		// getLastHouseInfo, the upload key and updateHouseInfo.
		uid = currentUser == null ? "0" : currentUser.getUid();
	}

	private void loadData() {
		roomId = PrefStore.getLiveUrl();
		coverPath = PrefStore.getLiveImgUrl();

		LogUtils.logInfo("live", coverPath);
		// Cover precedence is the stored live image URL first, then the user's head image; if both
		// are empty, coverPath stays empty and checkInput blocks both starting and sharing.
		if (TextUtils.isEmpty(coverPath) && currentUser != null) {
			coverPath = currentUser.getHead_image_url();

		}

		//加载封面图
		ImageUtils.getImageLoader().displayImage(coverPath, coverImage, ImageUtils.getPlainDisplayOptions());
		pushAddress = PrefStore.getLiveSharedUrl();

		// The last room info is requested only when no share URL is cached; liveInfoCallback
		// receives the reply.
		if (StringUtils.isBlank(pushAddress)) {
			mRequest.getLastHouseInfo(uid, liveInfoCallback);
		}
	}

	private class ShareClickListener implements View.OnClickListener {
		private SHARE_MEDIA shareType;


		public ShareClickListener(SHARE_MEDIA shareType) {
			this.shareType = shareType;
		}

		@Override
		public void onClick(View v) {
			// Sharing requires the same valid title and cover as starting, and checkInput also
			// refreshes roomTitle, which is passed to the share.
			if (!checkInput()) {
				return;
			}
			String name = SessionController.getInstance(mContext).getUser().getNick();
			ShareHelper.shareLiveRoom(LiveInfoActivity.this, shareType, name, roomTitle, coverPath,
				pushAddress);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == modifyCoverText) {
			BottomDialog dialog = new BottomDialog(mContext);
			dialog.setType(0);
			dialog.show();

			dialog.setOnItemClickListener(new UserHeadClickListener(this));
		} else if (v == startLiveButton) {
			if (checkInput()) {

				showWaitDialog();

				// Example: after getBundleInfo, coverPath is a path under getFilesDir(), so it is
				// uploaded under a key from generateImageKey(uid); a head image URL starting with
				// "http" skips the upload and goes straight to startLive.
				if (!coverPath.startsWith("http")) {
					QiniuUploader uploader = new QiniuUploader(mContext, mRequest);
					String key = uploader.generateImageKey(uid);
					uploader.upload(coverPath, key, new ImageUploadListener(this));
				} else {
					startLive();
				}
			}
		} else if (v == startLiveButton) {

		}
	}

	/**
	 * Returns true only when the trimmed title is non-empty, is at most 50 by
	 * StringUtils.getByteLength, and a cover path exists; each failure shows its own toast. As a
	 * side effect it stores the trimmed title in roomTitle.
	 */
	private boolean checkInput() {
		boolean result = false;

		roomTitle = titleEdit.getText().toString().trim();
		if (TextUtils.isEmpty(roomTitle)) {
			ToastUtils.showToast(mContext, "请输入房间标题", Toast.LENGTH_LONG);
		} else if (StringUtils.getByteLength(roomTitle) > 50) {
			ToastUtils.showToast(mContext, "房间标题长度不能超过50个字符", Toast.LENGTH_LONG);
		} else if (TextUtils.isEmpty(coverPath)) {
			ToastUtils.showToast(mContext, "请上传直播封面图", Toast.LENGTH_LONG);
		} else {
			result = true;
		}

		return result;
	}

	final void startLive() {
		// Sends the raw edit text rather than the trimmed roomTitle, with the string "1" as the
		// fourth argument.
		mRequest.updateHouseInfo(uid, titleEdit.getText().toString(), coverPath, String.valueOf(1), simpleCallback);
	}

	/**
	 * Returns null for an empty title or one longer than 30 characters; this counts String.length,
	 * unlike the byte length used in checkInput. Otherwise it returns the trimmed title with CR
	 * and LF removed.
	 */
	private String getValidTitle() {
		String title = titleEdit.getText().toString().trim();
		if (TextUtils.isEmpty(title) || title.length() > 30) {
			return null;
		}

		return title.trim().replaceAll("\r|\n", "");
	}

	@Override
	protected void getBundleInfo(Bitmap bitmap) {
		// Each capture is saved under the same name, live_cover_.png, in the app files directory,
		// so a new capture overwrites the previous one.
		coverFilePath = ImageUtils
			.saveBitmapToFile(getFilesDir(), "live_cover_.png", bitmap);

		Uri uri = Uri
			.fromFile(new File(coverFilePath));
		String uriStr = uri.toString();

		// A non-empty URI switches the label from the shoot text to the retake text.
		modifyCoverText.setText(TextUtils.isEmpty(uriStr) ? "拍摄封面" : "重新拍摄");
		// Pointing coverPath at the saved file makes the next start press upload it, because the
		// path does not begin with "http".
		coverPath = getFilesDir() + File.separator + "live_cover_.png";
		coverImage.setImageBitmap(bitmap);
	}

	private void showTipDialog() {
		new YSXDialogFragment.Builder(mContext)
			.setContent(getString(R.string.str_live_info_dialog_tips))
			.setConfirmListener(new LiveInfoBackListener(this))
			.setCancelListener(new LiveInfoNoopClickListener(this))
			.build().createDialog(mContext, null, false).show();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
								 boolean isChecked) {
		// Keeps the SEND_NOTICE_KEY preference in step with every toggle of the checkbox.
		PreferencesUtils.putIntValue(mContext, SEND_NOTICE_KEY, isChecked ? 1 : 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (liveInfoCallback != null) {
			liveInfoCallback = null;
		}

		if (pushTokenCallback != null) {
			pushTokenCallback = null;
		}

		if (simpleCallback != null) {
			simpleCallback = null;
		}
	}

}
