package com.lanvezo.app.view;

/**
 * Called by the video view when the video is prepared.
 */
public interface IVideoViewOnPreparedListener {
    /**
     * duration in milliseconds, then the video's width and height.
     */
    void onPrepared(long duration, int width, int height);
}
