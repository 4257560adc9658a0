/*
 * Finishes a forward page switch in GuideActivity: removes the outgoing image at the old
 * currentIndex, advances the index, reopens switching through canSwitch and updates the controls
 * for the new index.
 */
package com.cn.sydevio.activity;

import android.view.animation.Animation;

class GuideNextAnimListener implements Animation.AnimationListener {
    final GuideActivity activity;

    GuideNextAnimListener(GuideActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        activity.layout.removeView(activity.imageViews[activity.currentIndex]);
        activity.currentIndex++;
        activity.canSwitch = true;
        activity.updateControls(activity.currentIndex);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
