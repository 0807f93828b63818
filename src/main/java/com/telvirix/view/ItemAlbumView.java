/*
 * Shows a title row over up to MAX_PHOTOS thumbnails that share the width, each 80dp high.
 * setAlbums stores the uid and rebuilds the row. Each thumbnail gets its own
 * AlbumAvatarClickListener holding its AlbumInfo. A title tap goes through onClick to the cloud
 * album screen for the stored uid, so a tap before setAlbums passes null.
 */
package com.telvirix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvirix.model.AlbumInfo;
import com.telvirix.ui.CloudAlbumActivity;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.ImageUtils;

import java.util.List;

/**
 * A user's album in a user page: a title that opens the whole album, over a row of the first four
 * photos, each shown large on a tap (AlbumAvatarClickListener).
 */
public class ItemAlbumView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_PHOTOS = 4;

    Context context;
    private HeaderTitleView titleView;
    private LinearLayout photoRow;
    private String uid;

    public ItemAlbumView(Context context) {
        this(context, null);
    }

    public ItemAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        titleView = new HeaderTitleView(context);
        titleView.setOnClickListener(this);
        addView(titleView);
        photoRow = new LinearLayout(context);
        addView(photoRow);
    }

    public void setTitle(String title) {
        titleView.setTitle(title);
    }

    /**
     * Clearing the row first makes each call replace the previous thumbnails. A null list throws
     * at albums.size().
     */
    public void setAlbums(List<AlbumInfo> albums, String uid) {
        this.uid = uid;
        photoRow.removeAllViews();
        int size = DensityUtils.dip2px(context, 80);
        int margin = DensityUtils.dip2px(context, 4);
        // Stops at whichever comes first, four or the list's end. Five albums show four, and two
        // albums show two, each half the width.
        for (int i = 0; i < albums.size() && i < MAX_PHOTOS; i++) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width 0 with weight 1 shares the row equally among the thumbnails added.
            LayoutParams params = new LayoutParams(0, size, 1);
            params.setMargins(margin, margin, margin, margin);
            photoRow.addView(image, params);
            ImageUtils.getImageLoader().displayImage(albums.get(i).getImage_url(), image);
            image.setOnClickListener(new AlbumAvatarClickListener(this, albums.get(i)));
        }
    }

    @Override
    public void onClick(View v) {
        CloudAlbumActivity.launch(context, uid);
    }
}
