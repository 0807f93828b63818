/*
 * Turns a page of hot comments and a page of regular comments into one flat list of CommentItem
 * rows, where section headers carry a label string and comment rows carry a Comment. setComments
 * rebuilds the list and addComments extends it for later pages, keeping the order hot header, hot
 * comments, all-comments header, regular comments. getView draws headers as plain text views and
 * comments from a recycled layout, wiring the avatar and nickname to open the author's page while
 * the content view uses the one listener supplied through setContentClickListener.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.http.ApiClient;
import com.telvirix.model.Comment;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ViewUtils;
import com.telvirix.view.CircleImageView;
import com.telvirix.view.CommentTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 评论适配器
 */
public class CommentAdapter extends BaseAdapter {
    protected int commentMode;

    Context context;
    private ArrayList<CommentItem> items = new ArrayList<CommentItem>();

    protected ApiClient httpClient;

    public CommentAdapter(Context context, ApiClient httpClient) {
        this.httpClient = httpClient;
        this.context = context;
    }

    public void setCommentMode(int mode) {
        this.commentMode = mode;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public CommentItem getItemAt(int index) {
        return items.get(index);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        CommentItem item = getItemAt(position);
        // Comment rows use the server comment ID parsed as an int, so comment_id "4821" gives ID
        // 4821, while both header types share ID 0; hasStableIds below lets the list view match
        // rows by these IDs across data changes.
        return (item.type == CommentItem.TYPE_HOT_COMMENT || item.type == CommentItem.TYPE_NORMAL_COMMENT) ?
                StringUtils.toIntSafe(((Comment) item.data).getComment_id()) : 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the four CommentItem type constants 0 to 3, which getItemViewType returns
        // directly, so the ListView keeps a separate recycle pool for each.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemAt(position).type;
    }

    public void setComments(ArrayList<Comment> hotComments,
            ArrayList<Comment> comments) {
        // Replaces rather than appends, so this is the call for a first page or a refresh.
        items.clear();

        // Without hot comments no headers are added at all: two regular comments give exactly two
        // type 3 rows.
        if (hotComments == null || hotComments.size() == 0) {
            if (comments != null) { // 没有热门评论的情况
                int len = comments.size();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        items.add(new CommentItem(3, comments.get(i)));
                    }
                }
            }
        } else {
            // With hot comments the rows are header, hot comments, then the all-comments header
            // and regular comments; 2 hot and 3 regular give 7 rows, and the second header is
            // skipped when there are no regular comments.
            items.add(new CommentItem(0, "热门评论"));
            // 先设置热门评论
            int len = hotComments.size();
            for (int i = 0; i < len; i++) {
                items.add(new CommentItem(2, hotComments.get(i)));
            }

            if (comments != null) {
                len = comments.size();
                if (len > 0) {
                    items.add(new CommentItem(1, "全部评论"));
                    for (int i = 0; i < len; i++) {
                        items.add(new CommentItem(3, comments.get(i)));
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    public void addComments(ArrayList<Comment> hotComments,
            ArrayList<Comment> comments) {
        // Without hot comments the new regular comments are simply appended after whatever rows
        // already exist.
        if (hotComments == null || hotComments.size() == 0) {
            if (comments != null) { // 没有热门评论的情况
                int len = comments.size();
                for (int i = 0; i < len; i++) {
                    items.add(new CommentItem(3, comments.get(i)));
                }
            }

        } else {
            // 数据尚未加载
            if (items.size() == 0) {
                // Before an initial load nothing is appended; both arguments are dropped in this
                // case.
                return;
            }
            // A hot section is inserted at the top only when the list does not already start with
            // the hot header.
            if (items.get(0).type != 0) {
                // 先设置热门评论
                if (hotComments != null && hotComments.size() > 0) {
                    // Inserting at index 0 from the last hot comment backwards keeps them in their
                    // original order, and the header added afterwards lands above them.
                    for (int i = hotComments.size() - 1; i >= 0; i--) {
                        items.add(0, new CommentItem(2, hotComments.get(i)));
                    }
                    items.add(0, new CommentItem(0, "热门评论"));
                }
            }
            if (comments != null) {
                // A list still ending on a hot comment has no regular section yet, so its header
                // goes in before the first regular row.
                if (items.get(items.size() - 1).type == 2) {
                    items.add(new CommentItem(1, "全部评论"));
                }

                int len = comments.size();
                for (int i = 0; i < len; i++) {
                    items.add(new CommentItem(3, comments.get(i)));
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder = null;
        boolean reused = false;
        int type = getItemViewType(position);
        CommentItem item = getItemAt(position);
        // Header rows (types 0 and 1) hold a String label rather than a Comment, so they are
        // handled before any cast to Comment.
        if (!item.isComment()) {
            // Header rows show their label string in a plain text view.
            TextView header = (convertView instanceof TextView && convertView.getTag() == null)
                    ? (TextView) convertView : new TextView(parent.getContext());
            header.setText(String.valueOf(item.data));
            return header;
        }
        if (convertView != null) {
            holder = (CommentViewHolder) convertView.getTag();
            // 类型相同或没有holder时沿用convertView
            if (holder == null || holder.viewType == type) {
                holder = (CommentViewHolder) convertView.getTag();
                reused = true;
            }
        }

        if (!reused) {

            // A fresh item_comment layout is inflated and its child views cached in a new holder
            // tagged with this row's type.
            if (type == CommentItem.TYPE_NORMAL_COMMENT
                    || type == CommentItem.TYPE_HOT_COMMENT) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_comment, null);
                holder = new CommentViewHolder();
                holder.headImage = (CircleImageView) convertView
                        .findViewById(R.id.headImg);
                holder.nickNameView = (TextView) convertView
                        .findViewById(R.id.nickNameTv);

                holder.contentView = (CommentTextView) convertView
                        .findViewById(R.id.contentTv);
                holder.publishDateView = (TextView) convertView
                        .findViewById(R.id.publish_data_tv);
                holder.viewType = type;
                // The content view is handed the adapter's ApiClient once per inflated view, not
                // on every bind.
                holder.contentView.setRequest(this.httpClient);
                convertView.setTag(holder);
            }
        }

        Comment comment = (Comment) item.data;
        holder.nickNameView.setText(comment.getNick());

        String content;
        final String reply = "回复@";
        // A positive parent ID together with a target nickname marks a reply: pid "15", to_nick
        // "x1" and content "hi" show as "回复@x1:hi"; otherwise the content is shown as is.
        int pid = StringUtils.toIntSafe(comment.getPid());
        if (pid > 0 && !TextUtils.isEmpty(comment.getTo_nick())) {
            content = reply + comment.getTo_nick() + ":";
        } else {
            content = "";
        }

        // The comment is stored on the content view under R.id.content while the same
        // contentClickListener instance is set on every row, so the view is the only per-row link
        // to its comment.
        ViewUtils.setTag(holder.contentView, R.id.content, comment);
        holder.contentView.setCommentText(content + comment.getContent());
        holder.contentView.setOnClickListener(this.contentClickListener);

        holder.publishDateView.setText(StringUtils.formatRelativeTime(
                StringUtils.toLongSafe(comment.getAdd_time())));

        String headImageUri = comment.getHead_image_url();

        // 头像
        ImageLoader.getInstance().displayImage(headImageUri,
                holder.headImage);

        // New listeners are built on every bind because a recycled view would otherwise keep
        // pointing at the comment of an earlier row.
        holder.headImage.setOnClickListener(new AvatarClickListener(CommentAdapter.this, comment));
        holder.nickNameView.setOnClickListener(new NicknameClickListener(CommentAdapter.this, comment));
        return convertView;
    }

    private View.OnClickListener contentClickListener;

    public void setContentClickListener(View.OnClickListener l) {
        this.contentClickListener = l;
    }

    static class CommentViewHolder {
        CircleImageView headImage;
        TextView nickNameView;
        CommentTextView contentView;
        TextView publishDateView;
        ImageView badgeView;
        ImageView levelView;
        TextView replyCountView;
        View divider;
        int viewType;
    }

    /**
     * One row of the flat list: type is one of the four constants below, and data is a String
     * label for the two header types or a Comment for the two comment types.
     */
    public static class CommentItem<T> {
        public static final int TYPE_HOT_HEADER = 0;
        public static final int TYPE_ALL_HEADER = 1;
        public static final int TYPE_HOT_COMMENT = 2;
        public static final int TYPE_NORMAL_COMMENT = 3;

        public int type;
        public T data;

        public CommentItem(int type, T data) {
            this.type = type;
            this.data = data;
        }

        public boolean isComment() {
            return type == TYPE_HOT_COMMENT || type == TYPE_NORMAL_COMMENT;
        }
    }
}
