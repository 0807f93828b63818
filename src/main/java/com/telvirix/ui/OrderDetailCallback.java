/*
 * Renders one recharge order on the detail screen. After the wait dialog is hidden, success parses
 * the status and fills the status, coin count, order number, amount, goods info, payment type,
 * payment result and time fields. Most of these are HTML with a grey label and a dark value.
 * Failure shows the server message.
 */
package com.telvirix.ui;

import android.text.Html;
import android.text.TextUtils;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.OrderDetailResult;
import com.telvirix.model.OrderRecord;
import com.telvirix.util.DateUtils;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ToastUtils;

class OrderDetailCallback implements ResultCallback<OrderDetailResult> {

    final OrderDetailActivity activity;

    OrderDetailCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(OrderDetailResult rs) {

        activity.hideWaitDialog();
        if (rs.isSuccess()) {

            OrderRecord order = rs.getResult_data();
            int status = StringUtils.toIntSafe(order.getStatus());
            // Status 1 gives "充值成功", status 2 gives "待确认", and any other value falls to "未支付".
            String playStatusText = status == 1 ? "充值成功" : status == 2 ? "待确认" : "未支付";
            activity.statusText.setText(playStatusText);

            String num = order.getGet_number();
            // A null or empty count displays as "0" here, but the raw value is still used in the
            // goods info below.
            final String getNum = TextUtils.isEmpty(num) ? "0" : num;
            activity.ybCountText.setText(activity.getString(R.string.mb_count, getNum));

            // The markup is parsed with Html.fromHtml; the four &nbsp; entities keep spacing that
            // plain spaces would collapse.
            String orderNumberText = "<font color='#B4B4B4'>订单编号</font>&nbsp;&nbsp;&nbsp;&nbsp;<font color='#323232'>"
                    + order.getOrder_no() + "</font>";
            activity.orderNumberText.setText(Html.fromHtml(orderNumberText));

            String moneyText = "<font color='#B4B4B4'>订单金额</font>&nbsp;&nbsp;&nbsp;&nbsp;<font color='#323232'>"
                    + order.getOrder_amount() + "元</font>";
            activity.moneyText.setText(Html.fromHtml(moneyText));

            // A count of "120" with an additional value of "20" gives buyClub 100.0. A non-empty,
            // non-numeric string makes parseDouble throw NumberFormatException.
            double additionalYB = TextUtils.isEmpty(order.getAdditional_yb()) ? 0 : Double.parseDouble(order.getAdditional_yb());
            double buyClub = (TextUtils.isEmpty(num) ? 0 : Double.parseDouble(num)) - additionalYB;
            // Unlike the count field, num is used raw here, so an empty count shows nothing and a
            // null count shows "null" through string concatenation.
            String goodInfoText = "<font color='#B4B4B4'>商品信息</font>&nbsp;&nbsp;&nbsp;&nbsp;<font color='#323232'>"
                    + order.getOrder_amount()
                    + "元" + "购买" +  num + "米币</font>";
            activity.goodInfoText.setText(Html.fromHtml(goodInfoText));

            // A null or empty payment type shows as an empty value.
            String payTypeString = TextUtils.isEmpty(order.getPayment_type()) ? "" : order.getPayment_type();
            String payTypeText = "<font color='#B4B4B4'>支付方式</font>&nbsp;&nbsp;&nbsp;&nbsp;<font color='#323232'>"
                    + payTypeString + "</font>";
            activity.playWayText.setText(Html.fromHtml(payTypeText));

            // The status text here comes from the activity's statusToText, which is separate from
            // the ternary above.
            String playResultText = "<font color='#B4B4B4'>支付结果</font>&nbsp;&nbsp;&nbsp;&nbsp;<font color='#323232'>"
                    + activity.statusToText(StringUtils.toIntSafe(order.getStatus())) + "</font>";
            activity.playResultText.setText(Html.fromHtml(playResultText));

            // The payment time string is converted with toLongSafe and formatted with the
            // year-month-day, hour-minute-second pattern.
            String playTimeText = "<font color='#B4B4B4'>订单时间</font>&nbsp;&nbsp;&nbsp;&nbsp;<font color='#323232'>"
                    + DateUtils.formatTimestamp(StringUtils.toLongSafe(order.getPayment_time()), "yyyy-MM-dd HH:mm:ss") + "</font>";
            activity.playTimeText.setText(Html.fromHtml(playTimeText));

        } else {
            ToastUtils.showToast(activity.mContext, rs.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }
    }
}
