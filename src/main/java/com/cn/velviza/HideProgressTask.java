/*
 * Hides progressView only when the video view exists and is playing; otherwise the view is left as
 * it is.
 */
package com.cn.velviza;

import android.view.View;

class HideProgressTask implements Runnable {
	final PlayerViewRed player;

	HideProgressTask(PlayerViewRed playerViewRed) {
		this.player = playerViewRed;
	}

	@Override
	public void run() {
		if (this.player.LetvvideoView != null
				&& this.player.LetvvideoView.isPlaying()) {
			this.player.progressView.setVisibility(View.GONE);
		}
	}
}
