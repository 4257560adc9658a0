/*
 * Chooses the next screen when the intro MediaPlayer finishes. A flagged update goes to the update
 * screen. Any bookmark, history or tag load still pending goes to the failure screen. Otherwise it
 * marks media ready and posts the launch task.
 */
package com.example.playerdemo;

import android.content.Intent;
import android.media.MediaPlayer;

import com.cn.sydevio.activity.FailedActivity;
import com.cn.sydevio.activity.UpdateActivity;

class InitVideo2CompletionListener implements MediaPlayer.OnCompletionListener {

    InitVideo2CompletionListener(InitVideoActivity2 activity) {
        this.activity = activity;
    }

    final InitVideoActivity2 activity;

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        // Update takes priority, and the return keeps the code below from starting a second
        // activity.
        if (activity.updateNeeded) {
            Intent intent = new Intent(activity, UpdateActivity.class);
            intent.putExtra("download", activity.updateUrl);
            activity.startActivity(intent);
            activity.finish();
            return;
        }

        // All three loads must have finished by the time the video ends, so the video's length is
        // all the waiting they get.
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
