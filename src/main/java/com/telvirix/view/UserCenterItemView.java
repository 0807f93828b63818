/*
 * A user center profile header that inflates its layout, fills it from a User in bindUser, and
 * routes clicks on its parts. Clicks on the avatar, counts or report entry read the stored user,
 * so bindUser must run first. The package-visible context and user serve CheckinCallback and the
 * more menu's report, go-home and cancel listeners. CheckinCallback updates the check-in label
 * through setCheckinStatus. For another user's profile, bindUser shows the back and more icons and
 * hides check-in and messages.
 */
package com.telvirix.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.fragment.UserCenterFragment;
import com.telvirix.http.ApiClient;
import com.telvirix.model.Tag;
import com.telvirix.model.User;
import com.telvirix.ui.MyMessageActivity;
import com.telvirix.ui.UserDataActivity;
import com.telvirix.ui.UserFocusOrFansListActivity;
import com.telvirix.util.AreaRepository;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class UserCenterItemView extends RelativeLayout implements View.OnClickListener {
	private ImageView moreIcon;
	private ImageView backIcon;
	private CircleImageView avatarView;
	private TextView nickView;
	private TextView tagView;
	private TextView addressView;
	private TextView signatureView;
	private TextView fansView;
	private TextView focusView;
	private TextView checkinView;
	private ImageView messageIcon;
	private ImageView sexIcon;
	/**
	 * Package-visible for the helper listeners and callback; onClick, GoHomeClickListener and the
	 * back icon cast it to Activity.
	 */
	Context context;
	/**
	 * Used only to send the check-in request.
	 */
	private ApiClient httpExecutor;
	/**
	 * On avatar click, true opens profile editing and false shows the big avatar.
	 */
	private boolean isSelf;
	/**
	 * Null until bindUser stores it.
	 */
	User user;
		
		public UserCenterItemView(Context context, ApiClient apiClient) {
		super(context);
		this.context = context;
		this.httpExecutor = apiClient;
		initViews();
	}
		
	/**
	 * All seven clickable parts share this view as listener; onClick tells them apart by identity.
	 */
	public void initViews() {
		LayoutInflater.from(context).inflate(R.layout.item_user_center, this, true);
		avatarView = (CircleImageView) findViewById(R.id.ic_avatar);
		nickView = (TextView) findViewById(R.id.tv_nick);
		tagView = (TextView) findViewById(R.id.tv_tag);
		addressView = (TextView) findViewById(R.id.tv_address);
		signatureView = (TextView) findViewById(R.id.tv_signature);
		checkinView = (TextView) findViewById(R.id.tv_sign_in);
		sexIcon = (ImageView) findViewById(R.id.iv_sex);
		messageIcon = (ImageView) findViewById(R.id.iv_msg);
		fansView = (TextView) findViewById(R.id.tv_fans);
		focusView = (TextView) findViewById(R.id.tv_focus);
		backIcon = (ImageView) findViewById(R.id.iv_back);
		moreIcon = (ImageView) findViewById(R.id.iv_more);
		backIcon.setOnClickListener(this);
		moreIcon.setOnClickListener(this);
		fansView.setOnClickListener(this);
		focusView.setOnClickListener(this);
		
		avatarView.setOnClickListener(this);
		checkinView.setOnClickListener(this);
		messageIcon.setOnClickListener(this);
	}
		
		public void bindUser(User user, boolean isSelf) {
		this.isSelf = isSelf;
		this.user = user;
		String nick = user.getNick();
		String signature = user.getSignature();
		String avatarubrl = user.getHead_image_url();
		nickView.setText(nick);
		signatureView.setText(signature);
		ImageLoader.getInstance().displayImage(avatarubrl, avatarView, ImageUtils.getHeadDisplayOptions());
		
		avatarView.setBorderWidth(DensityUtils.dip2px(context, 2.0F));
		avatarView.setBorderColor(Color.WHITE);
		avatarView.setHaveBorder(true);
		
		// Only a parsed value of 1 shows the male icon; any other result shows the female icon.
		int sex = StringUtils.toIntSafe(user.getSex());
		sexIcon.setImageResource(sex == 1 ? R.drawable.icon_male : R.drawable.icon_female);
			
		// A new AreaRepository turns the province and city codes into a name; an empty result
		// shows the no-address string.
		String address = new AreaRepository().getCityName(user.getProvince(), user.getCity());
		addressView.setText(TextUtils.isEmpty(address) ? getResources().getString(R.string.string_nor_address) : address);
		
		// Null or empty counts display as 0; for example, an empty f_count gives "粉丝  0".
		String fansCount = TextUtils.isEmpty(user.getF_count()) ? "0" : user.getF_count();
		String focusCount = TextUtils.isEmpty(user.getW_count()) ? "0" : user.getW_count();
		fansView.setText("粉丝  " + fansCount);
		focusView.setText("关注  " + focusCount);
		
		ArrayList<Tag> tagList = user.getTag_list();
		// Tags show only when exactly two exist, joined by a space; null or any other count shows
		// 未知.
		if(tagList != null && tagList.size() == 2){
			tagView.setText(tagList.get(0).getName()+" "+tagList.get(1).getName());
		}else{
			tagView.setText("未知");
		}
		
		int checkinState = StringUtils.toIntSafe(user.getCheckin_state());
		setCheckinStatus(checkinState);
		
		// Only the other-user case changes these visibilities; the self case keeps what the layout
		// or earlier calls set.
		if (!isSelf) {
			backIcon.setVisibility(VISIBLE);
			moreIcon.setVisibility(VISIBLE);
			checkinView.setVisibility(GONE);
			messageIcon.setVisibility(GONE);
		}
	}
		
	/**
	 * Shows back and hides check-in, leaving the more and message icons as they are.
	 */
	public void resetActions() {
		backIcon.setVisibility(VISIBLE);
		checkinView.setVisibility(GONE);
	}


	@Override
	public void onClick(View v) {
		// avatar
		if (v == avatarView) {
			// Own profile: edit screen started for a result under UserCenterFragment.REQUEST_CODE.
			if (isSelf) {
				UserDataActivity.startForResult((Activity) context, user,UserCenterFragment.REQUEST_CODE);
			} else {
				new ShowBigAvatarDialog(context).showAvatar(user.getHead_image_url());
			}
		} else if (v == checkinView) { // checkin
			// The callback keeps this view so a successful check-in can update the label.
			httpExecutor.checkin(new CheckinCallback(this));	
		} else if (v == messageIcon) { //message
			MyMessageActivity.start(context);
		} else if (v == backIcon) {
			((Activity)context).finish();
		} else if (v == moreIcon) {
			showMoreMenu();
		} else if (v == fansView) {// 进入我的粉丝
			UserFocusOrFansListActivity.start(context, user.getUid(), false);
		} else if (v == focusView) {// 进入我的关注
			UserFocusOrFansListActivity.start(context, user.getUid(), true);
		}
	}
	
	/**
	 * Only state 1 counts as checked in; any other value shows the unsigned icon and 签到. Bounds
	 * are set to the minimum size because setCompoundDrawables uses the drawable's bounds as
	 * given.
	 */
	final void setCheckinStatus(int checkinState) {
		Drawable drawable = getResources().getDrawable(
				checkinState == 1 ? R.drawable.ic_already_sign : R.drawable.ic_nor_sign);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
				.getMinimumHeight());
		checkinView.setCompoundDrawables(drawable, null, null, null);
		checkinView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5.0F));
		checkinView.setText(checkinState == 1 ? "已签到" : "签到");
	}

	/**
	 * Each call inflates a new menu and dialog. Each entry's listener gets its own TextView and
	 * the dialog, so it can recolour the entry and then dismiss.
	 */
	private void showMoreMenu() {
        View swipeView = LayoutInflater.from(context).inflate(R.layout.view_more, null);
        PopupDialog dialog = new PopupDialog(context, swipeView);
        dialog.show();
        final TextView tv_report = (TextView) swipeView.findViewById(R.id.tv_report);
        final TextView tv_gohome = (TextView) swipeView.findViewById(R.id.tv_go_home);
        final TextView tv_canel = (TextView) swipeView.findViewById(R.id.tv_canel);
        tv_canel.setTextColor(getResources().getColor(R.color.color_fous));
        tv_report.setOnClickListener(new ReportClickListener(this,tv_report,dialog));
        tv_gohome.setOnClickListener(new GoHomeClickListener(this,tv_gohome,dialog));
        tv_canel.setOnClickListener(new CancelClickListener(this,tv_canel,dialog));
    }
}
