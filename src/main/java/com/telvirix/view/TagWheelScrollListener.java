/*
 * When a wheel stops scrolling, reads the Tag at its current position and reports the tag's id and
 * name. The first wheel reports through onTagSelected and the second through onTagChanged. Any
 * other wheel, and the start of a scroll, are ignored.
 */
package com.telvirix.view;

import com.telvirix.model.Tag;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class TagWheelScrollListener implements OnWheelScrollListener {
    final TagWheelView tagWheelView;

    TagWheelScrollListener(TagWheelView tagWheelView) {
        this.tagWheelView = tagWheelView;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        if (wheel == tagWheelView.firstWheel) {
            int position = tagWheelView.firstWheel.getCurrentItem();
            // The wheel's current item index is used directly as the adapter position, so the
            // adapter's order must match the wheel's rows.
            Tag tag = (Tag) tagWheelView.firstAdapter.getItem(position);
            String id = tag.getId();
            String name = tag.getName();
            // With no selection listener, the settled position is read but not reported.
            if (tagWheelView.selectionListener != null) {
                tagWheelView.selectionListener.onTagSelected(id, name);
            }
        } else if (wheel == tagWheelView.secondWheel) {
            int position = tagWheelView.secondWheel.getCurrentItem();
            Tag tag = (Tag) tagWheelView.secondAdapter.getItem(position);
            String id = tag.getId();
            String name = tag.getName();
            if (tagWheelView.selectionListener != null) {
                tagWheelView.selectionListener.onTagChanged(id, name);
            }
        }
    }
}
