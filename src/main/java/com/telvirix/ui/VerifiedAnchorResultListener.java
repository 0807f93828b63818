/*
 * Lays out the identity verification screen from the server's verification record. After closing
 * the wait dialog, it stores the agreement URL, makes both inputs editable and shows the protocol
 * row. It then adjusts the screen by the numeric status. Status 0 hides the photo area and the
 * title action. Status 1 fills in the name and a masked ID and locks everything. Status 2 shows
 * the retry button and hides the content. Status 9 labels the title action for submitting.
 */
package com.telvirix.ui;

import android.view.View;

import com.telvirix.R;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.VerifiedAnchorResult;
import com.telvirix.model.VerifiedAnchor;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ToastUtils;

class VerifiedAnchorResultListener implements
        ResultCallback<VerifiedAnchorResult> {

    final VerifiedAnchorActivity activity;

    VerifiedAnchorResultListener(VerifiedAnchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(VerifiedAnchorResult result) {
        activity.hideWaitDialog();
        if (result.isSuccess()) {
            VerifiedAnchor data = result.getResult_data();
            if (data != null) {
                activity.forumUrl = data.getAgreement_url();
                int status = StringUtils.toIntSafe(data.getVerified_anchor());

                // These are reset on every response, so only status 1 ends with locked inputs;
                // other statuses, unlisted ones included, keep the editable defaults.
                activity.nameInput.setEnabled(true);
                activity.cardInput.setEnabled(true);
                activity.protocolLayout.setVisibility(View.VISIBLE);
                if (status == 0) {
                    activity.setInfoText(R.drawable.ic_checking,
                            activity.getString(R.string.str_identity_info_checking));
                    activity.frameLayout.setVisibility(View.GONE);
                    activity.rightTitle.setVisibility(View.GONE);

                } else if (status == 1) {

                    activity.nameInput.setText(data.getFull_name());
                    String iden = data.getId_card();
                    StringBuilder sb = new StringBuilder();
                    // keep the first four and the last three characters visible
                    for (int i = 0; i < iden.length(); i++) {
                        // For an 18-character ID, indices 0 to 3 and 15 to 17 stay visible and the
                        // 11 characters in between become asterisks.
                        if (i < 4 || i > iden.length() - 4) {
                            sb.append(iden.charAt(i));
                        } else {
                            sb.append("*");
                        }
                    }
                    activity.cardInput.setText(sb.toString());
                    // The inputs are locked after the text is set, so the masked value is what
                    // stays on screen.
                    activity.nameInput.setEnabled(false);
                    activity.cardInput.setEnabled(false);
                    activity.protocolLayout.setVisibility(View.INVISIBLE);
                    activity.twoCardLayout.setVisibility(View.GONE);
                    activity.rightTitle.setVisibility(View.GONE);
                    activity.setInfoText(R.drawable.ic_check_pass,
                            activity.getString(R.string.str_identity_info_pass));

                } else if (status == 2) {
                    activity.setInfoText(R.drawable.ic_checked_refuse,
                            activity.getString(R.string.str_identity_info_no_pass));
                    activity.againCheckButton.setVisibility(View.VISIBLE);
                    activity.contentLayout.setVisibility(View.GONE);
                    activity.rightTitle.setVisibility(View.GONE);

                } else if (status == 9) {
                    activity.setInfoText(R.drawable.ic_checked_refuse,
                            activity.getString(R.string.str_identity_info_no_check));
                    activity.rightTitle.setText("提交");

                }
            }
        } else {
            ToastUtils.showToast(activity.mContext,
                    result.getMsg(activity.mContext),
                    1);
        }

    }
}
