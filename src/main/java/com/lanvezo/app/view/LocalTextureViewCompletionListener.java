/*
 * Forwards the platform MediaPlayer completion callback to LocalTextureView's
 * onCompletionListener, doing nothing when that listener is null; the player argument is unused.
 */
package com.lanvezo.app.view;

import android.media.MediaPlayer;

class LocalTextureViewCompletionListener implements MediaPlayer.OnCompletionListener {

    final LocalTextureView view;

    LocalTextureViewCompletionListener(LocalTextureView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (view.onCompletionListener != null) {
            view.onCompletionListener.onCompletion();
        }
    }

}
