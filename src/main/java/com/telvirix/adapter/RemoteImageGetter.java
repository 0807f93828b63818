/*
 * Supplies images for HTML chat text by loading the source URL synchronously through the shared
 * image loader with the chat adapter's options, then sizing the drawable to emojiSize wide and
 * 23dp high.
 */
package com.telvirix.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.telvirix.util.DensityUtils;
import com.telvirix.util.ImageUtils;

class RemoteImageGetter implements Html.ImageGetter {
    final ChatMessageAdapter adapter;

    RemoteImageGetter(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Drawable getDrawable(String source) {
        BitmapDrawable drawable = new BitmapDrawable(
                ImageUtils.getImageLoader().loadImageSync(source, adapter.imageOptions));
        drawable.setBounds(0, 0, adapter.emojiSize, DensityUtils.dpToPx(adapter.context, 23));
        return drawable;
    }
}
