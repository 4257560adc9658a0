/*
 * Runnable that sets playNextPending and hides the play login button with GONE, so it frees its
 * layout space.
 */
package com.cn.sydevio.activity;

import android.view.View;

class GoneLoginButtonRunnable implements Runnable {
	final MediaActivity activity;
	
	GoneLoginButtonRunnable(MediaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.playNextPending = true;
		activity.playLoginButton.setVisibility(View.GONE);
	}
}
