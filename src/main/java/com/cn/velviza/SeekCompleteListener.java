/*
 * Notifies the listener, if any, when a seek finishes and restarts the 800 ms PROGRESS_UPDATE
 * cycle. Pending updates are removed first so only one stays queued. Nothing is posted while
 * handler is null.
 */
package com.cn.velviza;

import com.lanvezo.app.view.IVideoViewOnSeekCompleteListener;
import com.cn.velviza.tools.LogUtils;

class SeekCompleteListener implements IVideoViewOnSeekCompleteListener {
	final PlayerViewRed player;

	SeekCompleteListener(PlayerViewRed playerViewRed) {
		this.player = playerViewRed;
	}

	@Override
	public void onSeekComplete() {
		if (this.player.listener != null) {
			this.player.listener.onSeekComplete();
		}
		LogUtils.Println("on seek completed");
		if (this.player.handler != null) {
			this.player.handler.removeMessages(PlayerViewRed.PROGRESS_UPDATE);
			this.player.handler.sendEmptyMessageDelayed(PlayerViewRed.PROGRESS_UPDATE,
					800);
			LogUtils.Println("show progress 2");
		}
	}
}
