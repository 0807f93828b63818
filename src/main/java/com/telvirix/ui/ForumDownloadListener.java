package com.telvirix.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.telvirix.util.ToastUtils;

/**
 * Hands web view downloads to the system DownloadManager, saving each file under its URL's last
 * path segment, or under a guessed name when the URL has none.
 */
class ForumDownloadListener implements DownloadListener {

    final ForumActivity activity;

    ForumDownloadListener(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String downloadurl, String useragent, String contentdisposition,
            String mimetype, long contentlength) {

        DownloadManager d = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri source = Uri.parse(downloadurl);
        DownloadManager.Request request = new DownloadManager.Request(source);
        request.setMimeType(mimetype);
        // A URL ending in "/" may have no last segment, so a name is guessed for it then.
        String name = source.getLastPathSegment();
        request.setDestinationInExternalPublicDir("exampleapp", name != null ? name
                : URLUtil.guessFileName(downloadurl, contentdisposition, mimetype));
        d.enqueue(request);
        // Shown as soon as the request is queued, before the download has actually begun.
        ToastUtils.showToast(activity, "开始下载...", Toast.LENGTH_LONG);
    }

}
