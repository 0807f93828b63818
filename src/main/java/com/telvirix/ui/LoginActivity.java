/*
 * Signs the user in with a username and password. doLogin trims both fields and rejects either one
 * being empty with a toast. Otherwise it shows a wait dialog and passes a User with type "1" and
 * an empty openid to mRequest.login, and loginCallback handles the reply. Both the login button
 * and the keyboard's Go action on the password field lead to doLogin.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.UserResult;
import com.telvirix.model.User;
import com.telvirix.util.ToastUtils;

public class LoginActivity extends BaseActivity implements TextView.OnEditorActionListener{

    private static final int REQUEST_CODE_LOGIN = 1102;
    protected String tempValue;
    private EditText usernameEdit;
    private EditText passwordEdit;
    private Button loginButton;
    private TextView registerButton;
    private TextView forgetPasswordText;

    String username;
    String password;

    private ResultCallback<com.telvirix.http.rs.UserResult> loginCallback = new LoginResultCallback(this);

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
    }

    private void initViews() {
        setBarTitle("登录");
        setBackClick();
        registerButton = (TextView) findViewById(R.id.tv_right_title);
        // The register view is hidden here, so the onClick branch that opens RegisterActivity in
        // mode 1 runs only if something makes it visible again.
        registerButton.setVisibility(View.GONE);
        usernameEdit = (EditText) findViewById(R.id.et_login_username);
        passwordEdit = (EditText) findViewById(R.id.et_login_password);
        passwordEdit.setOnEditorActionListener(this);
        loginButton = (Button) findViewById(R.id.btn_login);
        forgetPasswordText = (TextView) findViewById(R.id.tv_forget_password);
        forgetPasswordText.setOnClickListener(this);

        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == loginButton) {
            doLogin();
        } else if (v == registerButton) {
            RegisterActivity.launch(mContext, 1);
        } else if (v == forgetPasswordText) {
            // The forgot-password link opens the same RegisterActivity as registering, but with
            // mode 2 instead of 1.
            RegisterActivity.launch(mContext, 2);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_GO:
                doLogin();
                break;
        }

        // Returning false even after handling Go lets the framework continue its own default
        // handling of the editor action.
        return false;
    }

    private void doLogin() {
      username = usernameEdit.getText().toString().trim();
      password = passwordEdit.getText().toString().trim();

        // The check runs on the trimmed values, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ToastUtils.showToast(mContext, "用户名或密码不能为空!", Toast.LENGTH_SHORT);
        } else {
            showWaitDialog();

            User user = new User();
            user.setUsername(username);
            user.setUserpwd(password);
            // Every password login here sends the fixed type "1" together with an empty openid.
            user.setType("1");
            user.setOpenid("");

            mRequest.login(user, loginCallback);
        }
    }
}
