/*
 * Translates OPQMediaPlayer info codes for OPQTextureView: buffering start and end become
 * IVideoView buffering events and toggle keep-screen-on, seek-complete goes to
 * seekCompleteListener, and extended code 704 becomes a download-speed event carrying its extra
 * and message.
 */
package com.lanvezo.app.view;

import com.lanvezo.app.media.OPQMedia.player.OPQMediaPlayer;

class OPQTextureViewInfoListener implements OPQMediaPlayer.OnInfoListener {

    final OPQTextureView view;

    OPQTextureViewInfoListener(OPQTextureView view) {
        this.view = view;
    }

    @Override
    public void onInfo(int what, int extra) {
        // Codes other than 700, 701 and 703 are ignored, and the player's extra is replaced by 0.
        switch (what) {
            case 700: // buffering started
                if (view.infoListener != null) {
                    view.infoListener.onInfo(IVideoView.INFO_BUFFERING_START, 0);
                }
                // Keep-screen-on changes even when no info listener is set.
                view.setKeepScreenOn(false);
                break;
            case 701: // buffering ended
                if (view.infoListener != null) {
                    view.infoListener.onInfo(IVideoView.INFO_BUFFERING_END, 0);
                }
                view.setKeepScreenOn(true);
                break;
            case 703: // seek complete
                if (view.seekCompleteListener != null) {
                    view.seekCompleteListener.onSeekComplete();
                }
                break;
        }
    }

    @Override
    public void onInfoEx(int what, int extra, String msg) {
        switch (what) {
            case 704:
                if (view.infoListener != null) {
                    view.infoListener.onInfoEx(IVideoView.INFOEX_DOWN_SPEED, extra, msg);
                }
                break;
        }
    }

}
