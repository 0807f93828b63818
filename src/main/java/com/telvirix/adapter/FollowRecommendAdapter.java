/*
 * Lists recommended users, each with a follow toggle. getView binds a User and tags the row
 * container with its button and label so FollowItemClickListener can pass them to toggleFollow.
 * toggleFollow follows straight away or, for a user already followed, asks for confirmation first;
 * both paths end in one FollowFocusCallback that updates the User and those views. The list shows
 * no rows until setUsers is called.
 */
package com.telvirix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.fragment.YSXDialogFragment;
import com.telvirix.http.ApiClient;
import com.telvirix.model.User;
import com.telvirix.ui.BaseActivity;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.StringUtils;
import com.telvirix.view.CircleImageView;
import com.telvirix.view.WithFousButton;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FollowRecommendAdapter extends BaseAdapter {

    /**
     * Null until setUsers; getCount reports 0 then, so the list view asks for no rows.
     */
    private ArrayList<User> users;

    /**
     * Package-visible so the listener and callback classes can show and hide the wait dialog
     * through it.
     */
    BaseActivity activity;

    ApiClient api;

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    public FollowRecommendAdapter(BaseActivity activity, ApiClient api) {
        this.activity = activity;
        this.api = api;
    }

    @Override
    public int getCount() {
        return this.users == null ? 0 : this.users.size();
    }

    /**
     * ArrayList.get throws IndexOutOfBoundsException outside 0 to getCount() - 1, and the call
     * fails with NullPointerException before setUsers.
     */
    public User getUser(int position) {
        return this.users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change meaning after setUsers swaps the list.
        return position;
    }

    public void setUsers(ArrayList<User> users) {
        // The list is held by reference, so later edits to it show only after another
        // notifyDataSetChanged.
        this.users = users;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FollowRecommendViewHolder holder = null;
        // A null convertView means a fresh row: inflate it and cache its views in a holder kept as
        // the view tag; otherwise reuse that holder.
        if (convertView == null) {
            holder = new FollowRecommendViewHolder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_recommend_fous, null);
            holder.headImage = (CircleImageView) convertView
                    .findViewById(R.id.iv_user_head);
            holder.followButton = (WithFousButton) convertView
                    .findViewById(R.id.with_fous_bt);
            holder.nickText = (TextView) convertView.findViewById(R.id.tv_nick);
            holder.sexIcon = (ImageView) convertView.findViewById(R.id.iv_sex);
            holder.followFlagText = (TextView) convertView
                    .findViewById(R.id.tv_fous_flag);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.followButton = (WithFousButton) convertView
                    .findViewById(R.id.with_fous_bt);
            convertView.setTag(holder);
        } else {
            holder = (FollowRecommendViewHolder) convertView.getTag();
        }

        User user = getUser(position);
        ImageLoader.getInstance().displayImage(user.getHead_image_url(), holder.headImage,
                ImageUtils.getHeadDisplayOptions());
        holder.nickText.setText(user.getNick());
        // Parsed sex 1 picks the male icon; any other parsed value picks the female icon.
        holder.sexIcon.setImageResource(StringUtils.toIntSafe(user.getSex()) == 1 ? R.drawable.icon_male : R.drawable.icon_female);


        final int focusState=StringUtils.toIntSafe(user.getFocus_state());

        // Every bound field is set on each call, so a recycled row keeps nothing from its previous
        // user.
        holder.followButton.setState(focusState);

        // states 1 and 4 mean the user is already followed
        if (focusState == 1 || focusState == 4) {
            holder.followFlagText.setText("已关注");
        } else {
            holder.followFlagText.setText("关注");
        }

        // The click listener receives only the clicked container, so these id-keyed tags carry
        // this row's button and label to it.
        holder.container.setTag(R.id.with_fous_bt, holder.followButton);
        holder.container.setTag(R.id.tv_fous_flag, holder.followFlagText);


        // A new listener per bind captures the current User; a recycled row's old listener is
        // replaced.
        holder.container.setOnClickListener(new FollowItemClickListener(this,
                user));

        return convertView;
    }

    static class FollowRecommendViewHolder {
        private CircleImageView headImage;
        private WithFousButton followButton;
        private TextView nickText;
        private ImageView sexIcon;
        private TextView followFlagText;
        private LinearLayout container;
    }

    /**
     * With no signed-in user it returns with no request and no dialog. A parsed state other than 1
     * or 4, for example 0 or 2, sends addFollow at once; state 1 or 4 opens a cancelable confirm
     * dialog whose confirm button sends cancelFollow. One callback serves both requests, so either
     * reply updates the same User, button and label.
     */
    final void toggleFollow(final WithFousButton followButton,
                            final TextView followFlagText, final User user, ApiClient api) {

        final SessionController controller = SessionController
                .getInstance(activity);

        if (controller.getUser() == null) {
            return;
        }

        final FollowFocusCallback focusCallback = new FollowFocusCallback(this, user, followButton, followFlagText);
        final int focusState=StringUtils.toIntSafe(user.getFocus_state());

        if (focusState != 1 && focusState != 4) {
            // Shown before the request; FollowFocusCallback hides it when the reply arrives.
            activity.showWaitDialog();
            api.addFollow(user.getUid(), focusCallback);
        } else {
            final YSXDialogFragment.Builder builder = new YSXDialogFragment.Builder(activity)
                    .setCancelable(true).setTitle("提示")
                    .setContent("确定要取消关注么？")
                    .setConfirmListener(new FollowUnfollowClickListener(this, api, user, focusCallback));
            final YSXDialogFragment fragment = builder.build();
            fragment.createDialog(activity, followButton, false).show();
        }
    }
}
