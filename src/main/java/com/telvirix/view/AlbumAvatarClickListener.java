/*
 * Opens a new full-size avatar dialog with the album's image URL on each click, using the album
 * view's context.
 */
package com.telvirix.view;

import android.view.View;

import com.telvirix.model.AlbumInfo;

/**************************************************************************
 * 点击头像监听
 **************************************************************************/
class AlbumAvatarClickListener implements View.OnClickListener {
	final ItemAlbumView albumView;
	final AlbumInfo albumInfo;

	AlbumAvatarClickListener(ItemAlbumView view, AlbumInfo info) {
		albumView = view;
		albumInfo = info;
	}
	
	@Override
	public void onClick(View v) {
		// showAvatar skips loading when the URL is null but still shows the dialog.
		new ShowBigAvatarDialog(albumView.context).showAvatar(albumInfo.getImage_url());
	}
	
}
