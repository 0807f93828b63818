/*
 * Feeds a list whose first row, when banners exist, is a sliding banner carousel and whose other
 * rows are LiveVideoItem views bound to users. setBanners records the banner list and its
 * emptiness flag. getCount, getItem, getItemViewType and getViewTypeCount read that flag, and when
 * it is false they shift user positions by one. setUsers and addUsers replace or extend the users
 * and trigger a redraw. Banner slides report taps through one shared BannerClickListener, which
 * reads this adapter's context.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.telvirix.DamiTVAPP;
import com.telvirix.R;
import com.telvirix.http.ApiClient;
import com.telvirix.infiniteindicator.BaseSlider;
import com.telvirix.infiniteindicator.ImageSlideView;
import com.telvirix.infiniteindicator.InfiniteIndicatorLayout;
import com.telvirix.model.User;
import com.telvirix.view.BannerLayout;
import com.telvirix.view.LiveVideoItem;

import java.util.ArrayList;

public class BannerListAdapter extends BaseAdapter {

    private static final int TYPE_BANNER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Package-visible so BannerClickListener can start activities with it.
     */
    Context context;

    private ArrayList<User> users;
    private ArrayList<User> banners;
    private BannerLayout bannerLayout;
    /**
     * Starts true, so no banner row exists until setBanners gets a non-empty list.
     */
    private boolean bannerEmpty = true;
    private AbsListView.LayoutParams itemLayoutParams;
    private BaseSlider.SliderItemListener bannerClickListener = new BannerClickListener(this);

    public BannerListAdapter(Context context, ApiClient apiClient) {
        this.context = context;
        DisplayMetrics metrics = DamiTVAPP.getInstance().getDisplayMetrics();

        // Banner rows span the screen width with a height of 0.44 times that width, so a
        // 1080-pixel-wide screen gives 1080 by 475.
        itemLayoutParams = new AbsListView.LayoutParams(metrics.widthPixels, (int) (metrics.widthPixels * 0.44f));
    }

    @Override
    public int getCount() {
        int count = users == null ? 0 : users.size();

        // The banner carousel adds one row, so 10 users plus banners give 11 rows.
        if (!bannerEmpty)
            count += 1;
        return count;
    }

    @Override
    public Object getItem(int position) {
        int count = 0;

        if (!bannerEmpty)
            count += 1;

        // Row 0 yields the whole banner list, and later rows subtract one, so with banners row 3
        // returns users.get(2).
        if (position == 0 && !bannerEmpty)
            return banners;
        position = position - count;
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setBanners(ArrayList<User> users) {
        banners = users;
        // Only the list and the flag change here, and the list shows the new banner row at the
        // next notifyDataSetChanged, such as from setUsers.
        bannerEmpty = isListEmpty(banners);
    }

    public void setUsers(ArrayList<User> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    public void addUsers(ArrayList<User> users) {
        if (this.users == null)
            this.users = new ArrayList<User>();
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && !bannerEmpty)
            return TYPE_BANNER;
        else
            return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        int count = 1;
        if (!bannerEmpty)
            count += 1;
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // -1 matches no view type, so a fresh view is built when nothing is recycled.
        int currentViewType = -1;
        if (view != null)
            currentViewType = (Integer) view.getTag(R.id.tag_view_type_item);

        int type = getItemViewType(position);

        // A new view is built on a type change, or when a reused banner view was built from a
        // different banner list.
        if (type != currentViewType || (type == TYPE_BANNER && view.getTag() != banners)) {
            switch (type) {
                case TYPE_BANNER:
                    InfiniteIndicatorLayout bannersView = new InfiniteIndicatorLayout(context);
                    bannersView.setLayoutParams(itemLayoutParams);
                    int count = 0;
                    for (User user : banners) {
                        ImageSlideView slideView = new ImageSlideView(context, user.getAd_image_url());
                        slideView.setUser(user);
                        // Slides are numbered 0 to n-1 in banner order.
                        slideView.setPosition(count);
                        slideView.setItemListener(bannerClickListener);
                        bannersView.addSlider(slideView);
                        count++;
                    }
                    bannersView.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Center_Bottom);
                    // The plain tag holds the banner list itself, so the identity check above can
                    // tell when setBanners supplied a new list.
                    bannersView.setTag(banners);
                    view = bannersView;
                    break;
                case TYPE_ITEM:
                    view = new LiveVideoItem(context);
                    break;
            }
            view.setTag(R.id.tag_view_type_item, Integer.valueOf(type));
        }

        Object object = getItem(position);
        // Banner rows need no binding here because their slides were filled when the carousel was
        // built.
        if (type == TYPE_ITEM) {
            LiveVideoItem item = (LiveVideoItem) view;
            final User user = (User) object;
            if (user != null) {
                int k = !bannerEmpty ? position - 1 : position;
                item.setData(user);
            }
        }
        return view;
    }

    public boolean isListEmpty(ArrayList<User> users) {
        return users == null || users.isEmpty();
    }

}
