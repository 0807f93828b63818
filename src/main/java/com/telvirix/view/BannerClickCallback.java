/*
 * Opens a screen for a tapped banner slide whose data is a User, chosen by the numeric ad_type.
 * Type 1 opens ForumActivity with the ad's url and name. Type 2 opens the signed-in user's own
 * center when the uid matches, or the other user's center otherwise. Type 3 plays the video and
 * type 4 joins the live stream. Null data or any other type does nothing.
 */
package com.telvirix.view;

import android.content.Intent;

import com.telvirix.SessionController;
import com.telvirix.infiniteindicator.BaseSlider;
import com.telvirix.model.User;
import com.telvirix.ui.AnotherUserCenterActivity;
import com.telvirix.ui.ForumActivity;
import com.telvirix.ui.LiveClientActivity;
import com.telvirix.ui.MyUserCenterActivity;
import com.telvirix.ui.PlayVideoActivity;
import com.telvirix.util.StringUtils;

class BannerClickCallback implements BaseSlider.SliderItemListener {
    final BannerLayout bannerLayout;

    BannerClickCallback(BannerLayout bannerLayout) {
        this.bannerLayout = bannerLayout;
    }

    @Override
    public void onBannerClick(BaseSlider slider) {
        User user = (User) slider.getData();
        if(user != null) {
            // toIntSafe turns ad_type into the int compared below. A value matching none of 1 to 4
            // leaves the tap without effect.
            int type = StringUtils.toIntSafe(user.getAd_type());
            if (type == 1) {
                Intent intent = new Intent(bannerLayout.getContext(), ForumActivity.class);
                // The ad link and name travel as extras under the keys "url" and "title".
                intent.putExtra("url", user.getAd_url());
                intent.putExtra("title", user.getAd_name());
                bannerLayout.getContext().startActivity(intent);
            } else if(type == 2){
                String uid = user.getUid();
                // This branch chooses between the own-profile screen and another user's page by
                // checking whether the uid is the signed-in account.
                if (SessionController.getInstance(bannerLayout.context).isCurrentUserId(uid)) {
                    // 自己 账号
                    MyUserCenterActivity.start(bannerLayout.context);
                } else {
                    // 其他主播的主页
                    AnotherUserCenterActivity.start(bannerLayout.context, user);
                }
            } else if (type == 3) {
                PlayVideoActivity.startWithVideo(bannerLayout.context, user);
            }else if(type == 4){
                LiveClientActivity.start(bannerLayout.context, user);
            }
        }
    }
}
