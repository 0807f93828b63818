/*
 * Second step of registration or password reset: the user types the 4-character SMS code. The type
 * extra picks the path. Type 1 sends phone, code and password to checkCodeAndSave; any other value
 * only checks the code, for a reset. A 60-second countdown starts on create and on every resend,
 * keeping the resend button disabled and showing the seconds left. Server replies go to callback
 * objects that hold this activity.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.SimpleResult;
import com.telvirix.http.rs.UserResult;
import com.telvirix.util.ToastUtils;

public class RegisteSMSCodeActivity extends BaseActivity {

	private final static int SMS_REQUEST_CODE = 1102;

	private static String EXTRA_PHONE = "phone";
	/**
	 * These keys only need to match between launch and onCreate.
	 */
	private static String EXTRA_PASSWORD = "passwrod";
	private static String EXTRA_IS_REG = "is_reg";

	public static void launch(Context context, String phone, String password,
			int type) {
		Intent intent = new Intent(context, RegisteSMSCodeActivity.class);
		intent.putExtra(EXTRA_PHONE, phone);
		intent.putExtra(EXTRA_PASSWORD, password);
		intent.putExtra(EXTRA_IS_REG, type);
		context.startActivity(intent);
	}

	String phone;
	String smsCode;
	String password;
	private TextView rightTitleView;
	private TextView phoneInfoView;
	private EditText codeInput;
	private Button sendCodeButton;

	/**
	 * A 60,000 ms window with 1,000 ms ticks gives about one label update per second.
	 */
	private long totalMillis = 60 * 1000;
	private long intervalMillis = 1000;

	CodeCountDownTimer countDownTimer;

	/**
	 * Used only for resend requests from this screen.
	 */
	private ResultCallback<SimpleResult> sendCodeCallback = new RegisterSmsCodeTimeoutCallback(
			this);

	private int type;
	ResultCallback<UserResult> userResultCallback = new RegisterSmsCodeLoginCallback(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registe_sms_code);
		phone = getIntent().getStringExtra(EXTRA_PHONE);
		password = getIntent().getStringExtra(EXTRA_PASSWORD);
		// -1 when missing. Any value other than 1 follows the reset path and title.
		type = getIntent().getIntExtra(EXTRA_IS_REG, -1);
		initViews();

		countDownTimer = new CodeCountDownTimer(totalMillis, intervalMillis);
		// The countdown starts at once, so resend stays disabled for the first 60 s.
		countDownTimer.start();
	}

	private void initViews() {
		setBackClick();
		setBarTitle(type == 1 ? "新用户注册" : "重置密码");
		rightTitleView = (TextView) findViewById(R.id.tv_right_title);
		rightTitleView.setText("下一步");
		rightTitleView.setOnClickListener(this);
		phoneInfoView = (TextView) findViewById(R.id.tv_phone_info);
		phoneInfoView.setText("已发送验证码到" + phone);
		codeInput = (EditText) findViewById(R.id.et_sms_code);
		sendCodeButton = (Button) findViewById(R.id.btn_sms_code);
		sendCodeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == rightTitleView) {
			smsCode = codeInput.getText().toString().trim();
			// The trimmed input must be non-empty and exactly 4 characters long before anything is
			// sent.
			if (TextUtils.isEmpty(smsCode))
				ToastUtils.showToast(mContext, "验证码不能为空!",
						Toast.LENGTH_LONG);
			else if (smsCode.length() != 4)
				ToastUtils
						.showToast(mContext, "验证码必须是4位数字!", Toast.LENGTH_LONG);
			else {
				// The wait dialog shows before either request goes out.
				showWaitDialog();
				if (type == 1) {
					submitRegistration();
				} else
					submitResetPassword();
			}
		} else if (v == sendCodeButton) {
			// start() sets a new end time, so the 60 s window restarts from this tap.
			countDownTimer.start();
			mRequest.sendSmsCode(phone, type, sendCodeCallback);
		}
	}

	public void submitResetPassword() {
		mRequest.checkSmsCode(phone, smsCode, new RegisterSmsCodeResetCallback(this));
	}

	private void submitRegistration() {
		// Type is sent as a string, with an empty string in the fifth argument.
		mRequest.checkCodeAndSave(phone, String.valueOf(type), smsCode, password, "",
				new RegisterSmsCodeSignupCallback(this));
	}

	class CodeCountDownTimer extends CountDownTimer {

		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division: 59,999 ms left shows 59.
			sendCodeButton.setText(millisUntilFinished / 1000 + "后重新获取验证码");
			sendCodeButton.setEnabled(false);
			sendCodeButton.setBackgroundColor(getResources().getColor(
					R.color.color_code_btn));
		}

		@Override
		public void onFinish() {
			sendCodeButton.setEnabled(true);
			sendCodeButton.setText("重新获取验证码");
			sendCodeButton.setBackgroundColor(getResources().getColor(
					R.color.color_ff497c));
			// Cancelling here also stops a timer started again by a resend.
			countDownTimer.cancel();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelled on destroy so later ticks do not touch the views.
		countDownTimer.cancel();
	}
}
