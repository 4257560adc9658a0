/*
 * Plays a local file or URI with an Android MediaPlayer that draws onto this SurfaceView, behind
 * the IVideoView interface. Setting a path or URI stores the source and start position, then calls
 * openVideo. openVideo replaces any earlier player, starts asynchronous preparation and marks the
 * view as preparing, while the listener objects built in the field initialisers receive the
 * player's callbacks. While tracking is on, a handler tick runs once a second and compares
 * positions to raise buffering start and end info events. setVideoLayout sizes the view against
 * the container size, which setContainerSize must supply first.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.Map;

public class LocalVideoView extends SurfaceView implements IVideoView {

	private final String TAG = "LocalVideoView";
	private final int STATE_IDLE = 0;
	private final int STATE_PREPARING = 1;
	/**
	 * playbackState moves from STATE_IDLE to STATE_PREPARING in openVideo; isInPlaybackState
	 * treats any other value, such as STATE_PREPARED, as playable.
	 */
	final int STATE_PREPARED = 2;
	
	private Context context;
	int playbackState = STATE_IDLE;
	SurfaceHolder surfaceHolder;
	
	MediaPlayer mediaPlayer;
	private String dataPath;
	private Uri dataUri;
	private Map<String, String> dataHeaders;
	
	int videoWidth;
	int videoHeight;
	private int containerWidth;
	private int containerHeight;
	private int layoutMode;
	private boolean seekPending = false;
	
	/**
	 * Millisecond position to begin from, set by setVideoFilePath, setVideoURI and seekTo; seekTo
	 * sets it to 0 when it can seek directly.
	 */
	long startPosition;
	private boolean autoPlay = true;
	
	private float aspectRatio = 0.0f;
	private final int LAYOUT_SCALE = 1;
	private final int LAYOUT_STRETCH = 2;
	private final int LAYOUT_ZOOM = 3;
	
	/**
	 * Cached duration in milliseconds, filled on the first positive query during playback and
	 * zeroed by stopPlayback.
	 */
	long duration;
	
	IVideoViewOnPreparedListener onPreparedListener = null;
	IVideoViewOnSeekCompleteListener onSeekCompleteListener = null;
	IVideoViewOnCompletionListener onCompletionListener = null;
	IVideoViewOnErrorListener onErrorListener = null;
	private IVideoViewOnInfoListener onInfoListener = null;
	int errorCount = 0;
	long lastErrorTime = 0;
	private boolean buffering = false;

	/**
	 * progressScheduled stops a second 30001 tick from being queued; lastProgressTime is when
	 * tracking last (re)started, not the time of the last tick.
	 */
	private boolean progressScheduled = false;
	private long lastProgressTime = 0L;
	private long lastProgressPosition = 0L;
	
	ProgressHandler progressHandler = new ProgressHandler(this);

	private MediaPlayer.OnPreparedListener preparedCallback = new LocalVideoViewPreparedListener(this);
	private MediaPlayer.OnSeekCompleteListener seekCompleteCallback = new LocalVideoViewSeekCompleteListener(this);
	private MediaPlayer.OnCompletionListener completionCallback = new LocalVideoViewCompletionListener(this);
	private MediaPlayer.OnErrorListener errorCallback = new LocalVideoViewErrorListener(this);
	
	SurfaceHolder.Callback surfaceCallback = new LocalVideoViewSurfaceCallback(this);
	
	public LocalVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public LocalVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public LocalVideoView(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		surfaceHolder = this.getHolder();
		surfaceHolder.addCallback(surfaceCallback);
	}
	
	// Reports buffering start when the position has not moved for over two seconds, and buffering end once it moves again.
	private void checkBufferingState(){
		
		long now = System.currentTimeMillis();
		
		// Nothing is checked before tracking has started (lastProgressTime is 0) or while the
		// player is still idle or preparing.
		if (lastProgressTime <= 0 || !isInPlaybackState()){
			return;
		}
		long currentPosition = getCurrentPosition();
		
		// Start needs the position to be unchanged since the previous tick, one second earlier,
		// and more than two seconds since tracking began. Example: tracking starts at t=0; at t=1s
		// the position is still 0 but only 1000 ms have passed, so nothing fires; at t=3s a
		// position equal to the one seen at t=2s sets buffering.
		if (!buffering && currentPosition == lastProgressPosition &&
				(now - lastProgressTime) > 2000){
			
			buffering = true;
			if (onInfoListener != null){
				// buffering start
				onInfoListener.onInfo(INFO_BUFFERING_START, 0);	
			}
		}else if (buffering && currentPosition != lastProgressPosition){
			
			// openVideo sets buffering to true without sending a start event, so the first
			// movement after preparation reports BUFFERING_END on its own.
			buffering = false;
			if (onInfoListener != null){
				// buffering end
				onInfoListener.onInfo(INFO_BUFFERING_END, 0);	
			}
		}
		// Saved on every tick, so each comparison is against the position from one tick earlier.
		lastProgressPosition = currentPosition;
	}
	
	/**
	 * Does nothing until both a source and a surface holder exist; a surface that is not yet valid
	 * is not attached here.
	 */
	private void openVideo(){
		
		if (dataPath == null && dataUri == null){
			return;
		}
		
		if (surfaceHolder == null){
			return;
		}
		
		// Ask the music player to pause
		Intent i = new Intent("com.android.music.musicservicecommand");
		i.putExtra("command", "pause");
		context.sendBroadcast(i);
		
		// The previous player is released before a new one is built, so only one MediaPlayer is
		// held at a time.
		releasePlayer();
		
		try{
			
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			
			if (surfaceHolder != null && surfaceHolder.getSurface().isValid()){
				mediaPlayer.setSurface(surfaceHolder.getSurface());
			}
			mediaPlayer.setOnPreparedListener(preparedCallback);
			mediaPlayer.setOnSeekCompleteListener(seekCompleteCallback);
			mediaPlayer.setOnCompletionListener(completionCallback);
			mediaPlayer.setOnErrorListener(errorCallback);

			// A URI wins over a path when both are set; an empty path sets no data source at all.
			if (dataUri != null){
				mediaPlayer.reset();
				mediaPlayer.setDataSource(context, dataUri,dataHeaders);
			}else if (dataPath != null && dataPath.length() > 0){
				mediaPlayer.setDataSource(dataPath);
			}
			
			// The state becomes preparing before prepareAsync, so isInPlaybackState stays false
			// and position queries return 0 until playbackState changes again.
			playbackState = STATE_PREPARING;
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.prepareAsync();
			buffering = true;
			startProgressTracking();
			return;
		}catch (IllegalArgumentException e){
			Log.e("LocalVideoView", "IllegalArgumentException=" + e);
			Log.e("LocalVideoView", "IllegalArgumentException=" + e.getMessage());
			e.printStackTrace();
		}catch (SecurityException e){
			Log.e("LocalVideoView", "SecurityException=" + e);
			Log.e("LocalVideoView", "SecurityException=" + e.getMessage());
			e.printStackTrace();
		}catch (IllegalStateException e){
			Log.e("LocalVideoView", "IllegalStateException=" + e);
			Log.e("LocalVideoView", "IllegalStateException=" + e.getMessage());
			e.printStackTrace();
		}catch (IOException e){
			Log.e("LocalVideoView", "IOException=" + e);
			Log.e("LocalVideoView", "IOException=" + e.getMessage());
			e.printStackTrace();
		}
		// Reached only after a caught exception, since the try block returns on success; the
		// failure goes to the same error listener the player uses, with what and extra both 0.
		errorCallback.onError(mediaPlayer, 0, 0);
	}
	
	private void startProgressTracking(){
		
		if (!progressScheduled){
			progressScheduled = true;
			// 30001 is the tick code ProgressHandler handles and reposts every 1000 ms.
			progressHandler.sendEmptyMessageDelayed(30001, 1000);
		}
		// Resetting the time restarts the two-second grace before a stall can count as buffering,
		// including on start() after a pause.
		lastProgressTime = System.currentTimeMillis();
		lastProgressPosition = 0;
	}

	private void stopProgressTracking(){
		
		if (progressScheduled){
			progressScheduled = false;
			progressHandler.removeMessages(30001);
		}
		lastProgressTime = 0;
		lastProgressPosition = 0;
	}

	/**
	 * Releases only the player; playbackState, duration and the source stay as they were.
	 */
	public void releasePlayer(){
		
		if (mediaPlayer != null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	@Override
	public void checkSurfaceCreat() {
		
	}

	@Override
	public void clearPicture() {
		
	}

	@Override
	public long getCurrentPosition() {
		
		if (isInPlaybackState()){
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public long getDuration() {
		
		if (isInPlaybackState()){
			if (duration > 0){
				return duration;
			} 
			// Queried from the player and cached; a value of zero or less is queried again on the
			// next call.
			duration = mediaPlayer.getDuration();
			return duration;
		}
		return duration;
	}

	@Override
	public Bitmap getGaoSiImage() {
		return null;
	}

	@Override
	public Bitmap getPictureFromBuffer() {
		return null;
	}

	@Override
	public float getPlaybackSpeed() {
		return 1f;
	}

	@Override
	public int getVideoHeight() {
		return videoHeight;
	}

	@Override
	public int getVideoLayout() {
		return layoutMode;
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
		return 1f;
	}

	@Override
	public boolean isInPlaybackState() {
		return (mediaPlayer != null && playbackState != STATE_IDLE && playbackState != STATE_PREPARING);
	}

	@Override
	public boolean isPlaying() {
		return (isInPlaybackState() && mediaPlayer.isPlaying());
	}

	@Override
	public void pause() {
		
		if (isInPlaybackState()){
			if (mediaPlayer.isPlaying()){
				mediaPlayer.pause();
			}
		}
		// Tracking stops even if nothing was playing, so no buffering events arrive while paused.
		stopProgressTracking();
	}
	
	@Override
	public void release() {
		// With context cleared, every later ProgressHandler tick returns without reposting.
		context = null;
		
	}

	@Override
	public void releaseView() {
		
	}

	@Override
	public void seekTo(long milliSeconds) {
		
		long seekTo = 0;
		if (isInPlaybackState()){
			// The cast to int keeps only the low 32 bits, so positions past Integer.MAX_VALUE
			// milliseconds wrap.
			mediaPlayer.seekTo((int)milliSeconds);
			
		}else{
			seekTo = milliSeconds;
		}
		// Outside playback the target is kept in startPosition; after a direct seek startPosition
		// becomes 0.
		startPosition = seekTo;
	}

	@Override
	public void setContainerSize(int width, int height) {
		containerWidth = width;
		containerHeight = height;
	}

	@Override
	public void setOnCompletionListener(IVideoViewOnCompletionListener listener) {
		onCompletionListener = listener;
	}

	@Override
	public void setOnErrorListener(IVideoViewOnErrorListener listener) {
		onErrorListener = listener;
	}

	@Override
	public void setOnInfoListener(IVideoViewOnInfoListener listener) {
		onInfoListener = listener;
	}

	@Override
	public void setOnPreparedListener(IVideoViewOnPreparedListener listener) {
		onPreparedListener = listener;
	}

	@Override
	public void setOnSeekCompleteListener(IVideoViewOnSeekCompleteListener listener) {
		onSeekCompleteListener = listener;
	}

	@Override
	public void setPlaybackSpeed(float speed) {
		
	}

	@Override
	public void setVideoDtk(String dtk) {
		
	}

	@Override
	public void setVideoFilePath(String path) {
		setVideoFilePath(path, 0);
	}

	@Override
	public void setVideoFilePath(String path, long startPosition) {
		this.dataPath = path;
		this.dataUri = null;
		this.startPosition = startPosition;
		openVideo();
	}

	@Override
	public void setVideoLayout(int layoutMode) {
		setVideoLayout(layoutMode, 0.0f);
	}

	@Override
	public void setVideoLayout(int layoutMode, float aspectRatio) {
		
		ViewGroup.LayoutParams lp = getLayoutParams();
		// Ratios are width over height; with a zero height, float division gives infinity or NaN
		// instead of throwing.
		float containerRatio = (float) containerWidth / (float) containerHeight;
		float videoRatio = (float) videoWidth / (float) videoHeight;
		
		this.layoutMode = layoutMode;
		// Values of 0.01 or below, including the 0.0 from the one-argument overload, fall back to
		// the video's own ratio.
		if (aspectRatio > 0.01f){
			this.aspectRatio = aspectRatio;
		}else{
			this.aspectRatio = videoRatio;
		}
		
		// ZOOM covers the container and may overflow one side. Example: container 1600x1200 (ratio
		// 1.33) and aspect 2.0 give width (int)(2.0*1200) = 2400 and height 1200.
		if (this.layoutMode == LAYOUT_ZOOM){
			lp.width = containerRatio > this.aspectRatio ? containerWidth : (int) (this.aspectRatio * containerHeight);
			lp.height = containerRatio < this.aspectRatio ? containerHeight : (int) (containerWidth / this.aspectRatio);
		}else if (this.layoutMode == LAYOUT_SCALE){
			// SCALE fits inside the container; with the same numbers, width is 1600 and height is
			// (int)(1600/2.0) = 800.
			lp.width = containerRatio < this.aspectRatio ? containerWidth : (int) (this.aspectRatio * containerHeight);
			lp.height = containerRatio > this.aspectRatio ? containerHeight : (int) (containerWidth / this.aspectRatio);
		}else{
			// Any other mode, including LAYOUT_STRETCH, fills the container and ignores the ratio.
			lp.width = containerWidth;
			lp.height = containerHeight;
		}
		setLayoutParams(lp);
		// The surface buffer is fixed to the video's pixel size, while the view itself takes the
		// size chosen above.
		this.getHolder().setFixedSize(this.videoWidth, this.videoHeight);
	}

	@Override
	public void setVideoThd(String thd) {
		
	}

	@Override
	public void setVideoURI(Uri uri, Map<String, String> headers) {
		setVideoURI(uri, headers, 0);
	}

	@Override
	public void setVideoURI(Uri uri, Map<String, String> headers, long startPosition) {
		// dataPath is not cleared here, but openVideo prefers the URI when both are set.
		this.dataUri = uri;
		this.dataHeaders = headers;
		this.startPosition = startPosition;
		openVideo();
	}

	@Override
	public void setVolume(float volume) {
		if (mediaPlayer != null){
			mediaPlayer.setVolume(volume, volume);
		}
	}

	@Override
	public void start() {
		if (isInPlaybackState()){
			mediaPlayer.start();
		}
		// Tracking restarts even if the player is not prepared yet; checkBufferingState skips
		// ticks until it is.
		startProgressTracking();
	}

	@Override
	public void stopPlayback() {
		
		// The player is stopped, reset and released, then the derived values are zeroed and the
		// state returns to idle; dataPath is left as it is.
		if (mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		stopProgressTracking();
		duration = 0;
		videoWidth = 0;
		videoHeight = 0;
		
		dataUri = null;
		dataHeaders = null;
		
		playbackState = STATE_IDLE;
	}
	
	/**
	 * Runs the buffering check on each 30001 tick and reposts it one second later, so the loop
	 * runs until stopProgressTracking removes the pending message or a tick is dropped.
	 */
	private class ProgressHandler extends WeakReferenceHandler<LocalVideoView>{

		public ProgressHandler(LocalVideoView referencedObject) {
			super(referencedObject);
		}

		@Override
		public void handleMessage(Message msg) {
			
			LocalVideoView playerView = getReferent();
			// When the referent is gone or release() has cleared context, the tick returns without
			// reposting, which ends the loop.
			if (playerView == null || context == null){
				return;
			}
			
			switch (msg.what){
			default:
				break;
			// Buffering message codes are accepted and ignored.
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				break;
			case 30001:
				playerView.checkBufferingState();
				progressHandler.sendEmptyMessageDelayed(30001, 1000);
				break;
			}
			
		}
		
	}

}
