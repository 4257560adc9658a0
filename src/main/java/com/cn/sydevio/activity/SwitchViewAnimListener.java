/*
 * Swaps views in fragmentContainer around a switch animation. At the start it adds currentView
 * when mode is 1 and always removes nextView; at the end it starts currentView from 0, hides
 * nextView's back image and, 500 ms later, uses SwitchViewBackImgRunnable to hide currentView's
 * back image as well.
 */
package com.cn.sydevio.activity;

import android.view.animation.Animation;

import com.cn.sydevio.view.SwitchPlayerView;

class SwitchViewAnimListener implements Animation.AnimationListener {
    final SwitchPlayerView currentView;
    final MediaActivity activity;
    final int mode;
    final SwitchPlayerView nextView;

    SwitchViewAnimListener(MediaActivity activity, int mode, SwitchPlayerView currentView, SwitchPlayerView nextView) {
        this.activity = activity;
        this.mode = mode;
        this.currentView = currentView;
        this.nextView = nextView;
    }

    public void onAnimationEnd(Animation animation) {
        currentView.start(0);
        nextView.hideBackImg();
        activity.handler.postDelayed(new SwitchViewBackImgRunnable(this), 500L);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        if (mode == 1)
            activity.fragmentContainer.addView(currentView);
        activity.fragmentContainer.removeView(nextView);
    }
}
