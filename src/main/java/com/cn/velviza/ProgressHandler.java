package com.cn.velviza;

import android.os.Handler;
import android.os.Message;

/**
 * Refreshes the progress every 800 ms while PROGRESS_UPDATE keeps re-posting itself; a null
 * progressHandler ends the loop.
 */
class ProgressHandler extends Handler {
	final PlayerViewRed player;

	ProgressHandler(PlayerViewRed playerViewRed) {
		this.player = playerViewRed;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == PlayerViewRed.PROGRESS_UPDATE && this.player.handler != null) {
			// While the user drags, the progress is not refreshed, so the drag is not overwritten,
			// but the loop keeps running.
			if (!this.player.isSeeking) {
				this.player.refreshProgress();
			}
			// Removing pending messages first keeps only one refresh queued at a time.
			this.player.handler.removeMessages(PlayerViewRed.PROGRESS_UPDATE);
			this.player.handler.sendEmptyMessageDelayed(PlayerViewRed.PROGRESS_UPDATE,
					800);
		}
	}
}
