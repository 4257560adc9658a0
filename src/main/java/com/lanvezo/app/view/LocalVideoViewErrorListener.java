/*
 * Rate-limits LocalVideoView's MediaPlayer errors: one per five-second window reaches
 * onErrorListener and raises errorCount, and the others are swallowed.
 */
package com.lanvezo.app.view;

import android.media.MediaPlayer;

class LocalVideoViewErrorListener implements MediaPlayer.OnErrorListener {
    final LocalVideoView view;

    LocalVideoViewErrorListener(LocalVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // report at most one error per five seconds
        if (System.currentTimeMillis() - view.lastErrorTime <= 5000) {
            // True marks the error handled; one arriving 3000 ms after the last reported error is
            // dropped, since 3000 <= 5000.
            return true;
        }
        if (view.onErrorListener != null) {
            view.onErrorListener.onError(what, extra);
        }
        view.lastErrorTime = System.currentTimeMillis();
        view.errorCount++;
        return true;
    }

}
