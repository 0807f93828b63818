/*
 * A profile header with avatar, name, expandable signature, counters and a three-tab navigation
 * bar for video, album and info. Taps are reported to a UserHeaderListener. initViews inflates the
 * layout, routes the bar's tab clicks to this view's onClick, and selects the first tab.
 * setSelfMode switches between owner controls (purse, edit, settings, certification) and visitor
 * controls (a more icon). setData fills the text and avatar from a User.
 */
package com.telvirix.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.model.User;
import com.telvirix.ui.VerifiedAnchorActivity;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserHeaderView extends LinearLayout implements View.OnClickListener {

	// data
	private User user;
	/**
	 * Read by onClick: the follow view opens certification only when this is true.
	 */
	private boolean isSelf;

	// navigation bar
	private SortTabBarView navigationBar;
	/**
	 * Parallel to navigationIds: tab i shows titleIds[i] and has id navigationIds[i].
	 */
	private int[] titleIds = new int[] { R.string.video, R.string.album, R.string.info };
	/**
	 * onClick maps the first two ids to indexes 0 and 1; the third tab reaches the final branch as
	 * 2.
	 */
	private final int[] navigationIds = new int[] { R.id.navigation_bar_1,
			R.id.navigation_bar_2, R.id.navigation_bar_3 };
	private int navigationBackground = R.drawable.selector_user_navigation_bar;
	private int navigationTextColor = R.drawable.navigation_bar_text_color;

	// view
	private LinearLayout navigationLayout;
	private TextView leftTopButton;
	private ImageButton editButton;
	private ImageButton settingButton;
	private CircleImageView userIcon;
	private TextView nameView;
	private TextViewStretch signatureView;
	private TextView followView;
	private TextView enterRoomView;
	private TextView firstAttrView;
	private TextView lastAttrView;
	private TextView upCountView;

	private UserHeaderListener listener;

	public UserHeaderView(Context context) {
		super(context);
		initViews(context);
	}

	public UserHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public UserHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		// Inflated with this view as root, so the layout's children attach directly to it.
		LayoutInflater.from(context).inflate(R.layout.user_center_header, this);
		navigationLayout = (LinearLayout) findViewById(R.id.ll_info_navigation);
		leftTopButton = (TextView) findViewById(R.id.ibtn_left_top);
		editButton = (ImageButton) findViewById(R.id.ibtn_edit);
		settingButton = (ImageButton) findViewById(R.id.ibtn_setting);
		userIcon = (CircleImageView) findViewById(R.id.iv_user_icon);
		nameView = (TextView) findViewById(R.id.tv_anchor_name);
		signatureView = (TextViewStretch) findViewById(R.id.tv_anchor_signature);
		signatureView.setTextGravity(true);
		followView = (TextView) findViewById(R.id.tv_follow);
		followView.setOnClickListener(this);
		enterRoomView = (TextView) findViewById(R.id.tv_enter_room);
		firstAttrView = (TextView) findViewById(R.id.tv_anchor_first_attr);
		lastAttrView = (TextView) findViewById(R.id.tv_anchor_last_attr);
		upCountView = (TextView) findViewById(R.id.tv_num_of_up);

		navigationBar = new SortTabBarView(context, navigationBackground,
				navigationTextColor, titleIds, navigationIds);
		navigationBar.setOnTabClickListener(UserHeaderView.this);

		// LinearLayout converts these FrameLayout params to its own type on addView, keeping the
		// width and height.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		navigationLayout.addView(navigationBar.createNavigationLayout(),
				params);

		// 购买
		leftTopButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		// Selects the video tab so the bar starts with tab 0 active.
		navigationBar.performClickById(navigationIds[0]);
	}

	/**
	 * set user or anchor page mode
	 * 
	 * @param isSelf
	 *            whether self mode is used
	 */
	public void setSelfMode(boolean isSelf) {
		// Only self mode sets the purse button and the follow and room labels. Visitor mode
		// changes just the settings icon and the edit button.
		this.isSelf = isSelf;
		if (this.isSelf) {
			leftTopButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_purse, 0, 0, 0);
			leftTopButton.setCompoundDrawablePadding(DensityUtils.dip2px(
					getContext(), 5.0F));
			leftTopButton.setText(R.string.user_purse);
			editButton.setVisibility(View.VISIBLE);
			settingButton.setVisibility(View.VISIBLE);
			followView.setText("认证");
			enterRoomView.setText("联盟频道");
		} else {
			settingButton.setImageResource(R.drawable.icon_menu_more);
			editButton.setVisibility(View.GONE);
			settingButton.setVisibility(View.VISIBLE);
		}
	}

	public void setCallBack(UserHeaderListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置数据显示
	 */
	public void setData(User user) {
		// user must not be null. An empty head image URL shows the default head drawable instead
		// of loading one.
		this.user = user;
		nameView.setText(this.user.getNick());
		signatureView.setText(this.user.getSignature());
		upCountView.setText(this.user.getUp_count());
		if(!TextUtils.isEmpty(this.user.getHead_image_url())){
			ImageLoader.getInstance()
			.displayImage(this.user.getHead_image_url(),
					userIcon, ImageUtils.getHeadDisplayOptions());
		}else{
			userIcon.setImageResource(R.drawable.ic_head);
		}
	}

	public interface UserHeaderListener {
		
		/**
		 * Sent by the top-left button, labelled as the purse in self mode.
		 */
		public void onPurseClick();

		/**
		 * 
		 * @param callbackParam
		 *            <li>0: 视频
		 *            <li>1：相册
		 *            <li>2：资料
		 */
		public void onNavigationClick(int callbackParam);

		/**
		 * 编辑
		 */
		public void onEditClick();

		/**
		 * 设置
		 */
		public void onSettingClick();

	}

	@Override
	public void onClick(View v) {

		// Buttons are matched by identity and the first two tabs by id. Any view not matched, such
		// as the third tab, reports index 2. A follow tap outside self mode does nothing.
		if (v == leftTopButton) {
			// 购买
			if (listener != null)
				listener.onPurseClick();
		}else if (v == editButton) {
			// 编辑
			if (listener != null)
				listener.onEditClick();
		} else if (v == settingButton) {
			// 设置
			if (listener != null)
				listener.onSettingClick();
		} else if (navigationIds[0] == v.getId()) {
			// 视频
			if (listener != null)
				listener.onNavigationClick(0);
		} else if (navigationIds[1] == v.getId()) {
			// 相册
			if (listener != null)
				listener.onNavigationClick(1);
		} else if (v == followView) {
			// 认证
			if (isSelf)
				VerifiedAnchorActivity.start(getContext());
		} else {
			// 信息
			if (listener != null)
				listener.onNavigationClick(2);
		}

	}
}
