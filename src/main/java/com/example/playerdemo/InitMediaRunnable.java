/*
 * Runs the launch check after each SDK callback and after the timeout. It opens MediaActivity and
 * finishes once bookMarksOver, timeoutReached, historyOver and tagsReady are all true; otherwise
 * it returns with no copy of itself left queued.
 */
package com.example.playerdemo;

import android.content.Intent;

import com.cn.sydevio.activity.MediaActivity;

class InitMediaRunnable implements Runnable {
    final InitActivity activity;

    InitMediaRunnable(InitActivity initActivity) {
        this.activity = initActivity;
    }

    @Override
    public void run() {
        this.activity.handler.removeCallbacks(this.activity.mediaRunnable);
        if (this.activity.bookMarksOver && this.activity.timeoutReached && this.activity.historyOver && this.activity.tagsReady) {
            this.activity.handler.removeCallbacks(this.activity.mediaRunnable);
            this.activity.handler.removeCallbacks(this.activity.checkRunnable);
            // Clearing everything also cancels the 6000 ms InitCheckRunnable, which would
            // otherwise start another activity after this one.
            this.activity.handler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(this.activity, MediaActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}
