package com.lanvezo.app.view;

import android.media.MediaPlayer;

class LocalTextureViewErrorListener implements MediaPlayer.OnErrorListener {
    final LocalTextureView view;

    LocalTextureViewErrorListener(LocalTextureView view) {
        this.view = view;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // report at most one error per five seconds
        if (System.currentTimeMillis() - view.lastErrorTime <= 5000) {
            return true;
        }
        if (view.onErrorListener != null) {
            view.onErrorListener.onError(what, extra);
        }
        view.lastErrorTime = System.currentTimeMillis();
        // Each error that is reported increments errorCount; onPrepared resets it to 0.
        view.errorCount++;
        return true;
    }

}
