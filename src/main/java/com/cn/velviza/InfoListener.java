/*
 * Drives the buffering overlay from video view info events. Buffering start and end open and close
 * progressHud and keep progressShowing in step with it. The extended event writes a download speed
 * into the HUD message. Both handlers return false.
 */
package com.cn.velviza;

import com.lanvezo.app.view.IVideoView;
import com.lanvezo.app.view.IVideoViewOnInfoListener;
import com.cn.velviza.tools.LogUtils;

class InfoListener implements IVideoViewOnInfoListener {
	final PlayerViewRed player;

	InfoListener(PlayerViewRed playerViewRed) {
		this.player = playerViewRed;
	}

	@Override
	public boolean onInfo(int what, int extra) {
		if (what == IVideoView.INFO_BUFFERING_START) {
			this.player.progressHud.showProgress();
			this.player.progressShowing = true;
		} else if (what == IVideoView.INFO_BUFFERING_END) {
			this.player.progressHud.closeProgress();
			this.player.progressShowing = false;
		}
		return false;
	}

	@Override
	public boolean onInfoEx(int what, int extra, String info) {
		// speed in tenths of a unit, rounded
		int speed = (int) ((((double) extra) / 1024.0d) * 10.0d + 0.5d);
		// With extra 2560, speed is 25, so integerPart is 2 and decimalPart is 5, and the HUD
		// shows 2.5M/s.
		int integerPart = speed / 10;
		int decimalPart = speed - (integerPart * 10);
		LogUtils.Println("download speed | " + integerPart + "." + decimalPart);
		this.player.progressHud.setMessage(
				"下载速度 : " + integerPart + "." + decimalPart + "M/s");
		return false;
	}
}
