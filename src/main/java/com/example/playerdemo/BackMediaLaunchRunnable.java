/*
 * Opens MediaActivity and finishes the back-variant activity, but only once mediaReady and all
 * three load flags are true. Before checking, it drops any pending launch, tags, history and
 * bookmark runnables, so a failed check leaves none of them queued.
 */
package com.example.playerdemo;

import android.content.Intent;

import com.cn.sydevio.activity.MediaActivity;

class BackMediaLaunchRunnable implements Runnable {
    final InitVideoActivity_back activity;

    BackMediaLaunchRunnable(InitVideoActivity_back initVideoActivity_back) {
        this.activity = initVideoActivity_back;
    }

    @Override
    public void run() {
        this.activity.handler.removeCallbacks(this.activity.launchRunnable);
        this.activity.handler.removeCallbacks(this.activity.tagsRunnable);
        this.activity.handler.removeCallbacks(this.activity.historyRunnable);
        this.activity.handler.removeCallbacks(this.activity.bookMarksRunnable);
        if ( this.activity.bookMarksOver  &&  this.activity.mediaReady  &&  this.activity.historyOver &&  this.activity.tagsReady ) {
            this.activity.handler.removeCallbacks(this.activity.launchRunnable);
            // A null token removes every pending callback and message on this handler, including a
            // delayed error runnable, so nothing fires after finish.
            this.activity.handler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(this.activity, MediaActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}
