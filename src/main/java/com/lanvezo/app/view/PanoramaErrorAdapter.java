/*
 * Forwards the panorama player's error code and extra value unchanged to the error listener stored
 * on PanoramaVideoView, if one is set.
 */
package com.lanvezo.app.view;

import com.lanvezo.app.media.OPQMedia.player.OPQMediaPlayer;

class PanoramaErrorAdapter implements OPQMediaPlayer.OnErrorListener {
    final PanoramaVideoView videoView;

    PanoramaErrorAdapter(PanoramaVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onError(int what, int extra) {
        if (videoView.onErrorListener != null) {
            videoView.onErrorListener.onError(what, extra);
        }
    }
}
