/*
 * A Runnable tied to a player whose run method does nothing.
 */
package com.cn.velviza;

class NoopTask implements Runnable {
	final PlayerViewRed player;

	NoopTask(PlayerViewRed playerViewRed) {
		this.player = playerViewRed;
	}

	@Override
	public void run() {
	}
}
