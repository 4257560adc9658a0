/*
 * Forwards every seek bar progress change to the player's setProgOld, including changes made by
 * code such as PreparedListener and LayoutListener as well as the user's own. Touch start and stop
 * do nothing.
 */
package com.cn.velviza;

import android.widget.SeekBar;

import com.cn.velviza.tools.LogUtils;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final PlayerViewRed player;

	SeekBarListener(PlayerViewRed playerViewRed) {
		this.player = playerViewRed;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		LogUtils.Println("seek to " + progress + " "
				+ this.player.isSeeking);
		this.player.setProgOld(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
