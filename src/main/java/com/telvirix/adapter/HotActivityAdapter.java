/*
 * Feeds an expandable list in which each group is a titled section of activities, taken from a
 * LinkedHashMap whose keys are the titles and whose insertion order fixes the group order. A
 * position is mapped to a group by copying the key set to an array and indexing it, so
 * groupPosition 1 means the second key inserted. Child rows show an activity's image, title, date
 * range and count, and the group title picks the status badge. Until setGroups supplies a map,
 * both counts are 0.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.model.HotActivity;
import com.telvirix.util.DateUtils;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.StringUtils;
import com.telvirix.view.RatioFrameLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 热门活动
 */

public class HotActivityAdapter extends BaseExpandableListAdapter {

	private Context context;

	/**
	 * The keys are section titles, and a child row's badge depends on its title matching one of
	 * the literals in getChildView.
	 */
	private LinkedHashMap<String, ArrayList<HotActivity>> activityGroups;
	
	public HotActivityAdapter(Context context) {
		this.context = context;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getActivity(groupPosition, childPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupTitle(groupPosition);
	}
	
	public HotActivity getActivity(int groupPosition, int childPosition) {
		// The key array is rebuilt on every call; the map must be non-null here.
		Object[] keys = activityGroups.keySet().toArray();
		ArrayList<HotActivity> activitys = activityGroups.get(keys[groupPosition]);
		HotActivity activity = activitys.get(childPosition);
		return activity;
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ActivityHolder holder;
		View v;
		
		if (convertView == null) {
			holder = new ActivityHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_activity, null);
			v = convertView.findViewById(R.id.fl);
			RatioFrameLayout ratioFrameLayout = (RatioFrameLayout) v;
			ratioFrameLayout.setRatio(0.35f);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_hot_activity);
			holder.stateView = (TextView) convertView.findViewById(R.id.tv_activity_state);
			holder.numberView = (TextView) convertView.findViewById(R.id.tv_activity_number);
			// setAlpha takes 0 to 255, so 60 leaves the count label's background mostly
			// see-through; this is applied once, when the row is created.
			holder.numberView.getBackground().setAlpha(60);
			holder.descView = (TextView) convertView.findViewById(R.id.tv_hot_activity_desc);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_activity_date);
			convertView.setTag(holder);
		} 
		else {
			holder = (ActivityHolder) convertView.getTag();
		}
		
		String groupTitle = getGroupTitle(groupPosition);
		HotActivity hotActivity = getActivity(groupPosition, childPosition);
		String image = hotActivity.getImgage();
		
		ImageLoader.getInstance().displayImage(image, holder.imageView);
		
		holder.descView.setText(hotActivity.getTitle());
		// Both values are parsed with toLongSafe and formatted as yyyy/MM/dd, then joined by "——"
		// into a single range string.
		long start_date = StringUtils.toLongSafe(hotActivity.getStart_date());
		long end_date = StringUtils.toLongSafe(hotActivity.getEnd_date());
		String ds = DateUtils.formatTimestamp(start_date, "yyyy/MM/dd");
		String de = DateUtils.formatTimestamp(end_date, "yyyy/MM/dd");
		String date = ds + "——" + de;
		holder.dateView.setText(date);
		
		String people;
		
		// The group title decides the badge: "活动预告" gets the "即将开始" badge and a viewed count,
		// "正在进行" gets "进行中", and any other title falls through to the ended style with grey text.
		// The last two both show a participant count.
		if (groupTitle.equals("活动预告")) {
			people = String.format("%s人已查看", hotActivity.getClick_num());
			holder.stateView.setBackground(context.getResources().getDrawable(R.drawable.shape_activity_notice_bg));
			holder.stateView.setText("即将开始");
			holder.stateView.setTextColor(Color.WHITE);
		}
		else if (groupTitle.equals("正在进行")) {
			people = String.format("%s人已参与", hotActivity.getClick_num());
			holder.stateView.setBackground(context.getResources().getDrawable(R.drawable.shape_activity_started_bg));
			holder.stateView.setText("进行中");
			holder.stateView.setTextColor(Color.WHITE);
		}
		else {
			people = String.format("%s人已参与", hotActivity.getClick_num());
			holder.stateView.setBackground(context.getResources().getDrawable(R.drawable.shape_activity_end_bg));
			holder.stateView.setText("已结束");
			holder.stateView.setTextColor(Color.rgb(180, 180, 180));
		}
		holder.numberView.setText(people);
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (activityGroups == null) {
			return 0;
		}
		int size = 0;
		// Any failure in the lookup, such as a position past the last key or a key mapped to a
		// null list, is swallowed and reported as 0 children.
		try {
			Object[] keys = activityGroups.keySet().toArray();
			ArrayList<HotActivity> activitys = activityGroups.get(keys[groupPosition]);
			size = activitys.size();
		}
		catch (Exception e) {
			
		}
		return size;
	}

	public String getGroupTitle(int groupPosition) {
		Object[] keys = activityGroups.keySet().toArray();
		return (String) keys[groupPosition];
	}

	@Override
	public int getGroupCount() {
		// Map keys are unique, so each title forms exactly one group.
		return activityGroups == null ? 0 : activityGroups.keySet().size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		// A new header is built on every call, and convertView is not reused. It gets a leading
		// line drawable, a white background, 16sp text and 6dp padding on all sides.
		TextView title = new TextView(context);
		Drawable drawable = context.getResources().getDrawable(R.drawable.shape_line);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		title.setCompoundDrawables(drawable, null, null, null);
		title.setCompoundDrawablePadding(DensityUtils.dip2px(context, 3));
		title.setBackgroundColor(Color.WHITE);
		title.setTextSize(16);
		title.setPadding(DensityUtils.dip2px(context, 6), DensityUtils.dip2px(context, 6), DensityUtils.dip2px(context, 6), DensityUtils.dip2px(context, 6));
		String titleString = getGroupTitle(groupPosition);
		title.setText(titleString);

		return title;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * The map is kept as given, so later edits to it reach the list only after another
	 * notifyDataSetChanged.
	 */
	public void setGroups(LinkedHashMap<String, ArrayList<HotActivity>> activityGroups) {
		this.activityGroups = activityGroups;
		notifyDataSetChanged();
	}
	
	static class ActivityHolder {
		
		private ImageView imageView;
		private TextView descView;
		private TextView dateView;
		private TextView stateView;
		private TextView numberView;
	}

}
