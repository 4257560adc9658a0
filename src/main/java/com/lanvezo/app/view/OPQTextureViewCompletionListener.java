/*
 * Forwards OPQMediaPlayer completion to OPQTextureView's completionListener, doing nothing when no
 * listener is set; it carries no arguments and changes no view state.
 */
package com.lanvezo.app.view;

import com.lanvezo.app.media.OPQMedia.player.OPQMediaPlayer;

class OPQTextureViewCompletionListener implements OPQMediaPlayer.OnCompletionListener {

    final OPQTextureView view;

    OPQTextureViewCompletionListener(OPQTextureView view) {
        this.view = view;
    }

    @Override
    public void onCompletion() {
        if (view.completionListener != null) {
            view.completionListener.onCompletion();
        }
    }

}
