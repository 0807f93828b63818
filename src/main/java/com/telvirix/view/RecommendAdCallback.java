/*
 * Receives a page of recommended users requested by RecommendAnchorHeaderView and shows it in the
 * header's grid. A failure shows the server message as a long toast and changes nothing.
 */
package com.telvirix.view;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.AdResultList;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;

class RecommendAdCallback implements ResultCallback<AdResultList> {
    final RecommendAnchorHeaderView headerView;

    RecommendAdCallback(RecommendAnchorHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override public void onResult(AdResultList rs) {
        if (rs.isSuccess()) {
            // Replacing anchors also changes what hasFullPage returns on the next "next" tap.
            headerView.anchors = (ArrayList) rs.getResult_data();
            // With null data, the grid keeps its old list, but anchors is now null, so the next
            // tap restarts at page 0.
            if (headerView.anchors != null) {
                headerView.adapter.setUsers(headerView.anchors);
            }
        } else {
            ToastUtils.showToast(headerView.context, rs.getMsg(headerView.context), Toast.LENGTH_LONG);
        }
    }
}
