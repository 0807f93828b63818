/*
 * Lists suggested users, each row showing an avatar, a nickname and a set of tag labels built from
 * flag fields on the user. The user list is null until setUsers is called, so getCount reports 0
 * until then. addUsers appends to the existing list and so needs setUsers to have run first. Each
 * bound row gets a click listener that carries its user.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.model.User;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.StringUtils;
import com.telvirix.view.AutoNextLineLinearlayout;
import com.telvirix.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GuessYouLikeAdapter extends BaseAdapter {

	private ArrayList<User> users;

	Context context;

	public GuessYouLikeAdapter(Context context) {
		this.context = context;
	}

	@Override
	public Object getItem(int position) {
		return getUser(position);
	}

	@Override
	public int getCount() {
		return users == null ? 0 : users.size();
	}

	public User getUser(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setUsers(ArrayList<User> users) {
		this.users = users;
		notifyDataSetChanged();
	}

	public void addUsers(ArrayList<User> users) {
		// Appends in place, so the list handed to setUsers is changed too; that list must not be
		// null.
		this.users.addAll(users);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserHolder holder;
		if (convertView == null) {
			holder = new UserHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_guess_you_like, null);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.iv_user_head);
			holder.nickView = (TextView) convertView.findViewById(R.id.tv_nick);
			holder.tagsLayout = (AutoNextLineLinearlayout) convertView.findViewById(R.id.ll_same);
			convertView.setTag(holder);
		} else {
			holder = (UserHolder) convertView.getTag();
		}
		User user = getUser(position);

		// 显示头像
		
		ImageLoader.getInstance().displayImage(user.getHead_image_url(), holder.avatarView,
				ImageUtils.getHeadDisplayOptions());

		// 显示昵称
		holder.nickView.setText(user.getNick());


		// Each flag string is parsed with toIntSafe, and only the value 1 turns its tag on; any
		// other value leaves the tag out.
		int is_city = StringUtils.toIntSafe(user.getIs_city());
		int is_year = StringUtils.toIntSafe(user.getIs_year());
		int is_birthday = StringUtils.toIntSafe(user.getIs_birthday());
		int is_cx = StringUtils.toIntSafe(user.getIs_cx());
		int is_tid = StringUtils.toIntSafe(user.getIs_tid());
		int is_aid = StringUtils.toIntSafe(user.getIs_aid());
		int is_focus = StringUtils.toIntSafe(user.getIs_focus());
		int is_play_live = StringUtils.toIntSafe(user.getIs_play_live());
		int is_gift = StringUtils.toIntSafe(user.getIs_gift());
		int is_play_video = StringUtils.toIntSafe(user.getIs_play_video());
		int is_share_live = StringUtils.toIntSafe(user.getIs_share_live());
		int is_share_video = StringUtils.toIntSafe(user.getIs_share_video());

		// 显示共同标签
		holder.tagsLayout.removeAllViews();
		TextView tagView;
		createTagLayoutParams();

		// Tags are appended in this fixed order, the shared-trait tags first and the user's own
		// activity tags after. For example, a user with is_city and is_gift both 1 gets two
		// labels, "同城" then "打赏米券".
		if (is_city == 1) {
			tagView = new TextView(context);
			tagView.setText("同城");
			styleTag(tagView);
			holder.tagsLayout.addView(tagView);
		}
		if (is_year == 1) {
			tagView = new TextView(context);
			tagView.setText("同年");
			styleTag(tagView);
			holder.tagsLayout.addView(tagView);
		}
		if (is_birthday == 1) {
			tagView = new TextView(context);
			tagView.setText("同生日");
			styleTag(tagView);
			holder.tagsLayout.addView(tagView);
		}
		if (is_cx == 1) {
			tagView = new TextView(context);
			tagView.setText("同星座");
			styleTag(tagView);
			holder.tagsLayout.addView(tagView);
		}
		if (is_tid == 1) {
			tagView = new TextView(context);
			tagView.setText("同爱好");
			styleTag(tagView);
			holder.tagsLayout.addView(tagView);
		}
		if (is_aid == 1) {
			tagView = new TextView(context);
			tagView.setText("同联盟");
			styleTag(tagView);
			holder.tagsLayout.addView(tagView);
		}
		if (is_focus == 1) {
			tagView = new TextView(context);
			tagView.setText("关注你");
			styleTag(tagView);
			holder.tagsLayout.addView(tagView);
		}

		// 显示个人标签
		if (is_play_live == 1) {
			tagView = new TextView(context);
			tagView.setText("观看直播");
			styleTag(tagView);
			holder.tagsLayout.addView(tagView);
		}
		if (is_gift == 1) {
			tagView = new TextView(context);
			tagView.setText("打赏米券");
			styleTag(tagView);
			holder.tagsLayout.addView(tagView);
		}
		if (is_play_video == 1) {
			tagView = new TextView(context);
			tagView.setText("观看视频");
			styleTag(tagView);
			holder.tagsLayout.addView(tagView);
		}
		if (is_share_live == 1) {
			tagView = new TextView(context);
			tagView.setText("分享直播");
			styleTag(tagView);
			holder.tagsLayout.addView(tagView);
		}
		if (is_share_video == 1) {
			tagView = new TextView(context);
			tagView.setText("分享视频");
			styleTag(tagView);
			holder.tagsLayout.addView(tagView);
		}

		// Once all tags are added, each gets 10dp of right padding as a gap, replacing any padding
		// it had before.
		int childCount = holder.tagsLayout.getChildCount();

		for (int i = 0; i < childCount; i++) {
			tagView = (TextView)holder.tagsLayout.getChildAt(i);
			tagView.setPadding(0, 0, DensityUtils.dip2px(context, 10), 0);
		}
		
		// A new listener is attached on each bind, so a recycled row's click refers to the user it
		// now shows.
		convertView.setOnClickListener(new GuessUserClickListener(this, user));

		return convertView;
	}
	
	/**
	 * Places the tag icon left of the text, 6dp away. setBounds to the drawable's minimum size is
	 * needed because setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws nothing
	 * without bounds.
	 */
	private void styleTag(TextView tagView) {
		Drawable drawable = context.getResources().getDrawable(R.drawable.ic_tag_same);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tagView.setCompoundDrawables(drawable, null, null, null);
		tagView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 6));
	}

	/**
	 * Builds wrap-content params with a 10dp left margin.
	 */
	private LinearLayout.LayoutParams createTagLayoutParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = DensityUtils.dip2px(context, 10);
		return params;
	}

	/**
	 * Cached in each row's tag so recycled rows skip the view lookups.
	 */
	static class UserHolder {

		private CircleImageView avatarView;

		private TextView nickView;

		private AutoNextLineLinearlayout tagsLayout;
	}

}
