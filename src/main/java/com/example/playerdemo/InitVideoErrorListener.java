/*
 * Treats any OPQ player error as a delayed completion. It ignores both codes and schedules the
 * completion routing 2000 ms later on the activity's handler.
 */
package com.example.playerdemo;

import com.lanvezo.app.media.OPQMedia.player.OPQMediaPlayer;

class InitVideoErrorListener implements OPQMediaPlayer.OnErrorListener {

    InitVideoErrorListener(InitVideoActivity activity) {
        this.activity = activity;
    }

    final InitVideoActivity activity;

    @Override
    public void onError(int what, int arg) {
        activity.handler.postDelayed(new InitVideoDelayedCompletionRunnable(this), 2000);
    }
}
