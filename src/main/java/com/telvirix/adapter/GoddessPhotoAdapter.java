/*
 * Shows photos, each as a single image view whose picture is loaded from the photo's image URL.
 * The photo list starts empty and is replaced as a whole by setPhotos, which triggers a refresh.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telvirix.R;
import com.telvirix.model.GoddessPhoto;
import com.telvirix.util.ImageUtils;

import java.util.ArrayList;

public class GoddessPhotoAdapter extends BaseAdapter {
	
	private Context context;
	
	private ArrayList<GoddessPhoto> photos;
	
	public GoddessPhotoAdapter(Context context) {
		photos = new ArrayList<GoddessPhoto>();
		this.context = context;
	}

	@Override
	public Object getItem(int position) {
		return getPhoto(position);
	}

	public void setPhotos(ArrayList<GoddessPhoto> photos) {
		this.photos = photos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return photos.size();
	}
	
	public GoddessPhoto getPhoto(int position) {
		return photos.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv;
		
		// A new cell is a SquareImageView with center-crop scaling and a default background that
		// shows behind it until the image loads. A recycled cell is reused as it is and only gets
		// a new URL.
		if (convertView == null) {
			iv = new SquareImageView(this, context);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setBackgroundResource(R.drawable.icon_default);
			convertView = iv;
		}
		else {
			iv = (ImageView) convertView;
		}
		
		GoddessPhoto photo = photos.get(position);
		String url = photo.getImage_url();
		ImageUtils.getImageLoader().displayImage(url, iv);
		
		return convertView;
	}
}
