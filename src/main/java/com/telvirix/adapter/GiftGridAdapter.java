/*
 * Grid adapter for one page of a paged gift picker. The constructor copies the gifts from the
 * start of the given page to the end of the list and keeps the full list size; getCount then works
 * out how many of them belong to this page. getView shows each gift's image, price and currency
 * icon, and sets the cell's view id to its position so getSelectedGift can map a selected view
 * back to a gift.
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
import com.telvirix.model.Gift;
import com.telvirix.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 送礼物列表
 * 
 */
public class GiftGridAdapter extends BaseAdapter {

	private Context context;
	// 当前为第几页
	private int pageIndex;
	// 每页礼物数
	private int pageSize;
	private int totalCount; // 列表总长度
	// 从当前页起的所有礼物
	private ArrayList<Gift> gifts;
	// 选中的view
	private View selectedView;

	public GiftGridAdapter(Context context, List<Gift> gifts, int page, int pageSize) {
		this.context = context;
		this.pageIndex = page;
		this.pageSize = pageSize;
		this.gifts = new ArrayList<Gift>();
		// Size of the whole gift list, not of this page, as used by getCount. pageSize must be
		// above zero, since getCount divides by it.
		this.totalCount = gifts.size();
		for (int i = pageIndex * pageSize; i < gifts.size(); i++) {
			Gift gift = gifts.get(i);
			this.gifts.add(gift);
		}
	}

	@Override
	public int getCount() {
		int count;
		int pages = totalCount / pageSize;
		// 如果是最后一页，返回的长度是不定的。其他页都是返回每页礼物数
		if (pageIndex == pages) {
			count = totalCount - (pageSize * pageIndex);
		} else {
			count = pageSize;
		}
		return count;
	}

	@Override
	public Gift getItem(int position) {
		return gifts.get(position);
	}

	/**
	 * 获取当前选中的礼物。
	 * 
	 * @return
	 */
	public Gift getSelectedGift() {
		if (selectedView == null) {
			return null;
		}
		// The selected view's id is its position, set in getView, so it indexes this page's gifts.
		return getItem(selectedView.getId());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setGifts(ArrayList<Gift> gifts) {
		// getCount is still derived from the constructor's totalCount, pageIndex and pageSize, not
		// from this new list.
		this.gifts = gifts;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gift, null);
			holder = new GiftViewHolder();
			holder.giftImage = (ImageView) convertView.findViewById(R.id.iv_gift);
			holder.typeImage = (ImageView) convertView.findViewById(R.id.iv_gift_type);
			holder.countText = (TextView) convertView.findViewById(R.id.tv_gift_count);
			convertView.setTag(holder);
		} else {
			holder = (GiftViewHolder) convertView.getTag();
		}
		Gift gift = getItem(position);
		holder.countText.setText(gift.getPrice());
		int currenceType = StringUtils.toIntSafe(gift.getCurrency_type());
		// Type 2 sets its own icon; other types show none, as the layout has none.
		if (currenceType == 2) {
			holder.typeImage.setImageResource(R.drawable.ic_mi_coin);
		} else {
			holder.typeImage.setImageDrawable(null);
		}
		ImageLoader.getInstance().displayImage(gift.getImage(), holder.giftImage);
		// 以位置作为view的id
		convertView.setId(position);
		return convertView;
	}

	public void release() {
	}

	private final static class GiftViewHolder {
		LinearLayout container;
		ImageView giftImage;
		ImageView typeImage;
		TextView countText;
	}
}
