/*
 * Turns the hot-activity response into grouped list data. It stops the fragment's refresh, files
 * the notice, started and ended lists under three fixed group labels in the fragment's shared map,
 * hands the map to the adapter and expands every group so all rows show. A failed response only
 * shows the server message as a toast.
 */
package com.telvirix.fragment;

import android.widget.ExpandableListView;
import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.HotActivityChildNodeResultList;
import com.telvirix.http.rs.HotActivityResult;
import com.telvirix.model.HotActivity;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;

class ActivityDataResultCallback implements ResultCallback<HotActivityResult> {
    final ActivityFragment fragment;

    ActivityDataResultCallback(ActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(HotActivityResult result) {
        // Refresh ends before the success check, so the pull indicator stops on success and on
        // failure.
        this.fragment.finishRefresh();
        if (result.isSuccess()) {
            HotActivityChildNodeResultList node = result.getResult_data();
            if (node != null) {
                ArrayList<HotActivity> notices = node.getNotice();
                ArrayList<HotActivity> started = node.getStarted();
                ArrayList<HotActivity> ended = node.getEnd();
                // Null or empty lists are skipped, so a group with no activities gets no header at
                // all.
                if ((notices != null) && (notices.size() > 0))
                    this.fragment.groupedActivities.put("\u6d3b\u52a8\u9884\u544a", notices);
                if ((started != null) && (started.size() > 0))
                    this.fragment.groupedActivities.put("\u6b63\u5728\u8fdb\u884c", started);
                if ((ended != null) && (ended.size() > 0))
                    this.fragment.groupedActivities.put("\u6d3b\u52a8\u7ed3\u675f", ended);
                this.fragment.adapter.setGroups(this.fragment.groupedActivities);
                // The group count is read from the adapter attached to the list after setGroups,
                // so expansion covers the groups now shown.
                int groupCount = ((ExpandableListView) this.fragment.refreshListView.getRefreshableView()).getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    ((ExpandableListView) this.fragment.refreshListView.getRefreshableView()).expandGroup(i);
                }
            }
            // A success without result data also returns here, leaving the list unchanged and
            // showing no toast.
            return;
        }
        ToastUtils.showToast(this.fragment.context, result.getMsg(this.fragment.context), Toast.LENGTH_LONG);
    }
}
