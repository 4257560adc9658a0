/*
 * On OPQMediaPlayer preparation, stores size and duration on OPQVideoView, seeks to any pending
 * seekPosition and clears it, keeps the screen on, then notifies preparedListener.
 */
package com.lanvezo.app.view;

import android.util.Log;

import com.lanvezo.app.media.OPQMedia.player.OPQMediaPlayer;

class OPQVideoViewPreparedListener implements OPQMediaPlayer.OnPreparedListener {

    final OPQVideoView view;

    OPQVideoViewPreparedListener(OPQVideoView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(long duration, int width, int height) {
        Log.e("HGDY", "OPQVideoView Onprepared");
        view.videoWidth = width;
        view.videoHeight = height;
        view.duration = duration;
        // A zero seekPosition counts as no pending seek, so seekTo is skipped.
        if (view.seekPosition != 0) {
            view.seekTo(view.seekPosition);
        }
        view.seekPosition = 0;
        view.setKeepScreenOn(true);
        if (view.preparedListener != null) {
            view.preparedListener.onPrepared(duration, width, height);
        }
    }

}
