/*
 * Handles creation of a recharge order. On success the new order becomes currentOrder, receives a
 * description built from the chosen price option, and payment starts through payByType with the
 * clicked view. A network error shows the no-network string and closes the wait dialog; any other
 * failure shows a fixed message.
 */
package com.telvirix.ui;

import android.view.View;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.OrderResult;
import com.telvirix.model.PayPriceOption;
import com.telvirix.util.ToastUtils;

class RechargeOrderCallback implements ResultCallback<OrderResult> {

    final RechargeActivity activity;
    final PayPriceOption priceOption;
    final View view;

    RechargeOrderCallback(RechargeActivity activity, PayPriceOption priceOption, View view) {
        this.activity = activity;
        this.priceOption = priceOption;
        this.view = view;
    }

    @Override
    public void onResult(OrderResult result) {
        if (result.isSuccess()) {
            activity.currentOrder = result.getResult_data();
            // pay_price_desc is formatted with the option's price first, then its product
            // description, before payByType runs.
            activity.currentOrder.setOrder_desc(activity.getString(R.string.pay_price_desc,
                    priceOption.getPrice(), priceOption.getProduct_desc()));
            activity.payByType(view);
        }else if (result.isNetworkErr()) {
            ToastUtils.showToastByResId(activity.mContext, R.string.not_active_network, Toast.LENGTH_LONG);
            activity.hideWaitDialog();
        }else {
            ToastUtils.showToast(activity.mContext,
                    "生成订单失败", Toast.LENGTH_LONG);
        }
    }

}
