/*
 * Copies prepared-player state into LocalTextureView: marks it prepared, stores size and duration,
 * applies a pending seek, clears seekPosition and errorCount, then tells onPreparedListener.
 */
package com.lanvezo.app.view;

import android.media.MediaPlayer;

class LocalTextureViewPreparedListener implements MediaPlayer.OnPreparedListener {

    final LocalTextureView view;

    LocalTextureViewPreparedListener(LocalTextureView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        view.playbackState = view.STATE_PREPARED;
        view.videoWidth = mp.getVideoWidth();
        view.videoHeight = mp.getVideoHeight();
        view.duration = mp.getDuration();
        // A zero seekPosition means no pending seek, so none is issued.
        if (view.seekPosition != 0) {
            view.seekTo(view.seekPosition);
        }
        view.seekPosition = 0;
        view.errorCount = 0;
        if (view.onPreparedListener != null) {
            view.onPreparedListener.onPrepared(mp.getDuration(), mp.getVideoWidth(), mp.getVideoHeight());
        }
    }

}
