/*
 * Meets the OPQ player's prepared callback for InitVideoActivity, and ignores the duration, width
 * and height it receives.
 */
package com.example.playerdemo;

import com.lanvezo.app.media.OPQMedia.player.OPQMediaPlayer;

class InitVideoPreparedListener implements OPQMediaPlayer.OnPreparedListener {

    InitVideoPreparedListener(InitVideoActivity activity) {
        this.activity = activity;
    }

    final InitVideoActivity activity;

    @Override
    public void onPrepared(long duration, int width, int height) {
    }
}
