/*
 * Runnable that sets playState back to 1, schedules the menu to hide and hides the select layout.
 */
package com.cn.sydevio.activity;

class ResetPlayTypeRunnable implements Runnable {
	final MediaActivity activity;
	
	ResetPlayTypeRunnable(MediaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.playState = 1;
		activity.scheduleMenuHide();
		activity.hideSelectLayout();
	}
}
