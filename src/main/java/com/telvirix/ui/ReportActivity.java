/*
 * Lets the user report an item. The item id and a numeric type come in as extras, and a radio
 * group picks the reason. Submit sends type, id, reason and trimmed text through addReport with
 * ReportCallback. onLoginRefresh finishes the screen in both cases; on success it first sets
 * RESULT_OK when the "from" extra is "live".
 */
package com.telvirix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.view.MyRadioGroup;

/**
 * 举报
 * 
 */
public class ReportActivity extends BaseActivity {

	private static final String EXTRA_REPORT_ID = "report_id";
	private static final String EXTRA_TYPE = "type";

	/**
	 * Each constant carries the numeric code. launch takes an int, so callers pass getValue().
	 */
	public enum ReportType {
		USER(1), PHOTO(2), VIDEO(3), COMMENT(4), ACTIVITY(5), NEWS(6);

		private int value;

		private ReportType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public static void launch(Context context, String reportId, int type) {
		Intent intent = new Intent(context, ReportActivity.class);
		intent.putExtra(EXTRA_REPORT_ID, reportId);
		intent.putExtra(EXTRA_TYPE, type);
		context.startActivity(intent);
	}

	private String reportId;
	private int reportType;
	private ImageView backButton;
	private TextView rightTitleView;
	private EditText contentInput;
	private MyRadioGroup reasonGroup;
	/**
	 * Defaults to 1 when the selection is never changed, and is sent as a string.
	 */
	int reasonId = 1;

	private String fromPage = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);

		Intent intent = getIntent();
		reportId = intent.getStringExtra(EXTRA_REPORT_ID);
		// 0 when missing, which matches no ReportType value.
		reportType = intent.getIntExtra(EXTRA_TYPE, 0);
		// Read under the literal key "from". It is null when absent.
		fromPage = intent.getStringExtra("from");
		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);

		setBarTitle(getString(R.string.report));

		rightTitleView = (TextView) findViewById(R.id.tv_right_title);
		rightTitleView.setOnClickListener(this);
		contentInput = (EditText) findViewById(R.id.et_report);
		contentInput.setTextColor(Color.BLACK);
		reasonGroup = (MyRadioGroup) findViewById(R.id.rg_report);
		reasonGroup.setOnCheckedChangeListener(checkedListener);

	}

	private MyRadioGroup.OnCheckedIdChangeListener checkedListener = new ReportTypeListener(
			this);

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == backButton) {
			finish();
		} else if (v == rightTitleView) {
			// The wait dialog shows before the request.
			showWaitDialog();
			String content = contentInput.getText().toString().trim();
			mRequest.addReport(reportType, reportId, String.valueOf(reasonId), content,
					new ReportCallback(this));
		} 
	}

	@Override
	public void onLoginRefresh(boolean isLoginSuccess) {
		if (isLoginSuccess) {
			// Calling equals on the literal keeps a null fromPage from throwing.
			if ("live".equals(fromPage)) {
				setResult(Activity.RESULT_OK);
			}
			finish();
		} else {
			finish();
		}
	}

}
