package com.telvirix.http;

import android.widget.Toast;

import com.telvirix.util.PrefStore;
import com.telvirix.util.ToastUtils;
import com.telvirix.http.rs.LiveInfoResult;
import com.telvirix.model.User;

/**
 * Stores the share URL from the live info; the title and image are read but not stored.
 */
class LiveInfoCallback implements ResultCallback<LiveInfoResult> {
    final ApiClient.LoginCallback owner;

    LiveInfoCallback(ApiClient.LoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final LiveInfoResult result) {
        if (result.isSuccess()) {
            // A successful result with no live info throws on the next line.
            final User anchor = result.getLiveInfo();
            String sharedUrl = anchor.getShare_url();//TODO 获取分享标题内容、地址、图片
            String shareTitle = anchor.getTitle();
            String shareImgUrl = anchor.getImage_url();
            PrefStore.setLiveSharedUrl(sharedUrl);
        } else {
            ToastUtils.showToast(owner.apiClient.context, result.getMsg(owner.apiClient.context),Toast.LENGTH_LONG);
        }

    }
}
