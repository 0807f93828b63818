/*
 * Applies a successful like to a LiveVideoItem. It marks the praise count as selected and stores 1
 * under the item's praiseKey in PrefStore, which is the mark the click listener checks before
 * sending another like. It then raises the count by one in both the User model and the label. A
 * failure shows the server message as a long toast.
 */
package com.telvirix.view;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.AddUpResult;
import com.telvirix.util.PrefStore;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ToastUtils;

class LiveVideoItemAddUpCallback implements ResultCallback<AddUpResult> {
    final LiveVideoItemClickListener parentListener;

    LiveVideoItemAddUpCallback(LiveVideoItemClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override public void onResult(AddUpResult result) {
        if (result.isSuccess()) {
            parentListener.item.praiseCountText.setSelected(true);
            // 赞 之后保存有赞过的痕迹
            PrefStore.setInt(parentListener.item.praiseKey, 1);

            // 获取赞的整数,点赞数 +1
            int praiseCountInteger = StringUtils.toIntSafe(parentListener.item.user.getUp_count()) + 1;

            // 点赞数字重新赋值
            parentListener.item.user.setUp_count(String.valueOf(praiseCountInteger));
            // The label and the model are both set from the same number, so a rebind of this user
            // shows the new count.
            parentListener.item.praiseCountText.setText(String.valueOf(praiseCountInteger));
        } else {
            ToastUtils.showToast(parentListener.item.getContext(), result.getMsg(parentListener.item.getContext()), Toast.LENGTH_LONG);
        }
    }
}
