/*
 * Rounds each bitmap the image loader delivers before it reaches the view; the wrapper must be an
 * ImageViewAware, or display throws IllegalArgumentException.
 */
package com.telvirix.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**对bitmap添加圆角处理*/
final class RoundedCornerProcessor implements BitmapDisplayer{

	@Override
	public void display(Bitmap bitmap, ImageAware aware,
			LoadedFrom loadedFrom) {
		if(!(aware instanceof ImageViewAware)){
			throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
		}
		
		// Fixed 100x100 output with 8-pixel corners, whatever the view or source size.
		Bitmap b=ImageUtils.makeRoundedBitmap(100, 100, bitmap, 8);
		aware.setImageBitmap(b);
	}

}
