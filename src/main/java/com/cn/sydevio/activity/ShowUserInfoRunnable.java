/*
 * Runnable that makes menuMe visible, shows the VIP view and then switches that view to its
 * user-info panel.
 */
package com.cn.sydevio.activity;

import android.view.View;

class ShowUserInfoRunnable implements Runnable {
	final MediaActivity activity;
	
	ShowUserInfoRunnable(MediaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.menuMe.setVisibility(View.VISIBLE);
		activity.showVipView();
		activity.vipView.showUserInfoView();
	}
}
