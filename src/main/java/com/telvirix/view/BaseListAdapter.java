package com.telvirix.view;

import android.view.View;

import com.telvirix.R;
import com.telvirix.listener.OnItemClickListener;

import java.util.List;

/**
 * Adapter base class that wires whole-row clicks. It stores the row position in a view tag so one
 * listener serves every row.
 */
public abstract class BaseListAdapter<T> implements View.OnClickListener {
	/**数据集*/
	protected List<T> items;
	/**事件监听*/
	private OnItemClickListener itemClickListener;
	/**分享*/
	private ShareLinearlayout shareLayout;
	
	public BaseListAdapter(List<T> items) {
		this.items = items;
	}
	
	/**
	 * 根据位置返回ItemView
	 * @param convertView	可复用的View
	 * @param position	预期显示的位置
	 * @return	适配ListView各Item(条目)的View
	 */
	public View getItemView(View convertView, int position) {
		View itemView = fillItemView(convertView, position);
		// The click listener is rebound on every call, so a recycled view reports its new
		// position.
		bindClickListener(itemView, position);
		return itemView;
	}
	
	/**
	 * 绑定事件监听
	 */
	public void bindClickListener(View itemView, int position) {
		itemView.setTag(R.id.item_click, position);
		itemView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The tag is always set by bindClickListener. A view without it would throw on unboxing.
		int position = (Integer) v.getTag(R.id.item_click);
		if (itemClickListener != null) {
			itemClickListener.onItemClick(v, position);
		}
	}
	
	/**
	 * 当前适配器中含有的Item数量
	 * @return	Item(条目)的数量
	 */
	public abstract int getCount();
	
	/**
	 * 重写该方法来返回Item View
	 * @param convertView	可复用的View
	 * @param position	预期显示的位置
	 * @return	适配ListView各Item(条目)的View
	 */
	protected abstract View fillItemView(View convertView, int position);
	
	/**
	 * 设置事件监听
	 * @param itemClickListener	各种事件监听
	 */
	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	/**
	 * 刷新分享按钮
	 */
	public void refreshShare() {
		// Without a share layout set, this does nothing.
		if (shareLayout != null) {
			shareLayout.refresh();
		}
	}
	
	/**
	 * 设置内部的分享按钮
	 * @param shareLayout
	 */
	public void setShareLayout(ShareLinearlayout shareLayout) {
		this.shareLayout = shareLayout;
	}
}
