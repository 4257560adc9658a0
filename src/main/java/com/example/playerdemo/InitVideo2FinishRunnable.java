/*
 * Launch task that opens MediaActivity only when bookmarks, history, tags and media are all ready,
 * and otherwise returns without navigating.
 */
package com.example.playerdemo;

import android.content.Intent;

import com.cn.sydevio.activity.MediaActivity;

class InitVideo2FinishRunnable implements Runnable {

    InitVideo2FinishRunnable(InitVideoActivity2 activity) {
        this.activity = activity;
    }

    final InitVideoActivity2 activity;

    @Override
    public void run() {

        // Queued SDK requests and launch posts are removed before the readiness check, so none of
        // them runs later even when this call returns early.
        activity.handler.removeCallbacks(activity.launchRunnable);
        activity.handler.removeCallbacks(activity.tagsRunnable);
        activity.handler.removeCallbacks(activity.historyRunnable);
        activity.handler.removeCallbacks(activity.bookMarksRunnable);

        if (activity.bookMarksOver == false || activity.mediaReady == false ||
                activity.historyOver == false || activity.tagsReady == false) {
            return;
        }

        activity.handler.removeCallbacks(activity.launchRunnable);
        activity.handler.removeCallbacksAndMessages(null);

        Intent intent = new Intent(activity, MediaActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
