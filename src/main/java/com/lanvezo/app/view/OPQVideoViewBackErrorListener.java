/*
 * Passes OPQMediaPlayer error codes what and extra unchanged to OPQVideoView_back's errorListener,
 * or drops them when no listener is set.
 */
package com.lanvezo.app.view;

import com.lanvezo.app.media.OPQMedia.player.OPQMediaPlayer;

class OPQVideoViewBackErrorListener implements OPQMediaPlayer.OnErrorListener {

    final OPQVideoView_back view;

    OPQVideoViewBackErrorListener(OPQVideoView_back view) {
        this.view = view;
    }

    @Override
    public void onError(int what, int extra) {
        if (view.errorListener != null) {
            view.errorListener.onError(what, extra);
        }
    }

}
