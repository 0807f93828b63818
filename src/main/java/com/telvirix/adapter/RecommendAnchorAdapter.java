/*
 * Lists recommended anchors below a fixed header row, each with a follow toggle. getView tags each
 * anchor row's container with its follow button and label for AnchorFollowClickListener, which
 * calls toggleFollow, while a tap on the whole row opens the user's profile through
 * AnchorItemClickListener. toggleFollow follows at once or confirms an unfollow first, and
 * AnchorFocusCallback writes the reply back to the User and the views.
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

public class RecommendAnchorAdapter extends BaseAdapter {

    BaseActivity activity;

    /**
     * May be null; getCount then returns 0, so not even the header is shown.
     */
    private ArrayList<User> users;

    /**
     * Built once from the activity in the constructor and reused for every inflate.
     */
    private LayoutInflater inflater;

    ApiClient api;

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    public RecommendAnchorAdapter(BaseActivity activity, ApiClient api, ArrayList<User> users) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.api = api;
        this.users = users;
    }

    @Override
    public int getCount() {
        // One more than the user count for the header: 3 users give 4 rows, and an empty non-null
        // list still gives 1, the header alone.
        return users == null ? 0 : users.size() + 1;
    }

    public User getUser(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setUsers(ArrayList<User> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        if (type == 0 && position == 0) {
            // The header is inflated again on every call, and any convertView passed in is
            // ignored.
            convertView = inflater.inflate(R.layout.item_recommend_anchor_header, null);
        } else if (type == 1) {

            RecommendAnchorViewHolder holder = null;
            // A fresh anchor row inflates the layout and keeps its views in a holder set as the
            // plain tag; recycled rows reuse it.
            if (convertView == null) {
                holder = new RecommendAnchorViewHolder();
                convertView = inflater.inflate(R.layout.item_recommend_anchor, null);
                holder.headImage = (CircleImageView) convertView.findViewById(R.id.iv_user_head);
                holder.followButton = (WithFousButton) convertView.findViewById(R.id.with_fous_bt);
                holder.nickText = (TextView) convertView.findViewById(R.id.tv_nick);
                holder.sexIcon = (ImageView) convertView.findViewById(R.id.iv_sex);
                holder.videoCountText = (TextView) convertView.findViewById(R.id.tv_video_count);
                holder.fansCountText = (TextView) convertView.findViewById(R.id.tv_fans_count);
                holder.followFlagText = (TextView) convertView.findViewById(R.id.tv_fous_flag);
                holder.container = (LinearLayout) convertView.findViewById(R.id.ll);
                convertView.setTag(holder);
            } else {
                holder = (RecommendAnchorViewHolder) convertView.getTag();
            }

            // The header takes position 0, so row n shows user n - 1.
            User user = getUser(position - 1);
            ImageLoader.getInstance().displayImage(user.getHead_image_url(), holder.headImage,
                    ImageUtils.getHeadDisplayOptions());
            holder.nickText.setText(user.getNick());
            holder.videoCountText.setText(user.getV_count());
            holder.fansCountText.setText(user.getF_count());
            // Parsed sex 1 gives the male icon, any other parsed value the female icon.
            holder.sexIcon.setImageResource(StringUtils.toIntSafe(user.getSex())==1 ? R.drawable.icon_male : R.drawable.icon_female);

            final int focusState=StringUtils.toIntSafe(user.getFocus_state());

            holder.followButton.setState(focusState);
            // states 1 and 4 mean the user is already followed
            if (focusState == 1 || focusState == 4) {
                holder.followFlagText.setText("已关注");
            } else {
                holder.followFlagText.setText("关注");
            }

            // The follow listener gets only the container, so these id-keyed tags carry the row's
            // button and label to it.
            holder.container.setTag(R.id.with_fous_bt, holder.followButton);
            holder.container.setTag(R.id.tv_fous_flag, holder.followFlagText);

            // The follow area and the whole row get separate listeners: the container toggles
            // follow, and the row opens the profile.
            holder.container.setOnClickListener(new AnchorFollowClickListener(this, user));
            convertView.setOnClickListener(new AnchorItemClickListener(this, user));

        }

        return convertView;
    }

    static class RecommendAnchorViewHolder {
        private CircleImageView headImage;
        private WithFousButton followButton;
        private TextView nickText;
        private TextView followFlagText;
        private TextView videoCountText;
        private TextView fansCountText;
        private ImageView sexIcon;
        private LinearLayout container;
    }

    /**
     * Returns at once when nobody is signed in. For a parsed state other than 1 or 4 it shows the
     * wait dialog and sends addFollow; for 1 or 4 it opens a cancelable dialog whose confirm
     * button, through UnfollowConfirmClickListener, sends cancelFollow. Both requests share one
     * AnchorFocusCallback bound to this row's User, button and label.
     */
    final void toggleFollow(final WithFousButton followButton, final TextView followFlagText, final User user, ApiClient api) {

        final SessionController controller = SessionController.getInstance(activity);

        if (controller.getUser() == null) {
            return;
        }

        final AnchorFocusCallback focusCallback = new AnchorFocusCallback(this, user, followButton, followFlagText);
        final int focusState=StringUtils.toIntSafe(user.getFocus_state());

        if (focusState != 1 && focusState != 4) {
            // Opened before the request; the callback hides it when the reply arrives.
            activity.showWaitDialog();
            api.addFollow(user.getUid(), focusCallback);
        } else {
            final YSXDialogFragment.Builder builder = new YSXDialogFragment.Builder(activity)
                    .setCancelable(true).setTitle("提示").setContent("确定要取消关注么？").setConfirmListener(new UnfollowConfirmClickListener(this, api, user, focusCallback));
            final YSXDialogFragment fragment = builder.build();
            fragment.createDialog(activity, followButton, false).show();
        }
    }

}
