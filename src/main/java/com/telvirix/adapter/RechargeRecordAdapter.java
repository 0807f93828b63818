/*
 * Adapts a list of OrderRecord to rows of the item_recharge_record layout, showing the amount with
 * coins, a status label and the order number. setRecords swaps in a new list and addRecords
 * appends to the current one; both refresh the list view. getRecord returns the record behind a
 * row.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.model.OrderRecord;
import com.telvirix.util.StringUtils;

import java.util.ArrayList;

/**
 * 充值记录列表：one row per order, amount and coins, status and order number.
 */
public class RechargeRecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so getCount is 0 before the first setRecords.
     */
    private ArrayList<OrderRecord> records = new ArrayList<OrderRecord>();

    public RechargeRecordAdapter(Context context) {
        this.context = context;
    }

    public void setRecords(ArrayList<OrderRecord> records) {
        // The caller's list is kept by reference, so a later addRecords appends into that same
        // list object.
        this.records = records;
        notifyDataSetChanged();
    }

    public void addRecords(ArrayList<OrderRecord> records) {
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    public OrderRecord getRecord(int position) {
        return records.get(position);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordHolder holder;
        if (convertView == null) {
            // Views are looked up once per inflated row and kept in a RecordHolder tag, so
            // recycled rows do not search the layout again.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge_record, null);
            holder = new RecordHolder();
            holder.amountText = (TextView) convertView.findViewById(R.id.tv_record_amount);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_record_status);
            holder.orderText = (TextView) convertView.findViewById(R.id.tv_record_order);
            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }
        OrderRecord record = records.get(position);
        // The coin count is formatted into the mb_count string resource with get_number as its
        // argument.
        holder.amountText.setText(record.getOrder_amount() + "元  "
                + context.getString(R.string.mb_count, record.getGet_number()));
        // 1 is paid, 2 awaiting confirmation, anything else unpaid, as on the detail screen.
        int status = StringUtils.toIntSafe(record.getStatus());
        holder.statusText.setText(status == 1 ? "支付完成" : status == 2 ? "待确认" : "未支付");
        holder.orderText.setText("订单编号  " + record.getOrder_no());
        return convertView;
    }

    private static final class RecordHolder {
        TextView amountText;
        TextView statusText;
        TextView orderText;
    }
}
