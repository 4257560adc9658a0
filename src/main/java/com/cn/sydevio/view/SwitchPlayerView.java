/*
 * Wraps one PlayerViewRed, created lazily by initPlayer, so almost every call is a no-op until
 * initPlayer has run. The current ProgramModel is loaded in "turn" mode through setModel or
 * resetModel, which both go through startTurnPlay. startplay instead loads an explicit URI with a
 * ProgramDigit. Player events come back through the inner playerLis and are passed on to the
 * registered MyPlayerInterface. That listener also sets needNext and surfaceFailed; surfaceFailed
 * is consumed by the next setModel or resetModel, which rebuild the video view before loading.
 */
package com.cn.sydevio.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cn.velviza.PlayerViewRed;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.login.model.PlayLogItem;
import com.cn.velviza.mListener.MyListener;
import com.cn.velviza.mListener.MyPlayerInterface;
import com.cn.velviza.model.ProgramDigit;
import com.cn.velviza.model.ProgramModel;
import com.cn.velviza.tools.LogUtils;

import java.util.List;

public class SwitchPlayerView extends RelativeLayout {

	/**
	 * Null until initPlayer; it is never cleared here once created.
	 */
	private PlayerViewRed player;
	private ProgramModel model;
	private Context context;
	public Uri mUri;
	private Handler handler;
	private MyPlayerInterface playerListener;
	/**
	 * Set by onError for one specific error pair, cleared after the next model load resets the
	 * player.
	 */
	public boolean surfaceFailed=false;

	public void checkSurfaceCreat() {
		if (player != null) {
			player.checkSurfaceCreat();
		}
	}

	public void clearSurfaceview() {
		if (player != null) {
			player.releaseSurface();
		}
	}

	public void closeProgress() {
		if (player != null) {
			player.closeProgress();
		}
	}

	private void bindContext(Context context) {
		this.context = context;
		handler = new Handler();
	}

	public SwitchPlayerView(Context context) {
		super(context);
		bindContext(context);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		/*
		 * 164是静音键 24-25是音量
		 */
		if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_MUTE) {
			// Volume and mute keys take the normal dispatch path. All other keys are forwarded to
			// the player and reported as consumed.
			return super.dispatchKeyEvent(event);
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
			return super.dispatchKeyEvent(event);
		}
		LogUtils.Println("switchplayerview dispatchKeyEvent code = "
				+ event.getKeyCode() + " | action = " + event.getAction());
		if (player != null) {
			player.dispatchKeyEvent(event);
		}
		// Returned even when there is no player, so non-volume keys never reach other handlers
		// through this view.
		return true;
	}

	public void doPlay() {
		if (player != null) {
			player.start(2);
		}
	}

	public void doPlayFailed() {
		// Order matters here: playback stops and the progress and picture are cleared before the
		// retry dialog is shown.
		if (player != null) {
			player.stopPlayback(true);
			player.setProgress(0);
			player.closeProgress();
			player.clearPicture();

			player.showRetryDailog();
		}
	}

	public void doReturn() {
		if (player != null) {
			player.doReturn();
		}
	}

	public long getCurrentPos() {
		if (player != null) {
			return player.getCurrentPosition();
		}
		return 0;
	}

	/**
	 * The value set by setMIndex; onError reports it to the listener.
	 */
	public int getIndex() {
		return index;
	}

	public ProgramModel getModel() {
		return model;
	}

	public boolean getNeed2Next() {
		return needNext;
	}

	public int getPlayMode() {
		if (player != null) {
			return player.getplayMode();
		}
		return 0;
	}


	/**
	 * Holds the key returned by showBackImg() so hideBackImg can pass the same key back to the
	 * player.
	 */
	String backKey;

	public void hideBackImg() {
		if (player != null) {
            player.hideBackImg(backKey);
			LogUtils.Println("hideBackImg recycle KEY " + backKey);
		}
	}
	public void hideGaosi() {
		if (player != null) {
			player.hideGaosi();
		}
	}

	public void hideToastDailog() {
		if (player != null) {
			player.hideToastDailog();
		}
	}

	/**
	 * Runs only on the first call. Later calls keep the existing player, including its startAuto
	 * value.
	 */
	public void initPlayer(boolean autoStart) {
		if (player == null) {
			int width = SdkClient.getInstance().getScType().screenWidth;
			int height = SdkClient.getInstance().getScType().screenHeight;
			player = new PlayerViewRed(context);
			player.setLis(new playerLis());
			player.startAuto = autoStart;
			LogUtils.Println("setContainerSize + " + width + "|" + height);

			LayoutParams containerParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			player.setPlayMode(0);
			LogUtils.Println("PlayerViewRed setPlayMode 6");
			player.setContainerSize(width, height);
			// Inserting at child index 0 puts the player behind any views already added to this
			// layout.
			this.addView(player, 0, containerParams);
		}
	}

	public void pause(int index, boolean showBg) {
		if (player != null) {
			player.pause(index, showBg);
		}
	}

	/**
	 * Stops the current playback before loading the new model; needNext is cleared so a stale
	 * error does not carry over.
	 */
	public void resetModel(ProgramModel model, boolean pauseAfterLoad) {
		this.model = model;
		needNext = false;

		if (player != null) {
			player.setTitleStr(this.model.title);
			player.stopPlayback(true);
			if(surfaceFailed){
				resetPlayer(false);
				surfaceFailed=false;
			}

			startTurnPlay(model, pauseAfterLoad);
		}
	}

	public void resetPlayer(boolean needResume) {
		if (player != null) {
			player.resetOPQVideoView(needResume);
		}
	}

	public void resetPlayerMode() {
		if (player != null) {
			player.resetPlayerMode();
		}
	}

	public void resetTime() {
		// The seek runs one second later and reads model at that moment, not at posting time. For
		// example, model.seek = 90 seeks to 90000 ms.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (player != null) {
					LogUtils.Println("resetTime " + SwitchPlayerView.this.model.title
							+ SwitchPlayerView.this.model.seek);
					player.seekTo(SwitchPlayerView.this.model.seek * 1000L);
				}
			}
		}, 1000);
	}

	public void resume() {
		if (player != null) {
			player.resume();
		}
	}

	/**
	 * Reloads the current model's URL at model.seek seconds, then pauses at once, so it only
	 * resumes on a later start or resume call.
	 */
	public void returnPlay() {
		if (player != null) {
			LogUtils.Println("onReturnMode " + model.playURL);
			LogUtils.Println("onReturnMode " + model.seek);
			Uri uri = Uri.parse(model.playURL);
			player.showProgress();
			player.stopPlayback(false);
			PlayLogItem item = new PlayLogItem();
			item.videoName = model.title;
			item.videoProgress = model.seek+"";
			item.isTurn = true;
			item.playUrl = uri.toString();

			player.setVideoURI(item, uri, null, model.seek * 1000L);

			player.pause(0, false);
		}
	}

	public void setAutoStart(boolean autoStart) {
		if (player != null) {
			player.startAuto = autoStart;
		}
	}

	public void setDigitList(List<ProgramDigit> list) {
		if (player != null) {
			player.setDigitList(list);
		}
	}

	private int index = 0;

	public void setMIndex(int index) {
		this.index = index;
	}

	/**
	 * Unlike resetModel, this does not stop playback first, and it always pauses after loading.
	 * When player is null, only mUri is updated.
	 */
	public void setModel(ProgramModel model) {
		this.model = model;
		if (player != null) {
			player.setTitleStr(this.model.title);
		}
		if(surfaceFailed){
			resetPlayer(false);
			surfaceFailed=false;
		}

		startTurnPlay(model, true);
	}

	private boolean needNext;

	public void setNeet2Next(boolean needNext) {
		this.needNext = needNext;
	}

	public void setPlayDigitNull(){
	    if(player!=null){
	        player.setPlayDigitItem(null);
        }
    }

	public void setPlayMode(int mode) {
		if (player != null) {
			player.setPlayMode(mode);
			LogUtils.Println("PlayerViewRed setPlayMode 7");
		}
	}

	public void setPlayerLis(MyPlayerInterface listener) {
		this.playerListener = listener;
	}

	public void setPorgress(int progress) {
		if (player != null) {
			player.setProgress(progress);
		}
	}

	public void setTitle(String title) {
		if (player != null) {
			player.setTitleStr(title);
		}
	}

	public void showBackImg() {
		if (player != null) {
			backKey = player.showBackImg();
			LogUtils.Println("showBackImg KEY " + backKey);
		}
	}

	public void showBackImg(String key) {
		if (player != null) {
			player.showBackImg(key);
		}
	}

	public void showGaoSi(ImageView iv) {
		if (player != null) {
			synchronized (player) {
				player.showGaoSi(iv);
			}
		}
	}

	public void showProgress() {
		if (player != null) {
			player.showProgress();
		}
	}

	public void start(int type) {
		if (player != null) {
			player.start(type);
			LogUtils.Println(" resumeStart 3 "+type);
		}
	}

	/**
	 * seekTime is in milliseconds; the log keeps whole seconds, so 65400 ms is logged as "65".
	 * item must not be null, because its jwt is always written.
	 */
	public void startplay(Uri mUri, ProgramModel model, String dkt,
			Object object, long seekTime, boolean thdAuth, ProgramDigit item) {
		if (player != null) {
			player.stopPlayback(true);

			if (thdAuth) {
				player.setVideoThd(item);
			}
			// An empty or null dkt leaves jwt as "" rather than keeping an older token.
			if (dkt != null && dkt.length() > 0) {
				player.setVideoDtk(dkt);
				item.jwt = dkt;
			} else {
				item.jwt = "";
			}

			PlayLogItem logItem = new PlayLogItem();
			logItem.vid = item.vid + "";
			logItem.videoName = model.title;
			logItem.bitrate = item.bitrate + "";
			logItem.videoProgress = seekTime / 1000 + "";
			logItem.isTurn = false;
			logItem.playUrl = mUri.toString();
			if (model.playURL != null && model.playURL.length() > 0) {
				logItem.turnUrl = model.playURL;
			} else {
				logItem.turnUrl = "";
			}
			 LogUtils.Println("turnUrl1",
			 " | "+logItem.turnUrl);

			player.setPlayDigitItem(item);
			player.setVideoURI(logItem, mUri, null, seekTime);
		}
	}

	public void stop() {
		if (player != null) {
			player.stopPlayback(false);
		}
	}

	/**
	 * mUri is parsed before the player check, so it is updated even without a player. The seek is
	 * model.seek seconds converted to milliseconds.
	 */
	private void startTurnPlay(ProgramModel model, boolean pauseAfterLoad) {

		mUri = Uri.parse(this.model.playURL);
		if (player != null) {

			PlayLogItem item = new PlayLogItem();
			item.videoName = model.title;
			item.videoProgress = model.seek+"";
			item.isTurn = true;
			item.playUrl = mUri.toString();
			player.setVideoURI(item, mUri, null, this.model.seek * 1000L);
			LogUtils.Println("startTurnPlayUrl " + model.title + " seek | "
					+ this.model.seek);
			// autoStart is turned off before pausing, so the loaded stream stays paused until
			// start or resume is called.
			if (pauseAfterLoad) {
				setAutoStart(false);
				player.pause(0, false);
			}

		}
	}

	public SwitchPlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		bindContext(context);
	}

	public SwitchPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bindContext(context);
	}
	
	private boolean pendingFlag=false;

	/**
	 * Forwards player callbacks to playerListener when one is set. onError also changes this
	 * view's state.
	 */
	private class playerLis implements com.cn.velviza.mListener.MyListener {

		@Override
		public void onError(int errorType, int errorCode) {
			if(playerListener!=null){
				playerListener.onError(index,errorType, errorCode);
			}
			// Playback is stopped and needNext is set even when no listener is registered;
			// getNeed2Next exposes needNext to callers.
			player.stopPlayback(true);
			LogUtils.Println(
					"set need2next = true|" + SwitchPlayerView.this.hashCode() + " | "
							+ (model == null ? null : model.title));
			needNext = true;
			// surface creation failed; the player is rebuilt on the next model
			if (errorType == 2020 && errorCode == 2021) {
				surfaceFailed=true;
			}
		}

		@Override
		public void onPrepared(long playtime, boolean isLive) {
			if(playerListener!=null&&model!=null){
				// Uses the model's own index, unlike onError, which reports the index set through
				// setMIndex.
				playerListener.onPrepared(model.index,playtime,isLive);
			}
		}

		@Override
		public void onReturnMode() {
			if(playerListener!=null){
				playerListener.onReturn();
			}
		}

		@Override
		public void onSeekComplete() {
			if(playerListener!=null){
				playerListener.onSeekCompleted();
			}
		}

		@Override
		public void showRecommendView(int id) {

			if(playerListener!=null){
				playerListener.showRecommendView(id);
			}

		}

		@Override
		public void showPayView(String info) {
			if(playerListener!=null){
				playerListener.onShowPayView(info);
			}			
		}

		@Override
		public void retry() {
			if(playerListener!=null){
				playerListener.retry();
			}
		}

		@Override
		public void showOverseasDailog() {
			if(playerListener!=null){
				playerListener.showOverseas();
			}
		}

	}

}
