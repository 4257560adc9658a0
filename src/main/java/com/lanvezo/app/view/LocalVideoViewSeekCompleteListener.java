/*
 * Passes the MediaPlayer seek-complete event to LocalVideoView's onSeekCompleteListener when set;
 * the player argument is unused.
 */
package com.lanvezo.app.view;

import android.media.MediaPlayer;

class LocalVideoViewSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    final LocalVideoView view;

    LocalVideoViewSeekCompleteListener(LocalVideoView view) {
        this.view = view;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (view.onSeekCompleteListener != null) {
            view.onSeekCompleteListener.onSeekComplete();
        }
    }

}
