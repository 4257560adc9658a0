/*
 * Declares the JNI entry points of the native player. create returns a long handle, which every
 * other method except setDebugLogEnabled takes as its first argument; destroy ends it. State
 * queries return int flags that OPQMediaPlayer reads as true when positive, and it reads the int
 * from seek the same way.
 */
package com.lanvezo.app.media.OPQMedia.player;

import android.content.Context;
import android.view.Surface;

public class NativePlayer {

	public static native long create(Context context, OPQMediaPlayer mediaPlayer);

	public static native void destroy(long nativeHandle);

	public static native long getDuration(long nativeHandle);

	public static native long getPosition(long nativeHandle);

	/**
	 * Returns an untyped object; OPQMediaPlayer accepts a Bitmap or a YuvImage and treats anything
	 * else as no frame.
	 */
	public static native Object getPictureFromBuffer(long nativeHandle);

	public static native float getSpeed(long nativeHandle);

	public static native int getVideoHeight(long nativeHandle);

	public static native int getVideoWidth(long nativeHandle);

	public static native float getVolume(long nativeHandle);

	public static native int isBuffering(long nativeHandle);

	public static native int isCompletion(long nativeHandle);

	public static native int isInPlaybackState(long nativeHandle);

	public static native int isPaused(long nativeHandle);

	public static native int isPlaying(long nativeHandle);

	public static native int isPrepared(long nativeHandle);

	public static native int isSeeking(long nativeHandle);

	public static native void pause(long nativeHandle);

	public static native void play(long nativeHandle);

	public static native void prepareAsync(long nativeHandle, long position);

	public static native int seek(long nativeHandle, long position);

	public static native void setDebugLogEnabled(boolean enable);

	public static native void setSpeed(long nativeHandle, float speed);

	public static native void setSurface(long nativeHandle, Surface surface);

	public static native void setVideoDtk(long nativeHandle, String dtk);

	public static native void setVideoSource(long nativeHandle, String path);

	public static native void setVideoThd(long nativeHandle, String thd);

	public static native void setVolume(long nativeHandle, float volume);

	public static native void stop(long nativeHandle);

}
