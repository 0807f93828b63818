/*
 * Drives a recharge screen. On create it requests the payment types, and onRechargeTypeSelected
 * fills the price grid with the chosen type's items. The recharge button takes the selected price
 * option, shows the wait dialog and creates an order. payByType then pays currentOrder, either by
 * requesting WeChat prepay info or by building an Alipay order string and running it on a new
 * thread. onResume reloads the user detail each time the screen returns.
 */
package com.telvirix.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.adapter.PaymentAdapter;
import com.telvirix.model.PayOrder;
import com.telvirix.model.PayPriceOption;
import com.telvirix.model.RechargeType;
import com.telvirix.util.ShareHelper;
import com.telvirix.util.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 充值：余额、支付方式与充值金额；下单后按所选支付方式（微信 / 支付宝）支付。
 */
public class RechargeActivity extends BaseActivity implements PaymentAdapter.OnRechargeTypeSelectedListener {

    /**
     * Target for the answer of the Alipay runnable started in payByType.
     */
    Handler handler = new RechargePayHandler(this);
    /**
     * Order being paid; payByType reads it, so it must be set before that call.
     */
    protected PayOrder currentOrder;
    protected IWXAPI wxApi;
    PaymentAdapter paymentAdapter;
    GridView paymentGrid;
    TextView balanceText;
    private GridView priceGrid;
    private PaymentAdapter priceAdapter;
    /**
     * Last payment type chosen; payByType reads its identifier, so a type must have been selected
     * before paying.
     */
    private RechargeType rechargeType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        wxApi = WXAPIFactory.createWXAPI(this, ShareHelper.WX_APP_ID);
        setBarTitle("充值");
        setBackClick();
        findViewById(R.id.tv_right_title).setOnClickListener(this);
        findViewById(R.id.btn_recharge).setOnClickListener(this);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        paymentGrid = (GridView) findViewById(R.id.gv_payment);
        priceGrid = (GridView) findViewById(R.id.gv_price);
        mRequest.getPaymentTypes(new RechargeTypeCallback(this, findViewById(R.id.pb_payment)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is read again whenever the screen comes back, e.g. from a payment.
        mRequest.getUserDetail(SessionController.getInstance(mContext).getUser().getUid(),
                new RechargeUserCallback(this));
    }

    @Override
    public void onRechargeTypeSelected(RechargeType type) {
        rechargeType = type;
        // A fresh adapter is built for each type, replacing the previous price list and its
        // selection.
        priceAdapter = new PaymentAdapter(mContext);
        priceAdapter.setPriceOptions(type.getItems());
        priceGrid.setAdapter(priceAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right_title) {
            RechargeRecordActivity.start(mContext);
        } else if (v.getId() == R.id.btn_recharge) {
            // Null when no type has been chosen yet (no price adapter) or no price is selected;
            // both cases stop at the toast.
            PayPriceOption option = priceAdapter == null ? null : (PayPriceOption) priceAdapter.getSelectedTag();
            if (option == null) {
                ToastUtils.showToast(mContext, "请选择充值金额", Toast.LENGTH_SHORT);
                return;
            }
            showWaitDialog();
            // The order callback receives the chosen option and the clicked view.
            mRequest.createOrder(option.getItem_id(), new RechargeOrderCallback(this, option, v));
        } else {
            super.onClick(v);
        }
    }

    /**
     * Pays currentOrder with the selected payment type: WeChat through the server's prepay
     * info, Alipay through PayTask on a worker thread (its answer arrives at handler).
     */
    final void payByType(View view) {
        // Written constant-first, so a null identifier falls to the Alipay branch instead of
        // throwing.
        if ("weixin".equals(rechargeType.getIdentifier())) {
            mRequest.getWxPayInfo(currentOrder.getOrder_no(), new RechargeWxPayCallback(this));
        } else {
            // Hidden here only on the Alipay path; the WeChat path keeps the dialog up while the
            // prepay info is requested.
            hideWaitDialog();
            // Fields are joined as key="value" pairs separated by &. For example, order A1 with
            // description D and amount 6 gives
            // out_trade_no="A1"&subject="D"&body="D"&total_fee="6". The description fills both
            // subject and body.
            String payInfo = "out_trade_no=\"" + currentOrder.getOrder_no() + "\"&subject=\""
                    + currentOrder.getOrder_desc() + "\"&body=\"" + currentOrder.getOrder_desc()
                    + "\"&total_fee=\"" + currentOrder.getOrder_amount() + "\"";
            new Thread(new AlipayPayRunnable(this, payInfo)).start();
        }
    }
}
