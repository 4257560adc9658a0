/*
 * Caches the seek bar's screen position and size on each global layout pass and syncs the
 * old-progress marker through setProgOld. Once an earlier pass has stored a positive seekBarRange,
 * the listener unregisters itself, though that pass still refreshes every value.
 */
package com.cn.velviza;

import android.os.Build;
import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PlayerViewRed player;

	LayoutListener(PlayerViewRed playerViewRed) {
		this.player = playerViewRed;
	}

	@Override
	public void onGlobalLayout() {
		if (this.player.seekBarRange > 0) {
			// Before Jelly Bean the removal method is removeGlobalOnLayoutListener; later releases
			// name it removeOnGlobalLayoutListener.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				this.player.seekBar.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
			} else {
				this.player.seekBar.getViewTreeObserver()
						.removeOnGlobalLayoutListener(this);
			}
		}
		int[] locationOnScreen = new int[2];
		this.player.seekBar.getLocationOnScreen(
				locationOnScreen);
		// The bar's top-left screen x and y are stored in seekBarCenterX and seekBarBottom.
		this.player.seekBarCenterX = locationOnScreen[0];
		this.player.seekBarBottom = locationOnScreen[1];
		this.player.seekBarRange = this.player.seekBar
				.getWidth();
		this.player.progressHeight = this.player.seekBar
				.getHeight();
		if (this.player.seekBarRange > 0
				&& this.player.seekBarWidth > 0) {
			int position = this.player.seekBar.getProgress();
			this.player.setProgOld(position);
		}
	}
}
