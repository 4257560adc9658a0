/*
 * Finishes a backward page switch in GuideActivity: removes the image at currentIndex before
 * decrementing it, then sets canSwitch so the next switch is accepted.
 */
package com.cn.sydevio.activity;

import android.view.animation.Animation;

class GuidePrevAnimListener implements Animation.AnimationListener {
    final GuideActivity activity;

    GuidePrevAnimListener(GuideActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        activity.layout.removeView(activity.imageViews[activity.currentIndex]);
        activity.currentIndex--;
        activity.canSwitch = true;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
