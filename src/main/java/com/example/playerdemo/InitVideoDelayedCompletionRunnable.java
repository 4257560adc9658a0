/*
 * Runs two seconds after a player error and routes the same way as a normal completion. A flagged
 * update goes to the update screen, and pending bookmarks, history or tags go to the failure
 * screen. Otherwise it marks media ready and posts launch. All state is reached through the error
 * listener's activity reference.
 */
package com.example.playerdemo;

import android.content.Intent;

import com.cn.sydevio.activity.FailedActivity;
import com.cn.sydevio.activity.UpdateActivity;

class InitVideoDelayedCompletionRunnable implements Runnable {

    InitVideoDelayedCompletionRunnable(InitVideoErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    final InitVideoErrorListener errorListener;

    @Override
    public void run() {
        // Update routing wins even though playback failed.
        if (errorListener.activity.updateNeeded) {
            Intent intent = new Intent(errorListener.activity, UpdateActivity.class);
            intent.putExtra("download", errorListener.activity.updateUrl);
            errorListener.activity.startActivity(intent);
            errorListener.activity.finish();
            return;
        }
        // A failed video still lets launch go ahead when every SDK load has finished.
        if (errorListener.activity.bookMarksOver == false ||
                errorListener.activity.historyOver == false || errorListener.activity.tagsReady == false){
            Intent intent = new Intent(errorListener.activity, FailedActivity.class);
            errorListener.activity.startActivity(intent);
            errorListener.activity.finish();
        }else{
            errorListener.activity.mediaReady = true;
            errorListener.activity.handler.post(errorListener.activity.launchRunnable);
        }
    }
}
