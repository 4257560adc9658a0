package com.lanvezo.app.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.util.Map;

public interface IVideoView {
    int VIDEO_LAYOUT_SCALE = 1;
    int VIDEO_LAYOUT_STRETCH = 2;
    int VIDEO_LAYOUT_ZOOM = 3;

    /**
     * These values are what listeners receive; player event codes are mapped onto them by the
     * adapters.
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

    /**
     * Position in milliseconds.
     */
    void seekTo(long l);

    /**
     * Container size in pixels, used by setVideoLayout to fit the video; set it before choosing a
     * layout.
     */
    void setContainerSize(int i, int i2);

    void setOnCompletionListener(IVideoViewOnCompletionListener iVideoViewOnCompletionListener);

    void setOnErrorListener(IVideoViewOnErrorListener iVideoViewOnErrorListener);

    void setOnInfoListener(IVideoViewOnInfoListener iVideoViewOnInfoListener);

    void setOnPreparedListener(IVideoViewOnPreparedListener iVideoViewOnPreparedListener);

    void setOnSeekCompleteListener(IVideoViewOnSeekCompleteListener iVideoViewOnSeekCompleteListener);

    void setPlaybackSpeed(float f);

    void setVideoDtk(String str);

    void setVideoFilePath(String str);

    /**
     * The long argument is a start position bookmark in milliseconds.
     */
    void setVideoFilePath(String str, long j);

    void setVideoLayout(int i);

    void setVideoLayout(int i, float f);

    void setVideoThd(String str);

    void setVideoURI(Uri uri, Map<String, String> map);

    /**
     * The long argument is a start position bookmark in milliseconds.
     */
    void setVideoURI(Uri uri, Map<String, String> map, long j);

    void setVolume(float f);

    void start();

    void stopPlayback();
}
