/*
 * Holder for a user list row caching the round avatar, name text and sex icon.
 */
package com.telvirix.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.view.CircleImageView;

public class UserViewHolder extends RecyclerView.ViewHolder {
    public CircleImageView userHead;
    public TextView userName;
    public ImageView sexIcon;
    public UserViewHolder(View itemView) {
        super(itemView);
        // Uses R.id.civ_user_head, not the R.id.iv_user_head that CommentViewHolder and
        // LiveUserViewHolder look up.
        userHead = (CircleImageView) itemView.findViewById(R.id.civ_user_head);
        userName = (TextView) itemView.findViewById(R.id.tv_user_name);
        sexIcon = (ImageView) itemView.findViewById(R.id.iv_user_sex);
    }

}
