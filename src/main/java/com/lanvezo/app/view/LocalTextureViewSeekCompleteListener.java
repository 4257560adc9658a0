/*
 * Passes the MediaPlayer seek-complete event to LocalTextureView's onSeekCompleteListener when one
 * is set; the player argument is not used.
 */
package com.lanvezo.app.view;

import android.media.MediaPlayer;

class LocalTextureViewSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    final LocalTextureView view;

    LocalTextureViewSeekCompleteListener(LocalTextureView view) {
        this.view = view;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (view.onSeekCompleteListener != null) {
            view.onSeekCompleteListener.onSeekComplete();
        }
    }

}
