/*
 * Builds the discovery feed: an optional banner first, then one rank row, then one row per
 * ActiveInfo in data. The banner appears only while bannerUsers is non-empty, and hasBanner
 * reports that as 0 or 1, so counts and data indexes shift by it. The banner and rank views are
 * cached in fields and reused by new holders when detached. Each ad row gets its own
 * LiveVideoLayout and a ForwardClickListener that opens the activity detail.
 */
package com.telvirix.recycleradapter;

import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvirix.DamiTVAPP;
import com.telvirix.R;
import com.telvirix.autoviewpager.AutoViewPager;
import com.telvirix.listener.BaseViewHolder;
import com.telvirix.listener.ForwardViewHolder;
import com.telvirix.model.ActiveInfo;
import com.telvirix.model.User;
import com.telvirix.view.LiveVideoLayout;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryAdapter extends
		BaseRecyclerAdapter<ActiveInfo, BaseViewHolder> {
	/**
	 * These type values only need to differ from one another.
	 */
	private static final int TYPE_BANNER = 10;
	private static final int TYPE_RANK = 20;
	private static final int TYPE_AD = 30;

	private AutoViewPager banner;
	private LiveVideoLayout adView;
	private View rankView;
	private List<User> bannerUsers = new ArrayList<User>();
	private List<User> rankUsers = new ArrayList<User>();

	private final RecyclerView.LayoutParams bannerParams;

	public DiscoveryAdapter(List<ActiveInfo> list) {
		super(list);
		DisplayMetrics metrics = DamiTVAPP.getInstance().getDisplayMetrics();

		// Banner height is 44% of the screen width, e.g. 1080 px wide gives 475 px tall.
		bannerParams = new RecyclerView.LayoutParams(metrics.widthPixels,
				(int) (metrics.widthPixels * 0.44F));
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return createItemHolder(viewGroup,i);
	}

	@Override
	public void onBindViewHolder(BaseViewHolder vh, int position) {
		bindItem(vh, position);
	}

	public void bindItem(BaseViewHolder holder, final int position) {
		int position_type = getItemViewType(position);
		if (position_type == TYPE_BANNER) {
			// The banner view is reused while detached, so bind through the view this holder wraps.
			banner = (AutoViewPager) holder.itemView;
			banner.setChild(bannerUsers);
		} else if (position_type == TYPE_RANK) {
			ForwardViewHolder forwardHolder = (ForwardViewHolder) holder;
			bindClick(forwardHolder.forwardLayout, position);

			// Skips setUsers when setRankUsers was given null, keeping what the content holder
			// already showed.
			if (rankUsers != null)
				forwardHolder.contentHolder.setUsers(rankUsers);
		} else if (position_type == TYPE_AD) {
			// Subtracts the rank row and, if shown, the banner: with a banner, position 2 maps to
			// data[0]; without one, position 1 does.
			ActiveInfo activeInfo = data.get(position - 1 - hasBanner());
			adView = (LiveVideoLayout) holder.itemView;
			adView.setAdData(activeInfo);
			adView.setOnMyClickListener(new ForwardClickListener(this,holder,activeInfo));
		}
	}

	@Override
	public int getItemCount() {
		// With a banner and 3 activities the count is 5: the banner, the rank row and three ad
		// rows.
		return data == null ? 1 + hasBanner() : 1 + hasBanner() + data.size();
	}

	public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
		BaseViewHolder holder = null;
		if (viewType == TYPE_BANNER) {
			// A view can have only one parent, so a new pager is built when the cached one is
			// still attached.
			if (banner == null || banner.getParent() != null) {
				banner = new AutoViewPager(parent.getContext());
				banner.setLayoutParams(bannerParams);
			}

			holder = new BaseViewHolder(banner);
		} else if (viewType == TYPE_RANK) {
			// The rank view is also inflated once and reused by new holders while it is detached.
			if (rankView == null || rankView.getParent() != null)
				rankView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_rank, parent, false);
			holder = new ForwardViewHolder(rankView);
		} else if (viewType == TYPE_AD) {
			adView = new LiveVideoLayout(parent.getContext());
			holder = new BaseViewHolder(adView);
		}

		return holder;
	}

	private int hasBanner() {
		if (bannerUsers == null || bannerUsers.size() == 0)
			return 0;
		return 1;
	}

	/**
	 * With a banner, position 0 is the banner, 1 the rank row and the rest are ads; without one, 0
	 * is the rank row and the rest are ads.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = TYPE_RANK;
		if (hasBanner() == 1) {
			if (position == 0) {
				type = TYPE_BANNER;
			} else if (position != 1) {
				type = TYPE_AD;
			}
		} else if (position != 0) {
			type = TYPE_AD;
		}

		return type;
	}

	public void setBannerUsers(List<User> users) {
		// Changing whether the banner exists shifts every position, so the whole list is redrawn.
		bannerUsers = users;
		notifyDataSetChanged();
	}

	public void setRankUsers(List<User> users) {
		rankUsers = users;
		notifyDataSetChanged();
	}

}
