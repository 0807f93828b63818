package com.alipay.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.OrderDetailResult;
import com.telvirix.model.PayOrder;
import com.telvirix.ui.BaseActivity;
import com.telvirix.util.StringUtils;

/**
 * 支付结果：the app's own screen for one order after paying. It shows the status the payment
 * step reported (1 paid, otherwise not yet confirmed) until the server's order status arrives.
 */
public class RechargeResultActivity extends BaseActivity implements ResultCallback<OrderDetailResult> {

    private static final String EXTRA_STATUS = "status";
    private static final String EXTRA_ORDER = "order";

    private TextView statusText;

    public static void start(Context context, int status, PayOrder order) {
        context.startActivity(createIntent(context, status, order));
    }

    /**
     * Opens the result for a result; from is the request code the caller gets it back with.
     */
    public static void startForResult(Activity activity, int status, PayOrder order, int from) {
        activity.startActivityForResult(createIntent(activity, status, order), from);
    }

    private static Intent createIntent(Context context, int status, PayOrder order) {
        Intent intent = new Intent(context, RechargeResultActivity.class);
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_ORDER, order);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_result);
        setBarTitle("支付结果");
        setBackClick();
        statusText = (TextView) findViewById(R.id.tv_result_status);
        // A missing status extra reads as 0, so the screen shows the pending text rather than
        // success.
        statusText.setText(getIntent().getIntExtra(EXTRA_STATUS, 0) == 1 ? "支付成功" : "支付结果确认中");
        // The order is null when the payment app opened a new pay screen that never made one.
        PayOrder order = (PayOrder) getIntent().getSerializableExtra(EXTRA_ORDER);
        if (order != null) {
            ((TextView) findViewById(R.id.tv_order_info)).setText("订单编号  " + order.getOrder_no()
                    + "\n订单金额  " + order.getOrder_amount() + "元\n商品信息  " + order.getOrder_desc());
            // The reply replaces the status taken from the intent. Without an order there is
            // nothing to ask for, so the intent's status stays.
            mRequest.getOrderDetail(order.getOrder_no(), this);
        }
    }

    @Override
    public void onResult(OrderDetailResult result) {
        // A failed request leaves the status from the intent on screen.
        if (result.isSuccess()) {
            int status = StringUtils.toIntSafe(result.getResult_data().getStatus());
            // 1 is paid, 2 awaiting confirmation, anything else unpaid, the same mapping as the
            // recharge record list.
            statusText.setText(status == 1 ? "支付成功" : status == 2 ? "待确认" : "未支付");
        }
    }
}
