/*
 * Swallows group clicks for ActivityFragment's list. Returning true marks every group click as
 * handled, so the ExpandableListView skips its default expand and collapse.
 */
package com.telvirix.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class ActivityGroupClickListener implements ExpandableListView.OnGroupClickListener{

	final ActivityFragment activityFragment;
	ActivityGroupClickListener(ActivityFragment fragment){ activityFragment = fragment; }
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}
}
