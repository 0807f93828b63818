package com.telvirix.presenter;

import android.content.Context;
import android.widget.Toast;

import com.telvirix.request.BaseRequest;
import com.telvirix.util.ToastUtils;
import com.telvirix.http.rs.Result;
import com.telvirix.page.BasePage;

/**
 * Presenter的作用只是对Request进行初始化并设置处理调用结果
 * 
 * 
 */
public abstract class BasePresenter<P extends BasePage> {

	/** BasePresenter对应的界面 */
	protected P page;
	/** 获取网络数据的对象 */
	protected BaseRequest model;

	protected Context context;

	public BasePresenter(P page) {
		super();
		// 初始化page
		this.page = page;
		// 初始化Model,由子类实现
		model = createModel();
		// createModel runs before context is set, so a subclass createModel must not rely on
		// context.
		context = page.getContext2();
	}

	/**
	 * 网络数据获取成功时的回调函数
	 * 
	 * @param tag
	 * @param jsonObject
	 * @param msg
	 */
	public void onSuccess(String tag, Result jsonObject, String msg) {
		// 网络请求成功,显示内容
		page.showContent();
		// 调用onResult函数,由子类实现
		onResult(tag, jsonObject, msg);
	}

	/**
	 * 网络数据获取失败时的回调函数
	 * 
	 * @param tag
	 * @param jsonObject
	 * @param msg
	 */
	public void onFailure(String tag, Result jsonObject, String msg) {
		// jsonObject must not be null here, because its message is read for the toast.
		ToastUtils.showToast(context, jsonObject.getMsg(context), Toast.LENGTH_SHORT);
		// 网络请求失败,停止刷新动画
		page.finishLoading();
	}

	public void resetPage() {
		page.finishRefreshing();
		// Nothing more to load: the page keeps pull-to-refresh and turns load-more off.
		page.applyFlags(BasePage.REFRESH_FLAG);
	}

	/**
	 * 处理请求结果
	 * 
	 * @param tag
	 *            用于区别不同的网络请求
	 * @param jsonObject
	 * @param msg
	 */
	public abstract void onResult(String tag, Result jsonObject, String msg);

	/**
	 * 初始化Model
	 * 
	 * @return
	 */
	protected abstract BaseRequest createModel();

	public BaseRequest getModel() {
		return model;
	}

	public BasePage getPage() {
		return page;
	}
	
}
