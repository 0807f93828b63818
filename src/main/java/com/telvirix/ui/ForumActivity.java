/*
 * Shows the page from the "url" extra in a WebView, titled by the "title" extra or 活动 when that is
 * absent. For a signed-in user, the first load to one of the app's configured hosts carries an
 * Authorization header. Later links are loaded in the same view by the WebViewClient, and page
 * script can call into the app through JsBridge. Back first leaves a full-screen custom view, then
 * walks back the web history, and only then closes the activity. The WebView is paused and resumed
 * with the activity, and its state is saved and restored when the activity is recreated.
 */
package com.telvirix.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.config.AppConfig;
import com.telvirix.model.User;
import com.telvirix.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class ForumActivity extends BaseActivity {
    private final static String TAG = ForumActivity.class.getSimpleName();
    /**
     * Kept in a field so onBackPressed can hide a custom view through the same client.
     */
    private WebChromeClient chromeClient = null;
    /**
     * Non-null while a full-screen view from the page is active; onBackPressed checks it first.
     */
    private View customView = null;
    private WebChromeClient.CustomViewCallback customViewCallback = null;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum);
        findViewById(R.id.iv_back).setOnClickListener(new ForumBackClickListener(this));
        ((TextView) findViewById(R.id.tv_right_title)).setVisibility(View.GONE);
        String title = getIntent().getStringExtra("title");
        setBarTitle(TextUtils.isEmpty(title) ? "活动" : title);

        webView = (WebView) findViewById(R.id.webView);

        // JavaScript is needed for JsBridge calls and lets pages open windows, whose closing is
        // handled in onCloseWindow.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new CustomWebViewClient());
        chromeClient = new CustomChromeClient();
        webView.setWebChromeClient(chromeClient);
        // Every load goes to the network rather than the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // TEXT_AUTOSIZING exists only from API 19, so older versions fall back to NARROW_COLUMNS.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Exposes JsBridge to page script as android_activity; only methods marked
        // @JavascriptInterface can be called.
        webView.addJavascriptInterface(new JsBridge(), "android_activity");
        String url = getIntent().getStringExtra("url");
        LogUtils.d(TAG, "url = " + url);
        User user = SessionController.getInstance(this).getUser();
        // The sign-in header goes only to the app's own hosts, never to a page from elsewhere.
        if (user != null && isOwnHost(url)) {
            Map<String, String> header = new HashMap<>();
            // The value is Base64 of the username and stored password joined by &.
            header.put("Authorization", Base64.encodeToString((user.getUsername() + "&" + user.getUserpwd()).getBytes(), Base64.DEFAULT));
            webView.loadUrl(url, header);
        } else {
            webView.loadUrl(url);
        }
        // A saved state replaces the history of the page just requested, returning the user to
        // where they were.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        }

        webView.setDownloadListener(new ForumDownloadListener(this));
    }

    @Override
    protected void onResume() {
        LogUtils.log(TAG, "onResume");
        // The WebView is paused and resumed together with the activity, so page processing stops
        // while it is in the background.
        webView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        LogUtils.log(TAG, "onPause");
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the back-forward history so onCreate can restore it.
        webView.saveState(outState);//保存webview状态
    }

    @Override
    public void onBackPressed() {
        // An open custom view is closed first, then web history is walked back, and the activity
        // finishes only when neither applies.
        if (null != customView) {
            chromeClient.onHideCustomView();
        } else if (null != webView && webView.canGoBack()) {
            goBackInWebView();
        } else {
            finish();
        }
    }

    private static boolean isOwnHost(String url) {
        // The host must match one of the three configured hosts exactly; a null or host-less url,
        // or a subdomain of one of them, yields false.
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && (host.equals(Uri.parse(AppConfig.apiHost).getHost())
                || host.equals(Uri.parse(AppConfig.wapHost).getHost())
                || host.equals(Uri.parse(AppConfig.shareHost).getHost()));
    }

    private void goBackInWebView() {
        // Deep in history, at index 5 for example, it jumps by -(5-1) = -4 to index 1 instead of
        // one step; at index 2 or below it steps back once.
        int current = webView.copyBackForwardList().getCurrentIndex();
        LogUtils.log(TAG, " webviewGoBack current = " + current);
        if (current > 2) {
            webView.goBackOrForward(-(current-1));
        } else {
            webView.goBack();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK opens the recorded video list.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            startActivity(new Intent(this, RecordVideoListActivity.class));
        }
    }

    /**
     * Page script calls these on a WebView background thread, not the UI thread; the first three
     * only log their argument.
     */
    public class JsBridge {
        @JavascriptInterface
        public void playVideo(int videoId) {
            LogUtils.log("test", "playVideo videoId = " + videoId);
        }

        @JavascriptInterface
        public void playGame(int type) {
            LogUtils.log("test", "playGame type = " + type);
        }

        @JavascriptInterface
        public void showUserInfo(int userId) {
            LogUtils.log("test", "userInfo userId = " + userId);
        }

        @JavascriptInterface
        public void showVideoList() {
            LogUtils.log("test", "videoList");
            startActivity(new Intent(mContext, RecordVideoListActivity.class));
        }
    }

    public class CustomChromeClient extends WebChromeClient {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Only one custom view at a time: a second request is reported as hidden right away.
            if (customView != null) {
                callback.onCustomViewHidden();
            } else {
                view.setBackgroundColor(Color.BLACK);
                customView = view;
                customViewCallback = callback;
            }
        }

        @Override
        public void onHideCustomView() {
            // With no view shown this does nothing; otherwise the field is cleared and the page is
            // told the view was hidden.
            if (customView != null) {
                customView = null;
                customViewCallback.onCustomViewHidden();
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            // When a page closes its window, the view goes back through the same history logic as
            // the Back key.
            goBackInWebView();
        }
    }

    class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d(TAG, "forword url = " + url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }
}
