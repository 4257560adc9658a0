package com.cn.sydevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import app.res.DrawableRes;
import app.res.ResourceIds;
import app.ui.broad.BroadDialog;
import cn.com.bestvhgdy.R;

import com.cn.sydevio.adapter.TagAdapter;
import com.cn.sydevio.tool.MyTools;
import com.cn.sydevio.view.RecommendView;
import com.cn.sydevio.view.SwitchPlayerView;
import com.cn.sydevio.view.CollectView;
import com.cn.sydevio.view.DigitView;
import com.cn.sydevio.view.GuideView;
import com.cn.sydevio.view.HelperCenterView;
import com.cn.sydevio.view.HistoryView;
import com.cn.sydevio.view.PreAdView;
import com.cn.sydevio.view.SearchView;
import com.cn.sydevio.view.SettingView;
import com.cn.sydevio.view.TopView;
import com.cn.sydevio.view.UpdateView;
import com.cn.velviza.data.CollectData;
import com.cn.velviza.model.SearchModel;
import com.cn.velviza.model.TopUserModel;
import app.util.AppInfoUtils;
import com.cn.velviza.PlayerViewRed;
import com.cn.velviza.data.HistoryData;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.model.CollectModel;
import com.cn.velviza.mListener.MyPlayerInterface;
import com.cn.velviza.model.ProgramDigit;
import com.cn.velviza.model.ProgramModel;
import com.cn.velviza.preferences.MyPreferences;
import com.cn.velviza.screen.ScreenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.cn.sydevio.listener.PayLis;
import com.cn.sydevio.manager.QrcodeWebSocketManager;
import com.cn.sydevio.pay.BesTVWebView;
import com.cn.sydevio.view.LoginView;
import com.cn.sydevio.view.PayView;
import com.cn.sydevio.view.VipView;
import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.tools.BestvLogSdk;
import com.cn.velviza.tools.LogUtils;
import com.lanvezo.app.adsdk.AdData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen. Three SwitchPlayerView slots play the program feed: the current program, the
 * next one and the previous one. UP and DOWN switch programs, LEFT opens the categories, OK plays
 * the current program in full, and the split-out tasks and runnables of this package do the rest.
 */
public class MediaActivity extends Activity implements PayLis, PreAdView.preAdInterface {

	/** The categories stay loaded this long before tag 0 is fetched again. */
	static final long RESET_TIME = 30 * 60 * 1000L;
	/** Idle time before the screen protect shows its recommendations. */
	static final long SCREEN_PROTECT_TIME = 5 * 60 * 1000L;
	/** The ad slot that PreAdView asks for before a full play. */
	static final String PRE_AD_SLOT = "pre";

	/** Message 1 plays the first program of a list that has just loaded. */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Slot preloading uses programList as it is when the message is handled.
			if (msg.what == 1) {
				post(new ProgramPreloadRunnable(MediaActivity.this, programList));
			}
		}
	};

	/** Slot 0 starts as the current program, slot 1 holds the next one, slot 2 the previous one. */
	SwitchPlayerView[] players = new SwitchPlayerView[3];
	/**
	 * The slot on screen, 0 to 2; keys, pauses and errors go by it.
	 */
	int currentIndex = 0;
	/** The position of the current program in programList. */
	int programIndex = 0;
	/**
	 * Volatile, as a whole new list replaces it on each load.
	 */
	volatile List<ProgramModel> programList;
	int typeIndex = 0;
	int tagIndex = 0;
	/**
	 * When each tag's list was loaded, in milliseconds.
	 */
	long[] tagTimes;
	TagAdapter tagAdapter;
	List<ProgramDigit> digitList;
	/** 1 the feed, 3 full play, 20 a play stopped by a logout. */
	int playState = 1;
	/** Keys may switch programs; cleared while a switch runs. */
	boolean playNextPending = true;
	boolean fromBroadcast = false;
	/**
	 * The bee shows once, on the first hiding of the categories.
	 */
	boolean redBeeShown = false;

	TextView titleText;
	View menu1, menu2, menu3, menu4, menu5, menuMe, menuChild2, menuStartPlay, selectLayout;
	ViewGroup menuChild;
	ViewGroup contentLayout;
	ViewGroup fragmentContainer;
	View toastLayout;
	TextView toastText;
	View bee, overlayView;
	ViewGroup payViewLayout;
	View clarityText;
	View typeLayout;
	VerticalGridView typeGrid;
	ImageView noticeView;
	ViewGroup recommendContainer;
	RecommendView recommendView;
	/** The pre-roll ad, shown while preAdModel waits for its full play. */
	PreAdView preAdView;
	ProgramModel preAdModel;

	ProgramModel broadcastModel;
	String startAction;
	BackKeyHelper backKeyHelper;
	/**
	 * Synchronized: load tasks fill these while showRecommend copies them on the main thread.
	 */
	List<ProgramModel> recommendList = Collections.synchronizedList(new ArrayList<ProgramModel>());
	List<ProgramModel> recommendErrorList = Collections.synchronizedList(new ArrayList<ProgramModel>());

	/**
	 * The runnables below are fields so removeCallbacks can cancel their pending posts.
	 */
	PlayerListener playerListener = new PlayerListener(this);
	Runnable menuHide = new ClearLayoutRunnable(this);
	Runnable startPlayHide = new HideStartPlayRunnable(this);
	Runnable selectHide = new GoneSelectLayoutRunnable(this);
	Runnable typeHide = new HideTypeViewRunnable(this);
	Runnable toastHide = new HideToastRunnable(this);
	Runnable screenProtect = new ScreenProtectRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyTools.fullScreen(this, true);
		setContentView(R.layout.bestv_activity_media);
		fragmentContainer = (ViewGroup) findViewById(ResourceIds.container);
		titleText = (TextView) findViewById(ResourceIds.txt_title);
		selectLayout = findViewById(ResourceIds.layout_select);
		menu1 = findViewById(ResourceIds.menu_1);
		menu2 = findViewById(ResourceIds.menu_2);
		menu3 = findViewById(ResourceIds.menu_3);
		menu4 = findViewById(ResourceIds.menu_4);
		menu5 = findViewById(ResourceIds.menu_5);
		menuMe = findViewById(ResourceIds.menu_me);
		menuChild = (ViewGroup) findViewById(ResourceIds.menu_child);
		menuChild2 = findViewById(ResourceIds.menu_child2);
		menuStartPlay = findViewById(ResourceIds.menu_startplay);
		contentLayout = (ViewGroup) findViewById(ResourceIds.bestv_main_menu_layout);
		toastLayout = findViewById(ResourceIds.bestv_layout_toast);
		toastText = (TextView) findViewById(ResourceIds.bestv_toast_txt);
		bee = findViewById(ResourceIds.bestv_bee);
		overlayView = findViewById(ResourceIds.bestv_bee_back);
		payViewLayout = (ViewGroup) findViewById(ResourceIds.pay_view);
		noticeView = (ImageView) findViewById(ResourceIds.exit_container);
		typeLayout = findViewById(ResourceIds.bestv_type_layout);
		typeGrid = (VerticalGridView) findViewById(ResourceIds.bestv_type_recycler_view);
		recommendContainer = (ViewGroup) findViewById(ResourceIds.recommend_container);
		backKeyHelper = new BackKeyHelper(new BroadDialog(this,
				(RelativeLayout) findViewById(ResourceIds.broad_container)));

		// Three slots are built, but only slot 0 goes into the container here.
		for (int i = 0; i < players.length; i++) {
			players[i] = new SwitchPlayerView(this);
			players[i].initPlayer(false);
			// The slot's index, which PlayerListener.onError compares with currentIndex.
			players[i].setMIndex(i);
			players[i].setPlayerLis(playerListener);
		}
		fragmentContainer.addView(players[0], ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		tagAdapter = new TagAdapter(this, SdkClient.getInstance().getTags());
		// At least one entry, so tagTimes[0] exists even with no tags.
		tagTimes = new long[Math.max(1, tagAdapter.getItemCount())];
		// the list of tag 0 was loaded by the start screen
		tagTimes[0] = System.currentTimeMillis();
		typeGrid.setAdapter(tagAdapter);
		typeGrid.setOnChildViewHolderSelectedListener(new LayoutSelectionListener(this));

		recommendView = new RecommendView(this);
		recommendView.setListener(playerListener);
		recommendContainer.addView(recommendView);

		preAdView = new PreAdView(this);
		preAdView.setAdListener(this);
		// Added over the feed and hidden until startFullPlay shows it.
		preAdView.setVisibility(View.GONE);
		((ViewGroup) fragmentContainer.getParent()).addView(preAdView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		programList = SdkClient.getInstance().getProgramList();
		// An empty list leaves slot 0 without a model; the getModel checks elsewhere cover that.
		if (programList.size() > 0) {
			analyseProgramList(programList);
			if (programList.size() > 1) {
				handler.post(new ModelRefreshRunnable(this));
			}
		}
		new BroadInfoTask(this).execute();
		String category = tagAdapter.getTagName(0);
		new RecommendLoadTask(this, category).execute();
		new BackupRecommendLoadTask(this, category).execute();
		initAccount();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the feed restarts, and not while the recommendations cover it.
		if (playState == 1 && recommendContainer.getVisibility() != View.VISIBLE
				&& players[currentIndex].getModel() != null) {
			players[currentIndex].start(2);
		}
		handler.postDelayed(new ResumeCheckRunnable(this), 500);
		restartIdleTimer();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// No screen protect while paused; onResume arms it again.
		handler.removeCallbacks(screenProtect);
		if (players[currentIndex].getModel() != null) {
			players[currentIndex].pause(0, false);
		}
	}

	@Override
	protected void onDestroy() {
		// Pending runnables are dropped first, so none runs against stopped players.
		handler.removeCallbacksAndMessages(null);
		for (SwitchPlayerView player : players) {
			player.stop();
		}
		super.onDestroy();
	}

	/** BACK on the feed leaves the app: the exit with its live length, and the stored log is uploaded. */
	@Override
	public void onBackPressed() {
		// The live length is the current time in seconds minus getStartTime, e.g. 1600 - 1000
		// gives "600".
		super.onBackPressed();
		LogUtils.send("appExit", Collections.singletonMap("app_live_length",
				"" + (System.currentTimeMillis() / 1000L - SdkClient.getInstance().getStartTime())));
		BestvLogSdk.exit();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int code = event.getKeyCode();
		// Volume keys go straight through and don't restart the idle timer.
		if (code == KeyEvent.KEYCODE_VOLUME_UP || code == KeyEvent.KEYCODE_VOLUME_DOWN
				|| code == KeyEvent.KEYCODE_VOLUME_MUTE) {
			return super.dispatchKeyEvent(event);
		}
		// Every other key restarts the idle timer, even one the checks below swallow.
		restartIdleTimer();
		// the pre-roll ad takes no keys
		if (preAdView.getVisibility() == View.VISIBLE) {
			return true;
		}
		// The checks run from the topmost layer down, each ending the dispatch.
		if (backKeyHelper.onKey(event)) {
			return true;
		}
		if (accountShown()) {
			return accountKeyEvent(event);
		}
		// RecommendView handles all of its keys itself
		if (recommendContainer.getVisibility() == View.VISIBLE) {
			return recommendView.dispatchKeyEvent(event);
		}
		boolean up = event.getAction() == KeyEvent.ACTION_UP;
		boolean ok = code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER;
		if (noticeView.getVisibility() == View.VISIBLE) {
			if (up && (ok || code == KeyEvent.KEYCODE_BACK)) {
				noticeView.setVisibility(View.GONE);
				// OK on the logout view logs in again
				if (ok && playState == 20) {
					handler.post(new ReopenLoginRunnable(this));
				}
				// Posted after ReopenLoginRunnable, so it runs after it.
				handler.post(new ResetPlayTypeRunnable(this));
			}
			return true;
		}
		if (browseKey(event)) {
			return true;
		}
		// the window moves the focus among the search results, never the feed's keys
		if (panel != null && panel == searchView) {
			return super.dispatchKeyEvent(event);
		}
		// In the categories OK, BACK and RIGHT act on release; both key events are consumed.
		if (typeLayout.getVisibility() == View.VISIBLE) {
			if (ok || code == KeyEvent.KEYCODE_BACK || code == KeyEvent.KEYCODE_DPAD_RIGHT) {
				if (up) {
					if (ok) {
						loadTag(tagIndex);
					} else {
						hideTypeView();
					}
				}
				return true;
			}
			// Other keys move through the grid and keep it from hiding.
			handler.removeCallbacks(typeHide);
			return super.dispatchKeyEvent(event);
		}
		SwitchPlayerView player = players[currentIndex];
		// full play and its selector: the player takes every key
		if (player.getPlayMode() != PlayerViewRed.TYPE_PREVIEW) {
			return player.dispatchKeyEvent(event);
		}
		// BACK on the feed reaches onBackPressed and leaves the app.
		if (code == KeyEvent.KEYCODE_BACK) {
			return super.dispatchKeyEvent(event);
		}
		// Feed actions fire on release; presses and unlisted keys are consumed unused.
		if (up) {
			switch (code) {
				case KeyEvent.KEYCODE_DPAD_DOWN:
					if (playNextPending) {
						switchProgram(true, 0);
					}
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					if (playNextPending) {
						switchProgram(false, 0);
					}
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					showTypeView();
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					handler.post(new PlayLoginRunnable(this));
					break;
				case KeyEvent.KEYCODE_MENU:
					showMenuIfNeeded();
					break;
				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_ENTER:
					startFullPlay(player.getModel());
					break;
			}
		}
		return true;
	}

	/**
	 * Removed first so only one screen protect is pending.
	 */
	void restartIdleTimer() {
		handler.removeCallbacks(screenProtect);
		handler.postDelayed(screenProtect, SCREEN_PROTECT_TIME);
	}

	/**
	 * Moves the feed one program on (next) or back. kind 0 is a key, 1 skips a program that failed,
	 * 2 follows the end of a preview; each has its own animation listener.
	 */
	void switchProgram(boolean next, int kind) {
		int size = programList.size();
		// Fewer than two programs: the feed shakes and nothing changes.
		if (size < 2) {
			handler.post(new ShakeViewRunnable(this));
			return;
		}
		playNextPending = false;
		SwitchPlayerView out = players[currentIndex];
		// Slots form a ring: next is +1, previous +2, which is -1 mod 3; from slot 2, next is 0
		// and previous 1.
		int in = next ? (currentIndex + 1) % 3 : (currentIndex + 2) % 3;
		SwitchPlayerView incoming = players[in];
		currentIndex = in;
		// Adding size - 1 steps back without going negative: size 5, index 0 gives 4.
		programIndex = (programIndex + (next ? 1 : size - 1)) % size;
		// a slot that holds a program of an earlier list, or whose preload failed, loads the one its title names
		ProgramModel program = programList.get(programIndex);
		if (incoming.getModel() != program || incoming.getNeed2Next()) {
			incoming.resetModel(program, true);
		}
		out.showBackImg();
		incoming.showBackImg();
		Animation enter;
		Animation exit;
		Animation.AnimationListener listener;
		if (kind == 0) {
			enter = AnimationUtils.loadAnimation(this, next ? R.anim.bestv_slide_in_from_bottom : R.anim.bestv_slide_in_from_top);
			exit = AnimationUtils.loadAnimation(this, next ? R.anim.bestv_slide_out_to_top : R.anim.bestv_slide_out_to_bottom);
			listener = next ? new PlayerSwitchAnimListener(this, 1, incoming, out)
					: new PlayerSwitchPrevAnimListener(this, 1, incoming, out);
		} else {
			enter = AnimationUtils.loadAnimation(this, R.anim.bestv_fragment_slide_left_enter);
			exit = AnimationUtils.loadAnimation(this, R.anim.bestv_fragment_slide_left_exit);
			listener = kind == 1 ? new ReplaceViewAnimListener(this, 1, incoming, out)
					: new SwitchViewAnimListener(this, 1, incoming, out);
		}
		// the outgoing view is on screen, so its animation runs and adds the incoming one
		exit.setAnimationListener(listener);
		enter.setAnimationListener(new PlayStateAnimationListener(this));
		incoming.startAnimation(enter);
		out.startAnimation(exit);
		// the slot left behind takes the program beyond the new neighbour
		int spare = next ? (in + 1) % 3 : (in + 2) % 3;
		players[spare].resetModel(programList.get((programIndex + (next ? 1 : size - 1)) % size), true);
		showTitle();
		handler.post(new VisibleSelectLayoutRunnable(this));
		// Both run after the exit animation, the reset 100 ms and EnableRunnable 200 ms after it,
		// in that order.
		handler.postDelayed(new SwitchProgramResetRunnable(this, incoming), exit.getDuration() + 100);
		handler.postDelayed(new EnableRunnable(this), exit.getDuration() + 200);
		// Near the end of the list the next programs are fetched: with 20, from index 17 on.
		if (next && programIndex >= size - 3) {
			new NextProgramTask(this, "").execute();
		}
	}

	void showTitle() {
		// programList must not be empty here.
		titleText.setText(programList.get(programIndex).title);
	}

	void loadTag(int index) {
		// Tag 0 within RESET_TIME, like any other tag, goes through TagLoadTask.
		if (index == 0 && MyTools.compareTime(tagTimes[0], RESET_TIME)) {
			typeIndex = 0;
			hideTypeView();
			new ResetProgramTask(this, "").execute();
		} else {
			new TagLoadTask(this, index, tagAdapter.getTagName(index)).execute();
		}
	}

	/** Numbers the programs of a new list and puts its first one in slot 0, on screen. */
	void analyseProgramList(List list) {
		// index is the position in this list; the list must not be empty, as get(0) follows.
		for (int i = 0; i < list.size(); i++) {
			((ProgramModel) list.get(i)).index = i;
		}
		programIndex = 0;
		if (currentIndex != 0) {
			// The slot on screen is paused and replaced by slot 0, so a new list always starts in
			// slot 0.
			players[currentIndex].pause(0, false);
			fragmentContainer.removeView(players[currentIndex]);
			fragmentContainer.addView(players[0], ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			currentIndex = 0;
		}
		// a slot that has never loaded takes its first model through setModel
		if (players[0].getModel() == null) {
			players[0].setModel((ProgramModel) list.get(0));
		} else {
			players[0].resetModel((ProgramModel) list.get(0), true);
		}
		showTitle();
		handler.post(new ResetPlayTypeRunnable(this));
	}

	void selectTagIndex(int index) {
		tagAdapter.setSelectedIndex(index);
		tagAdapter.notifyDataSetChanged();
	}

	void onProgramListLoaded(List list) {
		// The new list replaces the old before it is numbered and shown.
		programList = list;
		analyseProgramList(list);
	}

	void onTypeChanged(int index) {
		selectTagIndex(index);
		hideTypeView();
	}

	void showTypeView() {
		typeLayout.setVisibility(View.VISIBLE);
		typeGrid.requestFocus();
		tagAdapter.requestFocusOnSelected();
	}

	void showTypeViewOnce() {
		showTypeView();
		handler.removeCallbacks(typeHide);
		// Removed first so the latest call gets the full 3 s.
		handler.postDelayed(typeHide, 3000);
	}

	void hideTypeView() {
		handler.removeCallbacks(typeHide);
		typeLayout.setVisibility(View.GONE);
		if (!redBeeShown) {
			handler.post(new ShowRedBeeRunnable(this));
		}
	}

	void showToast(String text) {
		toastText.setText(text);
		toastLayout.setVisibility(View.VISIBLE);
		// A new toast gets the full 2 s; the older hide is cancelled.
		handler.removeCallbacks(toastHide);
		handler.postDelayed(toastHide, 2000);
	}

	void showMenuIfNeeded() {
		// The menu opens only on the feed.
		if (playState != 1) {
			return;
		}
		menu1.setVisibility(View.VISIBLE);
		menu2.setVisibility(View.VISIBLE);
		menu3.setVisibility(View.VISIBLE);
		menu4.setVisibility(View.VISIBLE);
		menu5.setVisibility(View.VISIBLE);
		menuMe.setVisibility(View.VISIBLE);
		handler.post(new ShowStartPlayRunnable(this));
		// one program has no previous one
		if (programList.size() < 2) {
			handler.post(new InvisibleMenuRunnable(this));
		}
		scheduleMenuHide();
	}

	/**
	 * Both hides restart at 5 s, so each menu key extends the menu.
	 */
	void scheduleMenuHide() {
		handler.removeCallbacks(menuHide);
		handler.removeCallbacks(startPlayHide);
		handler.postDelayed(menuHide, 5000);
		handler.postDelayed(startPlayHide, 5000);
	}

	void hideSelectLayout() {
		// Re-armed on each call, so the selection hides 3 s after the last one.
		handler.removeCallbacks(selectHide);
		handler.postDelayed(selectHide, 3000);
	}

	/** After a switch only the program on screen keeps playing. */
	void closeOther(SwitchPlayerView keep) {
		for (SwitchPlayerView player : players) {
			if (player != keep && player.getModel() != null) {
				player.pause(0, false);
			}
		}
	}

	void showRedBee() {
		redBeeShown = true;
		bee.setVisibility(View.VISIBLE);
		overlayView.setVisibility(View.VISIBLE);
		// Bee and overlay hide together 3 s later.
		handler.postDelayed(new HideOverlaysRunnable(this), 3000);
	}

	void shakeView() {
		// 20 px to the right, three cycles within 300 ms.
		TranslateAnimation shake = new TranslateAnimation(0, 20, 0, 0);
		shake.setInterpolator(new CycleInterpolator(3));
		shake.setDuration(300);
		fragmentContainer.startAnimation(shake);
	}

	/** Full play of a program: the pre-roll ad, then PlayUriTask, playVideo and PlayHistoryTask. */
	void startFullPlay(ProgramModel model) {
		// null comes from an empty feed or a VIP buy with no program; nothing plays.
		if (model == null) {
			return;
		}
		SwitchPlayerView player = players[currentIndex];
		handler.post(new HideViewsRunnable(this));
		handler.post(new InvisibleMenuMeRunnable(this));
		handler.post(startPlayHide);
		player.setPlayMode(PlayerViewRed.TYPE_PLAY);
		player.setAutoStart(true);
		// a retry reopens the stream of this program, not the one the slot played before
		player.setPlayDigitNull();
		player.setTitle(model.title);
		// Kept for playAfterAd, which runs when the ad ends or there is none.
		preAdModel = model;
		preAdView.setVisibility(View.VISIBLE);
		preAdView.showAd(PRE_AD_SLOT);
	}

	/** No ad, or the ad is over: the program's play URI is asked for. */
	Runnable playAfterAd = new Runnable() {
		@Override
		public void run() {
			preAdView.setVisibility(View.GONE);
			SwitchPlayerView player = players[currentIndex];
			player.showProgress();
			// Starts at the stored history time for this vid.
			new PlayUriTask(MediaActivity.this, preAdModel, MyPreferences.getHistoryTime(
					String.valueOf(preAdModel.vid), MediaActivity.this), player).execute();
		}
	};

	/** The ad SDK may answer on its own thread. */
	@Override
	public void noAd() {
		handler.post(playAfterAd);
	}

	@Override
	public void onCompletion() {
		handler.post(playAfterAd);
	}

	@Override
	public void onPreVideoStart(AdData adData) {
		preAdView.doShowViewAd(adData);
	}

	void playVideo(ProgramModel model, ProgramDigit digit, long startTime) {
		new PlayHistoryTask(this, model, digit, startTime).execute();
	}

	boolean isNotInHistory(int vid) {
		return isNotIn(HistoryData.getInstance().getData(), vid);
	}

	/**
	 * Linear scan by vid; an empty list gives true.
	 */
	static boolean isNotIn(List<CollectModel> records, int vid) {
		for (CollectModel model : records) {
			if (model.vid == vid) {
				return false;
			}
		}
		return true;
	}

	void loadProgramInfo(ProgramModel model) {
		titleText.setText(model.title);
	}

	/** The history list (its view comes with the lists of the main screen) reads HistoryData when shown. */
	void updateTypeList(int type) {
	}

	void showLogoutView() {
		showNotice(DrawableRes.bestv_logouted);
	}

	void showOverseasView() {
		showNotice(DrawableRes.bestv_overseas);
	}

	void showNotice(int image) {
		noticeView.setImageResource(image);
		noticeView.setVisibility(View.VISIBLE);
	}

	/** The pay panel for the program whose play answered 30001 (SdkClient holds its benefit, title and image). */
	void showPayPanel(String vid) {
		ProgramModel model = new ProgramModel();
		// vid must be a decimal int; otherwise parseInt throws.
		model.vid = Integer.parseInt(vid);
		model.title = SdkClient.getInstance().getTitle();
		model.vImage = SdkClient.getInstance().getImgUrl();
		openPayPanel(model);
	}

	/** The clarity overlay after the player switched its stream. */
	void showClarity() {
		TextView text = new TextView(this);
		text.setText("\u6E05\u6670\u5EA6\u5DF2\u5207\u6362");
		text.setTextColor(getResources().getColor(R.color.bestv_white));
		// The previous overlay text is removed, so only one shows at a time.
		payViewLayout.removeView(clarityText);
		clarityText = text;
		payViewLayout.addView(text);
		payViewLayout.setVisibility(View.VISIBLE);
		handler.postDelayed(new ClearOverlayRunnable(this), 2000);
	}

	void showRecommend(int type) {
		// The screen protect shows recommendErrorList; every other type recommendList.
		List<ProgramModel> source = type == SdkClient.TYPE_SCREEN_PROTECT ? recommendErrorList : recommendList;
		List<ProgramModel> list;
		synchronized (source) {
			// subList of a synchronized list must be copied under its lock; at most 10 programs,
			// e.g. 25 give the first 10.
			list = new ArrayList<>(source.subList(0, Math.min(10, source.size())));
		}
		recommendView.setType(type, list);
		recommendContainer.setVisibility(View.VISIBLE);
	}

	/** change 0 returns to the film, 1 to the feed. */
	void hideRecommend(int type, int change) {
		recommendContainer.setVisibility(View.GONE);
		SwitchPlayerView player = players[currentIndex];
		// Ending the screen protect restarts the feed and posts a refresh.
		if (type == SdkClient.TYPE_SCREEN_PROTECT) {
			player.start(2);
			handler.post(new ResetAndRefreshTask(this));
		} else if (change == 0) {
			player.start(1);
		} else {
			player.doReturn();
		}
	}

	/** The screen protect: shown over the feed only. */
	void exit(int type) {
		// Only over the feed preview and when no recommendation shows already.
		if (playState == 1 && players[currentIndex].getPlayMode() == PlayerViewRed.TYPE_PREVIEW
				&& recommendContainer.getVisibility() != View.VISIBLE) {
			players[currentIndex].pause(0, false);
			showRecommend(type);
		}
	}

	/** The player left full play: the slot loads its preview again and the feed goes on. */
	void onReturn() {
		players[currentIndex].returnPlay();
		handler.post(new StartPlaybackRunnable(this));
	}

	/** After a player error the feed skips the program (direction 0 is forward). */
	static void resetCurrentPlayer(MediaActivity activity, int direction) {
		activity.players[activity.currentIndex].setPlayMode(PlayerViewRed.TYPE_PREVIEW);
		activity.playState = 1;
		// With one program there is nothing to skip to; the slot stays.
		if (activity.programList.size() > 1) {
			activity.switchProgram(direction == 0, 1);
		}
	}

	/**
	 * The start image of the broadcast config, closed by BACK or OK. OK plays its program, after a
	 * login (play state 21) when no one is logged in.
	 */
	class BackKeyHelper {
		final BroadDialog dialog;

		BackKeyHelper(BroadDialog dialog) {
			this.dialog = dialog;
		}

		void showStartImage(String url) {
			dialog.show(url);
		}

		boolean onKey(KeyEvent event) {
			// Not shown: the key goes on down the dispatch.
			if (!dialog.isShowing()) {
				return false;
			}
			int code = event.getKeyCode();
			if (event.getAction() == KeyEvent.ACTION_UP && (code == KeyEvent.KEYCODE_BACK
					|| code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER)) {
				dialog.hide();
				if (code != KeyEvent.KEYCODE_BACK && broadcastModel != null) {
					if (SdkClient.getInstance().isLogin()) {
						startBroadcastPlay();
					} else {
						playState = 21;
						onMeClicked();
					}
				}
			}
			// While shown, every key is consumed.
			return true;
		}
	}

	// ---- the account: QR login, logout, the VIP view and pay by QR code or web page ----

	/** Set by BookMarkTask, LoadHistoryTask and RefreshUserInfoTask when bookmarks, history and user info have loaded. */
	boolean bookMarksLoaded, historyLoaded, userInfoLoaded;
	LoginView loginView;
	VipView vipView;
	View playLoginButton;
	/** The QR pay panel, in the pay part of the VIP view. */
	PayView payPanel;
	/** The program that opened the pay panel; it plays once paid. */
	ProgramModel payModel;
	/** The web pay page (play state 19) and what holds it. */
	BesTVWebView payView;
	ViewGroup payContainer;
	/** Where focus goes when the web page closes: 0 the pay panel, 1 its service button. */
	int focusedFromIndex;

	void initAccount() {
		ViewGroup root = (ViewGroup) fragmentContainer.getParent();
		playLoginButton = findViewById(ResourceIds.play_login);
		// The login button shows only when no one is logged in.
		playLoginButton.setVisibility(SdkClient.getInstance().isLogin() ? View.GONE : View.VISIBLE);
		vipView = new VipView(this);
		loginView = new LoginView(this);
		vipView.setVisibility(View.GONE);
		loginView.setVisibility(View.GONE);
		payContainer = new RelativeLayout(this);
		// Added last, the pay container lies over the VIP and login views.
		for (View view : new View[]{vipView, loginView, payContainer}) {
			root.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	boolean accountShown() {
		// A non-null web pay page counts as shown whatever its visibility.
		return payView != null || vipView.getVisibility() == View.VISIBLE
				|| loginView.getVisibility() == View.VISIBLE;
	}

	/** Keys while the login, VIP or pay views are shown. */
	boolean accountKeyEvent(KeyEvent event) {
		int code = event.getKeyCode();
		boolean up = event.getAction() == KeyEvent.ACTION_UP;
		boolean back = code == KeyEvent.KEYCODE_BACK;
		// The agreement page is checked first; only BACK is handled for it.
		if (vipView.isDigitShow) {
			if (!back) {
				return super.dispatchKeyEvent(event);
			}
			if (up) {
				vipView.hideDigitView();
				if (payView != null) {
					payView.setVisibility(View.VISIBLE);
					handler.post(new FocusPayViewRunnable(this));
				} else {
					// Without a web page, focus goes back to the service button.
					requestFocusAtIndex(1);
				}
			}
		} else if (payView != null) {
			if (!back) {
				return payView.dispatchKeyEvent(event);
			}
			// BACK closes the page as the end of an order does
			if (up) {
				handler.post(new PayOverRunnable(new JsAuthHandler(this)));
			}
		} else if (payPanel != null) {
			if (!back) {
				// Keys the panel doesn't take move the focus through the normal dispatch.
				return payPanel.payKeyEvent(event) || super.dispatchKeyEvent(event);
			}
			if (up) {
				closePayPanel();
			}
		} else if (loginView.getVisibility() == View.VISIBLE) {
			if (loginView.isDigitShow && !back) {
				return super.dispatchKeyEvent(event);
			}
			if (back || code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER) {
				// OK opens the user agreement, BACK returns from it or closes the login
				if (back && up && !loginView.isDigitShow) {
					hideLoginPanel();
				} else {
					loginView.showDigit(event, !back);
				}
			} else if (up && (code == KeyEvent.KEYCODE_DPAD_LEFT || code == KeyEvent.KEYCODE_DPAD_RIGHT)) {
				loginView.selectRight(code == KeyEvent.KEYCODE_DPAD_RIGHT);
			}
		} else if (up && back) {
			vipView.setVisibility(View.GONE);
		} else if (up && (code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER)) {
			// the buy button of the VIP view
			openPayPanel(null);
		}
		// While an account view shows, every key ends here.
		return true;
	}

	/** Opens the login: the QR codes come over the login socket. */
	void onMeClicked() {
		loginView.setVisibility(View.VISIBLE);
		// The login opens on its left choice.
		loginView.selectRight(false);
		QrcodeWebSocketManager socket = QrcodeWebSocketManager.getInstance(this);
		socket.setWebSocketListener(new QrcodeListener(this));
		socket.connect();
	}

	/** A text frame of the login socket, on its thread: a scan logged a user in. */
	void onLoginSuccess(String payload) {
		try {
			// Frames that aren't JSON or aren't a login are ignored.
			if (!"login".equals(new JSONObject(payload).optString("action"))) {
				return;
			}
		} catch (JSONException e) {
			return;
		}
		// Posted to the main thread, off the socket's thread.
		handler.post(new LoginLoadsRunnable(this));
	}

	/** The first of the three loads of a login: bookmarks from page 0. */
	void resetAndLoadBookMarks(int page) {
		bookMarksLoaded = false;
		historyLoaded = false;
		userInfoLoaded = false;
		new BookMarkTask(this, page).execute();
	}

	static void loadBookMarkPage(MediaActivity activity, int page) {
		new BookMarkTask(activity, page).execute();
	}

	void loadHistoryPage(int page) {
		new LoadHistoryTask(this, page).execute();
	}

	void refreshUserInfo() {
		new RefreshUserInfoTask(this).execute();
	}

	void refreshUserInfo(boolean notifyLogout) {
		new RefreshUserInfoLogoutTask(this, notifyLogout).execute();
	}

	/** After the bookmarks loaded: the collect button shows whether the current program is one. */
	static void refreshCollectCurrent(MediaActivity activity, int index) {
		// index must be a slot, 0 to 2.
		if (activity.players[index].getModel() != null) {
			activity.refreshCollectButton(activity.players[index].getModel());
		}
	}

	/** Keys go through dispatchKeyEvent, so no view focus is left to reset. */
	static void resetFocusState(MediaActivity activity, int state) {
	}

	/** Login done: the login closes and the VIP view shows the user. */
	void onLoginDone() {
		hideLoginPanel();
		handler.post(new GoneLoginButtonRunnable(this));
		handler.post(new ShowUserInfoRunnable(this));
	}

	void hideLoginPanel() {
		loginView.setVisibility(View.GONE);
		// Closing the login also closes its socket.
		QrcodeWebSocketManager.getInstance(this).disconnect();
	}

	void startBroadcastPlay() {
		fromBroadcast = true;
		// logged in: after a login in play state 21 too, the login button goes
		playLoginButton.setVisibility(View.GONE);
		startFullPlay(broadcastModel);
	}

	void showVipView() {
		vipView.setVisibility(View.VISIBLE);
		vipView.requestVipFouces();
		refreshUserInfo(true);
	}

	/** The exit button of the settings: the session ends and the lists are cleared. */
	void logout() {
		// The exit task starts before the local login flag is cleared.
		new ExitLoginTask(this).execute();
		SdkClient.getInstance().setIsLogin(false, this);
		playLoginButton.setVisibility(View.VISIBLE);
	}

	/** The QR pay panel in the VIP view; model is the program to play once paid, or null. */
	void openPayPanel(ProgramModel model) {
		// null for the VIP view's buy button; destroyPayView then plays nothing.
		payModel = model;
		// the row of the list (640), its margin (40) and the QR frame at its layout width (443): with
		// the screen's width the frame outgrew the screen
		PayView.setMyLayout(ScreenHelper.getInstance().getScan(640 + 40 + 443),
				SdkClient.getInstance().getScType().screenHeight);
		// a pay-per-view program lists its own offer
		PayView.isPPV = model != null && "ppv".equals(SdkClient.getInstance().getBenefit());
		// isPPV is static, so it is set before every new panel, not kept from the last one.
		payPanel = new PayView(this);
		payPanel.setListener(this);
		payPanel.setUserName(SdkClient.getInstance().getUserInfo().nickname);
		vipView.addPayView(payPanel);
		vipView.showPayView();
		vipView.setVisibility(View.VISIBLE);
	}

	void closePayPanel() {
		// The web page is destroyed before the panel under it.
		if (payView != null) {
			payView.destroy();
			payContainer.removeView(payView);
			payView = null;
		}
		if (payPanel != null) {
			payPanel.destroy();
			((ViewGroup) payPanel.getParent()).removeView(payPanel);
			payPanel = null;
		}
		vipView.showUserInfoView();
		vipView.setVisibility(View.GONE);
		handler.post(new ResetPlayTypeRunnable(this));
	}

	/** After a payment and the user's refresh (play state 18): the program plays on. */
	void destroyPayView() {
		closePayPanel();
		// payModel null: startFullPlay returns and nothing plays.
		startFullPlay(payModel);
	}

	void requestFocusAtIndex(int index) {
		if (payPanel == null) {
			// With no pay panel, focus goes to the VIP view whatever the index.
			vipView.requestVipFouces();
		} else if (index == 1) {
			payPanel.requestServerFocus();
		} else {
			payPanel.requestFocus();
		}
	}

	/** A paid order, on the pay socket's thread. */
	@Override
	public void buySuccessAndReturn() {
		// State 18 and the user refresh run on the main thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				playState = 18;
				refreshUserInfo();
			}
		});
	}

	/** An order of the web page finished outside play state 19, on the bridge's thread. */
	void handleOrderFinished() {
		buySuccessAndReturn();
	}

	/** OK on the exchange button: the exchange page, a web pay page. */
	@Override
	public void doExchange() {
		// Focus returns to the pay panel when this page closes.
		focusedFromIndex = 0;
		playState = 19;
		payView = new BesTVWebView(this);
		payView.initialize(this, new WebViewStatusListener(this), new WebChromeProgressListener(this),
				new JsAuthHandler(this), SdkClient.getInstance().getScType().screenHeight);
		payView.setStartUrl(MyHttpClient.API_BASE_URL + "/page/exchange.html");
		// payContainer was added last, so the page lies above the VIP view.
		payContainer.addView(payView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		payView.loadStartUrl();
		// Posted, so focus is asked for after the page is in the container.
		handler.post(new FocusPayViewRunnable(this));
	}

	/** OK on the service button: the membership agreement in the VIP view's page. */
	@Override
	public void showDigit() {
		vipView.showDigitView(MyHttpClient.API_BASE_URL + "/page/membership.agreement.html");
	}

	/**
	 * Callbacks of the three players and of RecommendView.
	 */
	static class PlayerListener implements MyPlayerInterface {
		final MediaActivity activity;

		PlayerListener(MediaActivity activity) {
			this.activity = activity;
		}

		@Override
		public void showOverseas() {
			activity.showOverseasView();
		}

		@Override
		public void onShowPayView(String vid) {
			activity.showPayPanel(vid);
		}

		@Override
		public void onReturn() {
			activity.onReturn();
		}

		@Override
		public void showRecommendView(int type) {
			// the end of a preview moves the feed on; the end of a film shows the recommendations
			if (type == SdkClient.TYPE_FILM_END
					&& activity.players[activity.currentIndex].getPlayMode() == PlayerViewRed.TYPE_PREVIEW) {
				// The end of a preview is ignored while a switch runs or off the feed.
				if (activity.playNextPending && activity.playState == 1) {
					// a list of one program loads it again, as after an error
					if (activity.programList.size() == 1) {
						activity.handler.post(new ResetModelRunnable(this));
					} else {
						activity.switchProgram(true, 2);
					}
				}
				return;
			}
			activity.showRecommend(type);
		}

		@Override
		public void onHideRecommend(int type, int change) {
			activity.hideRecommend(type, change);
		}

		@Override
		public void startPlay(int type, ProgramModel model) {
			activity.recommendContainer.setVisibility(View.GONE);
			activity.startFullPlay(model);
		}

		@Override
		public void onPrepared(int index, long seek, boolean isLock) {
			// isLock: prepared again after a switch of the stream
			if (isLock) {
				activity.showClarity();
			}
		}

		@Override
		public void onSeekCompleted() {
		}

		@Override
		public void retry() {
			activity.handler.post(new ResetModelRunnable(this));
		}

		@Override
		public void onError(int index, int error, int errorMsg) {
			// Only the on-screen slot in preview reloads here; other errors are ignored.
			if (index == activity.currentIndex
					&& activity.players[index].getPlayMode() == PlayerViewRed.TYPE_PREVIEW) {
				activity.handler.post(new ResetModelRunnable(this));
			}
		}
	}

	// ---- search, favourites and history, program detail, settings, help and the top view ----

	/** DeleteRecordTask's type for a history record; any other type deletes a bookmark. */
	int historyDeleteType = 1;
	/** The view open in contentLayout, or null over the feed. */
	View panel;
	SearchView searchView;
	CollectView collectView;
	HistoryView historyView;
	SettingView settingView;
	int settingIndex;
	GuideView guideView;
	View aboutView;
	View topViewContainer;
	TopView topView;
	boolean topViewShown = false;
	List<TopUserModel> topUserList;
	String roomId;
	ProgramModel roomFilm;
	boolean roomFilmLoaded = false;

	/** Keys of the open panel or the top view, and the keys that open them from the feed. */
	boolean browseKey(KeyEvent event) {
		int code = event.getKeyCode();
		boolean up = event.getAction() == KeyEvent.ACTION_UP;
		boolean ok = code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER;
		// The top view takes every key; OK plays only a film that has loaded.
		if (topViewShown) {
			if (up && (ok || code == KeyEvent.KEYCODE_BACK)) {
				hideTopView(ok && roomFilmLoaded);
			}
			return true;
		}
		// full play from a list clears contentLayout (HideViewsRunnable)
		if (panel != null && panel.getParent() == null) {
			panel = null;
		}
		if (panel == null) {
			// Panels open only from the feed preview with the categories closed.
			if (playState != 1 || typeLayout.getVisibility() == View.VISIBLE
					|| players[currentIndex].getPlayMode() != PlayerViewRed.TYPE_PREVIEW) {
				return false;
			}
			switch (code) {
				case KeyEvent.KEYCODE_SEARCH:
				case KeyEvent.KEYCODE_BOOKMARK:
				case KeyEvent.KEYCODE_INFO:
				case KeyEvent.KEYCODE_SETTINGS:
				case KeyEvent.KEYCODE_HELP:
				case KeyEvent.KEYCODE_GUIDE:
				case KeyEvent.KEYCODE_DVR:
					break;
				default:
					return false;
			}
			// Panels open on release; the press is consumed.
			if (up) {
				if (code == KeyEvent.KEYCODE_DVR) {
					// the favourites and history lists, after a login when no one is logged in
					handler.post(new LoginCheckRunnable(this));
				} else if (code == KeyEvent.KEYCODE_SEARCH) {
					showSearchView();
				} else if (code == KeyEvent.KEYCODE_BOOKMARK) {
					collectCurrent();
				} else if (code == KeyEvent.KEYCODE_INFO) {
					showDigitView();
				} else if (code == KeyEvent.KEYCODE_SETTINGS) {
					showSettingView(0);
				} else if (code == KeyEvent.KEYCODE_HELP) {
					showPanel(new HelperCenterView(this));
				} else {
					showTopView();
				}
			}
			return true;
		}
		if (panel == searchView && code != KeyEvent.KEYCODE_BACK) {
			// SearchView has no key handling of its own; an arrow that movekeyEvent leaves goes on to dispatchKeyEvent
			if (ok) {
				searchView.selectkeyEvent(event);
			} else if (code >= KeyEvent.KEYCODE_DPAD_UP && code <= KeyEvent.KEYCODE_DPAD_RIGHT) {
				return searchView.movekeyEvent(event);
			}
			return true;
		}
		// Panel keys act on release; presses are consumed.
		if (!up) {
			return true;
		}
		if (code == KeyEvent.KEYCODE_BACK) {
			if (panel == searchView) {
				returnFromSearch();
			} else if (panel == guideView || panel == aboutView || panel instanceof UpdateView) {
				// Sub-pages return to settings with focus on their own button: about 0, update 1,
				// guide 2.
				showSettingView(panel == guideView ? 2 : panel instanceof UpdateView ? 1 : 0);
			} else {
				hidePanel();
			}
		} else if (panel == collectView || panel == historyView) {
			listKey(code, ok);
		} else if (panel == settingView) {
			// the button in focus, kept here too: the tag list may take the focus when it binds
			int index = settingIndex;
			if (code == KeyEvent.KEYCODE_DPAD_LEFT && index > 0) {
				settingView.mRequestFocus(--settingIndex);
			} else if (code == KeyEvent.KEYCODE_DPAD_RIGHT && index < settingView.getBtnSize()) {
				settingView.mRequestFocus(++settingIndex);
			} else if (ok && index == 0) {
				aboutView = getLayoutInflater().inflate(R.layout.bestv_layout_about, null);
				((TextView) aboutView.findViewById(R.id.bestv_about_txt2))
						.setText("\u7248\u672C\uFF1A" + AppInfoUtils.getVersionName(this));
				showPanel(aboutView);
			} else if (ok && index == 1) {
				showPanel(new UpdateView(this));
			} else if (ok && index == 2) {
				guideView = new GuideView(this);
				guideView.setViews(0);
				showPanel(guideView);
			} else if (ok && index == 3) {
				// Button 3 logs out and closes the settings.
				logout();
				hidePanel();
			}
		} else if (panel == guideView) {
			if (code == KeyEvent.KEYCODE_DPAD_UP) {
				guideView.guideUp();
			} else if (code == KeyEvent.KEYCODE_DPAD_DOWN) {
				guideView.guideDown();
			}
		} else if (ok && panel instanceof DigitView) {
			startPanelPlay(players[currentIndex].getModel());
		}
		return true;
	}

	/** Favourites and history: LEFT/RIGHT page, DOWN/UP switch lists, OK plays, MENU deletes. */
	void listKey(int code, boolean ok) {
		boolean history = panel == historyView;
		if (code == KeyEvent.KEYCODE_DPAD_LEFT && history) {
			historyView.goPre();
		} else if (code == KeyEvent.KEYCODE_DPAD_LEFT) {
			collectView.goPre();
		} else if (code == KeyEvent.KEYCODE_DPAD_RIGHT && history) {
			historyView.goNext();
		} else if (code == KeyEvent.KEYCODE_DPAD_RIGHT) {
			collectView.goNext();
		} else if (code == KeyEvent.KEYCODE_DPAD_DOWN && !history) {
			showHistoryView();
		} else if (code == KeyEvent.KEYCODE_DPAD_UP && history) {
			showCollectView();
		} else if (ok || code == KeyEvent.KEYCODE_MENU) {
			CollectModel item = history ? historyView.getSelectedModel() : collectView.getSelectedModel();
			if (item == null) {
				return;
			}
			if (ok) {
				startPanelPlay(item.vid, item.title, item.vimage, item.vipType);
			} else {
				// History records delete with historyDeleteType, bookmarks with 0.
				new DeleteRecordTask(this, history ? historyDeleteType : 0, item.vid).execute();
			}
		}
	}

	void showPanel(View view) {
		// One panel at a time: the old one is removed.
		contentLayout.removeAllViews();
		contentLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		menuChild2.setVisibility(View.VISIBLE);
		panel = view;
		// Play state 3 keeps feed keys, the menu and the screen protect off.
		playState = 3;
		if (players[currentIndex].getModel() != null) {
			players[currentIndex].pause(0, false);
		}
	}

	void hidePanel() {
		contentLayout.removeAllViews();
		menuChild2.setVisibility(View.GONE);
		panel = null;
		handler.post(new StartPlaybackRunnable(this));
	}

	void startPanelPlay(ProgramModel model) {
		// Cleared so browseKey treats the feed as having no panel.
		panel = null;
		startFullPlay(model);
	}

	/** Full play of a search result or a record, which carry only these fields of a program. */
	void startPanelPlay(int vid, String title, String vImage, int vipType) {
		ProgramModel model = new ProgramModel();
		model.vid = vid;
		model.title = title;
		model.vImage = vImage;
		model.vipType = vipType;
		startPanelPlay(model);
	}

	void showSearchView() {
		// Built once and reused, keeping its state between openings.
		if (searchView == null) {
			searchView = new SearchView(this);
			searchView.setSearchLis(new MediaSearchListener(this));
			searchView.setActivity(this);
		}
		showPanel(searchView);
		searchView.initFocus();
	}

	void startSearchPlay(SearchModel item) {
		if (item == null) {
			return;
		}
		startPanelPlay(item.vid, item.title, item.vimage, item.vipType);
	}

	/** The return button of search goes back to the feed. */
	void returnFromSearch() {
		hidePanel();
	}

	void showDigitView() {
		ProgramModel model = players[currentIndex].getModel();
		if (model != null) {
			DigitView digitView = new DigitView(this);
			digitView.setModel(model);
			showPanel(digitView);
		}
	}

	/** The collect button: adds the current program to the favourites or takes it out. */
	void collectCurrent() {
		ProgramModel model = players[currentIndex].getModel();
		if (model == null) {
			return;
		}
		if (isNotInCollect(model.vid)) {
			new AddBookMarkTask(this, model).execute();
		} else {
			new DeleteBookMarkTask(this, model).execute();
		}
	}

	boolean isNotInCollect(int vid) {
		return isNotIn(CollectData.getInstance().getData(), vid);
	}

	void refreshCollectButton(ProgramModel model) {
		model.setCollect(!isNotInCollect(model.vid));
		// Only the program on screen updates the collect label.
		if (model == players[currentIndex].getModel()) {
			((TextView) menu4).setText(model.isCollected ? "\u5DF2\u6536\u85CF" : "\u6536\u85CF");
		}
	}

	void refreshCollectMenuButton(int change) {
		if (panel == collectView && collectView != null) {
			collectView.upDataCollectView(change);
		}
	}

	void showCollectView() {
		if (collectView == null) {
			collectView = new CollectView(this);
		}
		showPanel(collectView);
		collectView.upDataCollectView(CollectData.getInstance().getData().size());
		collectView.getFocus();
	}

	void showHistoryView() {
		if (historyView == null) {
			historyView = new HistoryView(this);
		}
		showPanel(historyView);
		historyView.upDataHistoryView(HistoryData.getInstance().getSize());
	}

	/** The lists read CollectData and HistoryData, which DeleteRecordTask has already changed. */
	void deleteHistoryIndex(int vid) {
	}

	void deleteCollectIndex(int vid) {
		ProgramModel model = players[currentIndex].getModel();
		if (model != null && model.vid == vid) {
			refreshCollectButton(model);
		}
	}

	void refreshHistoryList(int change) {
		if (historyView != null) {
			historyView.upDataHistoryView(change);
		}
	}

	void refreshCollectList(int change) {
		if (collectView != null) {
			collectView.upDataCollectView(change);
		}
	}

	void showSettingView(int index) {
		if (settingView == null) {
			settingView = new SettingView(this);
		}
		// The exit button shows only when logged in.
		if (SdkClient.getInstance().isLogin()) {
			settingView.showExit();
		} else {
			settingView.hideExit();
		}
		showPanel(settingView);
		// Kept in step with the focus for LEFT and RIGHT in browseKey.
		settingIndex = index;
		settingView.mRequestFocus(index);
	}

	/** The room header: TopInfoTask fills it; leaving it plays on (PlayAnimationEndListener). */
	void showTopView() {
		// Built once and added over the feed.
		if (topView == null) {
			topView = new TopView(this);
			topViewContainer = topView;
			((ViewGroup) fragmentContainer.getParent()).addView(topView);
		}
		// Play state 3 while the header shows.
		playState = 3;
		players[currentIndex].pause(0, false);
		topViewContainer.setVisibility(View.VISIBLE);
		topViewShown = true;
		new TopInfoTask(this).execute();
	}

	/** OK on a loaded room film plays it; else the hide animation plays the feed on. */
	void hideTopView(boolean playFilm) {
		if (playFilm) {
			topViewContainer.setVisibility(View.GONE);
			topViewShown = false;
			startFullPlay(roomFilm);
			return;
		}
		// Feed state comes back now, but program keys stay off while the header animates out.
		playState = 1;
		playNextPending = false;
		Animation hide = AnimationUtils.loadAnimation(this, R.anim.bestv_slide_out_to_top);
		hide.setAnimationListener(new PlayAnimationEndListener(this));
		topViewContainer.startAnimation(hide);
	}

	void onTopViewInitFailed() {
		topView.initFailed();
	}

	/** The room's film, then its member list (roomId is the room). */
	static void loadTopVideo(MediaActivity activity, String vid) {
		new TopFilmInfoTask(activity, vid).execute();
		new TopUserListTask(activity, activity.roomId).execute();
	}
}
