/*
 * Handles the album-list response on another user's profile screen. A successful, non-empty list
 * makes the album view visible, fills it with the albums and the viewed user's id, and gives it a
 * title holding the album count. Failures other than network errors show the server message.
 */
package com.telvirix.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.AlbumListResult;
import com.telvirix.model.AlbumInfo;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;

class AlbumListCallback implements ResultCallback<AlbumListResult> {

    final AnotherUserCenterActivity activity;

    AlbumListCallback(AnotherUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(AlbumListResult result) {
        if (result.isSuccess()) {
            ArrayList<AlbumInfo> albumList = result.getResult_data();
            if (albumList != null && albumList.size() > 0) {
                activity.albumView.setVisibility(View.VISIBLE);
                activity.albumView.setAlbums(albumList, activity.userId);
                // The title count comes from the loaded user's a_count, not from the list size. A
                // null user or an empty count shows 0; for example, a_count "12" gives a title
                // ending in "( 12 )".
                String count = activity.user == null ? "0" : activity.user.getA_count();
                activity.albumView.setTitle("相册 ( " + (TextUtils.isEmpty(count) ? "0" : count)
                        + " )");
            }
        } else if (!result.isNetworkErr()) {
            ToastUtils.showToast(activity.mContext,
                    result.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }
        // This runs after every branch, so feeds load even when the albums fail or come back
        // empty.
        activity.loadFeeds();
    }
}
