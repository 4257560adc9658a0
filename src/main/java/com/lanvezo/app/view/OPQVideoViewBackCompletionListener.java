/*
 * Forwards OPQMediaPlayer completion to OPQVideoView_back's completionListener, doing nothing when
 * none is set; no view state changes here.
 */
package com.lanvezo.app.view;

import com.lanvezo.app.media.OPQMedia.player.OPQMediaPlayer;

class OPQVideoViewBackCompletionListener implements OPQMediaPlayer.OnCompletionListener {

    final OPQVideoView_back view;

    OPQVideoViewBackCompletionListener(OPQVideoView_back view) {
        this.view = view;
    }

    @Override
    public void onCompletion() {
        if (view.completionListener != null) {
            view.completionListener.onCompletion();
        }
    }

}
