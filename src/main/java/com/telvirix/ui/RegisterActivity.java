/*
 * First step of registration or forgot-password: collects the phone and, for registration, a
 * password, checks them locally and asks the server to go on. For type 1 the checks are: phone not
 * empty, phone valid, password not empty, password 6 to 30 bytes, password ASCII; then
 * checkMobileRegister is called. Any other type only checks the phone format and requests an SMS
 * code. Results arrive in the two callback objects, which hold this activity.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.SimpleResult;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ValidateUtils;

public class RegisterActivity extends BaseActivity {

	public static final int TYPE_REGISTER = 1;
	public static final int TYPE_FORGET_PASSWORD = 2;
	private static final String EXTRA_IS_REG = "is_reg";

	public static void launch(Context context, int type) {
		Intent intent = new Intent(context, RegisterActivity.class);
		intent.putExtra(EXTRA_IS_REG, type);
		context.startActivity(intent);
	}

	private TextView rightTitleView;
	private EditText phoneInput;
	private EditText passwordInput;

	private TextView phoneCodeView;
	String phone;
	String password;
	// 1 注册 2 修改密码
	int type;

	private LinearLayout pwdLayout;

	private ResultCallback<SimpleResult> registerCallback = new RegisterSendCodeCallback(
			this);
	ResultCallback<SimpleResult> resetCallback = new RegisterNextStepCallback(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// -1 when missing. Title and onClick then follow the non-registration path, but the
		// password row is hidden only for 2.
		type = getIntent().getIntExtra(EXTRA_IS_REG, -1);
		initViews();
	}

	private void initViews() {
		setBackClick();
		setBarTitle(type == 1 ? "新用户注册" : "忘记密码");
		rightTitleView = (TextView) findViewById(R.id.tv_right_title);
		rightTitleView.setText("下一步");
		phoneInput = (EditText) findViewById(R.id.et_phone);
		passwordInput = (EditText) findViewById(R.id.et_password);
		rightTitleView.setOnClickListener(this);
		phoneCodeView = (TextView) findViewById(R.id.tv_phone_code);
		if (type == 2) {
			// 重置密码
			pwdLayout = (LinearLayout) findViewById(R.id.ll_pwd);
			phoneCodeView.setVisibility(View.GONE);
			pwdLayout.setVisibility(View.GONE);
		} else
			phoneCodeView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == rightTitleView) {
			// Assigned inside the condition chain, so the byte length is computed once and
			// compared against both bounds.
			int byteLength;
			phone = phoneInput.getText().toString().trim();
			if (type == 1) {
				// The password is not trimmed, unlike the phone.
				password = passwordInput.getText().toString();
				// Checks run in order and the first failure shows its toast. A 5-byte password
				// stops at the length check before the ASCII check.
				if (TextUtils.isEmpty(phone))
					Toast.makeText(mContext, R.string.phone_not_empty,
							Toast.LENGTH_LONG).show();
				else if (!ValidateUtils.isPhoneNumber(phone))
					Toast.makeText(mContext, R.string.phone_error,
							Toast.LENGTH_LONG).show();
				else if (TextUtils.isEmpty(password))
					Toast.makeText(mContext, R.string.pw_not_empty,
							Toast.LENGTH_LONG).show();
				else if ((byteLength = StringUtils
						.getByteLength(password)) < 6
						|| byteLength > 30)
					Toast.makeText(mContext, R.string.pw_length_err,
							Toast.LENGTH_LONG).show();
				else if (!ValidateUtils.isAsciiText(password))
					Toast.makeText(mContext, R.string.pw_wrongful,
							Toast.LENGTH_LONG).show();
				else {
					showWaitDialog();
					mRequest.checkMobileRegister(phone, password, registerCallback);
				}
			} else {
				// With an empty phone this path shows phone_error, since there is no separate
				// empty check.
				if (!ValidateUtils.isPhoneNumber(phone))
					Toast.makeText(mContext, R.string.phone_error,
							Toast.LENGTH_LONG).show();
				else {
					showWaitDialog();
					// For reset, the SMS request goes out directly with the same type value.
					mRequest.sendSmsCode(phone, type, resetCallback);
				}
			}
		} 
	}

}
