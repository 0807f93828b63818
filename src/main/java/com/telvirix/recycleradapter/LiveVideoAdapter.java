/*
 * Feeds a RecyclerView with an optional banner row followed by one row per live or replay user.
 * When the banner list is non-empty, position 0 becomes an AutoViewPager filled with the banner
 * users, and each later position maps to data[position - 1]. Otherwise positions map straight onto
 * data. hasBanner supplies that 0-or-1 shift to getItemCount, getItemViewType and onBindViewHolder
 * alike. setUsers and setBanners swap the lists and redraw every row.
 */
package com.telvirix.recycleradapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.telvirix.DamiTVAPP;
import com.telvirix.R;
import com.telvirix.autoviewpager.AutoViewPager;
import com.telvirix.listener.BaseViewHolder;
import com.telvirix.listener.LiveUserViewHolder;
import com.telvirix.model.User;
import com.telvirix.util.AreaRepository;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.LogUtils;
import com.telvirix.util.ResourceUtils;
import com.telvirix.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoAdapter
    extends BaseRecyclerAdapter<User, RecyclerView.ViewHolder>
{
    /**
     * Users shown in the banner pager; null or empty means there is no banner row.
     */
    private List<User> bannerUsers = new ArrayList();
    
    /**
     * Video thumbnails fall back to the placeholder for empty or failed URLs. They are cached on
     * disk only and decoded as RGB_565.
     */
    private DisplayImageOptions displayOptions;
    
    private DisplayMetrics displayMetrics;
    
    /**
     * Holds the most recently bound banner view.
     */
    private AutoViewPager bannerPager;
    
    private static final int TYPE_BANNER = 10;
    
    private static final int TYPE_VIDEO = 20;
    
    /**
     * Banner size is the full screen width by 0.44 of it. For example, 1080 px wide gives 475 px
     * tall (475.2 truncated).
     */
    private RecyclerView.LayoutParams itemLayoutParams;
    
    public LiveVideoAdapter(List<User> banners, List<User> lives)
    {
        super(lives);
        bannerUsers = banners;
        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_video_nor)
            .showImageOnFail(R.drawable.ic_video_nor)
            .imageScaleType(ImageScaleType.EXACTLY)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
        displayMetrics = DamiTVAPP.getInstance().getDisplayMetrics();
        //初始化itemview布局参数
        itemLayoutParams = new RecyclerView.LayoutParams(displayMetrics.widthPixels,
            (int)(displayMetrics.widthPixels * 0.44F));
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        LogUtils.log("square", "" + position + getItemViewType(position));
        if (TYPE_BANNER == getItemViewType(position))
        {
            //绑定推荐位的view
            bannerPager = (AutoViewPager)holder.itemView;
            bannerPager.setChild(bannerUsers);
        }
        else
        {
            //绑定直播view
            LiveUserViewHolder vh = (LiveUserViewHolder)holder;
            //减掉bannwe的count
            User user = data.get(position - hasBanner());
            if (TextUtils.isEmpty(user.getNick()))
            {
                vh.nick.setText("");
            }
            else
            {
                vh.nick.setText(user.getNick());
            }
            // Visibility is reset first because a recycled holder may have had its icon hidden by
            // an earlier user of unknown sex.
            vh.sexIcon.setVisibility(View.VISIBLE);
            if ("1".equals(user.getSex()))
            {
                vh.sexIcon.setImageResource(R.drawable.sex_man);
            }
            else if ("0".equals(user.getSex()))
            {
                vh.sexIcon.setImageResource(R.drawable.sex_women);
            }
            else
            {
                vh.sexIcon.setVisibility(View.INVISIBLE);
            }
            // The adapter position, not the data index, is passed on, so it still includes the
            // banner offset.
            bindClick(vh.userHead, position);
            bindClick(vh.nick, position);
            bindClick(vh.ratioLayout, position);
            // Looks up the city name from the province and city values; an empty result falls back
            // to the default address text.
            AreaRepository areaRepository = new AreaRepository();
            String address = areaRepository.getCityName(user.getProvince(), user.getCity());
            if (TextUtils.isEmpty(address))
            {
                vh.address.setText(ResourceUtils.getString2(R.string.string_nor_address));
            }
            else
            {
                vh.address.setText(address);
            }
            
            boolean isLive = user.isLive();
            user.isHasRecommendLive();
            String live_num;
            // Live users get the viewer count from getH_count, the live colour and the live status
            // icon. Others get the click count and the replay icon.
            if (isLive)
            {
                vh.liveState.setTextColor(ResourceUtils.getColor2(R.color.color_ff497c));
                live_num = user.getH_count();
                vh.liveNum.setText(live_num);
                vh.liveState.setText("在看");
                vh.statusImage.setImageResource(R.drawable.ic_live_status);
            }
            else
            {
                vh.liveState.setTextColor(ResourceUtils.getColor2(R.color.color_forget_password));
                vh.liveState.setText("播放");
                live_num = user.getClick_num();
                vh.liveNum.setText(live_num);
                vh.statusImage.setImageResource(R.drawable.ic_replay_status);
            }
            vh.desc.setText(user.getTitle());
            ImageLoader.getInstance()
                .displayImage(user.getImage_url(),
                    vh.videoImage,
                    displayOptions);
            ImageLoader.getInstance()
                .displayImage(user.getHead_image_url(),
                    vh.userHead,
                    ImageUtils.getHeadDisplayOptions());
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        BaseViewHolder holder = null;
        //添加推荐位
        if (10 == viewType)
        {
            //返回推荐位的view,并且设置宽高
            AutoViewPager bannerView = new AutoViewPager(parent.getContext());
            bannerView.setLayoutParams(itemLayoutParams);
            holder = new BaseViewHolder(bannerView);
        }
        else if (20 == viewType)
        {
            //返回直播view
            View view = View.inflate(parent.getContext(),
                R.layout.item_live_video,
                null);
            holder = new LiveUserViewHolder(view);
        }
        return holder;
    }
    
    @Override
    public int getItemCount()
    {
        // Example: 2 banners and 5 lives give 6 items, and a null live list still counts the
        // banner row.
        int count = hasBanner();
        return data == null ? count : data.size() + count;
    }
    
    public int hasBanner()
    {
        return (bannerUsers == null || bannerUsers.size() == 0) ? 0
            : 1;
    }
    
    public void setUsers(List<User> users)
    {
        this.data = users;
        notifyDataSetChanged();
    }
    
    @Override
    public int getItemViewType(int position)
    {
        // Only position 0 can be the banner, and only while banner users exist.
        return position == 0 && hasBanner() > 0 ? TYPE_BANNER : TYPE_VIDEO;
    }
    
    public void setBanners(List<User> banners)
    {
        // Adding or removing the banner shifts every live row by one, hence the full refresh.
        this.bannerUsers = banners;
        notifyDataSetChanged();
    }
}
