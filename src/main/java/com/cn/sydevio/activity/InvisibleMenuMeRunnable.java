/*
 * Runnable that sets playNextPending and hides menuMe with INVISIBLE, which keeps its layout
 * space.
 */
package com.cn.sydevio.activity;

import android.view.View;

class InvisibleMenuMeRunnable implements Runnable {
	final MediaActivity activity;
	
	InvisibleMenuMeRunnable(MediaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.playNextPending = true;
		activity.menuMe.setVisibility(View.INVISIBLE);
	}
}
