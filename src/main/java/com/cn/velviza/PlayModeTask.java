package com.cn.velviza;

import com.cn.velviza.tools.LogUtils;

/**
 * Switches the player to play mode TYPE_PLAY when run.
 */
class PlayModeTask implements Runnable {
	final PlayerViewRed player;

	PlayModeTask(PlayerViewRed playerViewRed) {
		this.player = playerViewRed;
	}

	@Override
	public void run() {
		LogUtils.Println("PlayerViewRed setPlayMode 5");
		// Unlike PreparedListener, this does not call start().
		this.player.setPlayMode(PlayerViewRed.TYPE_PLAY);
	}
}
