/*
 * When the day wheel stops, records the day on the shared DateWheelView, clamps it to the latest
 * allowed day when the max year and month are chosen, then reports the full date.
 */
package com.telvirix.view;

import com.telvirix.util.LogUtils;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * 日期的滚轮滚动监听器
 */
class DayWheelChangedListener implements OnWheelScrollListener {

	final DateWheelView dateWheelView;
	
	DayWheelChangedListener(DateWheelView dateWheelView) {
		this.dateWheelView = dateWheelView;
	}
	
	@Override
	public void onScrollingStarted(WheelView wheel) {
	}
	
	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Wheel items are zero-based, so item 0 is day 1.
		dateWheelView.selectedDay = dateWheelView.dayWheel.getCurrentItem() + 1;
		LogUtils.debug("aa", dateWheelView.selectedYear + "::" + dateWheelView.maxYear + "::" + dateWheelView.selectedMonth + "::" + dateWheelView.maxMonth);
		// The clamp only applies in the max year and month; e.g. with maxDay 15, picking day 20
		// moves the wheel to item 14 and sets day 15.
		if (dateWheelView.selectedYear == dateWheelView.maxYear && dateWheelView.selectedMonth == dateWheelView.maxMonth && dateWheelView.selectedDay > dateWheelView.maxDay) {
			dateWheelView.dayWheel.setCurrentItem(dateWheelView.maxDay - 1, true);
			dateWheelView.selectedDay = dateWheelView.maxDay;
		}
		if (dateWheelView.dateListener != null) {
			dateWheelView.dateListener.onDateChanged(dateWheelView.selectedYear, dateWheelView.selectedMonth, dateWheelView.selectedDay);
		}
	}
	
}
