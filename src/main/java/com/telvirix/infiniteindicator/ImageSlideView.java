/*
 * Adds a full-size, centre-cropped ImageView and loads the url into it through ImageUtils' image
 * loader. setUser stores the user as the data that BaseSlider.getData returns to click listeners.
 */
package com.telvirix.infiniteindicator;

import android.content.Context;
import android.widget.ImageView;

import com.telvirix.model.User;
import com.telvirix.util.ImageUtils;

/**
 * A slider page showing one image; its data is the banner's user record.
 */
public class ImageSlideView extends BaseSlider {

    public ImageSlideView(Context context, String url) {
        super(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageUtils.getImageLoader().displayImage(url, image);
    }

    public void setUser(User user) {
        data = user;
    }
}
