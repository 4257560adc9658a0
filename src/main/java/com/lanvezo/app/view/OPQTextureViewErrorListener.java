/*
 * Passes OPQMediaPlayer error codes what and extra unchanged to OPQTextureView's errorListener, or
 * drops them when no listener is set.
 */
package com.lanvezo.app.view;

import com.lanvezo.app.media.OPQMedia.player.OPQMediaPlayer;

class OPQTextureViewErrorListener implements OPQMediaPlayer.OnErrorListener {

    final OPQTextureView view;

    OPQTextureViewErrorListener(OPQTextureView view) {
        this.view = view;
    }

    @Override
    public void onError(int what, int extra) {
        if (view.errorListener != null) {
            view.errorListener.onError(what, extra);
        }
    }

}
