/*
 * Plays local files or URIs with Android MediaPlayer, drawing into this TextureView as an
 * IVideoView. Setting a source calls openVideo, which replaces any existing player, wires the
 * listener objects, and prepares asynchronously; the surface is attached by whichever of openVideo
 * or onSurfaceTextureAvailable runs once both the player and texture exist. Queries and controls
 * check isInPlaybackState before touching the player. A handler loop that ticks each second
 * compares playback positions to detect stalls and reports them to the info listener as
 * INFO_BUFFERING_START and INFO_BUFFERING_END.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.Map;

public class LocalTextureView extends TextureView implements TextureView.SurfaceTextureListener, IVideoView {

    private final String logTag = "LocalVideoView";

    private int containerWidth;
    private int containerHeight;

    private int videoLayout;
    /**
     * Cached by getDuration once positive; zeroed by stopPlayback.
     */
    long duration;
    int videoHeight;
    int videoWidth;
    long seekPosition;

    private Context context;

    /**
     * Playback states; isInPlaybackState is true only when the state is neither idle nor
     * preparing.
     */
    private final int STATE_IDLE = 0;
    private final int STATE_PREPARING = 1;
    final int STATE_PREPARED = 2;

    private MediaPlayer mediaPlayer;

    private SurfaceTexture surfaceTexture;

    int playbackState = STATE_IDLE;
    private boolean pendingStart = false;
    private boolean canPause = true;

    private String videoPath;
    private Uri videoUri;
    private Map<String, String> videoHeaders;

    private float aspectRatio = 0f;

    /**
     * Same values as VIDEO_LAYOUT_SCALE, VIDEO_LAYOUT_STRETCH and VIDEO_LAYOUT_ZOOM in IVideoView,
     * so callers may pass either set.
     */
    private final int layoutModeScale = 1;
    private final int layoutModeStretch = 2;
    private final int layoutModeZoom = 3;

    IVideoViewOnPreparedListener onPreparedListener = null;
    IVideoViewOnSeekCompleteListener onSeekCompleteListener = null;
    IVideoViewOnCompletionListener onCompletionListener = null;
    IVideoViewOnErrorListener onErrorListener = null;

    private IVideoViewOnInfoListener onInfoListener = null;

    int errorCount = 0;
    long lastErrorTime = 0;
    /**
     * Starts true at each open, so the first tick that sees the position move reports
     * INFO_BUFFERING_END even though no start was reported.
     */
    private boolean isBuffering = false;
    private boolean progressTimerRunning = false;
    private long lastProgressTime = 0;
    private long lastPosition = 0;
    /**
     * Drives the once-per-second stall check with message 30001.
     */
    BufferCheckHandler progressHandler = new BufferCheckHandler(this);

    /**
     * Holds the view through a weak reference, so a tick arriving after the view is collected does
     * nothing.
     */
    private class BufferCheckHandler extends WeakReferenceHandler<LocalTextureView> {

        public BufferCheckHandler(LocalTextureView ref) {
            super(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            LocalTextureView ltv = getReferent();
            // release nulls context, so this check also ends the tick loop: no further message is
            // scheduled.
            if (ltv != null && context != null) {
                switch (msg.what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        break;
                    // The only case that reschedules itself, keeping one message in flight until
                    // stopProgressTimer removes it.
                    case 30001:
                        // 每秒检查一次播放进度，判断是否在缓冲
                        ltv.checkBuffering();
                        progressHandler.sendEmptyMessageDelayed(30001, 1000);
                        break;
                }
            }
        }
    }

    /**
     * Each listener is created once with this view and attached to every new player in openVideo.
     */
    private MediaPlayer.OnPreparedListener mediaPreparedListener = new LocalTextureViewPreparedListener(this);
    private MediaPlayer.OnSeekCompleteListener mediaSeekListener = new LocalTextureViewSeekCompleteListener(this);
    private MediaPlayer.OnCompletionListener mediaCompletionListener = new LocalTextureViewCompletionListener(this);
    private MediaPlayer.OnErrorListener mediaErrorListener = new LocalTextureViewErrorListener(this);

    private void initView(Context context) {
        this.context = context;
        setSurfaceTextureListener(this);
    }

    public LocalTextureView(Context context) {
        super(context);
        initView(context);
    }

    public LocalTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LocalTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Reports a stall when the position has not moved between two ticks and more than 2000 ms have
     * passed since the timer was last started. Example: timer started at t=0 with lastPosition 0;
     * at t=3000 the position is still 0, so 3000 - 0 > 2000 sends BUFFERING_START; at the next
     * tick the position is 500, which differs from 0, so BUFFERING_END is sent.
     */
    private void checkBuffering() {
        long now = System.currentTimeMillis();
        // lastProgressTime is zero only after stopProgressTimer, so this skips checks while paused
        // or stopped; it is set only when the timer starts, so the 2000 ms window counts from that
        // start rather than from the last movement.
        if (lastProgressTime > 0 && isInPlaybackState()) {
            long position = getCurrentPosition();
            if (!isBuffering && position == lastPosition && now - lastProgressTime > 2000) {
                isBuffering = true;
                if (onInfoListener != null) {
                    onInfoListener.onInfo(INFO_BUFFERING_START, 0);
                }
            } else if (isBuffering && position != lastPosition) {
                isBuffering = false;
                if (onInfoListener != null) {
                    onInfoListener.onInfo(INFO_BUFFERING_END, 0);
                }
            }
            lastPosition = position;
        }
    }

    /**
     * Does nothing until a path or URI is set; otherwise every call discards the current player
     * and prepares a new one from the start.
     */
    private void openVideo() {
        if (videoPath == null && videoUri == null) {
            return;
        }
        // Asks the stock music player to pause so its audio does not play over the video.
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        context.sendBroadcast(i);
        releasePlayer();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If the texture is not ready yet, onSurfaceTextureAvailable attaches it later.
            if (surfaceTexture != null) {
                mediaPlayer.setSurface(new Surface(surfaceTexture));
            }
            mediaPlayer.setOnPreparedListener(mediaPreparedListener);
            mediaPlayer.setOnSeekCompleteListener(mediaSeekListener);
            mediaPlayer.setOnCompletionListener(mediaCompletionListener);
            mediaPlayer.setOnErrorListener(mediaErrorListener);
            // A URI takes precedence over a path; setVideoFilePath clears the URI so a path can be
            // used.
            if (videoUri != null) {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(context, videoUri, videoHeaders);
            } else if (videoPath != null && videoPath.length() > 0) {
                mediaPlayer.setDataSource(videoPath);
            }
            playbackState = STATE_PREPARING;
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            isBuffering = true;
            startProgressTimer();
            // Returning here skips the error report below, which is reached only when a setup step
            // threw.
            return;
        } catch (IllegalArgumentException ex) {
            Log.e(logTag, "IllegalArgumentException=" + ex);
            Log.e(logTag, "IllegalArgumentException=" + ex.getMessage());
            ex.printStackTrace();
        } catch (SecurityException ex) {
            Log.e(logTag, "SecurityException=" + ex);
            Log.e(logTag, "SecurityException=" + ex.getMessage());
            ex.printStackTrace();
        } catch (IllegalStateException ex) {
            Log.e(logTag, "IllegalStateException=" + ex);
            Log.e(logTag, "IllegalStateException=" + ex.getMessage());
            ex.printStackTrace();
        } catch (IOException ex) {
            Log.e(logTag, "IOException=" + ex);
            Log.e(logTag, "IOException=" + ex.getMessage());
            ex.printStackTrace();
        }
        // Reports setup failures through the same error listener as playback errors, with what and
        // extra both 0.
        mediaErrorListener.onError(mediaPlayer, 0, 0);
    }

    /**
     * Only one tick message is ever scheduled; each call still resets the baseline time and
     * position, restarting the 2000 ms window.
     */
    private void startProgressTimer() {
        if (!progressTimerRunning) {
            progressTimerRunning = true;
            progressHandler.sendEmptyMessageDelayed(30001, 1000);
        }
        lastProgressTime = System.currentTimeMillis();
        lastPosition = 0;
    }

    private void stopProgressTimer() {
        if (progressTimerRunning) {
            progressTimerRunning = false;
            progressHandler.removeMessages(30001);
        }
        lastProgressTime = 0;
        lastPosition = 0;
    }

    /**
     * Frees the native player without changing playbackState.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void checkSurfaceCreat() {
    }

    public void clearPicture() {
    }

    /**
     * Returns 0 with no player or while preparing, so the player is only queried once prepared.
     */
    public long getCurrentPosition() {
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Reads the player's duration once and caches it; outside playback it returns the cached
     * value, which is 0 after stopPlayback.
     */
    public long getDuration() {
        if (isInPlaybackState()) {
            if (duration > 0) {
                return duration;
            }
            duration = mediaPlayer.getDuration();
            return duration;
        }
        return duration;
    }

    public Bitmap getGaoSiImage() {
        return null;
    }

    public Bitmap getPictureFromBuffer() {
        return null;
    }

    /**
     * Speed and volume are fixed: the getters return constants and the setters below ignore their
     * input.
     */
    public float getPlaybackSpeed() {
        return 1;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoLayout() {
        return videoLayout;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public View getView() {
        return this;
    }

    public float getVolume() {
        return 0;
    }

    public boolean isInPlaybackState() {
        return (this.mediaPlayer == null || this.playbackState == STATE_IDLE || this.playbackState == STATE_PREPARING) ? false : true;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && this.mediaPlayer.isPlaying();
    }

    /**
     * The texture is kept so that a player created later in openVideo can draw into it.
     */
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        this.surfaceTexture = surfaceTexture;
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setSurface(new Surface(surfaceTexture));
        }
    }

    /**
     * Returning false tells TextureView not to release the SurfaceTexture itself; the field keeps
     * it for reattaching.
     */
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setSurface(null);
        }
        return false;
    }

    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * The stall timer stops even if the player was not playing, so no buffering is reported while
     * paused.
     */
    public void pause() {
        if (isInPlaybackState() && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        }
        stopProgressTimer();
    }

    /**
     * Does not release the player; it only nulls context, which stops the tick loop.
     */
    public void release() {
        context = null;
    }

    public void releaseView() {
    }

    /**
     * A seek applied now clears the stored position to 0; before the player is prepared the value
     * is kept in seekPosition. The int cast truncates values beyond Integer.MAX_VALUE
     * milliseconds.
     */
    public void seekTo(long msec) {
        if (isInPlaybackState()) {
            this.mediaPlayer.seekTo((int) msec);
            msec = 0;
        }
        this.seekPosition = msec;
    }

    public void setContainerSize(int width, int height) {
        this.containerWidth = width;
        this.containerHeight = height;
    }

    public void setOnCompletionListener(IVideoViewOnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public void setOnErrorListener(IVideoViewOnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnInfoListener(IVideoViewOnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnPreparedListener(IVideoViewOnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    public void setOnSeekCompleteListener(IVideoViewOnSeekCompleteListener onSeekCompleteListener) {
        this.onSeekCompleteListener = onSeekCompleteListener;
    }

    public void setPlaybackSpeed(float speed) {
    }

    public void setVideoDtk(String dtk) {
    }

    public void setVideoFilePath(String filePath) {
        setVideoFilePath(filePath, 0);
    }

    /**
     * The file replaces any URI set before, and the bookmark is kept in seekPosition.
     */
    public void setVideoFilePath(String filePath, long seekBookmark) {
        this.videoPath = filePath;
        this.videoUri = null;
        this.seekPosition = seekBookmark;
        openVideo();
    }

    public void setVideoLayout(int layoutMode) {
        setVideoLayout(layoutMode, 0.0f);
    }

    /**
     * Sizes this view against the container. An aspect above 0.01 overrides the video's own ratio.
     * Example with a 1920x1080 container and aspect 4:3 (1.333): scale gives 1440x1080, fitting
     * inside; zoom gives 1920x1440, filling and overflowing vertically. Stretch and any other mode
     * take the container size.
     */
    public void setVideoLayout(int layoutMode, float aspect) {
        // getLayoutParams must be non-null, so the view needs layout params before this is called.
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Float division: a zero container or video height gives Infinity or NaN instead of an
        // exception, so set both sizes first.
        float screenRatio = ((float) this.containerWidth) / this.containerHeight;
        float videoRatio = ((float) this.videoWidth) / this.videoHeight;
        videoLayout = layoutMode;
        if (aspect > 0.01f) {
            this.aspectRatio = aspect;
        } else {
            this.aspectRatio = videoRatio;
        }
        if (layoutMode == layoutModeZoom) {
            lp.width = screenRatio > this.aspectRatio ? this.containerWidth : (int) (this.containerHeight * this.aspectRatio);
            lp.height = screenRatio < this.aspectRatio ? this.containerHeight : (int) (this.containerWidth / this.aspectRatio);
        } else if (layoutMode != layoutModeScale) {
            lp.width = this.containerWidth;
            lp.height = this.containerHeight;
        } else {
            lp.width = screenRatio < this.aspectRatio ? this.containerWidth : (int) (this.containerHeight * this.aspectRatio);
            lp.height = screenRatio > this.aspectRatio ? this.containerHeight : (int) (this.containerWidth / this.aspectRatio);
        }
        setLayoutParams(lp);
    }

    public void setVideoThd(String thd) {
    }

    public void setVideoURI(Uri uri, Map<String, String> headers) {
        setVideoURI(uri, headers, 0);
    }

    /**
     * Does not clear videoPath, but openVideo prefers the URI while one is set.
     */
    public void setVideoURI(Uri uri, Map<String, String> headers, long bookmark) {
        this.videoUri = uri;
        this.videoHeaders = headers;
        // As in setVideoFilePath, the bookmark is kept in seekPosition.
        this.seekPosition = bookmark;
        openVideo();
    }

    public void setVolume(float volume) {
    }

    /**
     * Rearms the stall timer with a fresh baseline even if the player is not prepared yet;
     * checkBuffering skips ticks until it is.
     */
    public void start() {
        if (isInPlaybackState()) {
            this.mediaPlayer.start();
        }
        startProgressTimer();
    }

    /**
     * Tears down in the order stop, reset, release, then clears state so the next openVideo starts
     * clean; videoPath is left as is.
     */
    public void stopPlayback() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        stopProgressTimer();
        this.duration = 0;
        this.videoWidth = 0;
        this.videoHeight = 0;
        this.videoUri = null;
        this.videoHeaders = null;
        this.playbackState = STATE_IDLE;
    }
}
