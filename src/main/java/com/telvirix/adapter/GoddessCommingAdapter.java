/*
 * Binds a list of stories to rows inflated from one item layout, with a holder cached in each
 * row's tag so recycled rows skip the findViewById lookups. setStories replaces the list and
 * refreshes the view, and getItem, getCount and getView all read that list. Each row shows a
 * story's title, text, view and comment counts, plus up to three images loaded through the shared
 * ImageLoader.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.model.GoddessPhoto;
import com.telvirix.model.GoddessStory;
import com.telvirix.view.GoddessAlbumView;
import com.telvirix.view.GoddessStoryView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoddessCommingAdapter extends BaseAdapter {

	private static final int TYPE_STORY = 0;

	private static final int TYPE_OTHER = 1;

	private Context context;

	private ArrayList<GoddessPhoto> photos;

	private ArrayList<GoddessStory> stories;
	
	private GoddessStoryView storyView;
	
	private GoddessAlbumView albumView;
	
	public GoddessCommingAdapter(Context context) {
		// Both lists start empty, so getCount returns 0 before any data is set.
		this.context = context;
		photos = new ArrayList<GoddessPhoto>();
		stories = new ArrayList<GoddessStory>();
	}

	@Override
	public Object getItem(int position) {
		return getStory(position);
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 reports TYPE_STORY and every other position reports TYPE_OTHER; getView
		// inflates the same layout for both.
		return position == 0 ? TYPE_STORY : TYPE_OTHER;
	}
	
	public void setPhotos(ArrayList<GoddessPhoto> photos) {
		this.photos = photos;
		notifyDataSetChanged();
	}
	
	public void setStories(ArrayList<GoddessStory> stories) {
		// The list must not be null, since getCount calls size on it directly; it is kept as
		// given, not copied.
		this.stories = stories;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return stories.size();
	}
	
	public GoddessStory getStory(int position) {
		return stories.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoddessStoryHolder holder = null;
		if (convertView == null) {
			// The parent is passed with attachToRoot false, so the row's layout params come from
			// the parent while the list itself adds the row.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_goddess_story, parent, false);
			holder = new GoddessStoryHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_story_title);
			holder.publishIcon = (ImageView) convertView.findViewById(R.id.iv_publish_num);
			holder.descView = (TextView) convertView.findViewById(R.id.tv_story_desc);
			holder.sawNumView = (TextView) convertView.findViewById(R.id.tv_saw_num);
			holder.commentNumView = (TextView) convertView.findViewById(R.id.tv_comment_num);
			holder.image1View = (ImageView) convertView.findViewById(R.id.iv1);
			holder.image2View = (ImageView) convertView.findViewById(R.id.iv2);
			holder.image3View = (ImageView) convertView.findViewById(R.id.iv3);
			convertView.setTag(holder);
		} else {
			holder = (GoddessStoryHolder) convertView.getTag();
		}
		final GoddessStory story = getStory(position);
		holder.titleView.setText(story.getTitle());
		holder.descView.setText(story.getPaper());
		holder.sawNumView.setText(story.getClick_num());
		holder.commentNumView.setText(story.getComment_count());
		
		List<String> images = story.getImages();
		// Pending loads are cancelled and all three images cleared before binding, so a recycled
		// row neither shows an older story's pictures nor receives a late download meant for it.
		ImageLoader.getInstance().cancelDisplayTask(holder.image1View);
		ImageLoader.getInstance().cancelDisplayTask(holder.image2View);
		ImageLoader.getInstance().cancelDisplayTask(holder.image3View);
		holder.image1View.setImageDrawable(null);
		holder.image2View.setImageDrawable(null);
		holder.image3View.setImageDrawable(null);
		// Images fill the slots in order for a list of one, two or three; with a null or empty
		// list, or more than three images, all three slots stay blank.
		if (images != null) {
			int size = images.size();
			if (size == 1) {
				ImageLoader.getInstance().displayImage(images.get(0), holder.image1View);
			}
			else if (size == 2) {
				ImageLoader.getInstance().displayImage(images.get(0), holder.image1View);
				ImageLoader.getInstance().displayImage(images.get(1), holder.image2View);
			}
			else if (size == 3) {
				ImageLoader.getInstance().displayImage(images.get(0), holder.image1View);
				ImageLoader.getInstance().displayImage(images.get(1), holder.image2View);
				ImageLoader.getInstance().displayImage(images.get(2), holder.image3View);
			}
		}
		
		return convertView;
	}
	
	static final class GoddessStoryHolder {
		TextView titleView;
		ImageView publishIcon;
		TextView descView;
		TextView sawNumView;
		TextView commentNumView;
		ImageView image1View;
		ImageView image2View;
		ImageView image3View;
	}
}
