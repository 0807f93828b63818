/*
 * On any message, when the list has loading turned off, it puts the list into no-data state 1 and
 * ends the running refresh. When loading is still allowed, the message has no effect.
 */
package com.telvirix.view;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final RefreshableListView listView;

    RefreshHandler(RefreshableListView listView) {
        this.listView = listView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (!listView.loadEnabled) {
            // 如果不允许再载入数据了
            listView.setNoData(1);
            // 停止刷新动作
            listView.finishRefresh();
        }

    }

}
