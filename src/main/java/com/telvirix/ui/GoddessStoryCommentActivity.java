/*
 * Shows the comment thread for one news item. The list supports pull refresh and loading more on
 * scroll, a tap on a comment starts a reply, and a comment box sits at the bottom. newsId comes
 * from the launch Intent. initViews replaces the content frame's children with a keyboard layout
 * wrapping the list, wires the listeners and starts a refresh. Helper classes given this activity
 * reach loadComments, finishRefresh, hasFullPage and the package-level fields. selectedComment
 * holds the reply target chosen in onItemClick.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.adapter.CommentAdapter;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.CommentResult;
import com.telvirix.http.rs.CommentResultList;
import com.telvirix.model.Comment;
import com.telvirix.util.DensityUtils;
import com.telvirix.view.CommentLayout;
import com.telvirix.view.HideKeyboardLayout;
import com.telvirix.view.RefreshableListView;

import java.util.ArrayList;

public class GoddessStoryCommentActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    private static final String EXTRA_NEWS_ID = "newsID";
    /**
     * Sent to the server as the string "6" in every comment list request.
     */
    private static final int COMMENT_TYPE = 6;
    Context context;
    String newsId;
    RefreshableListView listView;
    CommentAdapter adapter;
    CommentLayout commentLayout;
    /**
     * Null until assigned; hasFullPage reads its size.
     */
    protected ArrayList<Comment> comments;
    /**
     * Package access and starts at 0; loadComments sends the current value.
     */
    int pageIndex = 0;
    private int pageSize = 20;
    protected Comment selectedComment;
    private ImageView backButton;
    private TextView rightTitle;
    private HideKeyboardLayout keyboardLayout;

    public static void start(Context context, String newsId) {
        Intent intent = new Intent(context, GoddessStoryCommentActivity.class);
        intent.putExtra(EXTRA_NEWS_ID, newsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_story_comment);
        context = this;
        newsId = getIntent().getStringExtra(EXTRA_NEWS_ID);
        // newsId is read before initViews because initViews ends by starting a refresh.
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        setBarTitle(getString(R.string.comment));
        rightTitle = (TextView) findViewById(R.id.tv_right_title);
        rightTitle.setVisibility(View.GONE);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content);
        listView = new RefreshableListView(this);
        // Clears whatever the layout placed in the frame, so the frame ends up holding only the
        // wrapper and the list inside it.
        frameLayout.removeAllViews();
        // The list is wrapped in a CommentKeyboardLayout built with this activity, and that
        // wrapper is what goes into the frame.
        keyboardLayout = new CommentKeyboardLayout(this, this);
        keyboardLayout.addView(listView);
        frameLayout.addView(keyboardLayout);
        listView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.item_color)));
        // The divider height is 0.5 dp converted to pixels, so it stays thin on every density.
        listView.getRefreshableView().setDividerHeight(DensityUtils.dp2px(context, 0.5f));
        listView.setupWithScrollLoad();
        adapter = new CommentAdapter(context, mRequest);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        commentLayout = (CommentLayout) findViewById(R.id.comment);
        // sendListener and replyListener are field initializers declared further down. Field
        // initializers run when the activity is constructed, so both are non-null here.
        commentLayout.setOnClickListener(sendListener);
        adapter.setContentClickListener(replyListener);
        listView.setOnRefreshListener(new CommentRefreshListener(this));
        // Starts the first refresh as soon as the list is wired.
        listView.startRefreshTimeout();
    }

    /**
     * Created at construction and reused for every page request.
     */
    private ResultCallback<CommentResultList> commentsCallback = new CommentListCallback(this);

    final void loadComments() {
        // Each request sends pageIndex, a page size of 20, type "6" and newsId; the reply goes to
        // commentsCallback.
        mRequest.getCommentList(pageIndex, pageSize, String.valueOf(COMMENT_TYPE), newsId, "0", commentsCallback);
    }

    private View.OnClickListener replyListener = new CommentReplyClickListener(this);
    private View.OnClickListener sendListener = new CommentSendClickListener(this);
    ResultCallback<CommentResult> commentPostCallback = new CommentResultCallback(this);



    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == backButton) {
            finish();
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The input gets focus even when the tapped row holds no Comment; in that case the hint
        // and cached reply target stay as they were.
        commentLayout.focusEditText();
        selectedComment = (Comment) adapter.getItemAt(position).data;
        if (selectedComment != null) {
            commentLayout.setCacheComment(selectedComment);
            // The hint names the reply target; for example, a comment by "Ann" gives "回复@Ann:".
            commentLayout.setHint("回复@" + selectedComment.getNick() + ":");
        }

    }

    final void finishRefresh() {
        listView.finishRefresh();
    }

    final boolean hasFullPage() {
        // True only when the list holds exactly pageSize entries; for example, 20 gives true, 13
        // gives false, and a null list gives false.
        return comments != null && comments.size() == pageSize;
    }
}
