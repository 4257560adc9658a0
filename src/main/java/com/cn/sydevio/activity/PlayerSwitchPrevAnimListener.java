/*
 * The callbacks run in animation order. onAnimationStart changes fragmentContainer's children;
 * onAnimationEnd starts the incoming player and hides the outgoing back image; 500 ms later the
 * incoming view's back image is hidden through this listener's showView field.
 */
package com.cn.sydevio.activity;

import android.view.animation.Animation;

import com.cn.sydevio.view.SwitchPlayerView;

/**
 * Same switch sequence as PlayerSwitchAnimListener, for a switch to the previous program (UP); the
 * delayed back-image hide goes through PlayerSwitchPrevBackImgRunnable.
 */
class PlayerSwitchPrevAnimListener implements Animation.AnimationListener {
   final MediaActivity activity;
   final int mode;
   final SwitchPlayerView showView;
   final SwitchPlayerView hideView;

   PlayerSwitchPrevAnimListener(MediaActivity activity, int mode, SwitchPlayerView showView, SwitchPlayerView hideView) {
      this.activity = activity;
      this.mode = mode;
      this.showView = showView;
      this.hideView = hideView;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      this.showView.start(0);
      this.hideView.hideBackImg();
      this.activity.handler.postDelayed(new PlayerSwitchPrevBackImgRunnable(this), 500L);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
      // Only mode 1 adds showView here; in any other mode this listener adds no child, yet it
      // still removes hideView.
      if (this.mode == 1) {
         this.activity.fragmentContainer.addView(this.showView);
      }

      this.activity.fragmentContainer.removeView(this.hideView);
   }
}
