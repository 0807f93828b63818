/*
 * Holder for a row that embeds a ForwardPanel's share layout inside its child frame and exposes
 * the surrounding layout.
 */
package com.telvirix.listener;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telvirix.R;
import com.telvirix.view.ForwardPanel;

/**
 * Document:全球名人榜
 */
public class ForwardViewHolder extends BaseViewHolder {


    public final FrameLayout childLayout;
    public final RelativeLayout forwardLayout;
    public final ForwardPanel contentHolder;


    public ForwardViewHolder(View v) {
        super(v);
        childLayout = (FrameLayout) v.findViewById(R.id.child_layout_one);
        // FindPresenter.onItemClick compares a clicked view's id with this same id.
        forwardLayout = (RelativeLayout) v.findViewById(R.id.rl_forware);
        // The panel is built with the value 3, and its share layout is added to the frame once per
        // holder.
        contentHolder = new ForwardPanel(v.getContext(), 3);
        childLayout.addView(contentHolder.getShareLayout());

    }

}
