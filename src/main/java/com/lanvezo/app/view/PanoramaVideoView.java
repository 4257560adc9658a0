/*
 * Plays video through an OPQMediaPlayer into a GL panorama renderer on this TextureView, behind
 * the IVideoView interface. Two setups meet: setVideoURI releases any old player and prepares a
 * new one via openVideo, while onSurfaceTextureAvailable builds the renderer and the Surface the
 * player draws into; whichever comes second attaches that Surface, so either order works. View
 * angles go to the renderer through static calls. stopPlayback clears the source and video data,
 * and release also drops the context.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.lanvezo.app.media.OPQMedia.player.OPQMediaPlayer;

import java.util.Map;

public class PanoramaVideoView extends TextureView implements IVideoView, TextureView.SurfaceTextureListener {

    private int surfaceWidth;
    private int surfaceHeight;
    private com.lanvezo.app.view.panorama.PanoramaRenderer renderer;
    /**
     * Wraps the renderer's video texture, so the player decodes into the renderer rather than onto
     * this view; null until the texture is available.
     */
    private Surface surface;
    private Context context;
    private OPQMediaPlayer mediaPlayer;
    /**
     * stopPlayback resets these to 0, and getDuration caches a positive duration here.
     */
    int videoWidth;
    int videoHeight;
    private Uri videoUri;
    private Map<String, String> headers;
    long duration;
    /**
     * Sent to the player only when non-empty, and only at the next openVideo; stopPlayback clears
     * both.
     */
    private String videoDtk;
    private String videoThd;
    /**
     * Made once per view and attached to each new player in openVideo.
     */
    private OPQMediaPlayer.OnPreparedListener preparedListener = new PanoramaPreparedAdapter(this);
    private OPQMediaPlayer.OnCompletionListener completionListener = new PanoramaCompletionAdapter(this);
    private OPQMediaPlayer.OnErrorListener errorListener = new PanoramaErrorAdapter(this);
    private OPQMediaPlayer.OnInfoListener infoListener = new PanoramaInfoAdapter(this);
    IVideoViewOnPreparedListener onPreparedListener = null;
    IVideoViewOnSeekCompleteListener onSeekCompleteListener = null;
    IVideoViewOnCompletionListener onCompletionListener = null;
    IVideoViewOnErrorListener onErrorListener = null;
    IVideoViewOnInfoListener onInfoListener = null;
    /**
     * Pending seek stored by seekTo outside playback state; 0 means none.
     */
    long seekPosition;

    private double yaw = 0, pitch = 0, roll = 0;

    public PanoramaVideoView(Context context) {
        super(context);
        initView(context);
    }

    public PanoramaVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PanoramaVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Releases any previous player, creates a new one and starts async preparation at the given
     * start position. Does nothing without a URI. Any exception is only printed, leaving
     * mediaPlayer possibly set but unprepared.
     */
    private void openVideo(long from) {
        // After stopPlayback videoUri is null, so nothing opens until setVideoURI is called again.
        if (videoUri == null) {
            return;
        }

        // ask other music players to pause
        Intent reqPause = new Intent("com.android.music.musicservicecommand");
        reqPause.putExtra("command", "pause");
        context.sendBroadcast(reqPause);

        try {
            // The old player is released first, so this view holds at most one player.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new OPQMediaPlayer(context.getApplicationContext());
            //设置绑定的播放器的画面输出的地方
            if (surface != null) {
                // If the texture is not ready, onSurfaceTextureAvailable attaches the Surface
                // later.
                mediaPlayer.setSurface(surface);
            }

            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);

            mediaPlayer.setVideoSource(videoUri.toString());
            if (videoDtk != null && videoDtk.length() > 0)
                mediaPlayer.setVideoDtk(videoDtk);
            if (videoThd != null && videoThd.length() > 0)
                mediaPlayer.setVideoThd(videoThd);
            //进行异步播放准备操作
            mediaPlayer.prepareAsync(from);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void initView(Context context) {
        this.context = context;
        setSurfaceTextureListener(this);
        setScaleX(1.0001f);
    }

    public void resetAngles() {
        setYaw(0);
        setPitch(0);
        setRoll(0);
        yaw = 0;
        pitch = 0;
        roll = 0;
    }

    public void setYaw(double yaw) {
        // A static call on the renderer class, so it does not go through the renderer field and
        // needs no instance.
        com.lanvezo.app.view.panorama.PanoramaGlRenderer.setYaw(yaw);
        this.yaw = yaw;
    }

    public void setPitch(double pitch) {
        // The renderer gets pitch minus 90: pitch 90 reaches it as 0 and pitch 0 as -90, while the
        // field keeps the caller's value.
        com.lanvezo.app.view.panorama.PanoramaGlRenderer.setPitch(pitch - 90);
        this.pitch = pitch;
    }

    public void setRoll(double roll) {
        com.lanvezo.app.view.panorama.PanoramaGlRenderer.setRoll(roll);
        this.roll = roll;
    }

    /**
     * File paths are ignored; only setVideoURI opens a video.
     */
    @Override
    public void setVideoFilePath(String uri) {

    }

    @Override
    public void setVideoFilePath(String uri, long from) {

    }

    @Override
    public void setVideoURI(Uri uri, Map<String, String> headers) {
        setVideoURI(uri, headers, 0);
    }

    @Override
    public void setVideoURI(Uri uri, Map<String, String> headers, long from) {
        // Opens at once, so setVideoDtk and setVideoThd must come before this to apply to the new
        // source.
        videoUri = uri;
        this.headers = headers;
        openVideo(from);
    }

    @Override
    public boolean isInPlaybackState() {
        return (mediaPlayer != null
                && mediaPlayer.isInPlaybackState());
    }

    @Override
    public boolean isPlaying() {
        // isInPlaybackState goes first, so isPlaying is never called on a null player.
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        setKeepScreenOn(false);
        duration = 0;
        videoWidth = 0;
        videoHeight = 0;
        // Playing again needs a fresh setVideoURI, with dtk and thd set again.
        videoUri = null;
        videoDtk = null;
        videoThd= null;
        headers = null;
    }

    @Override
    public long getDuration() {
        // A positive cached duration wins; otherwise in playback state the player is asked, e.g.
        // 120000 is stored and returned, and later calls skip the player. Outside playback state
        // the stored value is returned, 0 after stopPlayback.
        if (isInPlaybackState()) {
            if (duration > 0) {
                return duration;
            }
            duration = mediaPlayer.getDuration();
            return this.duration;
        }
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void pause() {
        // isInPlaybackState needs a player, so this test amounts to mediaPlayer != null and also
        // reaches a player still preparing.
        if (isInPlaybackState()
                || mediaPlayer != null) {
            mediaPlayer.pause();
            setKeepScreenOn(false);
        }
    }

    @Override
    public void start() {
        // Same test as pause, so any existing player is told to play.
        if (isInPlaybackState()
                || (mediaPlayer != null)) {
            mediaPlayer.play();
            setKeepScreenOn(true);
        }
    }

    @Override
    public void seekTo(long msec) {
        // In playback state the seek runs now and msec is zeroed, leaving no pending seek;
        // otherwise, e.g. seekTo(30000) before preparation, 30000 is kept in seekPosition.
        if (isInPlaybackState()) {
            mediaPlayer.seek(msec);
            msec = 0;
        }

        seekPosition = msec;
    }

    @Override
    public void setOnPreparedListener(IVideoViewOnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(IVideoViewOnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(IVideoViewOnErrorListener listener) {
        this.onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(IVideoViewOnInfoListener listener) {
        this.onInfoListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(IVideoViewOnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Bitmap getGaoSiImage() {
        return null;
    }


    @Override
    public void release() {
        // Context is nulled, so openVideo and onSurfaceTextureAvailable must not run after this.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        context = null;
    }

    @Override
    public float getVolume() {
        if (mediaPlayer != null) {
            return mediaPlayer.getVolume();
        }

        return 1;
    }

    @Override
    public void setVolume(float volume) {
        // A volume set with no player is dropped; openVideo does not reapply it to a new player.
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume);
        }
    }

    @Override
    public void setContainerSize(int width, int height) {

    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // Likewise dropped when there is no player.
        if (mediaPlayer != null) {
            mediaPlayer.setPlaybackSpeed(speed);
        }
    }

    @Override
    public float getPlaybackSpeed() {
        if (mediaPlayer != null) {
            return mediaPlayer.getPlaybackSpeed();
        }
        return 1;
    }

    @Override
    public void setVideoLayout(int layout, float aspectRatio) {
    }

    @Override
    public void setVideoLayout(int layout) {

    }

    @Override
    public int getVideoLayout() {
        return 0;
    }

    @Override
    public void setVideoDtk(String dtk) {
        this.videoDtk = dtk;
    }

    @Override
    public void setVideoThd(String thd) {
        this.videoThd = thd;
    }

    /**
     * Builds the renderer on this view's texture, wraps its video texture in the Surface for the
     * player, and resets the angles for the new renderer.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        Log.e("PanoramaVideoView", "onSurfaceTextureAvailable: surfaceWidth=" + surfaceWidth + " surfaceHeight=" + surfaceHeight);
        renderer = new com.lanvezo.app.view.panorama.PanoramaGlRenderer(context, getSurfaceTexture(), surfaceWidth, surfaceHeight);
        this.surface = new Surface(renderer.getVideoSurfaceTexture());
        resetAngles();

        if (mediaPlayer != null) {
            // Covers a player created before the texture became available.
            mediaPlayer.setSurface(this.surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mediaPlayer != null) {
            // Detached before the renderer is released, so the player stops drawing into its
            // texture.
            mediaPlayer.setSurface(null);
        }
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Before the texture exists there is no renderer; it takes its first size from
        // onSurfaceTextureAvailable.
        if (renderer != null)
            renderer.resize(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public Bitmap getPictureFromBuffer() {
        return null;
    }

    @Override
    public void clearPicture() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void checkSurfaceCreat() {

    }
}
