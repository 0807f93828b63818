/*
 * Shows a looping image banner built from a list of ad records, with a row of dots marking the
 * current ad. setChild builds one ImageView per ad and hands them to an adapter that reports
 * Integer.MAX_VALUE pages and maps each virtual page onto a view by modulo. A handler advances the
 * page every two seconds. Each page selection or idle scroll state schedules the next advance, and
 * dragging, hiding or detaching the view cancels it. Taps carry the real ad index in the view's
 * tag and go to AdClickHandler, which reads the same users list.
 */
package com.telvirix.autoviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telvirix.R;
import com.telvirix.model.User;
import com.telvirix.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AutoViewPager extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    /**
     * The handler keeps only a weak reference, so a queued slide message does not keep a discarded
     * view alive.
     */
    private SlideHandler handler = new SlideHandler(new WeakReference<>(this));

    private IndicatorLayout indicatorLayout;

    private int pageCount;

    private boolean autoPlay = true;

    private ImagePagerAdapter adapter;

    /**
     * The adapter holds this same list object, so clearing and refilling it in setChild changes
     * what the adapter shows.
     */
    List<ImageView> imageViews = new ArrayList<ImageView>();

    /**
     * -1 means no page has been placed yet. Once set, the position survives later setChild calls,
     * so a refresh keeps the current virtual page.
     */
    private int currentItem = -1;

    private int lastPosition;

    /**
     * Read directly by AdClickHandler to look up the tapped ad.
     */
    List<User> users = new ArrayList<User>();

    private OnItemClickListener itemClickListener = new AdClickHandler(this);

    /**
     * 构造方法。
     *
     * @param context 上下文对象
     */
    public AutoViewPager(Context context) {
        super(context);
        initViews();
    }

    /**
     * 构造方法。
     *
     * @param context 上下文对象
     * @param attrs 属性
     */
    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 构造方法。
     *
     * @param context 上下文对象
     * @param attrs 属性
     * @param defStyle 样式
     */
    public AutoViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        View view = inflate(getContext(), R.layout.layout_auto_viewpager, this);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        indicatorLayout = (IndicatorLayout) view.findViewById(R.id.indicator_layout);
        autoPlay = true;
    }

    /**
     * A null or empty list is ignored, and the previous ads stay on screen. Example with two ads:
     * the first pass gives 2 views (fewer than 3), the second gives 4, and view 3 is tagged 3 % 2
     * = 1.
     */
    public void setChild(List<User> users) {
        if(users != null && users.size() != 0){
            this.users = users;
            pageCount = users.size();
            imageViews.clear();
            // Neighbouring virtual pages must not share one view, so with fewer than three ads
            // the whole list is repeated until at least three views exist.
            do {
                for (User user : users) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.getInstance().displayImage(user.getAd_image_url(), imageView);
                    imageViews.add(imageView);
                }
            } while (imageViews.size() < 3);
            indicatorLayout.setLength(users.size());

            // Start in the middle of the virtual page range so both directions can be scrolled
            if (currentItem < 0) {
                // This is Integer.MAX_VALUE / 2, rounded down. With 5 ads, 1073741823 % 5 = 3, so
                // the banner opens on ad 3 and dot 3, not on the first ad.
                currentItem = 1073741823;
            }
            // The adapter is created only once. Later calls only notify it, because it already
            // holds the refilled imageViews list.
            if(adapter == null){
                adapter = new ImagePagerAdapter(imageViews);
                viewPager.setAdapter(adapter);
                viewPager.setOnPageChangeListener(this);
            }else{
                adapter.notifyDataSetChanged();
            }

            LogUtils.log("xx", "setchild" + this.toString());

            startAutoPlay();
            indicatorLayout.setCurrentItem(currentItem);
            viewPager.setCurrentItem(currentItem);
            lastPosition = currentItem;
        }
    }

    /**
     * 开始轮播。
     */
    public void startAutoPlay() {
        // Cancelling first leaves at most one slide message queued, however often this is called.
        stopAutoPlay();
        handler.sendEmptyMessageDelayed(SlideHandler.SLIDE_MESSAGE, SlideHandler.SLIDE_DELAY_MS);
    }

    /**
     * 停止轮播。
     */
    public void stopAutoPlay() {
        handler.removeMessages(SlideHandler.SLIDE_MESSAGE);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Sliding runs only while the view is visible.
        if (visibility == VISIBLE) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }

    /**
     * A Handler built with no Looper argument binds to the creating thread's looper, here the UI
     * thread that constructs the view. It does not reschedule itself: the next advance is queued
     * by onPageSelected after each slide.
     */
    private static class SlideHandler extends Handler {
        protected static final long SLIDE_DELAY_MS = 2000;
        protected static final int SLIDE_MESSAGE = 1;

        private WeakReference<AutoViewPager> pagerRef;

        protected SlideHandler(WeakReference<AutoViewPager> pagerRef) {
            this.pagerRef = pagerRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            AutoViewPager pager = pagerRef.get();
            if (pager == null) {
                return;
            }

            switch (msg.what) {
                case SLIDE_MESSAGE:
                    // If the pager has been collected, the message is dropped. Otherwise the
                    // shared currentItem is advanced before the pager moves to it.
                    pager.currentItem++;
                    pager.viewPager.setCurrentItem(pager.currentItem);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            // Touch dragging pauses sliding, and returning to idle restarts the two-second delay.
            case ViewPager.SCROLL_STATE_DRAGGING:
                stopAutoPlay();
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                startAutoPlay();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swipes update the shared position, so the next automatic advance continues from the page
        // the user chose.
        currentItem = position;
        indicatorLayout.setCurrentItem(currentItem);
        startAutoPlay();
    }

    private class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener {

        private List<ImageView> images;

        public ImagePagerAdapter(List<ImageView> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            // The very large count lets the pager scroll in either direction from the middle start
            // without reaching an end.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int pos, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pos) {
            // Example: page 1073741823 with 4 views gives index 3. The negative branch covers a
            // negative pos, for which Java's % returns a negative remainder.
            int position = pos % images.size();
            if (position < 0) {
                position = images.size() + position;
            }

            ImageView view = images.get(position);
            ViewParent vp = view.getParent();
            // A view can have only one parent, and the same few ImageViews are reused for every
            // virtual page.
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(view);
            }

            view.setOnClickListener(this);
            // The tag holds the real index, 0 to pageCount-1, which onClick passes to the item
            // listener.
            view.setTag(position % pageCount);
            container.addView(view);
            return view;
        }

        @Override
        public void onClick(View view) {
            // The Integer tag is unboxed. It is always set in instantiateItem before the click
            // listener is attached.
            int position = (int) view.getTag();
            itemClickListener.onItemClick(view, position);
        }
    }

    interface OnItemClickListener{
        public void onItemClick(View v, int position);
    }
}
