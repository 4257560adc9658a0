/*
 * On preparation, records LocalVideoView's state, size and duration, seeks to any pending
 * startPosition, resets startPosition and errorCount, notifies onPreparedListener, then sets the
 * holder's pixel format.
 */
package com.lanvezo.app.view;

import android.graphics.PixelFormat;
import android.media.MediaPlayer;

/**
 * Same as the TextureView version (LocalTextureViewPreparedListener), with the holder format set
 * after the outer listener runs.
 */
class LocalVideoViewPreparedListener implements MediaPlayer.OnPreparedListener {

    final LocalVideoView view;

    LocalVideoViewPreparedListener(LocalVideoView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        view.playbackState = view.STATE_PREPARED;
        view.videoWidth = mp.getVideoWidth();
        view.videoHeight = mp.getVideoHeight();
        view.duration = mp.getDuration();
        // Zero means no start offset, so no seek is made.
        if (view.startPosition != 0) {
            view.seekTo(view.startPosition);
        }
        view.startPosition = 0;
        view.errorCount = 0;
        if (view.onPreparedListener != null) {
            view.onPreparedListener.onPrepared(mp.getDuration(), mp.getVideoWidth(), mp.getVideoHeight());
        }
        // The format is set only after the listener has run, and an exception from setFormat is
        // only printed.
        if (view.getHolder() != null) {
            try {
                view.getHolder().setFormat(PixelFormat.RGBX_8888);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
