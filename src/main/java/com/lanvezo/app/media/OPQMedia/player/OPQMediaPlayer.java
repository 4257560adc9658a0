/*
 * Wraps a native video player in a Java API. Each instance owns a native handle from
 * NativePlayer.create, and its getters, controls and setters pass that handle straight through,
 * turning int flags into booleans by testing for a positive value. Native events return through
 * the static NativeCallback processor; a CallbackForwarder turns them into tagged messages for the
 * player's PlayerHandler, whose handleMessage calls the registered listener. Players share one
 * processor, counted in NativeCallback.dispatchCount. release clears the listeners, destroys the
 * native player, drops the handler and clears the processor once the count reaches zero.
 */
package com.lanvezo.app.media.OPQMedia.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.lanvezo.app.view.WeakReferenceHandler;

import java.io.ByteArrayOutputStream;

public class OPQMediaPlayer {

    /**
     * Process-wide guard, so only the first constructor loads the two native libraries.
     */
    private static boolean libraryLoaded = false;
    /**
     * Handle from NativePlayer.create, passed to every native call of this instance; release
     * destroys the native player it refers to.
     */
    private long nativeHandle;

    public interface OnPreparedListener {
        void onPrepared(long duration, int width, int height);
    }

    public interface OnInfoListener {
        void onInfo(int what, int arg);

        void onInfoEx(int what, int arg, String ext);
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        void onError(int what, int arg);
    }

    private OnPreparedListener onPreparedListener = null;
    private OnInfoListener onInfoListener = null;
    private OnCompletionListener onCompletionListener = null;
    private OnErrorListener onErrorListener = null;

    /**
     * Target for forwarded native events; CallbackForwarder sends nothing once release has set it
     * to null.
     */
    PlayerHandler handler = null;
    /**
     * Every constructor applies this to native logging, so it must be set before a player is
     * created.
     */
    public static boolean debugLogEnabled = false;

    public static void setDebugLogEnabled(boolean value) {
        NativePlayer.setDebugLogEnabled(value);
    }

    /**
     * The handler exists before the native player is created, and only a constructor that finds no
     * processor installs one. dispatchCount then counts this player: two constructions give 2, one
     * release gives 1 and keeps the processor, and a second release gives 0 and clears it.
     */
    public OPQMediaPlayer(Context context) {
        if (!libraryLoaded) {
            System.loadLibrary("XBFXFfmpeg");
            System.loadLibrary("opqplayer");
            libraryLoaded = true;
        }
        setDebugLogEnabled(OPQMediaPlayer.debugLogEnabled);
        handler = new PlayerHandler(this);
        nativeHandle = NativePlayer.create(context, this);
        if (NativeCallback.processor == null) {
            NativeCallback.processor = new CallbackForwarder(this);
        }
        NativeCallback.dispatchCount++;
    }

    public long getCurrentPosition() {
        return NativePlayer.getPosition(nativeHandle);
    }

    public long getDuration() {
        return NativePlayer.getDuration(nativeHandle);
    }

    public Bitmap getPictureFromBuffer() {
        return getPictureFromBuffer(0);
    }

    /**
     * Returns the current frame as a Bitmap, or null when native has no frame or conversion fails.
     * A picHeight of 0 or less keeps the full size.
     */
    public Bitmap getPictureFromBuffer(int picHeight) {
        Bitmap bitmap = null;
        long beginTime = System.currentTimeMillis();
        Object picture = NativePlayer.getPictureFromBuffer(nativeHandle);
        // Bitmap frames are halved in both dimensions until the height is at most picHeight, which
        // keeps the aspect ratio: 1920x1080 with picHeight 300 becomes 960x540, then 480x270.
        if (picture != null && picture.getClass() == Bitmap.class) {
            long decodedTime = System.currentTimeMillis();
            Log.e("test", "native decode take " + (decodedTime - beginTime) + "ms");
            bitmap = (Bitmap) picture;
            if (picHeight > 0) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                while (height > picHeight) {
                    width /= 2;
                    height /= 2;
                }
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                long scaledTime = System.currentTimeMillis();
                Log.e("test", "bitmap-scale take " + (scaledTime - decodedTime) + "ms");
            }
        } else if (picture != null && picture.getClass() == YuvImage.class) {
            YuvImage yuvImage = (YuvImage) picture;
            try {
                long decodedTime = System.currentTimeMillis();
                Log.e("test", "native decode take " + (decodedTime - beginTime) + "ms");
                int width = yuvImage.getWidth();
                int height = yuvImage.getHeight();
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                Rect rect = new Rect(0, 0, width, height);
                yuvImage.compressToJpeg(rect, 80, outputStream);
                byte[] bytes = outputStream.toByteArray();
                outputStream.close();
                long tojpegTime = System.currentTimeMillis();
                Log.e("test", "yuv to jpeg take " + (tojpegTime - decodedTime) + "ms");

                BitmapFactory.Options options = null;
                if (picHeight > 0) {
                    // Clamping picHeight to the frame height keeps the ratio at 1 or more, so the
                    // sample size is at least 1.
                    if (picHeight > height) {
                        picHeight = height;
                    }
                    options = new BitmapFactory.Options();
                    double ratio = (double) height / (double) picHeight;
                    // The sample size is the next power of two at or above the rounded-up ratio.
                    // Height 1080 with picHeight 300 gives ratio 3.6, ceiling 4, log2 of 2 and
                    // sample size 4, for about 270 rows; picHeight 540 gives ratio 2 and sample
                    // size 2.
                    options.inSampleSize = (int) Math.pow(2d, Math.ceil(Math.log(Math.ceil(ratio)) / Math.log(2)));
                }
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                long decodedBitmapTime = System.currentTimeMillis();
                Log.e("test", "decode jpeg take " + (decodedBitmapTime - tojpegTime) + "ms");
            } catch (Exception e) {
                // conversion failed; no bitmap is returned
            }
        } else {
            // Reached when native returns no frame or an object of another class.
            Log.e("test", "picture is null");
        }
        return bitmap;
    }

    public float getPlaybackSpeed() {
        return NativePlayer.getSpeed(nativeHandle);
    }

    public int getVideoHeight() {
        return NativePlayer.getVideoHeight(nativeHandle);
    }

    public int getVideoWidth() {
        return NativePlayer.getVideoWidth(nativeHandle);
    }

    public float getVolume() {
        return NativePlayer.getVolume(nativeHandle);
    }

    public boolean isBuffering() {
        return NativePlayer.isBuffering(nativeHandle) > 0;
    }

    public boolean isCompletion() {
        return NativePlayer.isCompletion(nativeHandle) > 0;
    }

    public boolean isInPlaybackState() {
        return NativePlayer.isInPlaybackState(nativeHandle) > 0;
    }

    public boolean isPaused() {
        return NativePlayer.isPaused(nativeHandle) > 0;
    }

    public boolean isPlaying() {
        return NativePlayer.isPlaying(nativeHandle) > 0;
    }

    public boolean isPrepared() {
        return NativePlayer.isPrepared(nativeHandle) > 0;
    }

    public boolean isSeeking() {
        return NativePlayer.isSeeking(nativeHandle) > 0;
    }

    public void pause() {
        NativePlayer.pause(nativeHandle);
    }

    public void play() {
        NativePlayer.play(nativeHandle);
    }

    /**
     * Hands the start position to native; the prepared listener fires later through a type 0
     * event, not from this call.
     */
    public void prepareAsync(long videoPrepareSeekTime) {
        NativePlayer.prepareAsync(nativeHandle, videoPrepareSeekTime);
    }

    /**
     * Listeners are cleared first, so any message still queued finds none and fires nothing. With
     * no prepared listener, the type 0 case never calls isPrepared on the destroyed handle.
     */
    public void release() {
        onPreparedListener = null;
        onInfoListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        NativePlayer.destroy(nativeHandle);
        handler = null;
        // The guard keeps the count from going below zero when release runs more often than
        // construction; the processor is dropped once no player remains.
        if (NativeCallback.dispatchCount > 0) {
            --NativeCallback.dispatchCount;
        }
        if (NativeCallback.dispatchCount == 0) {
            NativeCallback.processor = null;
        }
    }

    public boolean seek(long msec) {
        return NativePlayer.seek(nativeHandle, msec) > 0;
    }

    public void setOnCompletionListener(OnCompletionListener completionListener) {
        onCompletionListener = completionListener;
    }

    public void setOnErrorListener(OnErrorListener errorListener) {
        onErrorListener = errorListener;
    }

    public void setOnInfoListener(OnInfoListener infoListener) {
        onInfoListener = infoListener;
    }

    public void setOnPreparedListener(OnPreparedListener preparedListener) {
        onPreparedListener = preparedListener;
    }

    public void setPlaybackSpeed(float playbackSpeed) {
        NativePlayer.setSpeed(nativeHandle, playbackSpeed);
    }

    public void setSurface(Surface surface) {
        NativePlayer.setSurface(nativeHandle, surface);
    }

    public void setVideoDtk(String videoDtk) {
        NativePlayer.setVideoDtk(nativeHandle, videoDtk);
    }

    public void setVideoSource(String videoSource) {
        NativePlayer.setVideoSource(nativeHandle, videoSource);
    }

    public void setVideoThd(String videoThd) {
        NativePlayer.setVideoThd(nativeHandle, videoThd);
    }

    public void setVolume(float volume) {
        NativePlayer.setVolume(nativeHandle, volume);
    }

    public void stop() {
        NativePlayer.stop(nativeHandle);
    }

    /**
     * Snapshot of one native callback's arguments, carried as the message object from
     * CallbackForwarder to PlayerHandler.
     */
    static class PlayerEvent {
        public int type = 0;
        public long value = 0;
        public OPQMediaPlayer player = null;
        public int arg1 = 0;
        public int arg2 = 0;
        public String text = null;

        public PlayerEvent(int type, long value, OPQMediaPlayer player, int arg1, int arg2, String text) {
            this.type = type;
            this.value = value;
            this.player = player;
            this.arg1 = arg1;
            this.arg2 = arg2;
            this.text = text;
        }
    }

    /**
     * Drops every event once getReferent() yields null.
     */
    class PlayerHandler extends WeakReferenceHandler<OPQMediaPlayer> {
        public PlayerHandler(OPQMediaPlayer player) {
            super(player);
        }

        @Override
        public void handleMessage(Message msg) {
            OPQMediaPlayer mediaPlayer = getReferent();
            if (mediaPlayer == null) {
                return;
            }
            // Only messages tagged 10000, the tag CallbackForwarder uses, carry a PlayerEvent; all
            // others are ignored.
            if (msg.what != 10000) {
                return;
            }
            PlayerEvent playerEvent = (PlayerEvent) msg.obj;
            switch (playerEvent.type) {
                // The prepared listener fires only while the player still reports prepared, with
                // duration, width and height read from the player carried in the event.
                case 0:
                    if (mediaPlayer.onPreparedListener != null && mediaPlayer.isPrepared()) {
                        mediaPlayer.onPreparedListener.onPrepared(playerEvent.player.getDuration(),
                                playerEvent.player.getVideoWidth(), playerEvent.player.getVideoHeight());
                    }
                    break;
                // Types 1 to 4 map to completion, info, error and info with text, and arg1 and
                // arg2 pass through as what and arg; unknown types are dropped.
                case 1:
                    if (mediaPlayer.onCompletionListener != null) {
                        mediaPlayer.onCompletionListener.onCompletion();
                    }
                    break;
                case 2:
                    if (mediaPlayer.onInfoListener != null) {
                        mediaPlayer.onInfoListener.onInfo(playerEvent.arg1, playerEvent.arg2);
                    }
                    break;
                case 3:
                    if (mediaPlayer.onErrorListener != null) {
                        mediaPlayer.onErrorListener.onError(playerEvent.arg1, playerEvent.arg2);
                    }
                    break;
                case 4:
                    if (mediaPlayer.onInfoListener != null) {
                        mediaPlayer.onInfoListener.onInfoEx(playerEvent.arg1, playerEvent.arg2, playerEvent.text);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
