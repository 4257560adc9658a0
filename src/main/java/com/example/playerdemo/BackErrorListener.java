/*
 * Turns every playback error, whatever its codes, into a BackDelayedCompletionRunnable posted to
 * the activity's handler 2000 ms later, where the routing is decided.
 */
package com.example.playerdemo;

import com.lanvezo.app.media.OPQMedia.player.OPQMediaPlayer;

class BackErrorListener implements OPQMediaPlayer.OnErrorListener {
    final InitVideoActivity_back activity;

    BackErrorListener(InitVideoActivity_back initVideoActivity_back) {
        this.activity = initVideoActivity_back;
    }

    @Override
    public void onError(int what, int extra) {
        activity.handler.postDelayed(new BackDelayedCompletionRunnable(this), 2000);
    }
}
