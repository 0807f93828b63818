/*
 * Serves as an album tile that always measures square, taking its side from the width the parent
 * offers.
 */
package com.telvirix.recycleradapter;

import android.content.Context;
import android.widget.ImageView;

class SquareImageView extends ImageView {
	final AlbumAdapter adapter;

	SquareImageView(AlbumAdapter photo_group, Context context) {
		super(context);
		adapter = photo_group;
	}

	// Measures itself as a square as wide as the given width
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		widthSpec = MeasureSpec.getSize(widthSpec);
		heightSpec = MeasureSpec.getSize(heightSpec);
		// The offered height is ignored: a 300 px wide offer measures 300 by 300.
		super.onMeasure(MeasureSpec.makeMeasureSpec(widthSpec, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(widthSpec, MeasureSpec.EXACTLY));
	}
}
