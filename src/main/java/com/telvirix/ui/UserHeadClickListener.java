/*
 * Resets the live cover to the logged-in user's head image when the head view is tapped. It reads
 * the user from SessionController, stores the head image URL as coverPath and displays it in the
 * cover view.
 */
package com.telvirix.ui;

import android.view.View;

import com.telvirix.SessionController;
import com.telvirix.model.User;
import com.telvirix.util.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

class UserHeadClickListener implements View.OnClickListener {
    
    final LiveInfoActivity activity;
    
    UserHeadClickListener(LiveInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        SessionController sessionController = SessionController
                .getInstance(activity.mContext);
        User user = sessionController.getUser();
        // Replaces any earlier coverPath, which SimpleResultCallback later stores in PrefStore
        // after a successful save.
        activity.coverPath = user.getHead_image_url();
        ImageLoader.getInstance().displayImage(activity.coverPath, activity.coverImage,
                ImageUtils.getHeadDisplayOptions());
    }
    
}
