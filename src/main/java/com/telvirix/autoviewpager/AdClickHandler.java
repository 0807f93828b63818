/*
 * Turns a tap on a banner page into navigation, using the ad record at the tapped index in the
 * pager's shared user list. The ad type picks the screen: a forum page built from the ad's URL and
 * name, a user center, video playback or a live client.
 */
package com.telvirix.autoviewpager;

import android.content.Intent;
import android.view.View;

import com.telvirix.SessionController;
import com.telvirix.model.User;
import com.telvirix.ui.AnotherUserCenterActivity;
import com.telvirix.ui.ForumActivity;
import com.telvirix.ui.LiveClientActivity;
import com.telvirix.ui.MyUserCenterActivity;
import com.telvirix.ui.PlayVideoActivity;
import com.telvirix.util.StringUtils;

class AdClickHandler implements AutoViewPager.OnItemClickListener{

        final AutoViewPager pager;

        AdClickHandler(AutoViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void onItemClick(View v, int position) {
            // The position comes from the page's tag and is always below the count of ads set at
            // that time. This check still guards against a later setChild having swapped in a
            // shorter list.
            if (pager.users != null && pager.users.size() > position) {
                User user = pager.users.get(position);
                // Types other than 1 to 4 match no branch, so such a tap does nothing.
                int adType = StringUtils.toIntSafe(user.getAd_type());
                if (adType == 1){
                    Intent intent = new Intent(pager.getContext(), ForumActivity.class);
                    intent.putExtra("url", user.getAd_url());
                    intent.putExtra("title", user.getAd_name());
                    pager.getContext().startActivity(intent);
                }else if (adType == 2){
                    String userId = user.getUid();
                    // When the ad's user is the signed-in user, their own center opens instead of
                    // the view of another user.
                    if(SessionController.getInstance(pager.getContext()).isCurrentUserId(userId)){
                        MyUserCenterActivity.start(pager.getContext());
                    }else{
                        AnotherUserCenterActivity.start(pager.getContext(), user);
                    }
                }else if (adType == 3){
                    PlayVideoActivity.startWithVideo(pager.getContext(), user);
                }
                else if (adType == 4){
                    LiveClientActivity.start(pager.getContext(), user);
                }
            }
        }
    }
