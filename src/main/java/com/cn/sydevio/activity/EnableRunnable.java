/*
 * When run, sets the activity's playNextPending flag; posting it defers that change until it runs.
 */
package com.cn.sydevio.activity;

class EnableRunnable implements Runnable {
    final MediaActivity activity;
    EnableRunnable(MediaActivity mediaActivity) {
        this.activity = mediaActivity;
    }

    @Override
    public void run() {
        activity.playNextPending = true;
    }
}
