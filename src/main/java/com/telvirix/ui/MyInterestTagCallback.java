/*
 * Fills the interest screen's tag checkboxes from the tag list. On success, each shown tag goes
 * into the root layout's child slot of the same index, with its name as text, its id as the view
 * tag and the activity as the check listener. Failure shows the server message.
 */
package com.telvirix.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.TagResultList;
import com.telvirix.model.Tag;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class MyInterestTagCallback implements ResultCallback<TagResultList> {

    final MyInterestActivity activity;

    MyInterestTagCallback(MyInterestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(TagResultList rs) {

        if (rs.isSuccess()) {

            ArrayList<Tag> tags = (ArrayList) rs.getResult_data();
            List<Tag> subTags = tags;
            // At most eight tags are shown; the layout must hold at least that many checkbox
            // children. A null list shows no tags.
            if (tags != null && tags.size() > 8) {
                // subList is a view of the first eight tags; for example, twelve tags show indexes
                // 0 to 7.
                subTags = tags.subList(0, 8);
            }
            for (int i = 0; subTags != null && i < subTags.size(); i++) {
                // The i-th child of rootLayout must be a CheckBox. The checkBox field ends up
                // pointing at the last one filled.
                activity.checkBox = (CheckBox) activity.rootLayout.getChildAt(i);
                activity.checkBox.setVisibility(View.VISIBLE);
                activity.checkBox.setText(subTags.get(i).getName());
                activity.checkBox.setTag(subTags.get(i).getId());
                activity.checkBox.setOnCheckedChangeListener(activity);
            }
        } else {
            ToastUtils.showToast(activity.mContext, rs.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }
    }
}
