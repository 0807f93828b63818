/*
 * Pull-down header with a rotating circle, a hint line and a last-updated time. RefreshLayout
 * feeds it drag progress through setProgress, which posts a SetProgressRunnable that turns the
 * circle and switches the hint. setRefreshing(true) shows the loading text, stamps the time and
 * spins the circle until setRefreshing(false) or stopRotation clears it. The refreshing flag is
 * shared with SetProgressRunnable so drag updates do not overwrite the loading hint.
 */
package com.telvirix.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullToRefreshView
    extends FrameLayout
{
    static final int ROTATE_DURATION = 1200;
    
    private static final int MAX_PROGRESS = 100;
    
    static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    
    /**
     * Package-visible so the posted runnables can rotate it and clear its animation.
     */
    ImageView circleView;
    
    TextView hintView;
    
    TextView timeView;
    
    private Animation refreshAnimation;
    
    private Animation rotateAnimation;
    
    /**
     * Changed only through setRefreshing.
     */
    boolean refreshing = false;
    
    public PullToRefreshView(Context context)
    {
        super(context);
        initViews();
    }
    
    public PullToRefreshView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }
    
    public PullToRefreshView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initViews();
    }
    
    private void initViews()
    {
        View.inflate(getContext(), R.layout.refresh_header, this);
        hintView = (TextView)findViewById(R.id.pull_to_refresh_header_hint_textview);
        timeView = (TextView)findViewById(R.id.pull_to_refresh_header_time);
        circleView = (ImageView)findViewById(R.id.iv_refresh_circle);
        refreshAnimation = AnimationUtils.loadAnimation(getContext(),
            R.anim.refresh_rotate);
        // Two full turns per 1200 ms cycle around the centre, linear and repeating forever; this
        // is the spinner used while refreshing.
        rotateAnimation = new RotateAnimation(0,
            720L,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(LINEAR_INTERPOLATOR);
        rotateAnimation.setDuration(ROTATE_DURATION);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }
    
    public void setProgress(int progress)
    {
        // Posted so the update runs on the UI thread after the current event.
        post(new SetProgressRunnable(this, progress));
    }
    
    public void setRefreshing(boolean refresh)
    {
        refreshing = refresh;
        if (refreshing)
        {
            hintView.setText("正在加载中...");
            timeView.setText(getTime());
            // Clearing first restarts the spin from zero if it was already running.
            circleView.clearAnimation();
            LogUtils.log("aa", refreshAnimation.toString());
            circleView.startAnimation(rotateAnimation);
        }
        else
        {
            circleView.clearAnimation();
        }
    }
    
    public String getTime()
    {
        // Formats as month-day hour:minute in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间      
        String str = formatter.format(curDate);
        return str;
    }
    
    public void stopRotation()
    {
        // Posted rather than run directly, so it lands after any progress update already queued.
        post(new ClearAnimationRunnable(this));
    }
}
