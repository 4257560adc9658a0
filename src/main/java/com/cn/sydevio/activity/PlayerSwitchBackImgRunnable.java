/*
 * Runnable that hides the back image of the holder's showView.
 */
package com.cn.sydevio.activity;

class PlayerSwitchBackImgRunnable implements Runnable {
	final PlayerSwitchAnimListener holder;

	PlayerSwitchBackImgRunnable(PlayerSwitchAnimListener holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.showView.hideBackImg();
	}
}
