/*
 * Continues the profile flow from PerfectSecondStepActivity: the user picks exactly two interest
 * tags, and the collected User is saved. onCreate takes the User from the intent, binds views and
 * requests one page of tags through a MyInterestTagCallback bound to this activity. Checkbox
 * changes keep the selected list and the summary line in step. The next button writes the chosen
 * tags into the User, then either uploads the head image first or calls submitInterests directly.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.model.User;
import com.telvirix.upload.QiniuUploader;
import com.telvirix.util.CheckBoxStyler;
import com.telvirix.util.LogUtils;
import com.telvirix.util.Md5Utils;
import com.telvirix.util.StringUtils;

import java.util.ArrayList;

public class MyInterestActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {

	private static final String EXTRA_USER = "user";
	private TextView nextButton;
	private TextView summaryText;
	RelativeLayout rootLayout;
	CheckBox checkBox;
	User user;
	private int page;
	/**
	 * selected keeps items in the order they were checked, which is how the oldest one is found
	 * when a third box is checked.
	 */
	private ArrayList<InterestItem> selected = new ArrayList<MyInterestActivity.InterestItem>();
	private ArrayList<InterestItem> allItems = new ArrayList<MyInterestActivity.InterestItem>();
	private int pageSize = 8;

	public static void start(Context context, User user) {
		Intent intent = new Intent(context, MyInterestActivity.class);
		intent.putExtra(EXTRA_USER, user);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interest);
		user = (User) getIntent().getSerializableExtra(EXTRA_USER);
		initViews();
		loadInterests();
	}

	private void initViews() {
		summaryText = (TextView) findViewById(R.id.tv_name);
		nextButton = (TextView) findViewById(R.id.tv_next);
		nextButton.setOnClickListener(this);
		rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
	}

	private void loadInterests() {
		mRequest.getTagList(page, pageSize, new MyInterestTagCallback(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == nextButton) {
			// Together with the cap of two in onCheckedChanged, this check means exactly two tags
			// are sent.
			if (selected.size() < 2) {
				Toast.makeText(mContext, getString(R.string.my_interest_check_err), Toast.LENGTH_LONG).show();
			} else {
				String headImageUrl = user.getHead_image_url();
				StringBuffer sb = new StringBuffer();
				sb.append("[");
				// Tags are joined into a bracketed list, so tags 3 and 7 give "[3,7]".
				// deleteCharAt drops the trailing comma, which is safe because at least two items
				// are present.
				for (InterestItem interestItem : selected) {
					sb.append(interestItem.tag).append(",");
				}
				sb.deleteCharAt(sb.length() - 1);
				sb.append("]");
				user.setTag(sb.toString());
				// A non-blank head image path means the upload comes first, behind a wait dialog.
				// Otherwise the user is submitted at once.
				if (!StringUtils.isBlank(headImageUrl)) {
					showWaitDialog();
					uploadHead(headImageUrl);
				} else {
					submitInterests();
				}
			}
		}
	}

	public void uploadHead(String headUrl) {
		User selfUser = SessionController.getInstance(mContext).getUser();
		// The storage key is the MD5 of the uid plus "_head_image", with "0" when there is no
		// session user, so a given uid always maps to the same key.
		String key = Md5Utils.md5((selfUser == null ? "0"
				: selfUser.getUid())
				+ "_head_image");
		// 上传
		QiniuUploader qiniuUploader = new QiniuUploader(mContext, mRequest);
		qiniuUploader.upload(headUrl, key,
				new HeadImageUploadListener(this));
	}

	final void submitInterests() {
		mRequest.updateUserInfo(user,
				new CompleteInfoCallback(this));
	}

	@Override
	public void onCheckedChanged(CompoundButton box, boolean isChecked) {
		int viewId = box.getId();
		LogUtils.log("xx", "viewId=========>>>>"+viewId);
		if (isChecked) {
			// at most two interests: uncheck the oldest selection first
			if (selected.size() >= 2) {
				CheckBox cb = (CheckBox) findViewById((selected.get(0).viewId));
				cb.setChecked(false);
			}
			InterestItem item = new InterestItem();
			item.viewId = viewId;
			item.text = box.getText().toString();
			item.checked = isChecked;
			item.tag = (String) box.getTag();
			selected.add(item);
		} else {
			InterestItem remove = null;
			// Scans the whole list and keeps the last item whose view id matches.
			for (InterestItem info : selected) {
				if (info.viewId == viewId) {
					remove = info;
				}
			}
			if (remove != null) {
				selected.remove(remove);
			}
		}
		if (isChecked) {
			CheckBoxStyler.setCheckedStyle(mContext, box);
		} else {
			CheckBoxStyler.setUncheckedStyle(mContext, box);
		}
		updateSummary();
	}

	private void updateSummary() {
		StringBuffer sb = new StringBuffer("");
		for (InterestItem item : selected) {
			sb.append(item.text).append(" ");
		}
		// Each selected label is followed by a space, so the summary ends with one.
		summaryText.setText("我的爱好:" + sb.toString());
	}

	class InterestItem {
		private String tag;
		private int viewId = -1;
		private String text = "";
		private boolean checked = false;
	}
}
