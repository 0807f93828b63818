/*
 * Feeds a grid of square album thumbnails, optionally followed by one trailing "add photo" cell.
 * setAlbums, updateAlbum and removeAlbum change the backing list, and each of them calls
 * notifyDataSetChanged so the grid rebinds. getView then reuses or builds an ImageView and either
 * shows the add icon or loads the album's image URL through the shared image loader.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telvirix.DamiTVAPP;
import com.telvirix.R;
import com.telvirix.model.AlbumInfo;
import com.telvirix.util.DimenUtils;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends BaseAdapter {

	private Context context;
	private List<AlbumInfo> albums = new ArrayList<AlbumInfo>();
	private boolean showAddButton;
	/**
	 * Options shared by every cell: the default photo icon while loading, on failure and for empty
	 * URLs; disk caching but no memory caching; RGB_565 bitmaps decoded with an integer sample
	 * size.
	 */
	private DisplayImageOptions imageOptions;

	public AlbumAdapter(Context context, boolean showAddButton) {
		this.context = context;
		this.showAddButton = showAddButton;
		this.imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.photo_default_icon).showImageOnFail(R.drawable.photo_default_icon)
				.showImageOnLoading(R.drawable.photo_default_icon).cacheInMemory(false).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	public void setAlbums(List<AlbumInfo> albums) {
		// A null or empty list keeps the current albums, but the grid is still told to refresh.
		if (null != albums && albums.size() > 0) {
			this.albums = albums;
		}
		notifyDataSetChanged();
	}

	public void updateAlbum(AlbumInfo album) {
		for (AlbumInfo item : albums) {
			// Only the first album with the same id gets the new image URL. Its other fields are
			// untouched, and nothing happens when no id matches.
			if (album.getAlbum_id() == item.getAlbum_id()) {
				item.setImage_url(album.getImage_url());
				notifyDataSetChanged();
				break;
			}
		}
	}

	public void removeAlbum(AlbumInfo album) {
		this.albums.remove(album);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The add cell takes the slot after the last album. For example, 4 albums give a count of
		// 5, with position 4 as the add cell.
		if (showAddButton) {
			int count = this.albums == null ? 1 : this.albums.size() + 1;
			return count;
		} else {
			return this.albums == null ? 0 : this.albums.size();
		}
	}

	@Override
	public AlbumInfo getItem(int position) {
		// Valid only for album positions below albums.size(); the add cell has no backing item.
		return this.albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
			// The cell side is the screen width divided into three columns, minus a 4 dp gap, and
			// is used for both width and height so each cell is square. For example, a 1080 px
			// screen gives 360 px minus the scaled gap.
			int screenWidth = DamiTVAPP.getInstance().getDisplayMetrics().widthPixels / 3 - DimenUtils
					.dpToPxScaled(4);
			imageView.setLayoutParams(new AbsListView.LayoutParams(screenWidth, screenWidth));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setBackgroundResource(R.drawable.shape_photo_bg);
			convertView = imageView;
		} else {
			imageView = (ImageView) convertView;
		}

		// 当前是“添加按钮”
		if (showAddButton && position == albums.size()) {
			imageView.setImageResource(R.drawable.add_photo);
			LogUtils.info("gg", "=="+imageView.toString());
		} else {
			LogUtils.info("gg", position + imageView.toString());
			String url = albums.get(position).getImage_url();
			ImageUtils.getImageLoader().displayImage(url, imageView, imageOptions);
		}

		return convertView;
	}

}
