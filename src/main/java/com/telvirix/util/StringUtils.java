/*
 * Static helpers for text. They cover number parsing that yields 0 on bad input, trimming of
 * duration strings, URL decoding with a fallback, relative time labels in Chinese, masking, width
 * counting and reading a whole stream. Most methods turn null or empty input into a default
 * instead of throwing. formatRelativeTime relies on the isSameDay and isSameYear helpers and on
 * DATE_PATTERN.
 */
package com.telvirix.util;

import android.content.Context;
import android.text.TextUtils;

import com.telvirix.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	/**
	 * Used by formatRelativeTime for timestamps outside the current year.
	 */
	public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm";

	/**
	 * 判断字符串是否为整数
	 * 
	 * @param value
	 *            字符串
	 * @return true 是整数 false 非整数
	 */
	public static boolean isInteger(String value) {
		boolean isInteger = false;
		if (!TextUtils.isEmpty(value)) {
			try {
				// Values with a decimal point, letters or beyond the int range throw here, so they
				// report false.
				Integer.parseInt(value);
				isInteger = true;
			} catch (NumberFormatException e) {
			}
		}
		return isInteger;
	}

	/**
	 * 将时长转换为 mm:ss 或 HH:mm:ss 格式
	 */
	public static String formatDuration(String duration) {
		if (TextUtils.isEmpty(duration)) {
			duration = "00:00";
		} else {
			// Drops any fraction, e.g. "01:02:03.5" → "01:02:03"; d > 0 leaves a leading "."
			// untouched.
			int d = duration.indexOf(".");
			if (d > 0) {
				duration = duration.substring(0, d);
			}
			String[] durations = duration.split(":");
			if (durations != null && durations.length > 2) {
				// The test passes when the hours part is "00", "0" or "", and substring(3) then
				// removes the first three characters, e.g. "00:12:34" → "12:34". Two-part values
				// are left as they are.
				if ("00".endsWith(durations[0])) {
					duration = duration.substring(3);
				}
			}
		}
		return duration;
	}

	/**
	 * Empty text falls back to the sign_tv string resource; anything else is URL-decoded.
	 */
	public static String getTextOrDefault(Context context, String text) {
		if (TextUtils.isEmpty(text)) {
			text = context.getString(R.string.sign_tv);
		} else {
			text = urlDecode(text);
		}
		return text;
	}

	/**
	 * 对URL进行解码
	 * 
	 * @param input
	 */
	public static String urlDecode(String input) {
		// Null becomes "". "a%20b" decodes to "a b" and "+" becomes a space. A malformed escape
		// throws before the assignment, so the input is returned undecoded.
		if (input == null)
			input = "";
		else
			try {
				input = URLDecoder.decode(input, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		return input;
	}

	public static String formatAtMention(String content, String name) {
		StringBuilder sb = new StringBuilder();
		sb.append("@");
		sb.append(TextUtils.isEmpty(name) ? "" : name);
		sb.append(":");
		sb.append(TextUtils.isEmpty(content) ? "" : content);
		return sb.toString();
	}

	public static String maskMiddle(String phoneNumberStr) {
		// Throws if the string is shorter than 7 characters. replace masks every occurrence of
		// those four characters, not just indices 3..6; e.g. "abcdefghijk" → "abc****hijk".
		String maskPart = phoneNumberStr.substring(3, 7);
		return phoneNumberStr.replace(maskPart, "****");
	}

	/**
	 * 获取字符长度，非单字节字符（如中文汉字）计为两个长度
	 */
	public static int getByteLength(CharSequence s) {
		int count = s.length();
		// Each character outside 0x00-0xFF adds one extra, e.g. "ab中" counts 3 + 1 = 4.
		Pattern p = Pattern.compile("[^\\x00-\\xff]");
		Matcher m = p.matcher(s);
		int increment = 0;
		while (m.find()) {
			increment++;
		}
		count = count + increment;
		return count;
	}

	/**
	 * 将日期格式化成友好的字符串：刚刚，xx分钟前，今天HH:mm，MM月dd日 HH:mm，yyyy-MM-dd HH:mm。
	 */
	public static String formatRelativeTime(long date) {

		/*
		 * 将秒转为毫秒
		 */
		if (date <= Integer.MAX_VALUE) {
			// Anything up to Integer.MAX_VALUE is treated as seconds and scaled, e.g. 1500000000 →
			// 1500000000000 ms.
			date *= 1000;
		}
		long nowDate = System.currentTimeMillis();
		String relativeDate = null;
		long duration = nowDate - date;
		// Future timestamps give a negative duration and also land here as "刚刚".
		if (duration < 60000) {
			relativeDate = "刚刚";
		} else if (duration < 3600000) {
			// Formats the elapsed milliseconds through the mm minute field, and the leading zero
			// is then stripped, so "05分钟前" becomes "5分钟前".
			SimpleDateFormat df = new SimpleDateFormat("mm分钟前");
			relativeDate = df.format(duration);
			if (relativeDate != null && relativeDate.startsWith("0")) {
				relativeDate = relativeDate.substring(1);
			}
		} else if (isSameDay(date, nowDate)) {
			SimpleDateFormat df = new SimpleDateFormat("今天HH:mm");
			relativeDate = df.format(date);
		} else if (isSameYear(date, nowDate)) {
			SimpleDateFormat df = new SimpleDateFormat("MM月dd日 HH:mm");
			relativeDate = df.format(date);
		} else {
			relativeDate = DateUtils.formatTimestamp(date,
					StringUtils.DATE_PATTERN);
		}
		return relativeDate;
	}

	/**
	 * 是否是同一年
	 */
	public static boolean isSameYear(long timeStampFirst, long timeStampSecond) {
		// Both calendars use the default time zone, so the year boundary is local.
		Calendar calFirst = Calendar.getInstance();
		calFirst.setTime(new Date(timeStampFirst));
		Calendar calSecond = Calendar.getInstance();
		calSecond.setTime(new Date(timeStampSecond));
		return calFirst.get(Calendar.YEAR) == calSecond.get(Calendar.YEAR);
	}

	/**
	 * 是否是同一天
	 */
	public static boolean isSameDay(long timeStampFirst, long timeStampSecond) {
		Calendar calFirst = Calendar.getInstance();
		calFirst.setTime(new Date(timeStampFirst));
		Calendar calSecond = Calendar.getInstance();
		calSecond.setTime(new Date(timeStampSecond));
		// Day-of-year alone repeats every year, so the year must match as well.
		return calFirst.get(Calendar.YEAR) == calSecond.get(Calendar.YEAR)
				&& calFirst.get(Calendar.DAY_OF_YEAR) == calSecond
						.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * 字符串安全转换： 字符串转换为数字
	 */
	public static int toIntSafe(String value) {
		// Null, empty, non-numeric and out-of-range input all give 0, so 0 cannot signal success.
		int result = 0;
		if (!TextUtils.isEmpty(value)) {
			try {
				result = Integer.parseInt(value);
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * 字符串安全转换： 字符串转换为数字
	 */
	public static long toLongSafe(String value) {
		long result = 0L;
		if (!TextUtils.isEmpty(value)) {
			try {
				result = Long.parseLong(value);
			} catch (Exception e) {
			}
		}
		return result;
	}
	
	public static double toDoubleSafe(String value) {
		double result = 0D;
		if (!TextUtils.isEmpty(value)) {
			// Decimal strings are cut to one place before parsing: "3.79" → "3.7", and "3.05" →
			// "3" → 3.0. Strings without a point go through toIntSafe, so "1e3" or a long-sized
			// value gives 0.
			if (value.contains(".")) {
				String numStr = truncateDecimal(value, 1);
				try {
					result = Double.parseDouble(numStr);
				} catch (Exception e) {
				}
			} else {
				result = toIntSafe(value);
			}
		}
		return result;
	}

	/**
	 * 字符串截取小数位,不对小数位四舍五入
	 * 
	 * @param str
	 *            ：字符串
	 * @param m
	 *            ：保留的小数位
	 */
	private static String truncateDecimal(String str, int m) {
		// Empty input becomes "0". When m is 0 the fraction is dropped. When there are fewer than
		// m decimals the string is unchanged, e.g. "2.5" with m = 2. When m is 1 and the first
		// decimal is '0' the whole fraction is dropped.
		if (TextUtils.isEmpty(str)) {
			str = "0";
		} else {
			try {
				if (str.contains(".")) {
					int index = str.lastIndexOf(".");
					if (m == 0) {
						str = str.substring(0, index);
					} else if ((index + m) < str.length()) {
						if (m == 1 && str.charAt(index + 1) == '0') {
							str = str.substring(0, index);
						} else {
							str = str.substring(0, index + m + 1);
						}
					}
				}
			} catch (Exception e) {
			}
		}
		return str;
	}

	/**
	 * 读取inputstream中的字符
	 */
	public static String readAllText(InputStream input) {
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(input, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// Each line is appended with "\n", including the last, so "a\r\nb" becomes "a\nb\n". The
		// stream is not closed, and a read error returns the text gathered so far.
		BufferedReader br = new BufferedReader(isr);
		String temp = null;
		StringBuffer buf = new StringBuffer("");
		try {
			while ((temp = br.readLine()) != null) {
				buf.append(temp);
				buf.append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return buf.toString();
	}

	public static boolean isBlank(String str) {
		// Only null or zero length counts; "  " is not blank.
		return (str == null || str.length() <= 0);
	}
}
