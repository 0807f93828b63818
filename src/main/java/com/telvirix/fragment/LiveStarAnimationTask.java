/*
 * Spawns one floating star: a new ImageView gets a random icon from the first four of
 * cameraOctopusIcons, is tagged with that icon, takes layout params from the fragment and plays
 * one of the first four octopusAnims before being added to starContent.
 */
package com.telvirix.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.telvirix.R;

import java.util.Random;

class LiveStarAnimationTask implements Runnable {
    final LiveFragment fragment;

    LiveStarAnimationTask(LiveFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        ImageView starView = new ImageView(this.fragment.liveActivity);
        // nextInt(4) yields 0 to 3, so both arrays need at least four entries.
        int icon = this.fragment.cameraOctopusIcons[(new Random().nextInt(4))];
        starView.setBackgroundResource(icon);
        // The tag under R.id.star_view is what LiveStarRemoveHandler looks for when it removes a
        // star.
        starView.setTag(R.id.star_view, Integer.valueOf(icon));
        starView.setLayoutParams(this.fragment.buildOctopusLayoutParams());
        Animation animation = AnimationUtils.loadAnimation(this.fragment.liveActivity, this.fragment.octopusAnims[(new Random().nextInt(4))]);
        animation.setAnimationListener(new StarAnimationListener(this));
        starView.startAnimation(animation);
        this.fragment.starContent.addView(starView);
        this.fragment.starContent.setAnimationCacheEnabled(false);
    }
}
