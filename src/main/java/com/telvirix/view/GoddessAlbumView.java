/*
 * Builds a vertical strip with a title row over a row of photos. Tapping the title opens the album
 * screen. setData clears the photo row and adds one ImageView per photo, loads its image URL and
 * tags the view with the photo. One onClick serves every view: it tells the title apart by
 * identity and hands any other view's tagged photo to the info screen.
 */
package com.telvirix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvirix.R;
import com.telvirix.model.GoddessPhoto;
import com.telvirix.ui.GoddessAlbumActivity;
import com.telvirix.ui.GoddessAlbumInfoActivity;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.ImageUtils;

import java.util.ArrayList;

/**
 * Header strip of the goddess page: the album title, which opens the whole album, over a row of
 * photos, each opening its own page.
 */
public class GoddessAlbumView extends LinearLayout implements View.OnClickListener {

    private HeaderTitleView titleView;
    private LinearLayout photoRow;

    public GoddessAlbumView(Context context) {
        this(context, null);
    }

    public GoddessAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new HeaderTitleView(context);
        titleView.setTitle(R.string.goddess_album);
        titleView.setOnClickListener(this);
        addView(titleView);
        photoRow = new LinearLayout(context);
        addView(photoRow);
    }

    /**
     * Clearing first makes each call replace the previous photos. A null list leaves the row
     * empty.
     */
    public void setData(ArrayList<GoddessPhoto> photos) {
        photoRow.removeAllViews();
        if (photos == null) {
            return;
        }
        int size = DensityUtils.dip2px(getContext(), 110);
        int margin = DensityUtils.dip2px(getContext(), 4);
        for (GoddessPhoto photo : photos) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width 0 with weight 1 splits the row equally, so three photos each get a third of
            // it, less margins. Height is fixed at 110dp converted to pixels.
            LayoutParams params = new LayoutParams(0, size, 1);
            params.setMargins(margin, margin, margin, margin);
            photoRow.addView(image, params);
            ImageUtils.getImageLoader().displayImage(photo.getImage_url(), image);
            // The tag carries the photo to onClick, which casts the tag of any view other than
            // titleView to GoddessPhoto.
            image.setTag(photo);
            image.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == titleView) {
            GoddessAlbumActivity.start(getContext());
        } else {
            GoddessAlbumInfoActivity.start(getContext(), (GoddessPhoto) v.getTag());
        }
    }
}
