/*
 * Runs on the main handler after a QR login and starts the bookmark, history and user-info loads.
 */
package com.cn.sydevio.activity;

class LoginLoadsRunnable implements Runnable {
    final MediaActivity activity;
    LoginLoadsRunnable(MediaActivity mediaActivity) {
        this.activity = mediaActivity;
    }

    @Override
    public void run() {
        activity.resetAndLoadBookMarks(0);
        activity.loadHistoryPage(0);
        activity.refreshUserInfo();
    }
}
