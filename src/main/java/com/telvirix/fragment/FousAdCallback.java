package com.telvirix.fragment;

import android.widget.Toast;

import com.telvirix.adapter.RecommendAnchorAdapter;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.AdResultList;
import com.telvirix.ui.BaseActivity;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;

/**
 * Shows the recommended anchors in their own adapter, which replaces the list content.
 */
class FousAdCallback implements ResultCallback<AdResultList> {
    final FousFragment fragment;

    FousAdCallback(FousFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(AdResultList result) {
        if (result.isSuccess()) {
            // An empty success shows the empty placeholder and sets no adapter.
            if (result.isEmpty()) {
                this.fragment.refreshListView.showEmptyPlaceholder();
                return;
            }
            ArrayList users = (ArrayList) result.getResult_data();
            // The activity from getActivity() is cast to BaseActivity. This assumes the fragment sits in
            // such an activity.
            BaseActivity activity = (BaseActivity) this.fragment.getActivity();
            this.fragment.refreshListView.setAdapter(new RecommendAnchorAdapter(activity, this.fragment.apiClient, users));
            return;
        }
        ToastUtils.showToast(this.fragment.context, result.getMsg(this.fragment.context), Toast.LENGTH_LONG);
    }
}
