/*
 * Confirm handler for the update dialog. It starts a download of the update URL with a fixed
 * notification title and description. If the helper rejects the request with
 * IllegalArgumentException, it logs the error and shows a short link-error toast.
 */
package com.telvirix.ui;

import android.view.View;
import android.widget.Toast;

import com.telvirix.model.VersionInfo;
import com.telvirix.util.DownloadHelper;
import com.telvirix.util.LogUtils;
import com.telvirix.util.ToastUtils;

class UpdateNowListener implements View.OnClickListener {

    final UpdateVersionCallback owner;

    final VersionInfo versionInfo;

    UpdateNowListener(UpdateVersionCallback owner, VersionInfo versionInfo) {
        this.owner = owner;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(View v) {
        try {
            DownloadHelper.DownloadInfo info = new DownloadHelper.DownloadInfo("正在更新", "大米新版本...", versionInfo.getUpdate_url());
            DownloadHelper.startDownload(owner.activity, info);
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught; any other exception from the download
            // propagates out of onClick.
            LogUtils.logError(LogUtils.getStackTrace(e));
            ToastUtils.showToast(owner.activity, "链接错误", Toast.LENGTH_SHORT);
        }
    }
}
