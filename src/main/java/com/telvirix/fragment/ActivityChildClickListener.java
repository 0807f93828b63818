/*
 * Handles a tap on a child row of the activity list by looking up that activity in the fragment's
 * adapter by group and child position and showing its URL in a long toast.
 */
package com.telvirix.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.telvirix.util.ToastUtils;

class ActivityChildClickListener implements ExpandableListView.OnChildClickListener {
    final ActivityFragment fragment;

    ActivityChildClickListener(ActivityFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        ToastUtils.showToast(this.fragment.context, this.fragment.adapter.getActivity(groupPosition, childPosition).getUrl(), Toast.LENGTH_LONG);
        // Returning false reports the click as not consumed, so the list's own child-click
        // handling still runs.
        return false;
    }
}
