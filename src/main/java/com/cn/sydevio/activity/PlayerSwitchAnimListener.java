/*
 * Swaps player views around an animation. At the start it adds the incoming view to
 * fragmentContainer when mode is 1 and removes the outgoing one. At the end it starts the incoming
 * player with 0 and hides the outgoing view's back image, then 500 ms later it posts
 * PlayerSwitchBackImgRunnable on the activity handler.
 */
package com.cn.sydevio.activity;

import android.view.animation.Animation;

import com.cn.sydevio.view.SwitchPlayerView;

class PlayerSwitchAnimListener implements Animation.AnimationListener{

    final MediaActivity activity;
    final int mode;
    final SwitchPlayerView showView;
    final SwitchPlayerView hideView;

    PlayerSwitchAnimListener(MediaActivity activity, int mode, SwitchPlayerView showView, SwitchPlayerView hideView) {
        this.activity = activity;
        this.mode = mode;
        this.showView = showView;
        this.hideView = hideView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.showView.start(0);
        this.hideView.hideBackImg();
        this.activity.handler.postDelayed(new PlayerSwitchBackImgRunnable(this), 500L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if(this.mode == 1) {
            this.activity.fragmentContainer.addView(this.showView);
        }

        // The removal happens in every mode, so hideView leaves the container as soon as the
        // animation starts.
        this.activity.fragmentContainer.removeView(this.hideView);
    }
}
