/*
 * Wheel positions map to values by fixed offsets (year − 1950, month − 1, day − 1): setDate
 * applies them, and the three wheel listeners take their changes. The day list depends on year and
 * month, so updateDays has to run before a day index is set. addWheel is static and is shared with
 * AddressWheelView, giving both views the same wheel look. The constructor calls initDate, so a
 * new view already shows the default date.
 */
package com.telvirix.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.telvirix.R;
import com.telvirix.util.DateUtils;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Year, month and day wheels for a birthday. Years run from 1950 to this year; today is the
 * latest date (maxYear, maxMonth, maxDay). Wheel index 0 is 1950, month 1 and day 1.
 */
public class DateWheelView extends LinearLayout {

    private static final int DEFAULT_YEAR = 1990;

    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    int selectedYear;
    int selectedMonth;
    int selectedDay;
    int maxYear;
    /**
     * 1-based like selectedMonth, because Calendar.MONTH counts from 0.
     */
    int maxMonth;
    int maxDay;
    DateChangeListener dateListener;

    public DateWheelView(Context context) {
        this(context, null);
    }

    public DateWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        yearWheel = addWheel(new YearWheelChangedListener(this));
        monthWheel = addWheel(new MonthWheelChangedListener(this));
        dayWheel = addWheel(new DayWheelChangedListener(this));
        initDate();
    }

    private WheelView addWheel(OnWheelScrollListener listener) {
        return addWheel(this, listener);
    }

    /** One wheel of a row of equal-width wheels (also AddressWheelView's). */
    static WheelView addWheel(LinearLayout row, OnWheelScrollListener listener) {
        WheelView wheel = new WheelView(row.getContext());
        wheel.setWheelForeground(R.drawable.wheel_val2);
        wheel.setDrawShadows(false);
        wheel.setCyclic(false);
        // Five rows are visible, and with cyclic off, scrolling stops at the first and last
        // entries.
        wheel.setVisibleItems(5);
        wheel.addScrollingListener(listener);
        // Width 0 with weight 1 gives each wheel an equal share of the row: three wheels take a
        // third each.
        row.addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setScrollListener(DateChangeListener listener) {
        dateListener = listener;
    }

    /** Fills the year and month wheels up to today and shows 1990-01-01. */
    public void initDate() {
        Calendar today = Calendar.getInstance();
        maxYear = today.get(Calendar.YEAR);
        maxMonth = today.get(Calendar.MONTH) + 1;
        maxDay = today.get(Calendar.DAY_OF_MONTH);
        // Both ends are included, so 1950 is index 0 and maxYear is the last index.
        String[] years = new String[maxYear - 1950 + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = (1950 + i) + "年";
        }
        yearWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), years));
        String[] months = new String[12];
        for (int i = 0; i < months.length; i++) {
            months[i] = (i + 1) + "月";
        }
        monthWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), months));
        // The day wheel gets its first adapter only here, through setDate's updateDays call.
        setDate(DEFAULT_YEAR, 1, 1);
    }

    /**
     * Expects year 1950..maxYear, month 1–12 and day ≥ 1, since the values are turned straight
     * into wheel indices. The fields are stored before the wheels move.
     */
    public void setDate(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        // The days are rebuilt first so the day index refers to this month's list. updateDays can
        // also lower selectedDay, which is why the day wheel uses selectedDay and not day: 31
        // February in a non-leap year gives 28, so index 27.
        updateDays(year, month);
        yearWheel.setCurrentItem(year - 1950);
        monthWheel.setCurrentItem(month - 1);
        dayWheel.setCurrentItem(selectedDay - 1);
    }

    public String getConstellation(int month, int day) {
        return DateUtils.getSignLabel(month, day);
    }

    /** Rebuilds the day wheel for the month's length; a later selected day drops to the last one. */
    void updateDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields so only the year, month and day 1 count.
        // getActualMaximum then gives the month's length, such as 29 for February in a leap year.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] labels = new String[days];
        for (int i = 0; i < days; i++) {
            labels[i] = (i + 1) + "日";
        }
        dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), labels));
        // Only the field is clamped here; updateDays leaves the day wheel's current item for the
        // caller to set.
        if (selectedDay > days) {
            selectedDay = days;
        }
    }

    public interface DateChangeListener {

        void onDateChanged(int year, int month, int day);
    }
}
