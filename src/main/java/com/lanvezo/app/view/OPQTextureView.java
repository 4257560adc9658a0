/*
 * Plays video through an OPQMediaPlayer that draws into this TextureView's SurfaceTexture.
 * openVideo builds a fresh player for the current URI or file path, attaches a Surface if the
 * texture already exists, registers four callback adapters and starts asynchronous preparation at
 * a start position. The texture callbacks attach or detach the Surface as the texture appears and
 * goes away, so a video may be opened before or after the texture is ready. Playback calls go to
 * the player when there is one and return fixed defaults otherwise, and setVideoLayout resizes the
 * view from the container size and aspect ratio only once the player is in playback state.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.lanvezo.app.media.OPQMedia.player.OPQMediaPlayer;

import java.util.Map;

public class OPQTextureView extends TextureView implements IVideoView,
		TextureView.SurfaceTextureListener {
	private final String TAG = "OPQVideoView";
	private SurfaceTexture surfaceTexture;
	private Surface surface=null;
	private OPQMediaPlayer mediaPlayer;
	private Context context;
	private int videoLayout = VIDEO_LAYOUT_SCALE;

	private Uri videoUri;
	private String videoPath;
	private String videoDtk;
	private String videoThd;
	private Map<String, String> headers;

	int videoWidth;
	int videoHeight;
	/**
	 * Holds a requested seek that could not be issued yet; seekTo sets it to 0 whenever the seek
	 * reaches the player.
	 */
	long seekPosition;
	long duration;
	/**
	 * Ratio last used by setVideoLayout: either the caller's override or videoWidth / videoHeight.
	 */
	private float aspectRatio = 0;

	IVideoViewOnPreparedListener preparedListener = null;
	IVideoViewOnSeekCompleteListener seekCompleteListener = null;
	IVideoViewOnCompletionListener completionListener = null;
	IVideoViewOnErrorListener errorListener = null;
	IVideoViewOnInfoListener infoListener = null;
	ViewHandler messageHandler;
	private int containerWidth;
	private int containerHeight;
	private long startPosition = 0;
	private boolean paused = false;

	public OPQTextureView(Context context) {
		super(context);
		messageHandler = new ViewHandler(this);
		Log.e(TAG,"creat 1");
		init(context);
	}

	public OPQTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		messageHandler = new ViewHandler(this);
		Log.e(TAG,"creat 2");
		init(context);
	}

	public OPQTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		messageHandler = new ViewHandler(this);
		Log.e(TAG,"creat 3");
		init(context);
	}

	/**
	 * Holds the view only through WeakReferenceHandler, and handleMessage stops early once the
	 * view is gone or release has nulled context; its switch has no cases, so every message falls
	 * to default.
	 */
	private class ViewHandler extends WeakReferenceHandler<OPQTextureView> {

		public ViewHandler(OPQTextureView referent) {
			super(referent);
		}

		@Override
		public void handleMessage(Message msg) {
			OPQTextureView thisView = getReferent();
			if (thisView == null || context == null) {
				return;
			}

			switch (msg.what) {
			default:
				break;
			}

		}
	}

	/**
	 * Adapters that receive the player's events; openVideo registers all four on each new player,
	 * and release sets them to null.
	 */
	private OPQMediaPlayer.OnPreparedListener preparedCallback = new OPQTextureViewPreparedListener(this);
	private OPQMediaPlayer.OnCompletionListener completionCallback = new OPQTextureViewCompletionListener(this);
	private OPQMediaPlayer.OnErrorListener errorCallback = new OPQTextureViewErrorListener(this);
	private OPQMediaPlayer.OnInfoListener infoCallback = new OPQTextureViewInfoListener(this);

	

	private int bufferPercent = 0;
	private final int DEFAULT_TIMEOUT = 60;

	/**
	 * Returns early when neither a path nor a URI is set, so calling this before a source setter
	 * does nothing.
	 */
	private void openVideo(long position) {
		Log.e("HGDY","openvideo start");
		if (null == videoPath && null == videoUri)
			return;

		// Broadcasts the pause command used by the stock music service so background music stops
		// before the video opens.
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		this.context.sendBroadcast(intent);
		try {

			Log.e("HGDY","openvideo start 2");
			// The previous player is released before it is replaced, so at most one player is open
			// from this view.
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			// Uses the application context so the player does not keep a reference to the view's
			// own context.
			mediaPlayer = new OPQMediaPlayer(context.getApplicationContext());

			// With no texture yet, the player starts without a Surface and
			// onSurfaceTextureAvailable attaches one later.
			if(surfaceTexture!=null){
				Log.e("HGDY","new Surface !");
					surface = new Surface(surfaceTexture);
					mediaPlayer.setSurface(surface);
			}

			
			// listeners
			mediaPlayer.setOnPreparedListener(preparedCallback);
			mediaPlayer.setOnCompletionListener(completionCallback);
			mediaPlayer.setOnErrorListener(errorCallback);
			mediaPlayer.setOnInfoListener(infoCallback);

			// prepare source
			mediaPlayer.setVideoSource(videoUri != null ? videoUri.toString() : videoPath);

			// Null or empty values are skipped, so the player is only given settings the caller
			// actually supplied.
			if (null != videoDtk && videoDtk.length() > 0) {
				 mediaPlayer.setVideoDtk(videoDtk);
			}
			if (null != videoThd && videoThd.length() > 0) {
				 mediaPlayer.setVideoThd(videoThd);
			}
			// Preparation finishes asynchronously; the result comes back through preparedCallback,
			// not through this call.
			mediaPlayer.prepareAsync(position);

		} catch (Exception e) {e.printStackTrace();

		}

	}

	private long[] trackTimestamps = null;
	private int timestampIndex = 0;

	// ////////////////////////////////
	// / ANDROID.TEXTURE VIEW METHODS
	// ////////////////////////////////

	private void init(Context context) {
		this.context = context;
		setSurfaceTextureListener(this);
	}

	@Override
	public void release() {
		Log.e(TAG, "surfaceDestroyed");
		preparedCallback = null;
		completionCallback = null;
		errorCallback = null;
		infoCallback = null;
		clearCallbacks();

		context = null;
		if (messageHandler != null) {
			messageHandler = null;
		}

		if (mediaPlayer != null) {
			mediaPlayer.setSurface(null);
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	// ////////////////////////////////
	// / SURFACE TEXTURE CALLBACKS
	// ////////////////////////////////

	public void onSurfaceTextureAvailable(SurfaceTexture surface,
			int width, int height) {
		Log.e(TAG," surfaceCreated");
		surfaceTexture=surface;
		if (mediaPlayer != null) {
			this.surface = new Surface(surfaceTexture);
			this.mediaPlayer.setSurface(this.surface);
		}
		Log.e(TAG, "SurfaceHolder.surfaceCreated");		
	}
	
	@Override
	public void releaseView(){
		if(mediaPlayer!=null){
			mediaPlayer.setSurface(null);
		}
	}
	
	@Override
	public Bitmap getPictureFromBuffer(){
		return null;
	}
	
	@Override
	public void clearPicture(){
		if (surface != null) {
			try{
			Canvas canvas = surface.lockCanvas(new Rect(0, 0, containerWidth, containerHeight));
			if(canvas!=null){
				Paint paint = new Paint();
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.BLACK);
				canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
				surface.unlockCanvasAndPost(canvas); // 结束锁定画图，并提交改变。
			}
			surface.release();
			surface=null;
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}
	
	@Override
	public void checkSurfaceCreat(){
		
	}

	/**
	 * References are only cleared when a player exists; returning false means the TextureView does
	 * not release the SurfaceTexture itself.
	 */
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		Log.e(TAG," onSurfaceTextureDestroyed");
		if (mediaPlayer != null) {
			mediaPlayer.setSurface(null);
			surfaceTexture=null;
			this.surface=null;
		}
		return false;
	}

	public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
			int width, int height) {
		
	}
	
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		
	}

	private void clearCallbacks() {
		preparedListener = null;
		seekCompleteListener = null;
		completionListener = null;
		errorListener = null;
		infoListener = null;
	}

	public int getContainerWidth() {
		return containerWidth;
	}

	public int getContainerHeight() {
		return containerHeight;
	}

	@Override
	public long getCurrentPosition() {
		if (null != mediaPlayer) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public long getDuration() {
		if (isInPlaybackState()) {
			if (duration > 0) {
				return duration;
			}
			if (mediaPlayer != null) {
				duration = mediaPlayer.getDuration();
			}
			return duration;
		}
		return duration;
	}

	/**
	 * Shrinks each side by 5 before blurring (1280x720 becomes 256x144), which makes the blur
	 * cheaper and wider relative to the image; the input bitmap is recycled, so callers must not
	 * use it afterwards, and a side shorter than 5 pixels scales to 0.
	 */
	private Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
		Bitmap newbmp = android.graphics.Bitmap.createScaledBitmap(bitmap,
				bitmap.getWidth() / 5, bitmap.getHeight() / 5, false);

		RenderScript rs = RenderScript.create(context);
		Log.i("Gaosi", "scale size:" + newbmp.getWidth() + "*"
				+ newbmp.getHeight());
		Allocation overlayAlloc = Allocation.createFromBitmap(rs, newbmp);
		Allocation outAlloc = Allocation.createTyped(rs, overlayAlloc.getType());

		ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs,
				Element.U8_4(rs));
		blur.setInput(overlayAlloc);
		blur.setRadius(radius);
		blur.forEach(outAlloc);
		outAlloc.copyTo(newbmp);
		rs.destroy();
		bitmap.recycle();
		return newbmp;

	}

	@Override
	public Bitmap getGaoSiImage() {

		// getBitmap copies the current texture content and gives null when no texture is
		// available; radius 20 lies within the 25 that ScriptIntrinsicBlur accepts.
		Bitmap image = getBitmap();
		if (image != null && image.getByteCount() >= 10) {
			return blurBitmap(context, image, 20);
		}
		return null;
	}

	@Override
	public float getPlaybackSpeed() {
		if (mediaPlayer != null) {
			return mediaPlayer.getPlaybackSpeed();
		}
		return 0;
	}

	@Override
	public int getVideoHeight() {
		return this.videoHeight;
	}

	@Override
	public int getVideoLayout() {
		return this.videoLayout;
	}

	@Override
	public int getVideoWidth() {
		return this.videoWidth;
	}

	@Override
	public float getVolume() {
		if (mediaPlayer != null) {
			return mediaPlayer.getVolume();
		}
		return 1;
	}

	@Override
	public boolean isInPlaybackState() {
		return (mediaPlayer != null && mediaPlayer.isInPlaybackState());

	}

	@Override
	public boolean isPlaying() {
		if (mediaPlayer == null) {
			return false;
		}
		return isInPlaybackState() && mediaPlayer.isPlaying();
	}

	@Override
	public void pause() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.pause();
			}
			setKeepScreenOn(false);
		} catch (Exception e) {

		}
	}

	@Override
	public void seekTo(long msec) {
		if (!isInPlaybackState()) {
			if (mediaPlayer != null && mediaPlayer.isCompletion()) {
				mediaPlayer.seek(msec);
				msec = 0;
			}

		} else {
			mediaPlayer.seek(msec);
			msec = 0;
		}
		this.seekPosition = msec;
	}

	@Override
	public void setContainerSize(int width, int height) {
		containerWidth = width;
		containerHeight = height;
	}

	@Override
	public void setOnCompletionListener(IVideoViewOnCompletionListener listener) {
		this.completionListener = listener;
	}

	@Override
	public void setOnErrorListener(IVideoViewOnErrorListener listener) {
		this.errorListener = listener;
	}

	@Override
	public void setOnInfoListener(IVideoViewOnInfoListener listener) {
		this.infoListener = listener;
	}

	@Override
	public void setOnPreparedListener(IVideoViewOnPreparedListener listener) {
		this.preparedListener = listener;
	}

	@Override
	public void setOnSeekCompleteListener(
			IVideoViewOnSeekCompleteListener listener) {
		this.seekCompleteListener = listener;
	}

	@Override
	public void setPlaybackSpeed(float value) {
		if (mediaPlayer != null) {
			mediaPlayer.setPlaybackSpeed(value);
		}

	}

	@Override
	public void setVideoDtk(String dtk) {
		this.videoDtk = dtk;
	}

	@Override
	public void setVideoFilePath(String filePath) {
		setVideoFilePath(filePath, 0);
	}

	@Override
	public void setVideoFilePath(String filePath, long position) {
		// The file replaces any URI set before and opens at the given position.
		this.videoPath = filePath;
		videoUri = null;
		openVideo(position);
	}

	@Override
	public void setVideoLayout(int layout) {
		setVideoLayout(layout, 0);
	}

	@Override
	public void setVideoLayout(int layout, float aspectRatio) {
		// do nothing if this video view is NOT in a valid playback state
		if (mediaPlayer == null || !mediaPlayer.isInPlaybackState()) {
			return;
		}

		ViewGroup.LayoutParams currentLayoutParams = this.getLayoutParams();
		float viewAspectRatio = (float) this.containerWidth / this.containerHeight;
		float videoAspectRatio = (float) videoWidth / videoHeight;

		// store layout info
		videoLayout = layout;		
		this.aspectRatio = aspectRatio > 0.01f ? aspectRatio
				: videoAspectRatio;

		// set display aspect ratio
		if (layout == VIDEO_LAYOUT_ZOOM) {
			// fill the container, cropping the overflowing side
			currentLayoutParams.width = (viewAspectRatio > this.aspectRatio) ? this.containerWidth
					: (int) (this.aspectRatio * this.containerHeight);
			currentLayoutParams.height = (viewAspectRatio < this.aspectRatio) ? this.containerHeight
					: (int) (this.containerWidth / this.aspectRatio);
		} else if (layout != VIDEO_LAYOUT_SCALE) {
			// stretch to the container
			currentLayoutParams.width = this.containerWidth;
			currentLayoutParams.height = this.containerHeight;
		} else {
			// fit inside the container
			currentLayoutParams.width = (viewAspectRatio < this.aspectRatio) ? this.containerWidth
					: (int) (this.aspectRatio * this.containerHeight);
			currentLayoutParams.height = (viewAspectRatio > this.aspectRatio) ? this.containerHeight
					: (int) (this.containerWidth / this.aspectRatio);
		}

		this.setLayoutParams(currentLayoutParams);
		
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
	public void setVideoURI(Uri uri, Map<String, String> headers, long position) {
		this.videoUri = uri;
		this.headers = headers;
		openVideo(position);
	}

	@Override
	public void setVolume(float volume) {
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(volume);
		}
	}

	@Override
	public void start() {
		if (null != mediaPlayer) {
			mediaPlayer.play();
			setKeepScreenOn(true);
		}
	}

	@Override
	public void stopPlayback() {
		if (null != mediaPlayer) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		setKeepScreenOn(false);
		duration = 0;
		videoWidth = 0;
		videoHeight = 0;
		videoUri = null;
		videoDtk = null;
		videoThd = null;
		headers = null;
	}

	@Override
	public View getView() {
		return this;
	}




}
