/*
 * Runnable that sets playNextPending and makes selectLayout visible.
 */
package com.cn.sydevio.activity;

import android.view.View;

class VisibleSelectLayoutRunnable implements Runnable {
	final MediaActivity activity;
	
	VisibleSelectLayoutRunnable(MediaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.playNextPending = true;
		activity.selectLayout.setVisibility(View.VISIBLE);
	}
}
