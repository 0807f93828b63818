package com.telvirix.http;

import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.util.PrefStore;
import com.telvirix.util.ToastUtils;
import com.telvirix.http.rs.PushTokenResult;

/**
 * Handles the push token reply: on success it saves the publish URL, otherwise it shows a toast.
 */
class PushTokenCallback implements ResultCallback<PushTokenResult> {
    final ApiClient.LoginCallback owner;

    PushTokenCallback(ApiClient.LoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final PushTokenResult result) {
        // Assumes result is never null; a null here throws before any branch runs.
        if (result.isSuccess()) {
            String publish_url = result.getResult_data().getPublish_url();
            PrefStore.setLiveUrl(publish_url);
        } else if (result.isNetworkErr()) {
            ToastUtils.showToastByResId(owner.apiClient.context, R.string.not_active_network,Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToast(owner.apiClient.context, result.getMsg(owner.apiClient.context),Toast.LENGTH_LONG);
        }

    }
}
