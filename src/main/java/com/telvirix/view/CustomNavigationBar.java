/*
 * Horizontal bar that wraps each supplied view in an inflated cell of equal width and tags both
 * the cell and the view with the item's index. It keeps a single selectedPosition. Choosing a new
 * one, by tapping a cell or calling setSelectedPosition, marks the matching view selected and the
 * rest unselected. The listener then hears onSelected for the chosen index and onDeselected for
 * every other item.
 */
package com.telvirix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telvirix.R;

import java.util.List;

/**
 * 
 * 自定义导航栏
 * 
 */
public class CustomNavigationBar extends LinearLayout {

	/**
	 * 导航的元素集合
	 */
	private List<View> items;

	/**
	 * 选择改变监听
	 */
	private OnSelectedChangeListener selectedChangeListener;

	/**
	 * 选择监听
	 * 
	 */
	public interface OnSelectedChangeListener {

		/**
		 * 条目选择
		 * 
		 * @param position
		 */
		void onSelected(int position);

		/**
		 * 条目非选择
		 * 
		 * @param position
		 */
		void onDeselected(int position);
	}

	/**
	 * -1 means nothing is selected yet, so the first selection, even of index 0, takes effect.
	 */
	private int selectedPosition = -1;

	public CustomNavigationBar(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public CustomNavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public CustomNavigationBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public void setChlid(List<View> items) {
		// Cells are appended to whatever this layout already holds; the list is kept for
		// selection, which relies on the index tags set below.
		this.items = items;
		if (items != null && items.size() > 0) {
			View childRoot = null;
			View viewChild = null;
			for (int i = 0; i < items.size(); i++) {
				childRoot = inflate(getContext(),
						R.layout.navigation_bar_iv, null);
				FrameLayout fl = (FrameLayout) childRoot.findViewById(R.id.fl);
				// Zero width with weight 1 gives each cell an equal share, so four items in a
				// 1080-pixel bar get 270 pixels each.
				LayoutParams lparam = new LayoutParams(0,
						LayoutParams.MATCH_PARENT, 1);
				fl.setLayoutParams(lparam);
				fl.setOnClickListener(itemClickListener);
				viewChild = items.get(i);
				FrameLayout.LayoutParams lparam2 = new FrameLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lparam2.gravity = Gravity.CENTER;
				viewChild.setLayoutParams(lparam2);
				// The click listener reads the cell's tag, while selection compares the item's
				// tag.
				fl.setTag(i);
				viewChild.setTag(i);
				fl.addView(viewChild);
				// An invisible item hides its whole cell, which still keeps its share of the
				// width.
				if(View.INVISIBLE == viewChild.getVisibility()){
					fl.setVisibility(View.INVISIBLE);
				}
				addView(fl);
			}

		}
	}

	public void setSelectedPosition(int selectedPosition) {
		// Re-selecting the current index does nothing and notifies no one. items must already be
		// set, and every change calls onDeselected for all other items, even those already
		// unselected.
		if (selectedPosition != this.selectedPosition) {
			this.selectedPosition = selectedPosition;
			for (View view : items) {
				if (selectedPosition == ((Integer) view.getTag())) {
					view.setSelected(true);
					if (selectedChangeListener != null)
						selectedChangeListener.onSelected(selectedPosition);
				} else {
					view.setSelected(false);
					if (selectedChangeListener != null)
						selectedChangeListener.onDeselected((Integer) view.getTag());
				}
			}
		}
	}

	/**
	 * 设置选择监听
	 * 
	 * @param selectedChangeListener
	 */
	public void setOnSelectedChangeListener(
			OnSelectedChangeListener selectedChangeListener) {
		this.selectedChangeListener = selectedChangeListener;
	}

	OnClickListener itemClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Reads the index from the cell's tag, then repeats the logic of setSelectedPosition.
			int position = (Integer) v.getTag();
			if (position != selectedPosition) {
				selectedPosition = position;
				for (View view : items) {
					if (selectedPosition == ((Integer) view.getTag())) {
						view.setSelected(true);
						if (selectedChangeListener != null)
							selectedChangeListener.onSelected(selectedPosition);
					} else {
						view.setSelected(false);
						if (selectedChangeListener != null)
							selectedChangeListener
									.onDeselected((Integer) view.getTag());
					}
				}

			}
		}
	};

}
