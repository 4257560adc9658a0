/*
 * Animation listener that only sets the activity's playNextPending flag when the animation ends.
 * Start and repeat events are ignored.
 */
package com.cn.sydevio.activity;

import android.view.animation.Animation;

class PlayStateAnimationListener implements Animation.AnimationListener {
	final MediaActivity activity;
	
	PlayStateAnimationListener(MediaActivity activity) {
		this.activity = activity;
	}
    @Override
    public void onAnimationStart(Animation animation) {
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.playNextPending = true;
	}
}
