/*
 * List adapter for a user's follows or fans, chosen by the isFans flag. getView reuses rows
 * through FocusViewHolder, binds nick, head image, sex icon, signature and follow state, and hides
 * the follow control on the user's own row. Each bind stores the row's button and label as tags on
 * the container and attaches a FocusClickListener, which calls toggleFocus. That method follows,
 * or unfollows after a confirm dialog through UnfocusClickListener, and FocusCallback then updates
 * the User and the row.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.fragment.YSXDialogFragment;
import com.telvirix.http.ApiClient;
import com.telvirix.model.User;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.LogUtils;
import com.telvirix.util.StringUtils;
import com.telvirix.view.CircleImageView;
import com.telvirix.view.WithFousButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注和粉丝列表适配器
 * 
 */
public class FocusUserAdapter extends BaseAdapter {

	/**
	 * Starts as an empty list, and setUsers replaces it with the caller's list. A later addUsers
	 * appends into that caller's list, which must therefore accept additions.
	 */
	private List<User> users;
	Context context;
	ApiClient focusService;
	/**
	 * True for the fans list; it only changes which state values get a text label.
	 */
	private boolean fansMode = false;
	/**
	 * Head-image display options, fetched once and shared by every row.
	 */
	private DisplayImageOptions imageOptions;

	public FocusUserAdapter(Context context, ApiClient focusService, boolean isFans) {
		this.context = context;
		this.focusService = focusService;
		this.fansMode = isFans;
		users = new ArrayList<User>();
		imageOptions = ImageUtils.getHeadDisplayOptions();
	}

	public void setUsers(List<User> users) {
		this.users = users;
		notifyDataSetChanged();
	}

	public void addUsers(List<User> users) {
		this.users.addAll(users);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public User getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FocusViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_focus_user, parent, false);
			holder = new FocusViewHolder();
			holder.headImage = (CircleImageView) convertView.findViewById(R.id.iv_user_head);
			holder.nickText = (TextView) convertView.findViewById(R.id.tv_user_nick);
			holder.sexImage = (ImageView) convertView.findViewById(R.id.iv_sex);
			holder.signatureText = (TextView) convertView.findViewById(R.id.tv_user_signature);
			holder.focusStateText = (TextView) convertView.findViewById(R.id.tv_focus_state);
			holder.focusButton = (WithFousButton) convertView.findViewById(R.id.with_fous_bt);
			holder.container = (LinearLayout) convertView.findViewById(R.id.ll);
			convertView.setTag(holder);
		} else {
			holder = (FocusViewHolder) convertView.getTag();
		}
		User user = getItem(position);
		holder.nickText.setText(user.getNick());
		ImageLoader.getInstance().displayImage(user.getHead_image_url(), holder.headImage, imageOptions);
		// A sex value of 1 shows the male icon; any other value shows the female icon.
		holder.sexImage.setImageResource(StringUtils.toIntSafe(user.getSex()) == 1 ? R.drawable.icon_male : R.drawable.icon_female);
		String signature = user.getSignature();
		holder.signatureText.setText(TextUtils.isEmpty(signature) ? context.getResources().getString(R.string.str_empty_signature) : signature);
		int focusStatus = StringUtils.toIntSafe(user.getFocus_state());
		// 如果是自己关注自己设置View不可见
		if (StringUtils.toIntSafe(SessionController.getInstance(context).getUser().getUid()) == StringUtils
				.toIntSafe(user.getUid())) {
			holder.container.setVisibility(View.GONE);
		} else {
			// Making the container visible again is needed because a recycled row may have been
			// hidden while it showed the user's own entry.
			holder.container.setVisibility(View.VISIBLE);
		}
		holder.focusButton.setState(focusStatus);
		// Fans list labels state 4 as already followed; the following list labels state 3 as not
		// followed. Any other state shows an empty label.
		holder.focusStateText.setText("");
		if (fansMode) {
			if (focusStatus == 1) {
				holder.focusStateText.setText("互相关注");
			} else if (focusStatus == 4) {
				holder.focusStateText.setText("已关注");
			} else {
				LogUtils.debug("test", "focusStatus == " + focusStatus);
			}
		} else {
			if (focusStatus == 1) {
				holder.focusStateText.setText("互相关注");
			} else if (focusStatus == 3) {
				holder.focusStateText.setText("关注");
			} else {
				LogUtils.debug("test", "focusStatus == " + focusStatus);
			}
		}
		// The container carries its own row's button and label as tags. This way the click handler
		// acts on the views the row shows now, not on those of an earlier user bound to the same
		// recycled row.
		holder.container.setTag(R.id.with_fous_bt, holder.focusButton);
		holder.container.setTag(R.id.tv_fous_flag, holder.focusStateText);
		// A new listener is attached on each bind, so clicks always target the user currently
		// shown in this row.
		holder.container.setOnClickListener(new FocusClickListener(this, user));
		return convertView;
	}

	/**
	 * 关注,取关
	 */
	final void toggleFocus(WithFousButton focusButton, TextView flagText, User user, ApiClient focusService) {
		User me = SessionController.getInstance(context).getUser();
		// When there is no session user, the click is ignored.
		if (me == null) {
			return;
		}
		FocusCallback callback = new FocusCallback(this, user, focusButton, flagText);
		int focusState = StringUtils.toIntSafe(user.getFocus_state());
		// States 1 (mutual) and 4 (followed) mean the user is already followed, so the click asks
		// to confirm an unfollow. Any other state sends a follow request at once.
		if (focusState == 1 || focusState == 4) {
			// 已经关注
			YSXDialogFragment dialog = new YSXDialogFragment.Builder(context).setCancelable(true).setTitle("提示")
					.setContent("确定要取消关注么？").setConfirmListener(new UnfocusClickListener(this, focusService, user, callback)).build();
			dialog.createDialog(context, focusButton, false).show();
		} else {
			// 还未关注
			focusService.addFollow(user.getUid(), callback);
		}
	}

	/**
	 * Holds one row's views in the row's tag, so a recycled row skips findViewById.
	 */
	final static class FocusViewHolder {
		CircleImageView headImage;
		ImageView sexImage;
		TextView nickText;
		TextView signatureText;
		TextView focusStateText;
		WithFousButton focusButton;
		LinearLayout container;
	}
}
