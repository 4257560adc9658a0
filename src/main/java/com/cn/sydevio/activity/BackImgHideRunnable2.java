package com.cn.sydevio.activity;

/**
 * Hides the back image of the holder's showView.
 */
class BackImgHideRunnable2 implements Runnable {
	final PlayerSwitchAnimListener holder;

	BackImgHideRunnable2(PlayerSwitchAnimListener holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.showView.hideBackImg();
	}
}
