/*
 * When the year wheel stops, stores the year. If that year is past the max year, it moves all
 * three wheels back to the max year, month and day. It then reports the stored date to the
 * listener.
 */
package com.telvirix.view;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * 年份的滚轮滚动监听器
 */
class YearWheelChangedListener implements OnWheelScrollListener {

	final DateWheelView dateWheelView;
	
	YearWheelChangedListener(DateWheelView dateWheelView) {
		this.dateWheelView = dateWheelView;
	}
	
	@Override
	public void onScrollingStarted(WheelView wheel) {
	}
	
	@Override
	public void onScrollingFinished(WheelView wheel) {
		// The year wheel starts at 1950, so item n is year 1950 + n.
		dateWheelView.selectedYear = wheel.getCurrentItem() + 1950;
		if (dateWheelView.selectedYear > dateWheelView.maxYear) {
			dateWheelView.yearWheel.setCurrentItem(dateWheelView.maxYear - 1950, true);
			dateWheelView.monthWheel.setCurrentItem(dateWheelView.maxMonth - 1, true);
			dateWheelView.dayWheel.setCurrentItem(dateWheelView.maxDay - 1, true);
		}
		
		if (dateWheelView.dateListener != null) {
			dateWheelView.dateListener.onDateChanged(dateWheelView.selectedYear, dateWheelView.selectedMonth, dateWheelView.selectedDay);
		}
	}
	
}
