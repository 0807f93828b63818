/*
 * Shows the details of one recharge order, identified by the id passed to start. onCreate reads
 * that id, binds the text views and requests the detail behind a wait dialog, passing an
 * OrderDetailCallback bound to this activity. The package-visible text views and statusToText are
 * reachable by such helpers when they fill in the screen.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvirix.R;

/**
 * 充值明细
 */
public class OrderDetailActivity extends BaseActivity {

	private static final String EXTRA_ORDER_ID = "order_id";

	private String orderId;

	TextView statusText;
	TextView ybCountText;
	TextView orderNumberText;
	TextView moneyText;
	TextView goodInfoText;
	TextView playWayText;
	TextView playResultText;
	TextView playTimeText;
	private TextView rightTitleText;

	public static void start(Context context, String orderId) {
		Intent intent = new Intent(context, OrderDetailActivity.class);
		intent.putExtra(EXTRA_ORDER_ID, orderId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
		initViews();
		loadOrderDetail();
	}

	private void initViews() {
		setBarTitle("充值详情");
		setBackClick();
		rightTitleText = (TextView) findViewById(R.id.tv_right_title);
		rightTitleText.setVisibility(View.GONE);
		statusText = (TextView) findViewById(R.id.tv_statu);
		ybCountText = (TextView) findViewById(R.id.tv_yb_count);
		orderNumberText = (TextView) findViewById(R.id.tv_order_number);
		moneyText = (TextView) findViewById(R.id.tv_order_money);
		goodInfoText = (TextView) findViewById(R.id.tv_good_info);
		playWayText = (TextView) findViewById(R.id.tv_play_way);
		playResultText = (TextView) findViewById(R.id.tv_play_result);
		playTimeText = (TextView) findViewById(R.id.tv_play_time);
	}

	private void loadOrderDetail() {
		showWaitDialog();
		mRequest.getOrderDetail(orderId,
				new OrderDetailCallback(this));
	}

	/**
	 * Status 1 maps to 支付完成 and 2 to 待确认. Every other value, including 0 and negatives, maps to
	 * 未支付.
	 */
	final String statusToText(int status) {
		return status == 1 ? "支付完成"
				: status == 2 ? "待确认" : "未支付";
	}
}
