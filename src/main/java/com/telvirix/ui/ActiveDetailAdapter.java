package com.telvirix.ui;

import com.telvirix.model.ActiveInfo;
import com.telvirix.recycleradapter.ActiveVideoAdapter;
import com.telvirix.refreshlayout.RefreshLayout;

/**
 * The activity's videos on its detail screen; a reset or an appended page ends the screen's
 * refresh or load-more.
 */
class ActiveDetailAdapter extends ActiveVideoAdapter {
    final AcitiveDetailActivity detailActivity;

    ActiveDetailAdapter(AcitiveDetailActivity activity, RefreshLayout.OnRefreshListener listener, ActiveInfo activeInfo) {
        super(activity, activeInfo);
        // Typed as AcitiveDetailActivity so both callbacks can reach its refreshLayout.
        this.detailActivity = activity;
    }

    @Override
    public void onDataReset() {
        detailActivity.refreshLayout.finishRefresh();
    }

    @Override
    public void onDataAppended() {
        // Only the load-more indicator is stopped here; the refresh indicator is left as it is.
        detailActivity.refreshLayout.finishLoadMore();
    }
}
