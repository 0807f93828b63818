/*
 * Lists comments with the commenter's avatar and text, one row per entry in the base data list.
 * Each row inflates item_video_comment, dims its background and sets its margins; binding skips
 * positions the list does not cover.
 */
package com.telvirix.recycleradapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telvirix.R;
import com.telvirix.listener.CommentViewHolder;
import com.telvirix.model.Comment;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.ImageUtils;

import java.util.List;

public class CommentAdapter extends BaseRecyclerAdapter<Comment, RecyclerView.ViewHolder> {


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createCommentHolder(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        bindCommentHolder((CommentViewHolder) vh, position);
    }

    /**
     * Takes a raw List, so the element type is not checked here; bindCommentHolder reads each
     * element as a Comment.
     */
    public CommentAdapter(List list) {
        super(list);
    }

    public void bindCommentHolder(CommentViewHolder holder, int position) {
        // Out-of-range positions, or a null list, leave the holder showing whatever it held
        // before.
        if (data != null && data.size() > position) {
            Comment comment = data.get(position);
            String head = comment.getHead_image_url();
            String info = comment.getContent();
            ImageUtils.getImageLoader().displayImage(head, holder.commentUserHead, ImageUtils.getHeadDisplayOptions());
            holder.commentInfo.setText(info);
        }
    }

    public CommentViewHolder createCommentHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_video_comment, null);
        // Alpha 60 out of 255 makes the background about 24% opaque.
        view.getBackground().setAlpha(60);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                                                                         RecyclerView.LayoutParams.WRAP_CONTENT);
        // Sets 5 dp left and right, 0 on top and 12 dp below each comment, converted with the
        // parent's context.
        params.setMargins(DensityUtils.dipToPx(parent.getContext(), 5f), 0, DensityUtils.dipToPx(parent.getContext(), 5f),
                          DensityUtils.dipToPx(parent.getContext(), 12f));
        view.setLayoutParams(params);
        return new CommentViewHolder(view);
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return data == null ? 0 : data.size();
    }

}
