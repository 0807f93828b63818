/*
 * Handles the version-check response. When a non-empty success reports an update, it pauses the
 * main callback and shows a dialog whose confirm button starts the download and whose cancel goes
 * to UpdateCancelListener. Failed or empty responses, and those without an update, do nothing and
 * show no message.
 */
package com.telvirix.ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.telvirix.MainCallback;
import com.telvirix.fragment.YSXDialogFragment;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.UpdateVersionResult;
import com.telvirix.model.VersionInfo;

class UpdateVersionCallback implements ResultCallback<UpdateVersionResult> {

    final MainActivity activity;
    final MainCallback callback;

    UpdateVersionCallback(MainActivity activity, MainCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @SuppressLint("NewApi")
    @Override
    public void onResult(UpdateVersionResult rs) {
        if (rs.isSuccess()) {
            if (!rs.isEmpty()) {
                // 升级
                final VersionInfo versionInfo = rs.getResult_data();
                if (versionInfo.isUpload()) {
                    // Pausing happens before the dialog is shown, and nothing in this class
                    // unpauses it.
                    callback.setPaused(true);
                    YSXDialogFragment.Builder builder = new YSXDialogFragment.Builder(activity.mContext);
                    // A mandatory update hides the cancel button and is also made non-cancelable
                    // below, so back and outside touches cannot dismiss it and only confirm
                    // remains.
                    if (versionInfo.isMandatory()) {
                        builder.setShowCancelButton(false);
                    } else {
                        builder.setShowCancelButton(true).setCancelText("下次再说");
                    }
                    // A null or empty update text falls back to a default message. The cancel
                    // listener is attached even when the cancel button is hidden.
                    YSXDialogFragment dialogFragment = builder.setConfirmText("立即更新").setTitle("新版本")
                            .setContent(TextUtils.isEmpty(versionInfo.getUpdate_info()) ? "有新版本可以更新" : versionInfo.getUpdate_info())
                            .setConfirmListener(new UpdateNowListener(this, versionInfo))
                            .setCancelListener(new UpdateCancelListener(this)).build();
                    dialogFragment.setCancelable(!versionInfo.isMandatory());
                    // Shown through the platform fragment manager under the tag "tipDialog".
                    dialogFragment.show(activity.getFragmentManager(), "tipDialog");
                }
            }
        }
    }
}
