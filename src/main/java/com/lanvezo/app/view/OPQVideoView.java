/*
 * Plays video from a file path or URI by driving an OPQMediaPlayer on this SurfaceView, and sizes
 * the view inside a container for the chosen layout. setVideoFilePath and setVideoURI open a fresh
 * player at once, so the two optional source strings must be set before them. start, pause, seek
 * and the getters then forward to that player, or return defaults when there is none. Player
 * events go to four listener objects and surface events to a callback object, each built with this
 * view, while client listeners are kept in fields here. Frames can be pulled from the player's
 * buffer and blurred on a fifth-size copy.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.lanvezo.app.media.OPQMedia.player.OPQMediaPlayer;

import java.util.Map;

public class OPQVideoView extends SurfaceView implements IVideoView {
    // settable by the client
    private Uri videoUri;
    private Map<String, String> headers;

    /**
     * Cleared by release(). openVideo and blurBitmap both read it, and handleMessage stops once it
     * is null.
     */
    private Context context;
    private String videoPath;
    private String videoDtk;
    private String videoThd;

    SurfaceHolder surfaceHolder = null;
    /**
     * Replaced by each openVideo call and set to null by release and stopPlayback, so most
     * controls check it for null first.
     */
    OPQMediaPlayer mediaPlayer;
    /**
     * Handed to each new player only when non-null; release() sets it back to null.
     */
    Surface surface;
    public boolean initialized = false;
    int videoWidth;
    int videoHeight;
    /**
     * Cached by getDuration once the player reports a positive value; stopPlayback resets it to 0.
     */
    long duration;
    /**
     * Last requested seek that could not run yet, or 0 once a seek has been sent to the player.
     */
    long seekPosition;
    /**
     * Set through setContainerSize and used by setVideoLayout as the box the view must fill or
     * fit.
     */
    private int containerWidth;
    private int containerHeight;

    private final String TAG = "OPQVideoView";
    private int videoLayout = VIDEO_LAYOUT_SCALE;

    /**
     * Stays 0 until setVideoLayout runs, then holds either the caller's ratio or the video's own
     * width over height.
     */
    private float aspectRatio = 0;

    IVideoViewOnPreparedListener preparedListener = null;
    IVideoViewOnSeekCompleteListener seekCompleteListener = null;
    IVideoViewOnCompletionListener completionListener = null;
    IVideoViewOnErrorListener errorListener = null;
    IVideoViewOnInfoListener infoListener = null;

    private long startPosition = 0;
    private boolean seeking = false;
    /**
     * Built during field initialization, before init() runs; checkSurfaceCreat posts its timeout
     * on it.
     */
    VideoHandler handler = new VideoHandler(this);

    public OPQVideoView(Context context) {
        super(context);
        init(context);
    }

    public OPQVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OPQVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    class VideoHandler extends WeakReferenceHandler<OPQVideoView> {

        public VideoHandler(OPQVideoView owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message inputMessage) {
            OPQVideoView owner = getReferent();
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
     * Shrinks the image to a fifth of each side with integer division, so a 1283x722 frame becomes
     * 256x144. It blurs that copy with the RenderScript blur intrinsic and returns the small
     * blurred bitmap. Sides under 5 pixels truncate to 0, which createScaledBitmap rejects. The
     * input bitmap is recycled, so callers must not use it afterwards.
     */
    private Bitmap blurBitmap(Context context, Bitmap image, int blurrRadius) {
        // scale down before blurring
        int width = Math.round(image.getWidth() / 5);
        int height = Math.round(image.getHeight() / 5);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        RenderScript renderScript = RenderScript.create(context);
        Log.i("Gaosi", "scale size:" + inputBitmap.getWidth() + "*" + inputBitmap.getHeight());

        Allocation tmpIn = Allocation.createFromBitmap(renderScript, inputBitmap);
        // The output allocation reuses the input's type, so the result can be copied back into the
        // same scaled bitmap.
        Allocation tmpOut = Allocation.createTyped(renderScript, tmpIn.getType());

        // U8_4 is four unsigned bytes per pixel, which matches an ARGB_8888 bitmap allocation.
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        theIntrinsic.setInput(tmpIn);
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25; getGaoSiImage passes 20.
        theIntrinsic.setRadius(blurrRadius);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(inputBitmap);

        // The RenderScript context is destroyed before returning, so every blur creates a new one.
        renderScript.destroy();
        image.recycle();
        return inputBitmap;

    }
    /**
     * A new player is built on every call, after the previous one is released, and all four
     * listeners are wired before preparation begins. Exceptions are only printed, which can leave
     * mediaPlayer assigned but never prepared.
     */
    private void openVideo(long seekMsec) {
        // A path or URI must be set first. Without one, no player is created and any existing
        // player is left as it is.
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
            // Create the MediaPlayer
            mediaPlayer = new OPQMediaPlayer(context.getApplicationContext());
            if (surface != null) {
                Log.e("HGDY", "setSurface !1");
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.setOnPreparedListener(mediaPreparedListener);
            mediaPlayer.setOnCompletionListener(mediaCompletionListener);
            mediaPlayer.setOnErrorListener(mediaErrorListener);
            mediaPlayer.setOnInfoListener(mediaInfoListener);
            // A URI takes precedence over a path. setVideoFilePath clears the URI, but setVideoURI
            // leaves the path in place.
            mediaPlayer.setVideoSource(videoUri != null ? videoUri.toString() : videoPath);
            // Null or empty strings are not forwarded. Only values set before this call reach the
            // new player.
            if (videoDtk != null && videoDtk.length() > 0) {
                mediaPlayer.setVideoDtk(videoDtk);
            }
            if (videoThd != null && videoThd.length() > 0) {
                mediaPlayer.setVideoThd(videoThd);
            }
            // seekMsec is passed straight through, so setVideoFilePath(path, 5000) hands 5000 to
            // the player here.
            mediaPlayer.prepareAsync(seekMsec);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs after all field initializers, so surfaceCallback already exists when it is registered
     * with the holder.
     */
    private void init(Context context) {
        this.context = context;
        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(surfaceCallback);

    }

    @Override
    public Bitmap getPictureFromBuffer() {
        return getPictureFromBuffer(0);
    }

    public Bitmap getPictureFromBuffer(int picHeight) {
        // Returns null when there is no player. picHeight is passed through unchanged, and the
        // no-argument form passes 0.
        return mediaPlayer != null ?mediaPlayer.getPictureFromBuffer(picHeight):null;
    }

    @Override
    public Bitmap getGaoSiImage() {
        Bitmap inputBitmap = getPictureFromBuffer();
        // Frames under 10 bytes yield null instead of a blur. Otherwise the frame is handed to
        // blurBitmap, which recycles it and returns a fifth-size blurred copy.
        if (inputBitmap != null && inputBitmap.getByteCount() >= 10) {
            return blurBitmap(this.context, inputBitmap, 20);
        }
        return null;
    }

    @Override
    public void releaseView(){
        // Detaches the surface but keeps the player and its state, unlike release(), which also
        // frees the player.
        if(mediaPlayer!=null) {
            mediaPlayer.setSurface(null);
        }
    }

    @Override
    public void clearPicture() {
    }

    int counter = 0;
    /**
     * Cleared by checkSurfaceCreat each time the timeout is rescheduled.
     */
    boolean surfaceReady = false;
    // Read by PlayerViewRed.isSurfaceInitOver.
    public boolean viewCreated = false;
    Runnable timeoutRunnable = new OPQVideoViewTimeoutRunnable(this);
    SurfaceHolder.Callback surfaceCallback = new OPQVideoViewSurfaceCallback(this);

    @Override
    public void checkSurfaceCreat(){
        System.out.println("OPQVideoView | checkSurfaceCreat !");
        if(handler != null){
            surfaceReady = false;
            // Removing the pending timeout first keeps at most one in the queue. Each call
            // therefore moves the deadline to 1500 ms after the latest call.
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable,1500);
        }
    }

    /**
     * Each listener is created once per view and reused by every player that openVideo builds.
     */
    private OPQMediaPlayer.OnPreparedListener mediaPreparedListener = new OPQVideoViewPreparedListener(this);
    private OPQMediaPlayer.OnCompletionListener mediaCompletionListener = new OPQVideoViewCompletionListener(this);
    private OPQMediaPlayer.OnErrorListener mediaErrorListener = new OPQVideoViewErrorListener(this);
    private OPQMediaPlayer.OnInfoListener mediaInfoListener = new OPQVideoViewInfoListener(this);

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        // The first positive duration is cached and returned from then on, so a player that
        // reports 0 is asked again on the next call. Outside playback state the cached value is
        // returned, which is 0 after stopPlayback.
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
        // Unlike stopPlayback, this leaves the source fields and cached sizes set. It does clear
        // context, so openVideo cannot run on this view afterwards.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        surface = null;
        context = null;
    }

    @Override
    public void seekTo(long milliSeconds) {
        // The seek runs at once when the player is in playback state or completed, and the pending
        // value is cleared. Otherwise it is kept for onPrepared.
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
        // A zero container height makes this ratio infinite or NaN under float division, so
        // setContainerSize must supply real sizes first.
        float windowRatio = containerWidth / (float) containerHeight;
        float videoRatio = videoWidth / (float) videoHeight;
        videoLayout = layout;
        // Ratios at or below 0.01, including the 0 passed by setVideoLayout(int), fall back to the
        // video's own ratio.
        if(aspectRatio>0.01f){
            this.aspectRatio = aspectRatio;
        }else {
            this.aspectRatio = videoRatio;
        }

        // The branches differ only in which side follows the container. For a 1920x1080 container
        // (ratio 1.78) with 4:3 video (1.33), ZOOM gives 1920x1440 and overflows vertically, SCALE
        // gives 1440x1080 and fits inside, and any other layout stretches to 1920x1080.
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
        // size, so the surface scales each frame.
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
        if (isInPlaybackState() || mediaPlayer != null) {
            // Runs whenever a player exists and keeps the screen on during playback.
            mediaPlayer.play();
            setKeepScreenOn(true);
        }
    }

    @Override
    public void stopPlayback() {
        if (videoUri != null)
            videoUri.toString();
        if (mediaPlayer != null) {
            // The player is stopped before it is released, and the field is set to null so later
            // calls see no player.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        setKeepScreenOn(false);

        // The cached duration and size, the source fields and the pending seek are reset, so the
        // next source starts from zero values.
        duration = 0;
        videoWidth = 0;
        videoHeight = 0;
        videoUri = null;
        videoDtk = null;
        videoThd = null;
        headers = null;
        seekPosition = 0;
    }
}
