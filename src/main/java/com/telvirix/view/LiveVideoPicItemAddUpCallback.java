/*
 * Applies a successful like to a LiveVideoPicItem. It marks the praise count as selected and
 * stores 1 under the item's praiseKey in PrefStore, which blocks later likes from the click
 * listener. It then raises the count by one in both the User model and the label. A failure shows
 * the server message as a long toast.
 */
package com.telvirix.view;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.AddUpResult;
import com.telvirix.util.PrefStore;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ToastUtils;

class LiveVideoPicItemAddUpCallback implements ResultCallback<AddUpResult> {
    final LiveVideoPicItemClickListener parentListener;

    LiveVideoPicItemAddUpCallback(LiveVideoPicItemClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onResult(AddUpResult result) {
        if (result.isSuccess()) {
            parentListener.item.praiseCountText.setSelected(true);
            // 赞过之后的痕迹
            PrefStore.setInt(parentListener.item.praiseKey, 1);

            // 获取赞的整数
            int praiseCountInteger = StringUtils.toIntSafe(parentListener.item.user.getUp_count()); 
            // 点赞数字+1
            praiseCountInteger++; 
            // 点赞数字重新赋值
            parentListener.item.user.setUp_count(String.valueOf(praiseCountInteger));
            // The label is set from the same number as the model, so both agree after the like.
            parentListener.item.praiseCountText.setText(String.valueOf(praiseCountInteger));
        } else {
            ToastUtils.showToast(parentListener.item.getContext(), result.getMsg(parentListener.item.getContext()), Toast.LENGTH_LONG);
        }
    }
}
