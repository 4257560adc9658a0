package com.lanvezo.app.view;

/**
 * Receives the video view's playback errors as two int codes.
 */
public interface IVideoViewOnErrorListener {
    /**
     * (2020, 2021) means the surface was not created in time.
     */
    void onError(int what, int extra);
}
