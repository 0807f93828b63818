/*
 * Shown after a successful registration. It offers two ways on, browsing recommendations or
 * starting the first profile step. It swallows every key, so back cannot leave.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.telvirix.R;

public class RegisterSuccessActivity extends BaseActivity {

	public static void launch(Context context) {
		Intent intent = new Intent(context, RegisterSuccessActivity.class);
		context.startActivity(intent);
	}

	private TextView startView;
	private TextView cancelView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_success);
		initViews();
	}

	private void initViews() {
		// The view id is used as spelled in the layout.
		cancelView = (TextView) findViewById(R.id.tv_canel);
		startView = (TextView) findViewById(R.id.tv_start);
		cancelView.setOnClickListener(this);
		startView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == cancelView) {
			// 随意看看
			RecommendFousActivity.launch(mContext);
		} else if (v == startView) {
			// 开始就是进入第一次注册提交的信息页面
			PerfectFirstStepActivity.start(mContext);
		}
	}

	/**
	 * Returning true marks every key as handled, so the superclass never sees back and the screen
	 * stays until an option is tapped.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/*屏蔽所有按键，包括物理返回键*/
		return true;
	}
}
