package com.cn.sydevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.DrawableRes;

import cn.com.bestvhgdy.R;

import com.cn.sydevio.view.ImageRecommendView;
import com.cn.sydevio.view.PayView;
import com.cn.sydevio.view.PreAdView;
import com.cn.sydevio.view.RecommendItemView;
import com.cn.sydevio.view.RecommendView;
import com.cn.sydevio.view.SwitchPlayerView;

import com.cn.velviza.PlayerViewRed;
import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.data.HistoryData;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.login.SdkClientServerTest;
import com.cn.velviza.login.model.ScreenType;
import com.cn.velviza.model.ProgramDigit;
import com.cn.velviza.model.ProgramModel;
import com.cn.velviza.model.RecommendModel;
import com.cn.velviza.model.TagModel;
import com.cn.velviza.screen.ScreenHelper;
import com.lanvezo.app.adsdk.AdData;
import com.lanvezo.app.adsdk.AdEvent;
import com.lanvezo.app.adsdk.MplusAdListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The main screen as the start screens open it, against the stand-in server and player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MediaActivityTest {

    MediaActivity activity;

    /** What the start screens do before they open the main screen: screen size, SDK init. */
    void open(String user) throws Exception {
        // BACK is the usual key to close the start image; the overload lets a test press another
        // key instead.
        open(user, KeyEvent.KEYCODE_BACK);
    }

    void open(String user, int startImageKey) throws Exception {
        // The shared server must be running before the SDK's init sends its first request.
        StandInServer.shared();
        // InitVideoActivity's part: the screen size, then the SDK's init
        ScreenType screen = new ScreenType();
        screen.screenWidth = 1920;
        screen.screenHeight = 1080;
        // Set before init, as the start screens do.
        SdkClient.getInstance().setScType(screen);
        SdkClientServerTest.Listener init = new SdkClientServerTest.Listener();
        SdkClient.getInstance().init(RuntimeEnvironment.getApplication(), init, 1.27f);
        // Init answers asynchronously, and the activity must not be built before it completes.
        await(() -> init.complete);
        if (user == null) {
            // SdkClient and MyHttpClient are singletons, so without this a login from an earlier
            // test could carry over.
            MyHttpClient.getInstance().exitLogin();
        } else {
            // Binds the user to this client's cid before the activity starts asking for the login.
            SdkClientServerTest.stub("scan?tvid=" + SdkClient.getInstance().getCid() + "&user=" + user);
        }
        activity = Robolectric.buildActivity(MediaActivity.class).setup().get();
        // the broadcast config shows its start image; BACK closes it
        await(() -> activity.backKeyHelper.dialog.isShowing());
        key(startImageKey);
    }

    void await(BooleanSupplier done) throws InterruptedException {
        // Each round advances the main looper's clock by 50 ms and also sleeps 10 ms of real time
        // for the background threads. After 15 s of real time the test fails.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    void key(int code) {
        StartScreensTest.press(activity, code);
    }

    /** A key as the window delivers it: a key that the activity leaves moves the focus. */
    void windowKey(int code) {
        StartScreensTest.windowPress(activity, code);
    }

    /**
     * Playback is measured in real time: the position must grow over a 60 ms sleep. A paused or
     * stalled player returns false.
     */
    boolean playing(int slot) {
        long pos = activity.players[slot].getCurrentPos();
        try {
            Thread.sleep(60);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return activity.players[slot].getCurrentPos() > pos;
    }

    /** A new digit list whose default quality has been handed to the playing player. */
    boolean fullPlay(List<ProgramDigit> before) {
        List<ProgramDigit> digits = activity.digitList;
        // PlayHistoryTask puts the program first in the history just before it starts the stream
        return digits != null && digits != before && digits.size() > 1
                && digits.get(digits.size() - 2).jwt != null && playing(activity.currentIndex)
                && !HistoryData.getInstance().getData().isEmpty()
                && HistoryData.getInstance().getData().get(0).vid == digits.get(0).vid;
    }

    ProgramModel current() {
        return activity.players[activity.currentIndex].getModel();
    }

    @Test
    public void opensAndPlaysFirstProgram() throws Exception {
        open(null);
        assertEquals(SdkClient.getInstance().getProgramList(), activity.programList);
        assertEquals(activity.programList.get(0), current());
        assertEquals(activity.programList.get(1), activity.players[1].getModel());
        // The third slot is expected to hold item 7, not item 2.
        assertEquals(activity.programList.get(7), activity.players[2].getModel());
        await(() -> playing(0));
        assertEquals(activity.players[0], activity.fragmentContainer.getChildAt(0));
    }

    @Test
    public void nextAndPreviousSwitchAndAppendAPage() throws Exception {
        open(null);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        // The wait needs both the pending flag and the slot order, since the slot becomes child 0
        // only once the switch is done.
        await(() -> activity.playNextPending && activity.fragmentContainer.getChildAt(0) == activity.players[1]);
        assertEquals(activity.programList.get(1), current());
        await(() -> playing(1));
        key(KeyEvent.KEYCODE_DPAD_UP);
        await(() -> activity.playNextPending && activity.fragmentContainer.getChildAt(0) == activity.players[0]);
        assertEquals(activity.programList.get(0), current());
        // Five DOWNs from item 0 reach item 5. Each one waits for its switch, so presses are not
        // lost in a transition.
        for (int i = 0; i < 5; i++) {
            key(KeyEvent.KEYCODE_DPAD_DOWN);
            await(() -> activity.playNextPending);
        }
        // near the end of the first page the next one is appended
        await(() -> activity.programList.size() == 12);
        assertEquals(activity.programList.get(5), current());
    }

    @Test
    public void okOnATagLoadsItsList() throws Exception {
        open(null);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(View.VISIBLE, activity.typeLayout.getVisibility());
        // Selects the tag directly instead of with keys; the activity updates tagIndex
        // asynchronously.
        activity.typeGrid.setSelectedPosition(1);
        await(() -> activity.tagIndex == 1);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        await(() -> activity.typeIndex == 1 && activity.programList.size() == 4);
        assertEquals(View.GONE, activity.typeLayout.getVisibility());
        assertEquals(activity.programList.get(0), activity.players[0].getModel());
        await(() -> playing(0));
    }

    @Test
    public void aTagWithoutProgramsShowsTheToast() throws Exception {
        TagModel empty = new TagModel();
        empty.name = "no such tag";
        open(null);
        // Added to the SDK's shared tag list, which outlives this test, and therefore removed
        // again at the end.
        SdkClient.getInstance().getTags().add(empty);
        activity.tagAdapter.notifyDataSetChanged();
        // Selects the added tag, which is the last one.
        activity.tagIndex = activity.tagAdapter.getItemCount() - 1;
        activity.showTypeView();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        await(() -> activity.toastLayout.getVisibility() == View.VISIBLE);
        // An empty tag leaves the previous category in place.
        assertEquals(0, activity.typeIndex);
        await(() -> activity.toastLayout.getVisibility() == View.GONE);
        SdkClient.getInstance().getTags().remove(empty);
    }

    @Test
    public void okStartsFullPlayAtTheDefaultQualityAndBackShowsRecommendations() throws Exception {
        open("u1001");
        await(() -> SdkClient.getInstance().isGetRecommendOk() && activity.recommendList.size() == 10);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        await(() -> fullPlay(null));
        // programs with several qualities start at the one below the best
        assertEquals(PlayerViewRed.TYPE_PLAY, activity.players[0].getPlayMode());
        // The state is expected to read 3 during a full play; the preview test below expects 20
        // and then 1.
        assertEquals(3, activity.playState);
        List<ProgramDigit> digits = activity.digitList;
        // Four entries, of which the third carries a jwt and the fourth none.
        assertEquals(4, digits.size());
        assertTrue(digits.get(2).jwt.length() > 0);
        // the player keeps this entry and reopens its URL on a retry
        assertTrue(digits.get(2).playUrl.length() > 0);
        assertTrue(digits.get(3).jwt == null || digits.get(3).jwt.isEmpty());
        // BACK leaves the film (a BACK first hides the progress bar if it is shown)
        key(KeyEvent.KEYCODE_BACK);
        // A second BACK only if the first one just hid the progress bar.
        if (activity.recommendContainer.getVisibility() != View.VISIBLE) {
            key(KeyEvent.KEYCODE_BACK);
        }
        assertEquals(View.VISIBLE, activity.recommendContainer.getVisibility());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, activity.recommendContainer.getVisibility());
        // Passing the old list requires a new one, so a replay of the film's list does not satisfy
        // the wait.
        await(() -> fullPlay(digits));
    }

    @Test
    public void aVipProgramWithoutAUserShowsTheLogoutView() throws Exception {
        open(null);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        // Slot 1 is expected to hold program 102, which needs a login to play.
        await(() -> activity.playNextPending && activity.currentIndex == 1);
        assertEquals(102, current().vid);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        await(() -> activity.noticeView.getVisibility() == View.VISIBLE);
        assertEquals(20, activity.playState);
        assertEquals(PlayerViewRed.TYPE_PREVIEW, activity.players[1].getPlayMode());
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, activity.noticeView.getVisibility());
        assertEquals(1, activity.playState);
    }

    @Test
    public void aClientAbroadGetsTheOverseasView() throws Exception {
        open("u1002");
        // The server is shared, so the finally block turns the overseas answer off again even if
        // an assertion fails.
        SdkClientServerTest.stub("overseas?on=true&cid=" + SdkClient.getInstance().getCid());
        try {
            key(KeyEvent.KEYCODE_DPAD_CENTER);
            await(() -> activity.noticeView.getVisibility() == View.VISIBLE);
            assertEquals(DrawableRes.bestv_overseas, shadowOf(activity.noticeView.getDrawable()).getCreatedFromResId());
        } finally {
            SdkClientServerTest.stub("overseas?on=false&cid=" + SdkClient.getInstance().getCid());
        }
    }

    @Test
    public void backOnTheFeedLeavesAndUploadsTheSessionsLog() throws Exception {
        open(null);
        // the viewer watches at least a second of the feed
        Thread.sleep(1000);
        List<String> uploads = StandInServer.shared().logs;
        // The log list is shared, so only uploads after this size belong to this test.
        int before = uploads.size();
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
        await(() -> uploads.size() > before);
        JSONArray sent = new JSONArray(uploads.get(uploads.size() - 1));
        assertTrue(sent.toString().contains("\"logkey\":\"appStart\""));
        JSONObject exit = sent.getJSONObject(sent.length() - 1);
        assertEquals("appExit", exit.getString("logkey"));
        assertTrue(exit.getJSONObject("data").getInt("app_live_length") > 0);
    }

    @Test
    public void theIdleTimerShowsTheScreenProtectList() throws Exception {
        open(null);
        await(() -> activity.recommendErrorList.size() == 10);
        // Advances the looper's clock by exactly the idle time, with no real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MediaActivity.SCREEN_PROTECT_TIME));
        assertEquals(View.VISIBLE, activity.recommendContainer.getVisibility());
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, activity.recommendContainer.getVisibility());
        await(() -> playing(0));
    }

    @Test
    public void aFullPlayAsksForTheAdFirstNamesItsProgramAndRetriesOnlyItsOwnStream() throws Exception {
        open("u1001");
        await(() -> SdkClient.getInstance().isGetRecommendOk() && activity.recommendList.size() == 10);
        // Dispatched directly and not idled, so the ad view can be checked before the ad's answer
        // is handled.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        // the play URI waits for the pre-roll ad's answer, which the ad stand-in posts (no ad)
        assertTrue(activity.preAdView.isADShow());
        assertEquals(View.VISIBLE, activity.preAdView.getVisibility());
        // Stays null until the ad answers; the play URI is only requested afterwards.
        assertEquals(null, activity.digitList);
        await(() -> fullPlay(null));
        assertEquals(View.GONE, activity.preAdView.getVisibility());
        key(KeyEvent.KEYCODE_BACK);
        if (activity.recommendContainer.getVisibility() != View.VISIBLE) {
            key(KeyEvent.KEYCODE_BACK);
        }
        // a recommendation that fails to play: the bar names it, and a retry keeps away from the
        // stream that the slot played before
        StandInServer.shared().setDown(true);
        try {
            key(KeyEvent.KEYCODE_DPAD_CENTER);
            // Read straight after OK, because the model may change once the failure is handled.
            ProgramModel card = activity.preAdModel;
            await(() -> activity.digitList == null);
            // The card must be a recommendation and not the feed's first program; otherwise the
            // title check proves nothing.
            assertTrue(card != activity.programList.get(0));
            TextView title = activity.players[0].findViewById(R.id.bestv_title_txt);
            assertEquals(card.title, title.getText().toString());
        } finally {
            StandInServer.shared().setDown(false);
        }
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        await(() -> activity.players[activity.currentIndex].getPlayMode() == PlayerViewRed.TYPE_PREVIEW
                && activity.playNextPending && onScreen());
    }

    /** The views of a class under a view, in drawing order. */
    static <T extends View> List<T> views(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
        return into;
    }

    @Test
    public void thePayRecommendAndPlayerSlotViewsOfALayoutWorkAndShowNoStaleCards() throws Exception {
        open("u1001");
        await(() -> SdkClient.getInstance().isGetRecommendOk() && activity.recommendList.size() == 10);
        // built as a layout builds them, each initialises once
        PayView.isPPV = false;
        // The width passed in is 640 + 40 + 443 = 1123, scaled by ScreenHelper.
        PayView.setMyLayout(ScreenHelper.getInstance().getScan(640 + 40 + 443), 1080);
        PayView pay = new PayView(activity, null);
        RecommendView recommend = new RecommendView(activity, null);
        ImageRecommendView imageRecommend = new ImageRecommendView(activity, null);
        SwitchPlayerView slot = new SwitchPlayerView(activity, null);
        // Child counts are never negative, so the product is 1 only when each view has exactly one
        // child.
        assertEquals(1, pay.getChildCount() * recommend.getChildCount() * imageRecommend.getChildCount());
        RecyclerView payList = pay.findViewById(com.cn.sydevio.R.id.bestv_pay_list);
        await(() -> payList.getAdapter() != null && payList.getAdapter().getItemCount() == 2);
        pay.destroy();
        // a shorter list after a full one: the cards beyond it show nothing
        List<ProgramModel> ten = new ArrayList<>(activity.recommendList.subList(0, 10));
        recommend.setType(SdkClient.TYPE_FILM_END, ten);
        // The second, shorter list must hide the cards filled by the first.
        recommend.setType(SdkClient.TYPE_FILM_END, ten.subList(0, 3));
        List<RecommendItemView> cards = views(recommend, RecommendItemView.class, new ArrayList<>());
        assertEquals(View.VISIBLE, cards.get(2).getVisibility());
        assertEquals(View.INVISIBLE, cards.get(3).getVisibility());
        assertEquals(View.INVISIBLE, cards.get(4).getVisibility());
        imageRecommend.setType(SdkClient.TYPE_FILM_END, Arrays.asList(new RecommendModel(ten.get(0).vImage)));
        imageRecommend.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        slot.resetTime();
        slot.initPlayer(false);
        ((PlayerViewRed) slot.getChildAt(0)).release();
    }

    @Test
    public void thePreRollAdStopsCountingOnCloseShowsNoLateAdAndEndsWhenItCannotPlay() throws Exception {
        open(null);
        int[] ends = {0};
        PreAdView ad = new PreAdView(activity);
        ad.setAdListener(new PreAdView.preAdInterface() {
            public void noAd() { ends[0]++; }
            public void onCompletion() { ends[0]++; }
            public void onPreVideoStart(AdData adData) { ad.doShowViewAd(adData); }
        });
        // Reflection reaches the private SDK listener, so the test can hand it ads directly.
        Field field = PreAdView.class.getDeclaredField("adListener");
        field.setAccessible(true);
        MplusAdListener sdk = (MplusAdListener) field.get(ad);
        TextView countdown = ad.findViewById(R.id.bestv_pre_adtxt);
        AdData image = new AdData();
        image.url = MyHttpClient.API_BASE_URL + "/img/ad.png";
        // A 5 s image ad. ends counts noAd and onCompletion together.
        image.duration = 5;
        // an SDK with an ad answers with an image; closed during its countdown, it ends once, and
        // an ad answered after the close is not shown
        ad.showAd("pre");
        sdk.gotAd(Collections.singletonList(image));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, ends[0]);
        ad.closeAd(AdEvent.CloseAuto);
        sdk.gotAd(Collections.singletonList(image));
        // Ten seconds is longer than the 5 s countdown, so a shown late ad would have ended and
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, ends[0]);
        // the same view plays a video ad next; closed, its countdown stops
        AdData video = new AdData();
        video.format = "mp4";
        video.url = MyHttpClient.API_BASE_URL + "/media/101/preview.mp4";
        ad.showAd("pre");
        sdk.gotAd(Collections.singletonList(video));
        await(() -> ad.isPlaying());
        ad.closeAd(AdEvent.CloseAuto);
        // Cleared so that any tick after the close would write the text again.
        countdown.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("", countdown.getText().toString());
        // a video ad that the player can't open ends as no ad
        video.url = MyHttpClient.API_BASE_URL + "/no-such-ad.mp4";
        ad.showAd("pre");
        sdk.gotAd(Collections.singletonList(video));
        // The count includes every end this view has reported since it was created, not just this
        // ad's.
        await(() -> ends[0] == 4);
    }

    /** The slot on screen holds the program that the title names, and plays it. */
    boolean onScreen() {
        // Compares by identity, so a copy of the model in the slot does not count as on screen.
        ProgramModel named = activity.programList.get(activity.programIndex);
        return current() == named && named.title.equals(activity.titleText.getText().toString())
                && playing(activity.currentIndex);
    }

    @Test
    public void aSlotComingOnScreenLoadsTheProgramOfTheNewList() throws Exception {
        open(null);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        // Tag 5 is expected to hold two programs.
        activity.typeGrid.setSelectedPosition(5);
        await(() -> activity.tagIndex == 5);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        await(() -> activity.typeIndex == 5 && activity.programList.size() == 2 && activity.playNextPending);
        key(KeyEvent.KEYCODE_DPAD_UP);
        await(() -> activity.playNextPending && onScreen());
    }

    @Test
    public void theFeedGoesOnAfterPreviewErrors() throws Exception {
        open(null);
        await(() -> playing(0));
        // category 0 reloads while the server is down: the list stays, the three slots load it
        // again and fail, and the skips move on to slots that failed
        activity.tagTimes[0] = 0;
        StandInServer.shared().setDown(true);
        try {
            key(KeyEvent.KEYCODE_DPAD_LEFT);
            key(KeyEvent.KEYCODE_DPAD_CENTER);
            // Three seconds of real time, with the looper idled throughout, so the slots can load
            // and fail while the server is down.
            long end = System.currentTimeMillis() + 3000;
            await(() -> System.currentTimeMillis() > end);
        } finally {
            // Restored in finally because the server is shared with later tests.
            StandInServer.shared().setDown(false);
        }
        await(() -> activity.playNextPending && onScreen());
    }
}
