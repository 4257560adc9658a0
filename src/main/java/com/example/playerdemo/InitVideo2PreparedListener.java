/*
 * Starts the activity's player as soon as MediaPlayer reports the source prepared.
 */
package com.example.playerdemo;

import android.media.MediaPlayer;

class InitVideo2PreparedListener implements MediaPlayer.OnPreparedListener {

    InitVideo2PreparedListener(InitVideoActivity2 activity) {
        this.activity = activity;
    }

    final InitVideoActivity2 activity;

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.player.start();
    }
}
