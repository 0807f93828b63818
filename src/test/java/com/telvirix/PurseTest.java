/*
 * Drives the purse screen, WXPayEntryActivity, under Robolectric as a freshly logged-in user. It
 * buys the first price option by WeChat or Alipay, then checks the balance, the recharge record
 * list, the order detail and the result screen. openPurse waits for the balance text and the two
 * payment-type tiles, buy picks a type and presses recharge, and openNewestRecord follows the
 * title action into the record list and then the single record's detail. Tests call these helpers
 * in that order, because each works on the screen the previous one left.
 */
package com.telvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.pay.RechargeResultActivity;
import com.telvirix.http.ApiClient;
import com.telvirix.ui.OrderDetailActivity;
import com.telvirix.ui.RechargeRecordActivity;
import com.telvirix.view.RefreshableListView;
import com.telvirix.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class PurseTest extends AppTestBase {
    private static void waitForText(final Activity activity, final int id, final String text) throws Exception {
        // Polls through waitFor until the view's text equals text exactly; the view must be a
        // TextView or the cast throws.
        waitFor(text, () -> text.equals(((TextView) activity.findViewById(id)).getText().toString()));
    }

    /** Opens the purse as the Me tab's 钱包 row does and waits for balance and payment types. */
    private ActivityController<WXPayEntryActivity> openPurse(String balance) throws Exception {
        // setup() takes the activity through create, start and resume, so its requests for balance
        // and payment types are already sent when the waits below begin.
        ActivityController<WXPayEntryActivity> purse = Robolectric.buildActivity(WXPayEntryActivity.class).setup();
        final GridView types = (GridView) purse.get().findViewById(R.id.gv_payment);
        waitForText(purse.get(), R.id.tv_balance, balance);
        // Exactly two tiles are expected: the tests use index 0 for WeChat and index 1 for Alipay.
        waitFor("payment types", () -> types.getChildCount() == 2);
        // Advances the main looper 300 ms so work posted while the grid filled has run before a
        // test clicks anything.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return purse;
    }

    /** Picks a payment type and buys the first price option (6元, 60米币). */
    private static void buy(Activity purse, int type) throws Exception {
        ((GridView) purse.findViewById(R.id.gv_payment)).getChildAt(type).findViewById(R.id.layout).performClick();
        // The price grid fills only after a type is chosen, so recharge is pressed only once three
        // options exist and the first is selected.
        final GridView prices = (GridView) purse.findViewById(R.id.gv_price);
        waitFor("price options", () -> prices.getChildCount() == 3 && prices.getChildAt(0).findViewById(R.id.layout).isSelected());
        purse.findViewById(R.id.btn_recharge).performClick();
    }

    /** Opens 充值记录 from the purse's title and the newest record's detail; returns the detail. */
    private static OrderDetailActivity openNewestRecord(Activity purse) throws Exception {
        // The right-hand title view starts RechargeRecordActivity; Robolectric only records the
        // intent, so it is replayed into a newly built activity.
        purse.findViewById(R.id.tv_right_title).performClick();
        Intent intent = shadowOf(purse).getNextStartedActivity();
        final RechargeRecordActivity records = Robolectric.buildActivity(RechargeRecordActivity.class, intent).setup().get();
        final ListView list = (ListView) ((RefreshableListView) records.findViewById(R.id.listview)).getRefreshableView();
        // Header rows come before the data rows, so with one header the first record sits at index
        // 1.
        final int first = list.getHeaderViewsCount();
        waitFor("records", () -> list.getChildCount() > first && list.getChildAt(first).findViewById(R.id.tv_record_status) != null);
        // Counts data rows only, total minus headers minus footers, which must be 1 because the
        // new user has made a single order.
        assertEquals(1, list.getCount() - first - list.getFooterViewsCount());
        View row = list.getChildAt(first);
        assertEquals("未支付", ((TextView) row.findViewById(R.id.tv_record_status)).getText().toString());
        // Clicking the row must start OrderDetailActivity, whose recorded intent is built below.
        list.performItemClick(row, first, 0);
        intent = shadowOf(records).getNextStartedActivity();
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    @Test
    public void orderBoughtWithWeChatStaysUnpaidInRecordsAndDetail() throws Exception {
        // A new user starts with balance 0, which openPurse waits for.
        logInNewUser("充值用户");
        Activity purse = openPurse("0").get();
        buy(purse, 0);
        // The progress dialog closing marks the end of the prepay request; no PayResp is delivered
        // here, so the order must stay 未支付.
        waitFor("WeChat prepay info", () -> !ShadowDialog.getLatestDialog().isShowing());
        OrderDetailActivity detail = openNewestRecord(purse);
        waitForText(detail, R.id.tv_statu, "未支付");
        // The first option buys 60, so the detail's count must begin with 60.
        assertTrue(((TextView) detail.findViewById(R.id.tv_yb_count)).getText().toString().startsWith("60"));
    }

    @Test
    public void alipayLeavesBalanceUntilServerMarksOrderPaid() throws Exception {
        logInNewUser("充值用户");
        ActivityController<WXPayEntryActivity> purse = openPurse("0");
        buy(purse.get(), 1);
        // The 支付失败 toast is taken as the sign that the Alipay attempt has ended without payment.
        waitFor("Alipay answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        OrderDetailActivity detail = openNewestRecord(purse.get());
        waitForText(detail, R.id.tv_statu, "未支付");
        String orderNo = detail.getIntent().getStringExtra("order_id");

        TextView balance = (TextView) purse.get().findViewById(R.id.tv_balance);
        // Clearing the text first makes the wait below prove that the resume reloaded the balance,
        // rather than seeing the old 0 again.
        balance.setText("");
        purse.pause().resume();
        waitFor("balance", () -> balance.length() > 0);
        assertEquals("0", balance.getText().toString());

        // markOrderPaid must return true for the order just read; after it the next resume must
        // show the 60 bought.
        assertTrue(server.markOrderPaid(orderNo));
        purse.pause().resume();
        waitForText(purse.get(), R.id.tv_balance, "60");
        // A fresh detail activity from the same intent loads the order again, since the old
        // instance still shows the status it loaded before.
        detail = Robolectric.buildActivity(OrderDetailActivity.class, detail.getIntent()).setup().get();
        waitForText(detail, R.id.tv_statu, "充值成功");
    }

    @Test
    public void weChatFailureShowsTheOrderAsUnpaid() throws Exception {
        logInNewUser("充值用户");
        WXPayEntryActivity purse = openPurse("0").get();
        buy(purse, 0);
        waitFor("WeChat prepay info", () -> !ShadowDialog.getLatestDialog().isShowing());
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_COMM;
        // Hands a failed pay response straight to onResp, as the WeChat SDK callback would, which
        // must open RechargeResultActivity showing 未支付.
        purse.onResp(resp);
        Intent intent = shadowOf(purse).getNextStartedActivity();
        Activity result = Robolectric.buildActivity(RechargeResultActivity.class, intent).setup().get();
        waitForText(result, R.id.tv_result_status, "未支付");
    }

    @Test
    public void recordsLoadTheNextPageWhenScrolledToTheEnd() throws Exception {
        logInNewUser("充值用户");
        // A one-element array lets the lambda count completed callbacks.
        final int[] made = new int[1];
        // 21 orders is one more than the 20 rows the first page must hold, so exactly one row has
        // to arrive with the second page.
        for (int i = 0; i < 21; i++) {
            ApiClient.getInstance(RuntimeEnvironment.getApplication()).createOrder("1", result -> made[0]++);
        }
        waitFor("21 orders", () -> made[0] == 21);
        RechargeRecordActivity records = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        ListView list = (ListView) ((RefreshableListView) records.findViewById(R.id.listview)).getRefreshableView();
        int headers = list.getHeaderViewsCount();
        waitFor("first page", () -> list.getCount() - headers - list.getFooterViewsCount() == 20);
        // Selecting the 20th data row, index headers + 19, brings the list's end into view, which
        // must trigger loading the next page.
        list.setSelection(headers + 19);
        waitFor("second page", () -> list.getCount() - headers - list.getFooterViewsCount() == 21);
    }
}
