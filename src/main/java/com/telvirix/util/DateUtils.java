/*
 * Static helpers that turn epoch milliseconds, Unix seconds and elapsed durations into text with
 * SimpleDateFormat patterns, and parse a "yyyy-MM-dd" string back into milliseconds. Each method
 * builds its own formatter on every call, so no formatter state is shared between calls or
 * threads. The class also maps a month and day to a zodiac sign label, using a per-month cutoff
 * table and a label array.
 */
package com.telvirix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间正常格式化
 */
public final class DateUtils {
	
	/** {@value} */
	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	
	/** {@value} */
	public static final String DATE_PATTERN = "yyyy-MM-dd";
	
	/** {@value} */
	public static final String FILE_STAMP_PATTERN = "yyyy-MM-dd_HHmmss";
	
	/** {@value} */
	public static final String FILE_STAMP_DASH_PATTERN = "yyyy-MM-dd_HH-mm-ss";
    
	/** 将毫秒的数值转化为时间 */
	public static String formatTime(long time, String formatStr){
		Date dateTime = new Date(time);
		// The formatter uses the device's default time zone, so the same instant can print
		// differently on differently configured devices.
		SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
		return sdf.format(dateTime);
	}
	
	/**
     * 时间戳格式化
     * 
     * @param time
     *            时间戳（秒或毫秒）
     * @param format
     *            指定格式，为空时使用默认格式
     * @return
     */
    public static String formatTimestamp(long time, String format) {
        // A null or empty pattern falls back to the same text as DATE_TIME_PATTERN.
        final String defaultFormat = "yyyy-MM-dd HH:mm:ss";
        if (format == null || format.length() <= 0) {
            format = defaultFormat;
        }
       // 需要将时间戳从秒转成毫秒
        long timestamp = time <= Integer.MAX_VALUE ? time * 1000L : time;
       // A value no larger than Integer.MAX_VALUE was treated as seconds just above, so 1000
       // becomes 1000000 ms, while a typical millisecond timestamp passes through unchanged.
       String timeStr = (new SimpleDateFormat(format)).format(timestamp);
       return timeStr;
    }
	
	/* 月份的分割日，如：1月的20号之前：摩羯座，20号及之后：水瓶座 */
	private static final int[] MONTH_CUTOFF_DATE = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
	/**
	 * Holds thirteen labels whose last one repeats the first, so a late-December date can use
	 * index month (12) without wrapping around to index 0.
	 */
	private static final String[] CONSTELLATION = {
		"摩羯座", "水瓶座", "双鱼座",
		"白羊座", "金牛座", "双子座",
		"巨蟹座", "狮子座", "处女座",
		"天秤座", "天蝎座", "射手座",
		"摩羯座" 
	};
	
	/** 根据月份和日期获取其所属星座 */
	public static String getSignLabel(int month, int day) {
		String[] sign = CONSTELLATION;
		// Month must be 1 to 12. For example, month 1 and day 19 is below the cutoff 20 and gives
		// index 0, while day 20 gives index 1.
		if (day < MONTH_CUTOFF_DATE[month - 1]) {
			return sign[month - 1];
		} else {
			return sign[month];
		}
	}
	
	/**
	 * 根据毫秒数返回mm:ss或HH:mm:ss格式的时长
	 * @param time
	 * @return
	 */
	public static String formatDuration(long time) {
		final String min_sec_format = "mm:ss";
		final String hour_min_sec_format = "HH:mm:ss";
		//格式化时长
        Date durDate = new Date(time);
        SimpleDateFormat format;
		// Durations longer than one hour (3600000 ms) get an hour field. For example, 90000 ms
		// falls below that and prints as "01:30".
		if(time > (60 * 60 * 1000)){
			format = new SimpleDateFormat(hour_min_sec_format);
		}else{
			format = new SimpleDateFormat(min_sec_format);
		}
        // 时长不受本地时区影响
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        
        // With UTC the epoch-based Date formats as pure elapsed time, with no local offset added.
        String dur = format.format(durDate);
        return dur;
	}
	
	/**
	 * 将字符串转为时间戳
	 * 
	 * @param time
	 * @return
	 */
	public static long parseDate(String time) {
		// Stays 0 when parsing fails, so callers cannot tell a failed parse from the epoch.
		long value = 0;
		SimpleDateFormat mFormater = new SimpleDateFormat(DATE_PATTERN);
		try {
			// The parsed result is midnight at the start of that day in the default time zone.
			Date date = mFormater.parse(time);
			value = date.getTime();

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return value;
	}
    
    public static String formatCompactDateTime(long time) {
        // 简略式: 20130101103542
    	return (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date(time));
    }
    
    public static String formatElapsed(long milliseconds) {
    	String time ="00:00:00";
		// 360000000 ms is 100 hours, the largest span whose hour count fits in two digits. Larger
		// inputs keep the "00:00:00" default.
		if((milliseconds < 360000000)){
			long hh = milliseconds / (60 * 60 * 1000);
			String hourStr = "0" + hh;
			// Prefixing "0" and keeping the last two characters pads to two digits. For example,
			// 3723000 ms gives hh=1, mm=2, ss=3 and prints "01:02:03".
			hourStr = hourStr.substring(hourStr.length() - 2,
					hourStr.length());
			long mm = (milliseconds - hh * 60 * 60 * 1000) / (60 * 1000);
			String mmStr = "0" + mm;
			mmStr = mmStr.substring(mmStr.length() - 2, mmStr.length());
			long ss = (milliseconds - hh * 60 * 60 * 1000 - mm * 60 * 1000)
					/ (1000);
			String ssStr = "0" + ss;
			ssStr = ssStr.substring(ssStr.length() - 2, ssStr.length());
			time = hourStr + ":" + mmStr + ":" + ssStr;
		}
    	return time;
    }
    
}
