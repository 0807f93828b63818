/*
 * Edits either a nickname or a signature and returns the text through the activity result. start
 * launches for result and also puts the request code into the intent so onCreate can read it back.
 * Code 5 selects nickname mode, and any other value, including the -1 default, selects signature
 * mode. The mode drives the title, the leading icon and the checks in submit. Both the back arrow
 * and the hardware back key go through submit, which finishes the screen only once the trimmed
 * text passes.
 */
package com.telvirix.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ToastUtils;
import com.telvirix.util.ValidateUtils;

public class ModifyNickActivity extends BaseActivity implements TextWatcher {
	
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_NAME = "name";
	private EditText nickInput;
	private String originalText;
	private int requestCode;
	private ImageButton clearButton;
	private ImageView backButton;

	public static void start(Activity activity, String name, int code) {
		Intent intent = new Intent(activity, ModifyNickActivity.class);
		intent.putExtra(EXTRA_NAME, name);
		intent.putExtra(EXTRA_CODE, code);
		activity.startActivityForResult(intent, code);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_nick);
		originalText = getIntent().getStringExtra(EXTRA_NAME);
		requestCode = getIntent().getIntExtra(EXTRA_CODE, -1);
		initViews();
	}

	private void initViews() {
		// request code 5 edits the nickname, anything else the signature
		setBarTitle(requestCode == 5 ? "昵称":"签名");
		findViewById(R.id.tv_right_title).setVisibility(View.GONE);
		nickInput = (EditText) findViewById(R.id.et_nick);
		backButton = (ImageView) findViewById(R.id.iv_back);
		clearButton = (ImageButton) findViewById(R.id.ib_clear);
		nickInput.setText(originalText);
		// The clear button is shown here only when there is initial text. After that,
		// onTextChanged keeps it in step with the field.
		if (!TextUtils.isEmpty(originalText)) {
			clearButton.setVisibility(View.VISIBLE);
		}
		Drawable drawable = getResources().getDrawable(requestCode == 5?R.drawable.ic_nick:R.drawable.ic_sign);
		// setCompoundDrawables needs explicit bounds, so they are set to the drawable's minimum
		// size before it is attached.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
		nickInput.setCompoundDrawables(drawable, null, null, null);
		nickInput.setCompoundDrawablePadding(DensityUtils.dpToPx(mContext, 10.0f));
		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		nickInput.addTextChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == backButton){
			submit();
		}else if(v == clearButton){
			nickInput.setText("");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if(keyCode == KeyEvent.KEYCODE_BACK){
	    	submit();
	    }
	    // Returns true for every key code, so the default back handling never finishes the
	    // activity. Leaving happens only when submit accepts the input.
	    return true;
	}

	private void submit() {
		// Nickname checks run in order: non-empty, then a byte length of 4 to 16 as measured by
		// StringUtils.getByteLength, then ValidateUtils.isValidName. A nick measuring 3 bytes
		// stops at the second check. Each failure shows a toast and returns without finishing.
		String nick = nickInput.getText().toString().trim();
		if (requestCode == 5) {
			if (TextUtils.isEmpty(nick)) {
				ToastUtils.showToastByResId(mContext,
						R.string.nick_not_empty, Toast.LENGTH_LONG);
				return;
			}
			int len = StringUtils.getByteLength(nick);
			if (len < 4 || len > 16) {
				ToastUtils.showToastByResId(mContext,
						R.string.nick_length_check_err, Toast.LENGTH_LONG);
				return;
			}
			if (!ValidateUtils.isValidName(nick)) {
				ToastUtils.showToastByResId(mContext,
						R.string.nick_wrongful, Toast.LENGTH_LONG);
				return;
			}
		} else {
			// A signature may be empty, and only a byte length above 200 is rejected.
			if(StringUtils.getByteLength(nick)>200){
				ToastUtils.showToastByResId(mContext,
						R.string.signature_length_check_err, Toast.LENGTH_LONG);
				return;
			}
		}
		// The accepted, already trimmed text goes back under EXTRA_NAME with RESULT_OK.
		Intent intent = new Intent();
		intent.putExtra(EXTRA_NAME, nick);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The clear button is visible only while the field holds at least one character.
		if (s.length() > 0) {
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
