/*
 * Opens a goddess story passed in the start intent as a serializable extra. The bar shows the
 * given title, the web view loads the story's wap URL, and the right title opens the comments for
 * the story's id. A plain WebViewClient keeps link navigation inside this web view instead of
 * handing it to another app.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.model.GoddessStory;

/**
 * Shows a goddess story's page; the right title opens its comments.
 */
public class WebViewActivity extends BaseActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_STORY = "story";
    private GoddessStory story;
    private TextView commentText;

    /**
     * Both extras are needed: the title for the bar, and the story for the page and its comments.
     */
    public static void start(Context context, String title, GoddessStory story) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_STORY, story);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum);
        // The story must be present in the intent, since onCreate and onClick use it without a
        // null check.
        story = (GoddessStory) getIntent().getSerializableExtra(EXTRA_STORY);
        setBackClick();
        setBarTitle(getIntent().getStringExtra(EXTRA_TITLE));
        commentText = (TextView) findViewById(R.id.tv_right_title);
        commentText.setText(R.string.str_story_comment);
        commentText.setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(story.getWap_url());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == commentText) {
            GoddessStoryCommentActivity.start(mContext, story.getId());
        }
    }
}
