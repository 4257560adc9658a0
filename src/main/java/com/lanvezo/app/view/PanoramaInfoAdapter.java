/*
 * Translates panorama player events into IVideoView listener calls on PanoramaVideoView, reading
 * that view's listener fields on each event so listeners set later still receive them.
 */
package com.lanvezo.app.view;

import com.lanvezo.app.media.OPQMedia.player.OPQMediaPlayer;

class PanoramaInfoAdapter implements OPQMediaPlayer.OnInfoListener {
    final PanoramaVideoView videoView;

    PanoramaInfoAdapter(PanoramaVideoView videoView) {
        this.videoView = videoView;
    }

    /**
     * 实现播放器监听，调用外部监听并设置KeepScreenOn
     */
    @Override
    public void onInfo(int event, int extra) {
        // The player's codes differ from the interface's: event 700 becomes INFO_BUFFERING_START
        // (701) and 701 becomes INFO_BUFFERING_END (702). The screen may sleep while buffering and
        // is kept on again once buffering ends; 703 is reported as a completed seek, and other
        // events are ignored.
        switch (event) {
            case 700:
                if (videoView.onInfoListener != null) {
                    videoView.onInfoListener.onInfo(IVideoView.INFO_BUFFERING_START, 0);
                }
                videoView.setKeepScreenOn(false);
                break;
            case 701:
                if (videoView.onInfoListener != null) {
                    videoView.onInfoListener.onInfo(IVideoView.INFO_BUFFERING_END, 0);
                }
                videoView.setKeepScreenOn(true);
                break;
            case 703:
                if (videoView.onSeekCompleteListener != null) {
                    videoView.onSeekCompleteListener.onSeekComplete();
                }
                break;
            default:
        }
    }

    @Override
    public void onInfoEx(int event, int extra, String json) {
        // Only event 704 is forwarded, as INFOEX_DOWN_SPEED with the player's extra value and JSON
        // string; other events are ignored.
        switch (event) {
            case 704:
                if (videoView.onInfoListener != null) {
                    videoView.onInfoListener.onInfoEx(IVideoView.INFOEX_DOWN_SPEED, extra, json);
                }
                break;
            default:
        }
    }
}
