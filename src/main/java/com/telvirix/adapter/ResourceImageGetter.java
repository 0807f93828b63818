/*
 * Resolves an HTML image source that holds a drawable resource ID as text, loads that drawable
 * from the chat adapter's context, and gives it its intrinsic size, since a drawable's bounds
 * start empty.
 */
package com.telvirix.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.telvirix.util.StringUtils;

class ResourceImageGetter implements Html.ImageGetter {
    final ChatMessageAdapter adapter;

    ResourceImageGetter(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Drawable getDrawable(String source) {
        int id = StringUtils.toIntSafe(source);
        Drawable drawable = adapter.context.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
