/*
 * Forwards the panorama player's completion event to the completion listener stored on
 * PanoramaVideoView, if one is set.
 */
package com.lanvezo.app.view;

import com.lanvezo.app.media.OPQMedia.player.OPQMediaPlayer;

class PanoramaCompletionAdapter implements OPQMediaPlayer.OnCompletionListener {
    final PanoramaVideoView videoView;

    PanoramaCompletionAdapter(PanoramaVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion() {
        if (videoView.onCompletionListener != null) {
            videoView.onCompletionListener.onCompletion();
        }
    }
}
