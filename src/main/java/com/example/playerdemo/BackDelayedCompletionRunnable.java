/*
 * After a playback error, applies the same three-way routing as BackCompletionListener: update
 * screen, media launch or failure screen. It reaches the activity through the BackErrorListener
 * that posted it and runs only after that listener's 2000 ms delay, so load flags that SDK
 * callbacks set during that window still count.
 */
package com.example.playerdemo;

import android.content.Intent;

import com.cn.sydevio.activity.FailedActivity;
import com.cn.sydevio.activity.UpdateActivity;

class BackDelayedCompletionRunnable implements Runnable {
    final BackErrorListener errorListener;

    BackDelayedCompletionRunnable(BackErrorListener backErrorListener) {
        this.errorListener = backErrorListener;
    }

    @Override
    public void run() {
        Intent intent;
        // An update takes priority over the load flags, and updateNeeded is set only for a
        // non-empty URL.
        if (errorListener.activity.updateNeeded) {
            intent = new Intent(errorListener.activity, UpdateActivity.class);
            intent.putExtra("download", errorListener.activity.updateUrl);
            errorListener.activity.startActivity(intent);
            errorListener.activity.finish();
        } else if ( errorListener.activity.bookMarksOver  && errorListener.activity.historyOver && errorListener.activity.tagsReady ) {
            errorListener.activity.mediaReady = true;
            errorListener.activity.handler.post(errorListener.activity.launchRunnable);
        } else {
            intent = new Intent(errorListener.activity, FailedActivity.class);
            errorListener.activity.startActivity(intent);
            errorListener.activity.finish();
        }
    }
}
