/*
 * When the month wheel stops, stores the month and rebuilds the days for that year and month. If
 * the max year is chosen and the month is past the max month, it pulls month and day back to their
 * maximums. It then reports the date.
 */
package com.telvirix.view;

import com.telvirix.util.LogUtils;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * 月份的滚轮滚动监听器
 */
class MonthWheelChangedListener implements OnWheelScrollListener {

	final DateWheelView dateWheelView;
	
	MonthWheelChangedListener(DateWheelView dateWheelView) {
		this.dateWheelView = dateWheelView;
	}
	
	@Override
	public void onScrollingStarted(WheelView wheel) {
	}
	
	@Override
	public void onScrollingFinished(WheelView wheel) {
		dateWheelView.selectedMonth = wheel.getCurrentItem() + 1;
		// updateDays runs before the check below, with the month as picked rather than as clamped.
		dateWheelView.updateDays(dateWheelView.selectedYear, dateWheelView.selectedMonth);
		LogUtils.debug("aa", dateWheelView.selectedYear + "::" + dateWheelView.maxYear + "::" + dateWheelView.selectedMonth + "::" + dateWheelView.maxMonth);
		// E.g. with maxMonth 6, picking month 9 in the max year moves the wheels back to month 6
		// and maxDay.
		if (dateWheelView.selectedYear == dateWheelView.maxYear && dateWheelView.selectedMonth > dateWheelView.maxMonth) {
			dateWheelView.monthWheel.setCurrentItem(dateWheelView.maxMonth - 1, true);
			dateWheelView.dayWheel.setCurrentItem(dateWheelView.maxDay - 1, true);
			dateWheelView.selectedMonth = dateWheelView.maxMonth;
			dateWheelView.selectedDay = dateWheelView.maxDay;
		}
		
		if (dateWheelView.dateListener != null) {
			dateWheelView.dateListener.onDateChanged(dateWheelView.selectedYear, dateWheelView.selectedMonth, dateWheelView.selectedDay);
		}
	}
	
}
