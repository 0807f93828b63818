/*
 * A dialog in the ImageScale style that shows one avatar image at full size. Touching outside it
 * or tapping the image cancels it.
 */
package com.telvirix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telvirix.R;
import com.telvirix.util.ImageUtils;

public class ShowBigAvatarDialog extends Dialog implements View.OnClickListener {

	private ImageView avatarImage;
	
	public ShowBigAvatarDialog(Context context) {
		super(context, R.style.ImageScale);
		setCanceledOnTouchOutside(true);
		initViews();
	}
	
	private void initViews() {
		setContentView(R.layout.dialog_show_hd_avatar);
		avatarImage = (ImageView) findViewById(R.id.hd_avatar_iv);
		avatarImage.setOnClickListener(this);
	}
	
	public void showAvatar(String avatarUrl) {
		// A null URL skips loading, but the dialog still opens.
		if (avatarUrl != null) {
			ImageUtils.getImageLoader(getContext())
				.displayImage(avatarUrl, avatarImage);
		}
		show();
	}
	
	public void close() {
		cancel();
	}

	@Override
	public void onClick(View v) {
		cancel();
	}

}
