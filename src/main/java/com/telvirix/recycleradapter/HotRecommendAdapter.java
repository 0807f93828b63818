/*
 * Feeds a home list whose first row is a recommended-anchor strip and whose later rows are videos.
 * Row 0 is a vertical LinearLayout with a hidden title, a horizontal RecyclerView and a divider;
 * binding it builds an AnchorRecommendAdapter over the base data list. Rows from 1 on show
 * videoUsers shifted by one, with the live title shown only on the first video row. The context
 * used by binding and clicks is taken in onCreateViewHolder, so it is set once any holder has been
 * created.
 */
package com.telvirix.recycleradapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvirix.R;
import com.telvirix.listener.BaseViewHolder;
import com.telvirix.listener.UserVideoViewHolder;
import com.telvirix.model.User;
import com.telvirix.ui.LiveClientActivity;
import com.telvirix.ui.PlayVideoActivity;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.ImageUtils;
import com.telvirix.view.HeaderTitleView;

import java.util.ArrayList;
import java.util.List;

public class HotRecommendAdapter extends BaseRecyclerAdapter<User, RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 10;
    private static final int TYPE_VIDEO  = 20;

    /**
     * Set from the parent in onCreateViewHolder and used later by binding, clicks and
     * createHeaderLayout.
     */
    private Context         context;
    private List<User>      videoUsers   = new ArrayList<User>();

    public void setHeaderUsers(List<User> users) {
        // Header anchors live in the base data list, separate from videoUsers.
        this.data = users;
        notifyDataSetChanged();
    }

    public void setVideoUsers(List<User> users) {
        this.videoUsers = users;
        notifyDataSetChanged();
    }

    public void addVideoUsers(List<User> users) {
        // Appends to the current list in place, so if setVideoUsers was called, the list it gave
        // must accept additions.
        videoUsers.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {

        if (position == 0) {
            LinearLayout layout = (LinearLayout) vh.itemView;
            HeaderTitleView header = (HeaderTitleView) layout.getChildAt(0);
            RecyclerView rv = (RecyclerView) layout.getChildAt(1);
            // A new inner adapter is built on every bind of row 0, so header changes show up after
            // notifyDataSetChanged.
            AnchorRecommendAdapter adapter = new AnchorRecommendAdapter(data);
            adapter.setHeaderView(header);
            rv.setAdapter(adapter);
        } else {
            // The tag and the list index both use position - 1, so onClick can index videoUsers
            // directly.
            bindClick(vh.itemView, position - 1);
            User user = videoUsers.get(position - 1);
            UserVideoViewHolder holder = (UserVideoViewHolder) vh;
            String image_url = user.getImage_url();
            String head_url = user.getHead_image_url();
            String title = user.getTitle();
            ImageUtils.getImageLoader().displayImage(image_url, holder.videoImage);
            ImageUtils.getImageLoader().displayImage(head_url, holder.userHeader, ImageUtils.getHeadDisplayOptions());
            // The title is wrapped in # marks, e.g. "#Music#".
            holder.name.setText("#" + title + "#");
            HeaderTitleView titleView = holder.titleView;
            titleView.setTitle("正在直播");
            titleView.setLeftDrawable(context.getResources().getDrawable(R.drawable.ic_liveing));
            // Row 1 shows the live title, row 2 hides it but keeps its space, and rows after that
            // drop it entirely and get a 6 dp top margin.
            if (position == 1) titleView.setVisibility(View.VISIBLE);
            else if(position > 2){
                titleView.setVisibility(View.GONE);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) vh.itemView.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dipToPx(context, 6f);
                vh.itemView.setLayoutParams(layoutParams);}
            else titleView.setVisibility(View.INVISIBLE);
            // Resource 0 clears the status icon for live users; other videos show ic_video_status.
            if (user.isLive()) holder.statusImage.setImageResource(0);
            else holder.statusImage.setImageResource(R.drawable.ic_video_status);
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler notifies any item listener first; this then opens the live room or the
        // playback screen.
        super.onClick(v);
        int position = (Integer) v.getTag(R.id.item_click);
        User user = videoUsers.get(position);
        if (user.isLive()) LiveClientActivity.start(context, user);
        else PlayVideoActivity.startWithVideo(context, user);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Must run before createHeaderLayout, which builds its views with this context.
        context = viewGroup.getContext();
        RecyclerView.ViewHolder viewHolder = null;
        if (i == TYPE_HEADER) {
            LinearLayout headerLayout = createHeaderLayout();
            viewHolder = new BaseViewHolder(headerLayout);
        } else if (i == TYPE_VIDEO) {
            View videoLayout = LayoutInflater.from(context).inflate(R.layout.item_home_new_video, viewGroup, false);
            viewHolder = new UserVideoViewHolder(videoLayout);
            ImageView videoImage = ((UserVideoViewHolder) viewHolder).videoImage;
            // The video image is made square at half the parent width, e.g. a 1080 px parent gives
            // 540 by 540.
            int videoSize = viewGroup.getWidth() / 2;
            ViewGroup.LayoutParams layoutParams = videoImage.getLayoutParams();
            layoutParams.width = layoutParams.height = videoSize;
            videoImage.setLayoutParams(layoutParams);
        }

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // The header row is always counted, even with no video list.
        return videoUsers == null ? 1 : videoUsers.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_VIDEO;
    }

    private LinearLayout createHeaderLayout() {
        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        HeaderTitleView title = new HeaderTitleView(context);
        // Created GONE, so the title takes no space in the strip.
        title.setVisibility(View.GONE);
        title.setTitle("热播推荐");
        title.setLeftDrawable(context.getResources().getDrawable(R.drawable.ic_recommend));

        RecyclerView recyclerView = new RecyclerView(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        View divider = new View(context);
        divider.setBackgroundColor(context.getResources().getColor(R.color.color_fous));
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                DensityUtils.dipToPx(context, 5f));
        dividerParams.topMargin = DensityUtils.dipToPx(context, 10f);
        divider.setLayoutParams(dividerParams);

        // The whole header row is fixed at 120 dp high; the divider is 5 dp tall with 10 dp above
        // it.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                     DensityUtils.dipToPx(context, 120f));
        headerLayout.setLayoutParams(layoutParams);

        headerLayout.addView(title);
        headerLayout.addView(recyclerView);
        headerLayout.addView(divider);
        return headerLayout;
    }
}
