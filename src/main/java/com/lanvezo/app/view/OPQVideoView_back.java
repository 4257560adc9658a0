/*
 * Plays video from a path or URI through an OPQMediaPlayer drawn on this SurfaceView, and sizes
 * the view for a chosen layout inside a container. Setting a source opens a fresh player at once,
 * and the controls forward to it or return defaults when none exists. The holder's Surface goes to
 * each new player. An inline callback attaches it again on creation and detaches it on
 * destruction. On each size change the callback stores the container size, refreshes the video
 * size, reapplies a ZOOM layout and resumes playback unless paused. Frame capture and blur return
 * null here.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.lanvezo.app.media.OPQMedia.player.OPQMediaPlayer;

import java.util.Map;

public class OPQVideoView_back extends SurfaceView implements IVideoView {
    // settable by the client
    private Uri videoUri;
    private Map<String, String> headers;

    /**
     * Cleared by release(). openVideo needs it for the pause broadcast and the player, and
     * handleMessage stops once it is null.
     */
    private Context context;
    private String videoPath;
    private String videoDtk;
    private String videoThd;


    /**
     * Taken from getHolder() in init and never reset, so openVideo always has a holder to read the
     * Surface from.
     */
    SurfaceHolder surfaceHolder = null;
    /**
     * Replaced by each openVideo call and set to null by release and stopPlayback.
     */
    OPQMediaPlayer mediaPlayer;
    public boolean initialized = false;
    int videoWidth;
    int videoHeight;
    /**
     * Cached by getDuration once positive and reset to 0 by stopPlayback.
     */
    long duration;
    /**
     * A requested seek that could not run yet, or 0 after one has been sent.
     */
    long seekPosition;
    /**
     * Written by both setContainerSize and surfaceChanged, so the later of the two wins.
     */
    private int containerWidth;
    private int containerHeight;

    private final String TAG = "OPQVideoView";
    private int videoLayout = VIDEO_LAYOUT_SCALE;

    /**
     * Stays 0 until a layout is applied; surfaceChanged reapplies ZOOM only once it is positive.
     */
    private float aspectRatio = 0;

    IVideoViewOnPreparedListener preparedListener = null;
    IVideoViewOnSeekCompleteListener seekCompleteListener = null;
    IVideoViewOnCompletionListener completionListener = null;
    IVideoViewOnErrorListener errorListener = null;
    IVideoViewOnInfoListener infoListener = null;

    private long startPosition = 0;
    private boolean seeking = false;
    BackVideoHandler handler = new BackVideoHandler(this);

    public OPQVideoView_back(Context context) {
        super(context);
        init(context);
    }

    public OPQVideoView_back(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OPQVideoView_back(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    class BackVideoHandler extends WeakReferenceHandler<OPQVideoView_back> {
        public BackVideoHandler(OPQVideoView_back owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message inputMessage) {
            OPQVideoView_back owner = getReferent();
            // Messages are dropped when the referent is gone or when release() has set the outer
            // view's context to null.
            if (owner == null || context == null) {
                return;
            }

            switch (inputMessage.what) {

            }
        }
    }

    /**
     * Releases any previous player and builds a new one wired to the four listeners and the
     * holder's Surface. It then passes the source and the two optional strings and starts
     * asynchronous preparation at seekMsec. The pause broadcast sits outside the try block, so
     * context must be set. Exceptions inside the block are only printed.
     */
    private void openVideo(long seekMsec) {
        if (videoPath == null && videoUri == null) {
            // not ready for playback
            Log.e("HGDY", "openVideo return");
            return;
        }
        Log.e("HGDY", "openVideo start");

        // Tell the music playback service to pause
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        context.sendBroadcast(i);

        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new OPQMediaPlayer(context.getApplicationContext());
            // surfaceHolder is set in init, so the holder's Surface is handed over even before
            // surfaceCreated fires; the callback attaches it again later.
            if (surfaceHolder != null) {
                mediaPlayer.setSurface(surfaceHolder.getSurface());
            }
            mediaPlayer.setOnPreparedListener(mediaPreparedListener);
            mediaPlayer.setOnCompletionListener(mediaCompletionListener);
            mediaPlayer.setOnErrorListener(mediaErrorListener);
            mediaPlayer.setOnInfoListener(mediaInfoListener);
            // A URI takes precedence. setVideoFilePath clears it, but setVideoURI leaves any
            // earlier path in place.
            mediaPlayer.setVideoSource(videoUri != null ? videoUri.toString() : videoPath);
            // Only non-empty values set before this call reach the new player.
            if (videoDtk != null && videoDtk.length() > 0) {
                mediaPlayer.setVideoDtk(videoDtk);
            }
            if (videoThd != null && videoThd.length() > 0) {
                mediaPlayer.setVideoThd(videoThd);
            }
            mediaPlayer.prepareAsync(seekMsec);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs after all field initializers, so surfaceCallback already exists when it is registered.
     */
    private void init(Context context) {
        this.context = context;
        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(surfaceCallback);
    }

    @Override
    public Bitmap getPictureFromBuffer() {
        // This view does no frame capture, so callers always get null.
        return null;
    }

    @Override
    public Bitmap getGaoSiImage() {
        // No blurred image is produced here; callers always get null.
        return null;
    }

    @Override
    public void clearPicture() {
    }

    /**
     * Cleared by checkSurfaceCreat each time the timeout is rescheduled.
     */
    boolean surfaceReady = false;
    Runnable timeoutRunnable = new OPQVideoViewBackTimeoutRunnable(this);
    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // The container size is recorded even without a prepared player, so a later
            // setVideoLayout uses it.
            containerWidth = width;
            containerHeight = height;

            if (mediaPlayer == null || mediaPlayer.isInPlaybackState() == false) {
                return;
            }
            // The surface is attached again after a size change. Width and height are reread from
            // the player so the layout and the fixed buffer size match the current stream.
            mediaPlayer.setSurface(holder.getSurface());
            if (mediaPlayer != null) {
                videoWidth = mediaPlayer.getVideoWidth();
                videoHeight = mediaPlayer.getVideoHeight();
            }

            // The layout is rebuilt as ZOOM whatever videoLayout holds, using the ratio stored by
            // the last setVideoLayout. Before any layout, aspectRatio is 0 and this step is
            // skipped.
            if (aspectRatio > 0) {
                setVideoLayout(VIDEO_LAYOUT_ZOOM, aspectRatio);
            }

            // A player the user paused stays paused.
            if (!mediaPlayer.isPaused()) {
                start();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mediaPlayer == null) {
                return;
            }
            // Only an existing player is attached; a player created later gets the Surface in
            // openVideo.
            mediaPlayer.setSurface(holder.getSurface());
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer == null) {
                return;
            }
            // Detaching here keeps the player from drawing into a Surface the holder is tearing
            // down.
            mediaPlayer.setSurface(null);
        }
    };

    @Override
    public void checkSurfaceCreat(){
        System.out.println("OPQVideoView | checkSurfaceCreat !");
        if(handler != null){
            surfaceReady = false;
            // Removing the pending timeout first keeps at most one in the queue, so each call
            // moves the deadline to 1500 ms after the latest call.
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable,1500);
        }
    }

    /**
     * Each listener is created once per view and reused by every player that openVideo builds.
     */
    private OPQMediaPlayer.OnPreparedListener mediaPreparedListener = new OPQVideoViewBackPreparedListener(this);
    private OPQMediaPlayer.OnCompletionListener mediaCompletionListener = new OPQVideoViewBackCompletionListener(this);
    private OPQMediaPlayer.OnErrorListener mediaErrorListener = new OPQVideoViewBackErrorListener(this);
    private OPQMediaPlayer.OnInfoListener mediaInfoListener = new OPQVideoViewBackInfoListener(this);

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        // The first positive duration is cached; until then the player is asked on each call.
        // Outside playback state the cached value is returned.
        if (isInPlaybackState()) {
            if (duration > 0) {
                return duration;
            }
            duration = mediaPlayer.getDuration();
            return duration;
        }
        return duration;
    }

    @Override
    public float getPlaybackSpeed() {
        return mediaPlayer != null ? mediaPlayer.getPlaybackSpeed() : 1.0f;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public int getVideoLayout() {
        return videoLayout;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public float getVolume() {
        return mediaPlayer != null ? mediaPlayer.getVolume() : 1.0f;
    }

    @Override
    public boolean isInPlaybackState() {
        return (mediaPlayer != null && mediaPlayer.isInPlaybackState());
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public void pause() {
        // The call goes through whenever a player exists, prepared or not, and lets the screen
        // turn off again.
        if (isInPlaybackState() || mediaPlayer != null) {
            mediaPlayer.pause();
            setKeepScreenOn(false);
        }
    }

    @Override
    public void release() {
        // Frees the player and clears context but keeps the source fields, so openVideo cannot run
        // on this view afterwards.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        context = null;
    }

    @Override
    public void releaseView() {
        // Detaches the surface but keeps the player, unlike release().
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
    }

    @Override
    public void seekTo(long milliSeconds) {
        // Seeks at once in playback state or after completion, leaving seekPosition at 0.
        // Otherwise the value is kept, so seekTo(30000) before preparation stores 30000.
        if (isInPlaybackState()) {
            mediaPlayer.seek(milliSeconds);
            milliSeconds = 0;
        } else if (mediaPlayer != null && mediaPlayer.isCompletion()) {
            mediaPlayer.seek(milliSeconds);
            milliSeconds = 0;
        }
        seekPosition = milliSeconds;
    }

    @Override
    public void setContainerSize(int width, int height){
        containerWidth = width;
        containerHeight = height;
    }

    @Override
    public void setOnCompletionListener(IVideoViewOnCompletionListener l) {
        completionListener = l;
    }

    @Override
    public void setOnErrorListener(IVideoViewOnErrorListener l) {
        errorListener = l;
    }

    @Override
    public void setOnInfoListener(IVideoViewOnInfoListener l) {
        infoListener = l;
    }

    @Override
    public void setOnPreparedListener(IVideoViewOnPreparedListener l) {
        preparedListener = l;
    }

    @Override
    public void setOnSeekCompleteListener(IVideoViewOnSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        if (mediaPlayer != null) {
            mediaPlayer.setPlaybackSpeed(speed);
        }
    }

    @Override
    public void setVideoDtk(String dtk) {
        this.videoDtk = dtk;
    }

    @Override
    public void setVideoFilePath(String path) {
        setVideoFilePath(path, 0);
    }

    @Override
    public void setVideoFilePath(String path, long seekPosition) {
        // Clearing the URI makes openVideo use this path.
        this.videoPath = path;
        videoUri = null;
        openVideo(seekPosition);
    }

    @Override
    public void setVideoLayout(int layout) {
        setVideoLayout(layout, 0);
    }

    @Override
    public void setVideoLayout(int layout, float aspectRatio) {
        // Without a prepared player nothing changes, including videoLayout and aspectRatio.
        if (mediaPlayer == null || !mediaPlayer.isInPlaybackState()) {
            return;
        }
        // getLayoutParams returns null until the view has params, so the view must already be laid
        // out in a parent.
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        // A zero container height makes this ratio infinite or NaN, so a container size must be
        // known first.
        float windowRatio = containerWidth / (float) containerHeight;
        float videoRatio = videoWidth / (float) videoHeight;
        this.videoLayout = layout;
        // Ratios at or below 0.01, including the 0 from setVideoLayout(int), fall back to the
        // video's own ratio.
        if (aspectRatio > 0.01f) {
            this.aspectRatio = aspectRatio;
        } else {
            this.aspectRatio = videoRatio;
        }
        // The branches differ only in which side follows the container. For a 1920x1080 container
        // with 21:9 video (2.33), ZOOM gives 2520x1080 and overflows horizontally, SCALE gives
        // 1920x823 and fits inside, and any other layout stretches to the container.
        if (layout == VIDEO_LAYOUT_ZOOM) {
            lp.width = (windowRatio > this.aspectRatio) ? containerWidth : (int) (this.aspectRatio * containerHeight);
            lp.height = (windowRatio < this.aspectRatio) ? containerHeight : (int) (containerWidth / this.aspectRatio);
        } else if (layout != VIDEO_LAYOUT_SCALE) {
            lp.width = containerWidth;
            lp.height = containerHeight;
        } else {
            lp.width = (windowRatio < this.aspectRatio) ? containerWidth : (int) (this.aspectRatio * containerHeight);
            lp.height = (windowRatio > this.aspectRatio) ? containerHeight : (int) (containerWidth / this.aspectRatio);
        }
        this.setLayoutParams(lp);
        // The buffer stays at the video's pixel size while the layout params set the on-screen
        // size.
        this.getHolder().setFixedSize(videoWidth, videoHeight);
    }

    @Override
    public void setVideoThd(String thd) {
        this.videoThd = thd;
    }

    @Override
    public void setVideoURI(Uri uri, Map<String, String> headers) {
        setVideoURI(uri, headers, 0);
    }

    @Override
    public void setVideoURI(Uri uri, Map<String, String> headers, long seekPosition) {
        videoUri = uri;
        this.headers = headers;
        openVideo(seekPosition);
    }

    @Override
    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume);
        }
    }

    @Override
    public void start() {
        // Runs whenever a player exists and keeps the screen on during playback.
        if (isInPlaybackState() || mediaPlayer != null) {
            mediaPlayer.play();
            setKeepScreenOn(true);
        }
    }

    @Override
    public void stopPlayback() {
        if (videoUri != null)
            videoUri.toString();
        if (mediaPlayer != null) {
            // The player is stopped and released, then set to null so later calls see no player.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        setKeepScreenOn(false);

        // The cached duration and size and the source fields are reset before the next source is
        // set.
        duration = 0;
        videoWidth = 0;
        videoHeight = 0;
        videoUri = null;
        videoDtk = null;
        videoThd = null;
        headers = null;
    }
}
