/*
 * ImageView that always measures itself as a square whose side is the width offered by its parent.
 * The height spec is read but has no effect, and the adapter passed in is only stored.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.widget.ImageView;

//重写ImageView,在onMeasure方法里使宽高一样
class SquareImageView extends ImageView {

	SquareImageView(GoddessPhotoAdapter _adapter, Context _context) {
		super(_context);
		adapter = _adapter;
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		MeasureSpec.getSize(heightMeasureSpec);
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(width,
				MeasureSpec.EXACTLY));
	}

	final GoddessPhotoAdapter adapter;
}
