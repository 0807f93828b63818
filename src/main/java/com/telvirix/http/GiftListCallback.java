package com.telvirix.http;

import android.widget.Toast;

import com.telvirix.util.PrefStore;
import com.telvirix.util.ToastUtils;
import com.telvirix.http.rs.GiftResultList;
import com.telvirix.model.Gift;
import com.google.gson.Gson;

import java.util.List;

/**
 * Saves the gift list in preferences as a JSON string for later reads.
 */
class GiftListCallback implements ResultCallback<GiftResultList> {
    final ApiClient.LoginCallback owner;

    GiftListCallback(ApiClient.LoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final GiftResultList result) {
        if (result.isSuccess()) {
            final List<Gift> giftList = result.getResult_data();
            Gson gson = new Gson();
            // A null list is written as the JSON text "null", not as an empty list.
            String list = gson.toJson(giftList);
            PrefStore.setGiftList(list);
        } else {
            ToastUtils.showToast(owner.apiClient.context, result.getMsg(owner.apiClient.context),Toast.LENGTH_LONG);
        }

    }
}
