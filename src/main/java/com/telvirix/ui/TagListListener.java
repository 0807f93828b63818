/*
 * Loads the tag list for the user-data screen and splits it into two halves. Each half is stored
 * on the activity both as a list and as an array.
 */
package com.telvirix.ui;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.TagResultList;
import com.telvirix.model.Tag;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;

class TagListListener implements ResultCallback<TagResultList> {

    final UserDataActivity activity;

    TagListListener(UserDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(TagResultList result) {
        if (result.isSuccess()) {
            if (result.isEmpty()) {
                ToastUtils.showToast(activity.mContext, "没有数据",
                        1);
            } else {
                ArrayList<Tag> tagList = (ArrayList<Tag>) result.getResult_data();
                // A null or empty list leaves the activity's earlier tags in place.
                if (tagList != null && tagList.size() > 0) {
                    // The first half gets the smaller share when the count is odd, e.g. 5 tags
                    // give position 2, so 2 go to tagList and 3 to tagOptions.
                    int position = tagList.size() / 2;
                    // subList returns views backed by tagList, so both halves share its storage.
                    activity.tagList = tagList.subList(0, position);
                    activity.tagOptions = tagList.subList(position,
                            tagList.size());

                    activity.firstTags = activity.tagList
                            .toArray(new Tag[activity.tagList.size()]);
                    activity.secondTags = activity.tagOptions
                            .toArray(new Tag[activity.tagOptions.size()]);
                }
            }
        } else {
            ToastUtils.showToast(activity.mContext,
                    result.getMsg(activity.mContext),
                    1);
        }
    }
}
