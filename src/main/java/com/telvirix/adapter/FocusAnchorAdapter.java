/*
 * Grid adapter for followed anchors: each cell shows the anchor's head image, and a click on its
 * container goes through AnchorClickListener to toggleFocus. toggleFocus follows at once when the
 * user's focus state is not 1 or 4; otherwise it asks for confirmation before unfollowing through
 * AnchorUnfocusClickListener. Both paths end in FocusAnchorCallback, which writes the new state
 * into the User and refreshes the cell's button and label.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.fragment.YSXDialogFragment;
import com.telvirix.http.ApiClient;
import com.telvirix.model.User;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.StringUtils;
import com.telvirix.view.CircleImageView;
import com.telvirix.view.WithFousButton;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 关注的主播的适配器
 * 
 */
public class FocusAnchorAdapter extends BaseAdapter {
	private Context context;
	ApiClient focusService;
	/**
	 * Null until setUsers is called; while it is null, getCount reports 0.
	 */
	private ArrayList<User> users;

	public FocusAnchorAdapter(Context context, ApiClient focusService) {
		this.context = context;
		this.focusService = focusService;
	}

	@Override
	public int getCount() {
		return null == users ? 0 : users.size();
	}

	@Override
	public User getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 设置主播列表数据
	 */
	public void setUsers(ArrayList<User> users) {
		this.users = users;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call, so the recycled convertView is never used.
		View view = LayoutInflater.from(context).inflate(R.layout.item_gridview_fous_anchor, null);
		CircleImageView headImage = (CircleImageView) view.findViewById(R.id.iv_anchor_head);
		WithFousButton focusButton = (WithFousButton) view.findViewById(R.id.with_fous_bt);
		TextView flagText = (TextView) view.findViewById(R.id.tv_fous_flag);
		User user = getItem(position);
		ImageLoader.getInstance().displayImage(user.getHead_image_url(), headImage, ImageUtils.getHeadDisplayOptions());
		StringUtils.toIntSafe(user.getFocus_state());
		view.findViewById(R.id.ll).setOnClickListener(new AnchorClickListener(this, focusButton, flagText, user));
		return view;
	}

	/**
	 * 关注,取关
	 */
	final void toggleFocus(WithFousButton focusButton, TextView flagText, User user, ApiClient focusService) {
		User me = SessionController.getInstance(context).getUser();
		// Without a logged-in session user, the click does nothing and no request is sent.
		if (me == null) {
			return;
		}
		FocusAnchorCallback callback = new FocusAnchorCallback(this, user, focusButton, flagText);
		int focusState = StringUtils.toIntSafe(user.getFocus_state());
		// States 1 and 4 count as already followed, so a click on such a user leads to an
		// unfollow; any other state value sends a follow request.
		if (focusState == 1 || focusState == 4) {
			// 已经关注
			YSXDialogFragment dialog = new YSXDialogFragment.Builder(context).setCancelable(true).setTitle("提示")
					.setContent("确定要取消关注么？").setConfirmListener(new AnchorUnfocusClickListener(this, focusService, user, callback)).build();
			dialog.createDialog(context, focusButton, false).show();
		} else {
			// 还未关注
			focusService.addFollow(user.getUid(), callback);
		}
	}

}
