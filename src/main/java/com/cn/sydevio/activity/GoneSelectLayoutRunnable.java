/*
 * Runnable that sets playNextPending and hides selectLayout with GONE, so it frees its layout
 * space.
 */
package com.cn.sydevio.activity;

import android.view.View;

class GoneSelectLayoutRunnable implements Runnable {
	final MediaActivity activity;
	
	GoneSelectLayoutRunnable(MediaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.playNextPending = true;
		activity.selectLayout.setVisibility(View.GONE);
	}
}
