/*
 * When run, calls the activity's onMeClicked; posting it lets that call happen later.
 */
package com.cn.sydevio.activity;

class ReopenLoginRunnable implements Runnable {
    final MediaActivity activity;
    ReopenLoginRunnable(MediaActivity mediaActivity) {
        this.activity = mediaActivity;
    }

    @Override
    public void run() {
        activity.onMeClicked();
    }
}
