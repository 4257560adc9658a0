/*
 * Animation listener that acts only when the animation ends. It then sets playNextPending, removes
 * the top view container, starts the player at currentIndex and clears topViewShown. Start and
 * repeat events do nothing.
 */
package com.cn.sydevio.activity;

import android.view.View;
import android.view.animation.Animation;

class PlayAnimationEndListener implements Animation.AnimationListener {
	final MediaActivity activity;
	
	PlayAnimationEndListener(MediaActivity activity) {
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
		this.activity.playNextPending = true;
		this.activity.topViewContainer.setVisibility(View.GONE);
		// currentIndex must be a valid index into players when the animation ends.
		this.activity.players[this.activity.currentIndex].doPlay();
		this.activity.topViewShown = false;
	}
}
