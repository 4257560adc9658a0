/*
 * Declares the contract for a video view: choosing a source by file path or URI with an optional
 * start position, controlling playback, sizing the view inside a container, and reporting events
 * through separate listener interfaces.
 */
package com.lanvezo.app.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.util.Map;

/**
 * Implementations are expected to return a View from getView so callers can place the player in
 * their layout while driving it through this interface alone.
 */
public interface IVideoView {
    /**
     * Layout modes for setVideoLayout: scale fits the whole frame inside the container, stretch
     * fills the container, and zoom fills it while keeping the aspect ratio.
     */
    int VIDEO_LAYOUT_SCALE = 1;
    int VIDEO_LAYOUT_STRETCH = 2;
    int VIDEO_LAYOUT_ZOOM = 3;

    /**
     * Buffering codes passed as the what argument of IVideoViewOnInfoListener.onInfo.
     */
    int INFO_BUFFERING_START = 701;
    int INFO_BUFFERING_END = 702;

    /**
     * 下载网速回调
     */
    int INFOEX_DOWN_SPEED = 704;

    void checkSurfaceCreat();

    void clearPicture();

    long getCurrentPosition();

    long getDuration();

    Bitmap getGaoSiImage();

    Bitmap getPictureFromBuffer();

    float getPlaybackSpeed();

    int getVideoHeight();

    int getVideoLayout();

    int getVideoWidth();

    View getView();

    float getVolume();

    boolean isInPlaybackState();

    boolean isPlaying();

    void pause();

    void release();

    void releaseView();

    void seekTo(long milliSeconds);

    /**
     * Container size is what setVideoLayout measures against, so it is set first.
     */
    void setContainerSize(int width, int height);

    void setOnCompletionListener(IVideoViewOnCompletionListener listener);

    void setOnErrorListener(IVideoViewOnErrorListener listener);

    void setOnInfoListener(IVideoViewOnInfoListener listener);

    void setOnPreparedListener(IVideoViewOnPreparedListener listener);

    void setOnSeekCompleteListener(IVideoViewOnSeekCompleteListener listener);

    void setPlaybackSpeed(float speed);

    void setVideoDtk(String dtk);

    void setVideoFilePath(String path);

    void setVideoFilePath(String path, long seekPosition);

    void setVideoLayout(int layout);

    void setVideoLayout(int layout, float aspectRatio);

    void setVideoThd(String thd);

    void setVideoURI(Uri uri, Map<String, String> headers);

    void setVideoURI(Uri uri, Map<String, String> headers, long seekPosition);

    void setVolume(float volume);

    void start();

    void stopPlayback();
}
