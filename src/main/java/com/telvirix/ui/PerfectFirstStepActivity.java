/*
 * First step of profile completion: nickname, head image and sex. initViews pre-fills the nickname
 * and head image from the session user and selects the girl button. The next button requires a
 * non-empty nickname, then asks the server to check it, handing the nick to a PerfectStepCallback
 * bound to this activity. Tapping the head image opens a BottomDialog, and getBundleInfo receives
 * a bitmap to show and save. headImageUrl then holds either the session user's remote URL or a
 * local file path.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.model.User;
import com.telvirix.util.CheckBoxStyler;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.ToastUtils;
import com.telvirix.view.BottomDialog;
import com.telvirix.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class PerfectFirstStepActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	private RadioGroup sexGroup;
	private RadioButton boyButton;
	private RadioButton girlButton;
	private TextView nextButton;
	private CircleImageView headImage;
	String headImageUrl;
	private EditText nickInput;
	boolean boyChecked;
	private boolean girlChecked;
	private User user;

	public static void start(Context context) {
		Intent intent = new Intent(context, PerfectFirstStepActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfect_first_step);
		initViews();
	}

	private void initViews() {
		sexGroup = (RadioGroup) findViewById(R.id.rg_sex);
		// The listener is attached before girlButton.setChecked runs at the end of this method.
		// That call therefore goes through onCheckedChanged and sets the initial styles and flags.
		sexGroup.setOnCheckedChangeListener(this);
		boyButton = (RadioButton) findViewById(R.id.rb_boy);
		girlButton = (RadioButton) findViewById(R.id.rb_girl);
		headImage = (CircleImageView) findViewById(R.id.iv_head);
		nextButton = (TextView) findViewById(R.id.tv_next);
		nickInput = (EditText) findViewById(R.id.et_nick);
		nextButton.setOnClickListener(this);
		headImage.setOnClickListener(this);
		// The session user is used without a null check, so a logged-in user is required.
		user = SessionController.getInstance(mContext).getUser();
		String head_image_url = user.getHead_image_url();
		String nick = user.getNick();
		if (!TextUtils.isEmpty(head_image_url)) {
			headImageUrl = head_image_url;
			ImageLoader.getInstance().displayImage(
					head_image_url,
					headImage,
					ImageUtils
							.getHeadDisplayOptions());
		}
		if (!TextUtils.isEmpty(nick)) {
			nickInput.setText(nick);
		}
		girlButton.setChecked(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		group.getChildAt(checkedId);
		// Any id other than the boy button counts as girl, including -1 when the group is cleared.
		if (checkedId == boyButton.getId()) {
			selectBoy();
		} else {
			selectGirl();
		}
	}

	/**
	 * Each select method styles one button as checked and the other as unchecked, and sets the two
	 * flags as an exclusive pair.
	 */
	private void selectBoy() {
		CheckBoxStyler.setCheckedStyle(mContext, boyButton);
		setBoyChecked(true);
		setGirlChecked(false);
		CheckBoxStyler.setUncheckedStyle(mContext, girlButton);
	}

	private void selectGirl() {
		CheckBoxStyler.setCheckedStyle(mContext, girlButton);
		setGirlChecked(true);
		setBoyChecked(false);
		CheckBoxStyler.setUncheckedStyle(mContext, boyButton);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == nextButton) {
			String nick = nickInput.getText().toString().trim();
			if (TextUtils.isEmpty(nick)) {
				ToastUtils.showToast(mContext, "给自己起一个拉轰的昵称吧~",
						Toast.LENGTH_LONG);
			} else {
				showWaitDialog();
				// Only a non-empty trimmed nick reaches the server check, and the same nick is
				// handed to the callback.
				mRequest.checkNick(null, nick,
						new PerfectStepCallback(this, nick));
			}
		} else if (v == headImage) {
			new BottomDialog(mContext).show();
		}
	}

	@Override
	protected void getBundleInfo(Bitmap out) {
		// 保存到本地
		ImageUtils.saveBitmapToFile(getFilesDir(), "user_head_.png", out);
		// Every bitmap received is written over the same user_head_.png in the app's files
		// directory. headImageUrl is pointed at that file, replacing any remote URL.
		headImageUrl = getFilesDir() + File.separator + "user_head_.png";
		headImage.setImageBitmap(out);
	}

	public boolean getBoyChecked() {
		return boyChecked;
	}

	public void setBoyChecked(boolean boyChecked) {
		this.boyChecked = boyChecked;
	}

	public boolean getGirlChecked() {
		return girlChecked;
	}

	public void setGirlChecked(boolean girlChecked) {
		this.girlChecked = girlChecked;
	}
}
