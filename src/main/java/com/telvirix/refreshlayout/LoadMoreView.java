/*
 * Footer shown under the list while more items load. Every constructor calls initViews, which
 * inflates the load_more layout into this frame and looks up its progress bar and hint text.
 * initViews also prepares two rotation animations, one loaded from the refresh_rotate resource and
 * one built in code. RefreshLayout measures this view to learn the footer height and toggles its
 * visibility around each load.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvirix.R;

public class LoadMoreView
    extends FrameLayout
{
    /**
     * Length of one animation cycle in milliseconds.
     */
    static final int ROTATE_DURATION = 1200;
    
    private static final int MAX_PROGRESS = 100;
    
    static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    
    private ProgressBar progressBar;
    
    private TextView hintView;
    
    private Animation refreshAnimation;
    
    private Animation rotateAnimation;
    
    private boolean loading = false;
    
    public LoadMoreView(Context context)
    {
        super(context);
        initViews();
    }
    
    public LoadMoreView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }
    
    public LoadMoreView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initViews();
    }
    
    private void initViews()
    {
        View.inflate(getContext(), R.layout.load_more, this);
        progressBar = (ProgressBar)findViewById(R.id.pull_to_load_footer_progressbar);
        hintView = (TextView)findViewById(R.id.pull_to_load_footer_hint_textview);
        refreshAnimation = AnimationUtils.loadAnimation(getContext(),
            R.anim.refresh_rotate);
        // Two full turns per cycle around the view's centre. The spin is linear, repeats forever
        // from the start and keeps its end state.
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
}
