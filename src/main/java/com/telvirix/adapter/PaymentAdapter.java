/*
 * Shows a single-choice list of payment rows in one of two modes, price options or recharge types,
 * whichever setter was called last. Clicking a row marks its layout selected, clears the previous
 * selection, and stores the chosen item in the layout's tag, where getSelectedTag reads it back.
 * On the first binding a row is clicked in code, so a choice exists without user input. Only
 * recharge-type clicks notify the listener.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.model.PayPriceOption;
import com.telvirix.model.RechargeType;

import java.util.ArrayList;
import java.util.List;

public class PaymentAdapter extends BaseAdapter {
	
	private OnRechargeTypeSelectedListener listener;
	
	private Context context;
	
	private List<PayPriceOption> priceOptions;
	
	private ArrayList<RechargeType> rechargeTypes;
	
	private View selectedView;
	
	private PayPriceOption priceOption;
	
	private RechargeType rechargeType;
	
	/**
	 * Set by the two setters; getCount, getItem and getView all branch on it, so it must match the
	 * list that was set last.
	 */
	private boolean useRechargeTypes;
	
	/**
	 * Stays true until the first click, real or automatic, so the automatic click fires once
	 * rather than on every rebind.
	 */
	private boolean autoSelect = true;
	
	/**
	 * Used only in price-option mode; recharge-type mode preselects position 0.
	 */
	private int selectedPosition = 0;
	
	public PaymentAdapter(Context context) {
		this.context = context;
		priceOptions = new ArrayList<PayPriceOption>();
		rechargeTypes = new ArrayList<RechargeType>();
	}
	
	/**
	 * Neither setter calls notifyDataSetChanged, so the caller must refresh the list after
	 * switching data.
	 */
	public void setPriceOptions(List<PayPriceOption> priceOptions) {
		this.priceOptions = priceOptions;
		useRechargeTypes = false;
	}
	
	public void setRechargeTypes(ArrayList<RechargeType> rechargeTypes) {
		this.rechargeTypes = rechargeTypes;
		useRechargeTypes = true;
	}
	
	public void setOnRechargeTypeSelectedListener(OnRechargeTypeSelectedListener listener) {
		this.listener = listener;
	}
	
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}
	
	public Object getSelectedTag() {
		return selectedView == null ? null : selectedView.getTag();
	}

	@Override
	public int getCount() {
		return useRechargeTypes ? rechargeTypes.size() : priceOptions.size();
	}

	@Override
	public Object getItem(int position) {
		return useRechargeTypes ? rechargeTypes.get(position) : priceOptions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PaymentHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_price_option, null);
			holder = new PaymentHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		}
		else {
			holder = (PaymentHolder) convertView.getTag();
		}
		
		if (useRechargeTypes) {
			// rechargeType and priceOption are overwritten on every bind, but each click listener
			// keeps its own item, so a click reports its row's entry rather than the last one
			// bound.
			rechargeType = (RechargeType) getItem(position);
			holder.textView.setText(rechargeType.getPayment_name());
			com.telvirix.util.ImageUtils.getImageLoader().displayImage(rechargeType.getImage(), holder.iconView);
			holder.layout.setOnClickListener(new RechargeTypeClickListener(rechargeType));
			// Position 0 is clicked only while autoSelect is true. That click clears autoSelect
			// and calls the listener, so the first recharge type is reported as soon as its row is
			// first bound.
			if (position == 0 && autoSelect) {
				holder.layout.performClick();
			}
		} 
		else {
			priceOption = (PayPriceOption) getItem(position);
			holder.textView.setText(context.getResources().getString(R.string.pay_price_option, priceOption.getPrice()) + "(" + priceOption.getProduct_desc() + ")");
			holder.iconView.setVisibility(View.GONE);
			holder.layout.setOnClickListener(new PriceOptionClickListener(priceOption));
			
			if (position == selectedPosition && autoSelect) {
				holder.layout.performClick();
			}
		}
		
		return convertView;
	}
	
	private class RechargeTypeClickListener implements View.OnClickListener {

		private RechargeType type;
		
		public RechargeTypeClickListener(RechargeType type) {
			this.type = type;
		}
		
		@Override
		public void onClick(View v) {
			if (selectedView != null) {
				selectedView.setSelected(false);
			}
			selectedView = v;
			// The clicked layout's tag is replaced by the chosen item, and this tag is what
			// getSelectedTag returns.
			selectedView.setTag(type);
			selectedView.setSelected(true);
			
			if (autoSelect) {
				autoSelect = false;
			}
			
			if (listener != null) {
				listener.onRechargeTypeSelected(type);
			}
		}
		
	}
	
	private class PriceOptionClickListener implements View.OnClickListener {

		private PayPriceOption option;
		
		public PriceOptionClickListener(PayPriceOption option) {
			this.option = option;
		}
		
		@Override
		public void onClick(View v) {
			if (selectedView != null) {
				selectedView.setSelected(false);
			}
			
			selectedView = v;
			selectedView.setTag(option);
			selectedView.setSelected(true);
			
			if (autoSelect) {
				autoSelect = false;
			}
		}
		
	}

	public interface OnRechargeTypeSelectedListener {
		
		void onRechargeTypeSelected(RechargeType type);
		
	}
	
	private static final class PaymentHolder {
		
		LinearLayout layout;
		
		TextView textView;
		
		ImageView iconView;
	}
}
