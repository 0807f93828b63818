/*
 * Shows a sortable, paged list of videos for one activity: a header row at position 0 describes
 * the activity and holds the sort radio group, and each later row shows one entry of the users
 * list. The activity constructor shows a wait dialog and requests the first page.
 * ActiveVideoCallback then fills users, sets hasMore and calls onDataReset or onDataAppended,
 * which subclasses implement. refresh, loadMore and a sort change all set page or the sort fields
 * before requestData, and the callback reads page when the reply arrives to choose between
 * replacing and appending. Rows are backed by users, not by the base class data list.
 */
package com.telvirix.recycleradapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.listener.SortHeaderViewHolder;
import com.telvirix.listener.VideoViewHolder;
import com.telvirix.model.ActiveInfo;
import com.telvirix.model.User;
import com.telvirix.ui.BaseActivity;
import com.telvirix.ui.LiveClientActivity;
import com.telvirix.ui.PlayVideoActivity;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.LogUtils;
import com.telvirix.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public abstract class ActiveVideoAdapter extends
		BaseRecyclerAdapter<User, RecyclerView.ViewHolder> implements
		RadioGroup.OnCheckedChangeListener {
	/**
	 * Number of videos requested per page.
	 */
	private final static int PAGE_SIZE = 12;
	private static final int TYPE_TOP = -1;
	private static final int TYPE_ITEM = 1;
	private ActiveInfo activeInfo;
	private RadioGroup.OnCheckedChangeListener checkedListener;
	/**
	 * Sort fields sent with every request; the defaults 5 and 1 are the same pair the hot radio
	 * button selects, so the first load matches that choice.
	 */
	private int sortType = 5;
	private int sortOrder = 1;
	/**
	 * Zero-based page index; 0 makes the callback replace users, and any higher value makes it
	 * append. It is package-visible so ActiveVideoCallback can read it.
	 */
	int page;
	/**
	 * Set by the callback: true after a non-empty page, false after an empty one; loadMore only
	 * fetches another page while it is true.
	 */
	boolean hasMore;
	List<User> users = new ArrayList<User>();
	BaseActivity activity;

	public ActiveVideoAdapter(BaseActivity activity, ActiveInfo activeInfo) {
		this.activeInfo = activeInfo;
		this.activity = activity;
		this.activity.showWaitDialog();
		requestData();
	}

	/**
	 * Builds the adapter without an activity, activity info or request; the list goes to the base
	 * data, while rows still come from users.
	 */
	public ActiveVideoAdapter(List<User> list) {
		super(list);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
		RecyclerView.ViewHolder holder = null;

		if (TYPE_ITEM == viewType) {
			View view = View.inflate(parent.getContext(),
					R.layout.live_video_view2, null);
			holder = new VideoViewHolder(view);
		} else if (TYPE_TOP == viewType) {
			View view = View.inflate(parent.getContext(),
					R.layout.activity_active_detail_top, null);
			holder = new SortHeaderViewHolder(view);
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Position 0 always gets the header holder, because getItemViewType maps it to TYPE_TOP.
		if (position == 0) {
			SortHeaderViewHolder top_holder = (SortHeaderViewHolder) holder;
			top_holder.sortGroup.setOnCheckedChangeListener(this);
			ImageLoader.getInstance().displayImage(activeInfo.image,
					top_holder.activeImage);
			top_holder.activeDesc.setText(activeInfo.content);
			top_holder.workNum.setText(activeInfo.activity_v_count + "");
			// The join count is works plus clicks, e.g. 10 videos and 25 clicks show 35.
			int num = activeInfo.activity_v_count+activeInfo.activity_v_click_num;
			top_holder.joinNum.setText(num + "");
		} else {
			// Shifts past the header, so row 1 shows users[0]; the click tag gets this shifted
			// index, which onClick uses directly.
			int new_position = position - 1;
			bindClick(holder.itemView, new_position);
			User user = users.get(new_position);
			VideoViewHolder holder_new = (VideoViewHolder) holder;
			if (user != null) {
				holder_new.likeNum.setText(user.getUp_count());
				holder_new.title.setText(user.getTitle());
				holder_new.userNick.setText(user.getNick());
				ImageLoader.getInstance().displayImage(user.getHead_image_url(),
						holder_new.userHead, ImageUtils.getHeadDisplayOptions());
				ImageLoader.getInstance().displayImage(user.getImage_url(),
						holder_new.videoImage);
			}
		}
	}

	@Override
	public int getItemCount() {
		// Adds one for the header: 12 users give 13 rows, and a null list still shows the header.
		return users == null ? 1 : users.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? TYPE_TOP : TYPE_ITEM;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Reads the users index stored by bindClick; the base onClick has already told any item
		// listener.
		int position = (Integer) view.getTag(R.id.item_click);
		User user = users.get(position);
		if (user.isLive())
			LiveClientActivity.start(activity, user);
		else
			PlayVideoActivity.startWithVideo(activity, user);
	}

	public abstract void onDataReset();
	
	public abstract void onDataAppended();
	
	public void refresh(){
		page = 0;
		requestData();
	}
	/**
	 * With no more data it fetches nothing, but still calls onDataAppended and shows the
	 * no-more-data toast, as if an empty page had arrived.
	 */
	public void loadMore(){
		if(hasMore){
			page++;
			requestData();
		}else{
			onDataAppended();
			ToastUtils.showToastByResId(activity, R.string.no_more_data, Toast.LENGTH_SHORT);
		}
	}

	protected void requestData() {

		// Each call makes a fresh ActiveVideoCallback tied to this adapter; page, sortType and
		// sortOrder are passed by value now, while the callback reads page again when the reply
		// comes.
		activity.mRequest.getVideoListWithCycle(PAGE_SIZE,page, sortType,sortOrder, "",activeInfo.activity_id,0,0,new ActiveVideoCallback(this));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Both known buttons reset page to 0 so the reply replaces the list; any other id keeps
		// the current page and sort but still requests again.
		if (checkedId == R.id.rb_video_sort_hot) {
			this.page = 0;
			sortType = 5;
			sortOrder = 1;
		} else if (checkedId == R.id.rb_video_sort_new) {
			this.page = 0;
			sortType = 1;
			sortOrder = 1;
		}
		LogUtils.debug("aa", sortType + "::" + page);
		activity.showWaitDialog();
		requestData();
		
		// The change is forwarded only after this adapter's own request has started.
		if (checkedListener != null) {
			checkedListener.onCheckedChanged(group, checkedId);
		}
	}

}
