/*
 * Shows album images as square ImageViews, optionally followed by an add-photo tile. When
 * showAddButton is set, the count is one more than the list, and the extra last position shows the
 * add icon instead of a loaded image. Clicks and long clicks on every tile, the add tile included,
 * go through the base class listeners with the tile's position.
 */
package com.telvirix.recycleradapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvirix.R;
import com.telvirix.listener.PlaceholderViewHolder;
import com.telvirix.model.AlbumInfo;
import com.telvirix.util.DimenUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class AlbumAdapter extends BaseRecyclerAdapter<AlbumInfo, RecyclerView.ViewHolder> {
    /**
     * When true, position data.size() is the add tile, so listeners can receive a position one
     * past the last album.
     */
    private boolean showAddButton;
    private DisplayImageOptions displayOptions;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createImageHolder(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        bindImage((PlaceholderViewHolder) vh, position);
    }

    public AlbumAdapter(boolean addButton, List<AlbumInfo> list) {
        super(list);
        showAddButton = addButton;
        // Images are cached on disk only, decoded as RGB_565 and downsampled with IN_SAMPLE_INT;
        // empty URLs and failed loads fall back to the default photo icon.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.photo_default_icon)
                .showImageOnFail(R.drawable.photo_default_icon)
                .showImageOnLoading(R.drawable.icon_default)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

    }

    public void bindImage(PlaceholderViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        bindClick(image, position);
        bindLongClick(image, position);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundResource(R.drawable.shape_photo_bg);
        // With 3 albums and the add button on, positions 0 to 2 load images and position 3 shows
        // add_photo.
        if (position == data.size()) {
            image.setImageResource(R.drawable.add_photo);
        } else {
            String url = data.get(position).getImage_url();
            ImageLoader.getInstance().displayImage(url, image, displayOptions);
        }
    }

    public PlaceholderViewHolder createImageHolder(ViewGroup parent, int viewType) {
        // A square view, so each tile's height follows its measured width.
        ImageView imageview = new SquareImageView(this, parent.getContext());
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // Sets a 4 dp margin on each side, scaled to pixels by DimenUtils.
        layoutParams.setMargins(DimenUtils.dpToPxScaled(4), DimenUtils.dpToPxScaled(4),
                                DimenUtils.dpToPxScaled(4), DimenUtils.dpToPxScaled(4));
        imageview.setLayoutParams(layoutParams);
        return new PlaceholderViewHolder(imageview);
    }

    @Override
    public int getItemCount() {
        // A null list still yields the lone add tile when the button is on, and no rows otherwise.
        if (showAddButton) return data == null ? 1 : data.size() + 1;
        else return data == null ? 0 : data.size();
    }

    public void removeAlbum(AlbumInfo album) {
        // Removes by equals and redraws every row, since positions after the removed album shift
        // down.
        data.remove(album);
        notifyDataSetChanged();
    }
}
