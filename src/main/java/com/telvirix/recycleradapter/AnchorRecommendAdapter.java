/*
 * Binds a list of users into fixed-width cards showing avatar, nickname and a sex icon, and starts
 * AnotherUserCenterActivity for a user when their card is clicked. onCreateViewHolder and
 * onBindViewHolder hand off to createAnchorViewHolder and bindAnchorItem. onClick reuses the
 * context captured when a holder was created. Binding any card also makes the header view visible.
 */
package com.telvirix.recycleradapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvirix.R;
import com.telvirix.listener.UserViewHolder;
import com.telvirix.model.User;
import com.telvirix.ui.AnotherUserCenterActivity;
import com.telvirix.util.ImageUtils;
import com.telvirix.view.HeaderTitleView;

import java.util.List;

public class AnchorRecommendAdapter
    extends
    BaseRecyclerAdapter<User, RecyclerView.ViewHolder>
{
    
    /**
     * Captured from the parent in createAnchorViewHolder; onClick needs it to start the activity.
     */
    private Context context;
    
    /**
     * Made visible on every bind, so setHeaderView must be called before the first item binds.
     */
    HeaderTitleView headerView;
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createAnchorViewHolder(parent, viewType);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindAnchorItem((UserViewHolder)holder, position);
    }
    
    public AnchorRecommendAdapter(List<User> anchors)
    {
        super(anchors);
    }
    
    public void setHeaderView(HeaderTitleView titleView)
    {
        this.headerView = titleView;
    }
    
    public void bindAnchorItem(UserViewHolder vh, int position)
    {
        bindClick(vh.itemView, position);
        User user = data.get(position);
        String userNick = user.getNick();
        String userHead = user.getHead_image_url();
        ImageUtils.getImageLoader()
            .displayImage(userHead,
                vh.userHead,
                ImageUtils.getHeadDisplayOptions());
        vh.userName.setText(userNick);
        String sex = user.getSex();
        // Sex "1" maps to the male icon and "0" to the female icon; anything else, including null,
        // hides the icon.
        if ("1".equals(sex))
            vh.sexIcon.setImageResource(R.drawable.sex_man);
        else if ("0".equals(sex))
            vh.sexIcon.setImageResource(R.drawable.sex_women);
        else
            vh.sexIcon.setVisibility(View.INVISIBLE);
        headerView.setVisibility(View.VISIBLE);
    }
    
    public UserViewHolder createAnchorViewHolder(ViewGroup parent,
        int viewType)
    {
        context = parent.getContext();
        View contentView = LayoutInflater.from(context)
            .inflate(R.layout.item_anchor_recommend, parent, false);
        // Each card is a quarter of the parent's width at full height, so four fit across. For
        // example, a 1080 px wide parent gives 270 px cards.
        int width = parent.getWidth() / 4;
        contentView.setLayoutParams(new ViewGroup.LayoutParams(width,
            ViewGroup.LayoutParams.MATCH_PARENT));
        return new UserViewHolder(contentView);
    }
    
    @Override
    public int getItemCount()
    {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }
    
    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // The position is read back from the view's item_click tag, so the clicked view must carry
        // its adapter position there.
        int position = (int)v.getTag(R.id.item_click);
        User user = data.get(position);
        //跳转到主播个人中心
        AnotherUserCenterActivity.start(context, user);
    }
}
