/*
 * Runnable that sets playNextPending and hides menu1 with INVISIBLE, which keeps its layout space.
 */
package com.cn.sydevio.activity;

import android.view.View;

class InvisibleMenuRunnable implements Runnable {
	final MediaActivity activity;
	
	InvisibleMenuRunnable(MediaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.playNextPending = true;
		activity.menu1.setVisibility(View.INVISIBLE);
	}
}
