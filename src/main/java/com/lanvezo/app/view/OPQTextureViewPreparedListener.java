/*
 * On OPQMediaPlayer preparation, logs the size, stores size and duration on OPQTextureView, seeks
 * to any pending seekPosition and clears it, keeps the screen on, then notifies preparedListener.
 */
package com.lanvezo.app.view;

import android.util.Log;

import com.lanvezo.app.media.OPQMedia.player.OPQMediaPlayer;

class OPQTextureViewPreparedListener implements OPQMediaPlayer.OnPreparedListener {

    final OPQTextureView view;

    OPQTextureViewPreparedListener(OPQTextureView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(long duration, int width, int height) {
        Log.e("HGDY", "openvideo onPrepared + mWidth " + width + " mHeight " + height);
        view.videoWidth = width;
        view.videoHeight = height;
        view.duration = duration;
        // A zero seekPosition counts as no pending seek.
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
