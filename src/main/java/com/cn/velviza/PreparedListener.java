/*
 * Handles the video view finishing preparation of a stream. It tells the listener the duration and
 * whether a new digit was loaded. It then restarts playback when PlayUrlTask set digit_isChanged
 * or startAuto, moves the seek bar to a pending startTime and shows the total duration. Each flag
 * is cleared after use, so it acts once per preparation.
 */
package com.cn.velviza;

import com.lanvezo.app.view.IVideoViewOnPreparedListener;
import com.cn.velviza.tools.LogUtils;
import com.cn.velviza.tools.Tools;

class PreparedListener implements IVideoViewOnPreparedListener {
	final PlayerViewRed player;

	PreparedListener(PlayerViewRed playerViewRed) {
		this.player = playerViewRed;
	}

	@Override
	public void onPrepared(long duration, int definition, int type) {
		LogUtils.Println("onPrepared !" + this.player.startAuto);
		if (this.player.listener != null) {
			this.player.listener.onPrepared(duration,
					this.player.digit_isChanged);
		}
		if (this.player.digit_isChanged) {
			LogUtils.Println("PlayerViewRed setPlayMode 1");
			this.player.setPlayMode(PlayerViewRed.TYPE_PLAY);
			this.player.start(2);
			LogUtils.Println(" resumeStart 1");
			this.player.digit_isChanged = false;
		}
		// When both flags are set, start(2) runs twice in this call.
		if (this.player.startAuto) {
			this.player.start(2);
			LogUtils.Println(" resumeStart 2");
			this.player.startAuto = false;
		}
		if (this.player.startTime != 0) {
			// The progress bar runs 0 to 200; seeking to 30000 of 120000 gives 25, so the bar is
			// set to 50. A zero duration (unknown length) leaves the bar at 0.
			int progress = duration > 0 ? (int) ((this.player.startTime * 100)
					/ duration) : 0;
			this.player.seekBar.setProgress(
					progress * 2);
			LogUtils.Println("SeekBar setprogress 2 " + progress);
			this.player.startTime = 0;
		}
		// The stored duration is re-read from the view rather than taken from the callback
		// argument.
		this.player.duration = this.player.LetvvideoView.getDuration();
		this.player.allTimeText.setText(
				Tools.sec_to_timeFormat((int) this.player.duration));
	}
}
