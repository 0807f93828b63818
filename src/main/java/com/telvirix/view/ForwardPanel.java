/*
 * Builds a row of ranked user icons inside a ShareLinearlayout, exposed through getShareLayout.
 * The constructor fixes how many slots appear. setUsers installs a RankAdapter over the given
 * users. The adapter always reports that slot count, gives positions 0 to 2 their rank drawables,
 * and hides the user info in slots past the end of the list.
 */
package com.telvirix.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.model.User;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 前段榜面板
 *
 */
public class ForwardPanel {

	private ShareLinearlayout shareLayout;		// 内容布局
	private RankAdapter rankAdapter;
	private int rankCount = 3;
	/**
	 * The shown code never adds to this list, so it serves as an empty data set when setUsers gets
	 * no users.
	 */
	private List<User> rankUsers = new ArrayList<User>();
	private Context context;

	public ForwardPanel(Context context, int rankCount) {
		super();
		this.context = context;
		this.rankCount = rankCount;
		
		initShareLayout();
	}

	/**
	 * 初始化内容布局
	 */
	private void initShareLayout() {
		shareLayout = new ShareLinearlayout(context);
	}

	/**
	 * 前段榜用户数据
	 * @param items
	 */
	public void setUsers(List<User> items) {
		// A null or empty list still installs an adapter, over the empty rankUsers list, so every
		// slot shows its rank icon with the user info hidden.
		if (items == null || items.size() == 0) {
			RankAdapter rankAdapter = new RankAdapter(rankUsers);
			shareLayout.setAdapter(rankAdapter);
		} else {

			// The adapter is built from each non-empty list, so later calls show the new
			// users.
			rankAdapter = new RankAdapter(items);
			shareLayout.setAdapter(rankAdapter);
			
		}
	}

	public View getShareLayout() {
		return shareLayout;
	}

	/**
	 * 前段榜Adapter
	 *
	 */
	class RankAdapter extends BaseListAdapter<User> {

		public RankAdapter(List<User> items) {
			super(items);
		}
		
		@Override
		public int getCount() {
			// Returns the fixed slot count rather than the list size; e.g. rankCount 5 with 2
			// users gives 5 slots, the last 3 without user info.
			return rankCount;
		}

		@Override
		protected View fillItemView(View convertView, int position) {
			ViewHolder viewHolder = null;
			// A new view is inflated once and its child views are cached in a ViewHolder tag, and
			// recycled views reuse that tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.find_rank_icon, null);
				CircleImageView userHeadImg = (CircleImageView) convertView.findViewById(R.id.civ_user_head);
				TextView nameText = (TextView) convertView.findViewById(R.id.tv_user_name);
				ImageView sexIcon = (ImageView) convertView.findViewById(R.id.iv_user_sex);
				ImageView rankIcon = (ImageView) convertView.findViewById(R.id.iv_user_rank);
				LinearLayout infoLayout = (LinearLayout) convertView.findViewById(R.id.ll_user_info);
				viewHolder = new ViewHolder();
				viewHolder.headImage = userHeadImg;
				viewHolder.rankIcon = rankIcon;
				viewHolder.nameText = nameText;
				viewHolder.sexIcon = sexIcon;
				viewHolder.infoLayout = infoLayout;
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			if (position == 0) {
				viewHolder.rankIcon.setImageResource(R.drawable.find_rank_1);
			}
			if (position == 1) {
				viewHolder.rankIcon.setImageResource(R.drawable.find_rank_2);
			}
			if (position == 2) {
				viewHolder.rankIcon.setImageResource(R.drawable.find_rank_3);
			}
			// Positions beyond the third have no rank drawable, so the rank icon is hidden.
			if (position > 2) {
				viewHolder.rankIcon.setVisibility(View.INVISIBLE);
			}
			
			LogUtils.debug("find", items.toString());
			// Positions past the end of the list hide the info block instead of reading a user
			// that does not exist.
			if (items == null || items.size() <= position) {
				viewHolder.infoLayout.setVisibility(View.GONE);
			} else {
				viewHolder.infoLayout.setVisibility(View.VISIBLE);
				User user = items.get(position);
				ImageLoader.getInstance().displayImage(user.getHead_image_url(), viewHolder.headImage, ImageUtils.getHeadDisplayOptions());
				viewHolder.nameText.setText(user.getNick());
				// A sex value of "1" shows the male icon, and any other value, null included,
				// shows the female icon.
				if ("1".equals(user.getSex())) {
					viewHolder.sexIcon.setImageResource(R.drawable.sex_man);
				} else {
					viewHolder.sexIcon.setImageResource(R.drawable.sex_women);
				}
			}
			
			return convertView;
		}
		
	}
	
	class ViewHolder {
		public CircleImageView headImage;
		public TextView nameText;
		public ImageView rankIcon;
		public ImageView sexIcon;
		public LinearLayout infoLayout;
	}

	
}
