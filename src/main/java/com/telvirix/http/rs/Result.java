/*
 * Models a web API response as an integer code, a typed payload and a message, with subclasses
 * fixing the payload type. Code 1 means success and 99999 a network error.
 */
package com.telvirix.http.rs;

import android.content.Context;
import android.content.res.Resources;

import com.telvirix.R;

import java.util.List;

/**
 * WEB API 返回信息的基类
 */

public class Result<T> {

	private int result_code;
	private T result_data;
	private String result_mag;

	/**
	 * Empty means null data, a List with no items, or a ResultList whose inner list is null or
	 * empty; any other non-null payload counts as non-empty.
	 */
	public final boolean isEmpty() {
		T data = getResult_data();
		return data == null ? true : data instanceof List<?> ? ((List<?>) data)
				.size() == 0 : data instanceof ResultList<?> ? ((ResultList<?>) data)
				.getResult() == null
				|| ((ResultList<?>) data).getResult().size() == 0 : false;
	}

	/**
	 * 是否正常
	 */
	public boolean isSuccess() {
		return result_code == 1;
	}

	/**
	 * 是否网络错误
	 */
	public boolean isNetworkErr() {
		return result_code == 99999;
	}

	/**
	 * 获取错误信息
	 */
	public String getMsg(Context context) {
		if (context == null) {
			return null;
		}
		Resources resources = context.getResources();
		String pkName = context.getPackageName();
		// Resolves a string resource named code_ plus the code, e.g. code_404 for 404;
		// getIdentifier returns 0 when none exists, so the code_500 text is used instead.
		int resId = resources.getIdentifier("code_" + result_code, "string",
				pkName);
		return resId > 0 ? String.format(resources.getString(resId))
				: context.getString(R.string.code_500);
	}

	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

	public T getResult_data() {
		return result_data;
	}

	public void setResult_data(T result_data) {
		this.result_data = result_data;
	}

	public String getResult_mag() {
		return result_mag;
	}

	public void setResult_mag(String result_mag) {
		this.result_mag = result_mag;
	}

	@Override
	public String toString() {
		return "Result [result_code=" + result_code + ", result_data="
				+ result_data + ", result_mag=" + result_mag + "]";
	}

}
