/*
 * Adapter for the discover list: row 0 is an auto-playing banner, row 1 is a ranking panel, and
 * each later row shows one activity from activeInfos. Each returned view is tagged with its view
 * type so getView can tell whether a recycled view fits the row. The setters for rank and banner
 * users only store the lists, so the data appears at the next bind of those rows, while
 * setActiveInfos also refreshes the list. pauseBanner and resumeBanner act on the most recently
 * built banner.
 */
package com.telvirix.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telvirix.DamiTVAPP;
import com.telvirix.R;
import com.telvirix.autoviewpager.AutoViewPager;
import com.telvirix.http.ApiClient;
import com.telvirix.model.ActiveInfo;
import com.telvirix.model.User;
import com.telvirix.view.ForwardPanel;
import com.telvirix.view.LiveVideoLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页面的ListView适配器
 * 
 */
public class HomeFindAdapter extends BaseAdapter {

	List<ActiveInfo> activeInfos;
	Activity activity;
	private ForwardPanel rankView;
	private AutoViewPager banner;
	private List<User> rankUsers = new ArrayList<User>();
	private List<User> bannerUsers = new ArrayList<User>();
	// 广告栏宽高
	private AbsListView.LayoutParams itemLayoutParams;

	private final static int TYPE_BANNER = 0;
	private final static int TYPE_RANK = 1;
	private final static int TYPE_LIVE = 2;

	public HomeFindAdapter(Activity activity, ApiClient apiClient) {
		this.activity = activity;
		// 设置广告栏宽高
		DisplayMetrics metrics = DamiTVAPP.getInstance().getDisplayMetrics();
		// The banner row spans the full screen width, with a height of 0.44 times that width; for
		// example, 1080 px wide gives 475 px high.
		itemLayoutParams = new AbsListView.LayoutParams(metrics.widthPixels,
				(int) (metrics.widthPixels * 0.44f));
	}

	@Override
	public int getCount() {
		// The banner and ranking rows are always present, so a null activity list still gives 2
		// rows.
		return activeInfos != null ? 2 + activeInfos.size() : 2;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setActiveInfos(List<ActiveInfo> activeInfos) {
		this.activeInfos = activeInfos;
		notifyDataSetChanged();
	}

	/**
	 * 保存排行榜的数据
	 */
	public void setRankUsers(List<User> users) {
		this.rankUsers = users;
	}

	/**
	 * 保存广告栏数据
	 */
	public void setBannerUsers(List<User> users) {
		this.bannerUsers = users;
	}

	@Override
	public int getItemViewType(int position) {
		int type;
		if (position == 0) {
			type = TYPE_BANNER;
		} else if (position == 1) {
			type = TYPE_RANK;
		} else {
			type = TYPE_LIVE;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int currentType = -1;
		if (convertView != null) {
			// Every view this adapter returns carries the type tag, which is set just before
			// returning.
			currentType = (Integer) convertView.getTag(R.id.tag_view_type_item);
		}
		int type = getItemViewType(position);
		switch (type) {
		// 广告栏
		case TYPE_BANNER:
			// A new banner is built on every bind, and the field follows it, so pauseBanner and
			// resumeBanner reach the banner now on screen.
			banner = new AutoViewPager(parent.getContext());
			banner.setLayoutParams(itemLayoutParams);
			banner.setChild(bannerUsers);
			convertView = banner;
			break;
		case TYPE_RANK:
			// The ranking layout is inflated only when the recycled view is not already a ranking
			// row. rankView keeps the panel from the latest inflation, and that panel receives the
			// users.
			if (type != currentType) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.item_find_rank, parent, false);
				FrameLayout rankLayout = (FrameLayout) convertView.findViewById(R.id.child_layout_one);
				RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.rl_forware);
				layout.setOnClickListener(new RankClickListener(this));
				rankView = new ForwardPanel(activity, 3);
				rankLayout.addView(rankView.getShareLayout());
			}
			// 设置数据
			if (rankUsers != null) {
				rankView.setUsers(rankUsers);
			}
			break;
		case TYPE_LIVE:
			LiveVideoLayout liveVideoLayout;
			if (type != currentType) {
				liveVideoLayout = new LiveVideoLayout(activity);
				convertView = liveVideoLayout;
			} else {
				liveVideoLayout = (LiveVideoLayout) convertView;
			}
			// Set on every bind, so a reused row acts on the activity it now shows.
			liveVideoLayout.setOnMyClickListener(new ActiveForwardClickListener(this, position));
			// Activity rows start at position 2, so position 2 shows activeInfos[0]. The check
			// skips binding data when the list is shorter than that index.
			if (activeInfos.size() > position - 2) {
				liveVideoLayout.setAdData(activeInfos.get(position - 2));
			}
			break;
		}
		convertView.setTag(R.id.tag_view_type_item, type);
		return convertView;
	}

	public void pauseBanner() {
		if (null != banner) {
			banner.stopAutoPlay();
		}
	}

	public void resumeBanner() {
		if (null != banner) {
			banner.startAutoPlay();
		}
	}

}
