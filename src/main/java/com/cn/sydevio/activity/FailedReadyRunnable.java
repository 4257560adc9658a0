/*
 * Marks the minimum wait as over, then posts the activity's pendingTask so the all-loaded check
 * runs again.
 */
package com.cn.sydevio.activity;

class FailedReadyRunnable implements Runnable {
    final FailedActivity activity;
    
    FailedReadyRunnable(FailedActivity outer) {
        activity = outer;
    }
    
    @Override
    public void run() {
        activity.readyTimePassed = true;
        activity.handler.post(activity.pendingTask);
    }
}
