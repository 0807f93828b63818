/*
 * Collects and checks a new password for the account given by a phone number and SMS code from the
 * caller, then sends everything to the server. start packs the phone and code as extras, and
 * onCreate reads them back. A tap on the right-hand title runs the checks and calls
 * checkCodeAndSave, with ResetPasswordResultListener handling the reply. The screen reuses the
 * registration layout and turns its phone field into the new-password box.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ToastUtils;
import com.telvirix.util.ValidateUtils;

/**
 * Class: 重置密码
 */
public class ResetPasswordActivity extends BaseActivity {
    private static final String PHONE_KEY = "phone";
    private static final String SMS_CODE_KEY = "sms_code";

    private String phone;
    private String smsCode;
    private String password;
    private String confirmPassword;

    private TextView rightTitle;
    private EditText passwordInput;
    private EditText confirmInput;


    /**
     * Callers must supply both values. onCreate reads them back under the same keys, and a missing
     * extra leaves the matching field null.
     */
    public static void start(Context context, String phone, String smsCode) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra(PHONE_KEY, phone);
        intent.putExtra(SMS_CODE_KEY, smsCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With activity_register reused, the view ids no longer match their roles: et_phone holds
        // the new password and et_password holds the confirmation.
        setContentView(R.layout.activity_register);
        this.phone = getIntent().getStringExtra(PHONE_KEY);
        this.smsCode = getIntent().getStringExtra(SMS_CODE_KEY);
        initView();
    }

    /**
     * Method: [initView 初始化控件]<br>
     */
    private void initView() {
        // 初始化上方导航控件
        setBackClick();
        setBarTitle("重置密码");
        // 号码区号
        TextView tvPhoneCode = (TextView) findViewById(R.id.tv_phone_code);
        // The area-code label belongs to the phone field of the shared layout and is hidden here.
        tvPhoneCode.setVisibility(View.GONE);
        rightTitle = (TextView) findViewById(R.id.tv_right_title);
        rightTitle.setOnClickListener(this);
        // 新密码输入框
        passwordInput = (EditText) findViewById(R.id.et_phone);
        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setHint("请输入新密码");
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) passwordInput
                .getLayoutParams();
        // A zero left margin lines the password box up with the other rows now that the area-code
        // label is gone.
        linearLayoutParams.leftMargin = 0;
        passwordInput.setLayoutParams(linearLayoutParams);
        // 确认密码输入框
        confirmInput = (EditText) findViewById(R.id.et_password);
        confirmInput.setHint("请再次输入密码");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == rightTitle) {
            // Both boxes are read again on every tap, so password and confirmPassword always hold
            // the latest text.
            password = passwordInput.getText().toString();
            confirmPassword = confirmInput.getText().toString();
            // The checks run in a fixed order and stop at the first failure, so one tap shows at
            // most one toast.
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showToast(mContext, "请填写密码", Toast.LENGTH_LONG);
            } else {
                int pwLen = StringUtils.getByteLength(password);
                // The byte length from StringUtils must be between 6 and 30 inclusive, and no
                // space is allowed. A 5-byte entry fails, and so does "abc 1234" because of its
                // space; exactly 6 or exactly 30 bytes pass.
                if (pwLen < 6 || pwLen > 30 || ValidateUtils.containsSpace(password)) {
                    Toast.makeText(mContext, R.string.pw_length_err, Toast.LENGTH_LONG).show();
                } else {
                    if (TextUtils.isEmpty(confirmPassword)) {
                        ToastUtils.showToast(mContext, "请确认密码", Toast.LENGTH_LONG);
                    } else {
                        // 判断两次密码是否一致
                        if (!password.equals(confirmPassword)) {
                            ToastUtils.showToast(mContext, "两次密码必须一致", Toast.LENGTH_LONG);
                        } else {
                            // 密码不为空，长度在6到30之间且两次密码一致
                            showWaitDialog();
                            // The wait dialog appears before this asynchronous request, and
                            // nothing in this method dismisses it. The literal "2" goes as the
                            // second argument, and both password copies are sent even though they
                            // already match.
                            mRequest.checkCodeAndSave(phone, String.valueOf(2), smsCode, password,
                                    confirmPassword, new ResetPasswordResultListener(this));
                        }
                    }
                }
            }
        }
    }
}
