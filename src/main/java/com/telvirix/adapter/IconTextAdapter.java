/*
 * Builds a new white vertical cell on every call, with an icon above a centered title, both taken
 * from the titles and icons arrays at the same position. The item count comes from titles only, so
 * icons needs at least as many entries. When a click listener has been set, each cell gets its
 * position as its view id, so one shared listener can tell cells apart with getId.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvirix.util.DensityUtils;

public class IconTextAdapter extends BaseAdapter {

	private String[] titles;
	private int[] icons;
	private View.OnClickListener itemClickListener;

	public IconTextAdapter(String[] titles, int[] icons) {
		this.titles = titles;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return null == titles ? 0 : titles.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public void setItemClickListener(View.OnClickListener listener){
		itemClickListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		LinearLayout layout = new LinearLayout(context);
		// The icon slot is 20 dp high and as wide as its content. The cell gets 28 dp padding
		// above and below, and the title gets 3 dp above.
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(context, 20.0F));
		ImageView icon = new ImageView(context);
		icon.setImageResource(icons[position]);
		TextView title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setPadding(0, DensityUtils.dpToPx(context, 3.0F), 0, 0);
		title.setText(titles[position]);
		layout.setPadding(0, DensityUtils.dpToPx(context, 28.0F), 0, DensityUtils.dpToPx(context, 28.0F));
		layout.setBackgroundColor(Color.WHITE);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.addView(icon, itemParams);
		layout.addView(title);
		if (null != itemClickListener) {
			layout.setId(position);
			layout.setOnClickListener(itemClickListener);
		}
		return layout;
	}
}
