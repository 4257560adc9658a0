/*
 * When the startup video finishes, this decides where the back-variant activity goes next. It
 * opens the update screen if an update URL was reported, posts the media launch if bookmarks,
 * history and tags are all done, and otherwise opens the failure screen.
 */
package com.example.playerdemo;

import android.content.Intent;

import com.lanvezo.app.media.OPQMedia.player.OPQMediaPlayer;
import com.cn.sydevio.activity.FailedActivity;
import com.cn.sydevio.activity.UpdateActivity;

class BackCompletionListener implements OPQMediaPlayer.OnCompletionListener {
    final InitVideoActivity_back activity;

    BackCompletionListener(InitVideoActivity_back initVideoActivity_back) {
        this.activity = initVideoActivity_back;
    }

    @Override
    public void onCompletion() {
        if (activity.updateNeeded) {
            Intent intent = new Intent(activity, UpdateActivity.class);
            intent.putExtra("download", activity.updateUrl);
            activity.startActivity(intent);
            activity.finish();
        } else if ( activity.bookMarksOver  &&  activity.historyOver &&  activity.tagsReady ) {
            // mediaReady must be set before posting, because BackMediaLaunchRunnable requires it
            // along with the three load flags.
            activity.mediaReady = true;
            activity.handler.post(activity.launchRunnable);
        } else {
            Intent intent = new Intent(activity, FailedActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
