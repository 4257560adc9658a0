/*
 * Chooses the next screen when the OPQ player finishes the intro. A flagged update goes to the
 * update screen. Any pending bookmark, history or tag load goes to the failure screen. Otherwise
 * it marks media ready and posts the launch task.
 */
package com.example.playerdemo;

import android.content.Intent;

import com.lanvezo.app.media.OPQMedia.player.OPQMediaPlayer;
import com.cn.sydevio.activity.FailedActivity;
import com.cn.sydevio.activity.UpdateActivity;

class InitVideoCompletionListener implements OPQMediaPlayer.OnCompletionListener {

    InitVideoCompletionListener(InitVideoActivity activity) {
        this.activity = activity;
    }

    final InitVideoActivity activity;

    @Override
    public void onCompletion() {


        // The update check comes first, and return stops a second activity from being started
        // below.
        if (activity.updateNeeded) {
            Intent intent = new Intent(activity, UpdateActivity.class);
            intent.putExtra("download", activity.updateUrl);
            activity.startActivity(intent);
            activity.finish();
            return;
        }

        // Loads still unfinished at video end are treated as failure, because nothing else waits
        // on them.
        if (activity.bookMarksOver == false || activity.historyOver == false || activity.tagsReady == false) {
            Intent intent = new Intent(activity, FailedActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.mediaReady = true;
            activity.handler.post(activity.launchRunnable);
        }
    }
}
