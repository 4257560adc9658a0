/*
 * Registered as the back-variant player's prepared listener. Its callback receives the duration
 * and frame size and leaves all activity state unchanged.
 */
package com.example.playerdemo;

import com.lanvezo.app.media.OPQMedia.player.OPQMediaPlayer;

class BackPreparedListener implements OPQMediaPlayer.OnPreparedListener {
    final InitVideoActivity_back activity;
    BackPreparedListener(InitVideoActivity_back initVideoActivity_back) {
        this.activity = initVideoActivity_back;
    }

    @Override
    public void onPrepared(long duration, int width, int height) {
    }
}
