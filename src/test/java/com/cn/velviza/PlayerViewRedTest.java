/*
 * Runs a SwitchPlayerView slot through preview, full play, key handling, errors and definition
 * switching, checking both the callbacks it sends and the state of its PlayerViewRed child. setUp
 * initialises SdkClient against the shared StandInServer, waits for onInitComplete, and loads the
 * first program and its digit list. It then builds the slot in a resumed activity and takes child
 * 0 as the player. One Events object receives every callback, and the tests poll its counters with
 * await, which also drains the main looper. A prepared count of 1 means the preview, 2 the full
 * play and 3 a digit switch.
 */
package com.cn.velviza;

import static com.cn.velviza.login.SdkClientServerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.cn.sydevio.view.SwitchPlayerView;
import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.mListener.InitShellApplicationContextListener;
import com.cn.velviza.mListener.MyPlayerInterface;
import com.cn.velviza.model.ProgramDigit;
import com.cn.velviza.model.ProgramModel;
import com.lanvezo.app.view.IVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** A player slot as MediaActivity drives it, on the native player stand-in and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PlayerViewRedTest {

    /**
     * One object serves as both the init listener and the player listener. Its fields are volatile
     * so that await's polling loop sees writes made on whichever thread delivers a callback.
     */
    static class Events implements MyPlayerInterface, InitShellApplicationContextListener {
        volatile int prepared, seeks, errors, recommend;
        volatile boolean switched, ready;
        public void onInitComplete() { ready = true; }
        public void onInitFailed() { }
        public void onGetTagsOver() { }
        public void onGetHistoryOver() { }
        public void onGetBookMarkOver() { }
        public void onNeedUpdate(String url) { }
        /**
         * switched is OR-accumulated, so once any prepare reports a digit change it stays true for
         * the rest of the test.
         */
        public void onPrepared(int index, long duration, boolean digitChanged) { prepared++; switched |= digitChanged; }
        public void onSeekCompleted() { seeks++; }
        public void onError(int index, int what, int extra) { errors++; }
        /**
         * Only the most recent recommendation type is kept; an earlier one is overwritten.
         */
        public void showRecommendView(int type) { recommend = type; }
        public void showOverseas() { }
        public void onShowPayView(String vid) { }
        public void onReturn() { }
        public void onHideRecommend(int num, int change) { }
        public void startPlay(int type, ProgramModel model) { }
        public void retry() { }
    }

    /**
     * JUnit builds a new test instance for each test, so every counter starts at zero in each
     * test.
     */
    final Events events = new Events();
    SwitchPlayerView slot;
    PlayerViewRed player;
    ProgramModel program;
    List<ProgramDigit> digits;

    @Before
    public void setUp() throws Exception {
        // The return value is discarded; the call makes the shared server available before
        // SdkClient.init contacts it.
        StandInServer.shared();
        // what MyApp and the launcher do first
        SdkClient.getInstance().init(RuntimeEnvironment.getApplication(), events, 1.27f);
        // onInitFailed sets nothing here, so a failed init surfaces only as await's "timed out"
        // assertion after 10 s.
        await(() -> events.ready);
        // The test needs the program list loaded by init to be non-empty.
        program = SdkClient.getInstance().getProgramList().get(0);
        // fullPlay and playing use the second-to-last digit, so this list must hold at least two
        // entries.
        digits = MyHttpClient.getInstance().getDigit(program.vid);
        // setup() takes the activity through create, start and resume, so the slot added below
        // sits in a live window where key dispatch and focus checks act on it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        slot = new SwitchPlayerView(activity);
        activity.setContentView(slot);
        // initPlayer must run before getChildAt(0), and the cast assumes child 0 is a
        // PlayerViewRed.
        slot.initPlayer(false);
        // The listener is set before any setModel call, so the first prepare is already counted.
        slot.setPlayerLis(events);
        player = (PlayerViewRed) slot.getChildAt(0);
    }

    @After
    public void tearDown() {
        // Releases the player after every test, whatever the outcome.
        player.release();
    }

    /**
     * Sends one full press, DOWN then UP, through dispatchKeyEvent, as a remote's key would
     * arrive.
     */
    static void key(View view, int code) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** The slot previews the program, then plays it in full as PlayHistoryTask starts it. */
    ProgramDigit fullPlay(String playUrl) throws Exception {
        slot.setModel(program);
        // Waiting for the preview's prepare first keeps the counts in step, so the full play's
        // prepare is number 2.
        await(() -> events.prepared == 1);
        // Takes the second-to-last digit; selectorSwitchesDigit relies on one DOWN press moving
        // the selection to the last one.
        ProgramDigit digit = digits.get(digits.size() - 2);
        // The URL is written into the digit as well as passed as a Uri, so an empty string reaches
        // both.
        digit.playUrl = playUrl;
        slot.showProgress();
        slot.setDigitList(digits);
        slot.startplay(Uri.parse(playUrl), program, "jwt", null, 0, true, digit);
        slot.setPlayMode(PlayerViewRed.TYPE_PLAY);
        return digit;
    }

    void playing() throws Exception {
        // Asks the server for the real play URL of the same second-to-last digit that fullPlay
        // selects.
        fullPlay(MyHttpClient.getInstance().getPlayUri(digits.get(digits.size() - 2)).playUrl);
        // Playback counts as steady only after the second prepare, with the spinner gone and the
        // player running.
        await(() -> events.prepared == 2 && !player.progressShowing && player.isPlaying());
    }

    @Test
    public void previewLoadsPausedHidesSpinnerAndStarts() throws Exception {
        slot.setModel(program);
        // After the preview prepares, the spinner is hidden but the player stays paused until
        // start(0).
        await(() -> events.prepared == 1 && !player.progressShowing);
        assertEquals(View.GONE, player.progressHud.getMView().getVisibility());
        assertFalse(player.isPlaying());
        slot.start(0);
        assertTrue(player.isPlaying());
    }

    @Test
    public void okPausesAndResumes() throws Exception {
        playing();
        key(slot, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(player.isPlaying());
        key(slot, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player.isPlaying());
    }

    @Test
    public void rightAndLeftSeek() throws Exception {
        playing();
        key(slot, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Moves the looper clock 500 ms so that any delayed post from the key runs before the test
        // waits for onSeekCompleted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(() -> events.seeks == 1);
        long ahead = slot.getCurrentPos();
        // One RIGHT press must move playback at least 5000 ms forward, and the LEFT press must
        // then land before that point.
        assertTrue(ahead >= 5000);
        key(slot, KeyEvent.KEYCODE_DPAD_LEFT);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(() -> events.seeks == 2);
        assertTrue(slot.getCurrentPos() < ahead);
    }

    @Test
    public void completionShowsEndRecommendation() throws Exception {
        playing();
        // program.seek is set to the duration in seconds (a 120000 ms stream gives 120), so
        // resetTime plus one second of looper time should reach the end and bring up
        // TYPE_FILM_END.
        program.seek = (int) (player.getDuration() / 1000);
        slot.resetTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> events.recommend == SdkClient.TYPE_FILM_END);
    }

    @Test
    public void emptyPlayUrlErrorsAndRetryReopens() throws Exception {
        // An empty play URL must produce exactly one onError, set need2Next, show the exit view
        // and focus its cancel button.
        fullPlay("");
        await(() -> events.errors == 1);
        assertTrue(slot.getNeed2Next());
        assertEquals(View.VISIBLE, player.exitView.getVisibility());
        assertTrue(player.cancelButton.isFocused());
        // OK on the focused cancel button reopens the stream, and the empty URL fails again, so
        // the count reaches 2.
        key(slot, KeyEvent.KEYCODE_DPAD_CENTER);
        await(() -> events.errors == 2);
    }

    @Test
    public void selectorSwitchesDigit() throws Exception {
        playing();
        key(slot, KeyEvent.KEYCODE_MENU);
        key(slot, KeyEvent.KEYCODE_DPAD_DOWN);
        key(slot, KeyEvent.KEYCODE_DPAD_CENTER);
        // MENU opens the selector, DOWN moves to the last digit and OK picks it; the third prepare
        // must carry digitChanged=true.
        await(() -> events.switched && events.prepared == 3);
        assertEquals(digits.get(digits.size() - 1).bitrate, player.playDigit.bitrate);
        // For a bitrate of 2000, the backup URI must end in "/2000.m3u8".
        assertTrue(player.backUri.toString().endsWith("/" + player.playDigit.bitrate + ".m3u8"));
    }

    /** The getters report the player's speed and layout, resume starts a paused player, and a reset stops the old one. */
    @Test
    public void gettersResumeAndResetReachThePlayer() throws Exception {
        playing();
        assertEquals(1.0f, player.getPlaybackSpeed(), 0.001f);
        assertEquals(1, player.getVideoLayout());
        player.pause(1, false);
        assertFalse(player.isPlaying());
        slot.resume();
        assertTrue(player.isPlaying());
        // The old IVideoView is captured before the reset so the test can show that it stopped.
        IVideoView old = player.LetvvideoView;
        slot.resetPlayer(false);
        assertFalse(old.isPlaying());
    }

    /** The same short list given twice stays the caller's; an empty list shows no definition button. */
    @Test
    public void setDigitListKeepsTheCallersList() {
        // Two calls with the same list leave its size unchanged, so the slot does not append to
        // the caller's list.
        int size = digits.size();
        slot.setDigitList(digits);
        slot.setDigitList(digits);
        assertEquals(size, digits.size());
        assertEquals(View.VISIBLE, player.clearButtons.get(0).getVisibility());
        slot.setDigitList(new ArrayList<>());
        // With an empty list, the first definition button turns GONE.
        assertEquals(View.GONE, player.clearButtons.get(0).getVisibility());
    }

    /** A stream of unknown (zero) length prepares while a start position is pending. */
    @Test
    public void zeroDurationPrepareWithStartTime() {
        player.startTime = 30000;
        // The listener is called directly, without a real player; a duration of 0 must clear the
        // pending 30000 ms start and leave the seek bar at 0.
        new PreparedListener(player).onPrepared(0, 0, 0);
        assertEquals(0, player.startTime);
        assertEquals(0, player.seekBar.getProgress());
    }
}
