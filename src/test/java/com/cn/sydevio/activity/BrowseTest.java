package com.cn.sydevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.util.AppInfoUtils;

import com.cn.sydevio.view.CollectItemView;
import com.cn.sydevio.view.CollectView;
import com.cn.sydevio.view.DigitView;
import com.cn.sydevio.view.GuideView;
import com.cn.sydevio.view.HelperCenterView;
import com.cn.sydevio.view.HistoryView;
import com.cn.sydevio.view.SearchView;
import com.cn.sydevio.view.SettingView;
import com.cn.sydevio.view.TopView;
import com.cn.sydevio.view.UpdateView;
import com.cn.sydevio.view.VipView;
import com.cn.velviza.data.CollectData;
import com.cn.velviza.data.HistoryData;
import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.login.SdkClientServerTest;
import com.cn.velviza.login.model.UserInfo;
import com.cn.velviza.model.CollectModel;
import com.cn.velviza.model.ProgramModel;
import com.cn.velviza.model.TopUserModel;

import org.json.JSONObject;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Search, favourites, the lists, settings and the top view of the main screen, with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class BrowseTest {

    /**
     * Screen helper that opens the activity and presses keys; JUnit builds a new test instance for
     * each test method, so each test gets its own helper and activity field.
     */
    final MediaActivityTest main = new MediaActivityTest();
    /**
     * Set by open and stays null until then; every test reads it only after calling open.
     */
    MediaActivity activity;

    /** Opens the main screen; a user is bound at the stand-in by a scan and the session set as the login tasks do. */
    void open(String user) throws Exception {
        main.open(user);
        activity = main.activity;
        // With a null user the session is left as the helper opened it, so
        // theSettingsOpenAboutUpdateAndGuide sees a logged-out screen.
        if (user != null) {
            SdkClient.getInstance().setIsLogin(true, activity);
        }
    }

    /**
     * Presses one key a given number of times; a count of zero or less presses nothing.
     */
    void keys(int code, int times) {
        for (int i = 0; i < times; i++) {
            main.key(code);
        }
    }

    /** Loads the user's bookmarks and history as the start screens do. */
    void loadRecords() throws Exception {
        // One listener serves both calls, and the wait ends only when its history and bookmark
        // flags are both set; the 0 passed to each call is the same one serverCount's callers pass
        // to the MyHttpClient calls.
        SdkClientServerTest.Listener listener = new SdkClientServerTest.Listener();
        SdkClient.getInstance().getHistory(activity, listener, 0);
        SdkClient.getInstance().getBookMarks(activity, listener, 0);
        main.await(() -> listener.history && listener.bookMarks);
    }

    /**
     * Counts the entries of the "items" array in a server answer; a JSON answer without that array
     * makes JSONObject throw, which fails the test.
     */
    int serverCount(String json) throws Exception {
        return new JSONObject(json).getJSONArray("items").length();
    }

    @Test
    public void typingAWordListsItsMatchesAndOkPlaysOne() throws Exception {
        open("u1001");
        main.key(KeyEvent.KEYCODE_SEARCH);
        assertEquals(activity.searchView, activity.panel);
        // from A: two rows down and to the row's end is X
        keys(KeyEvent.KEYCODE_DPAD_DOWN, 2);
        // Seven RIGHT presses from the start of the row reach its last key, which the assertion
        // below expects to be X.
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, 7);
        main.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("X", activity.searchView.getSearchWord());
        View grid = activity.searchView.findViewById(ResourceIds.bestv_search_right_film);
        View empty = activity.searchView.findViewById(ResourceIds.bestv_search_no_result);
        main.await(() -> grid.getVisibility() == View.VISIBLE);
        // then Z: one row down and six to the left; XZ matches nothing
        main.key(KeyEvent.KEYCODE_DPAD_DOWN);
        keys(KeyEvent.KEYCODE_DPAD_LEFT, 6);
        // LEFT stays in the panel: the feed's categories stay shut
        assertEquals(View.GONE, activity.typeLayout.getVisibility());
        main.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("XZ", activity.searchView.getSearchWord());
        main.await(() -> empty.getVisibility() == View.VISIBLE);
        // When a word matches nothing, the empty-result view replaces the result grid rather than
        // showing beside it.
        assertEquals(View.GONE, grid.getVisibility());
        // up to the delete key, which takes the Z off again
        keys(KeyEvent.KEYCODE_DPAD_UP, 4);
        main.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("X", activity.searchView.getSearchWord());
        main.await(() -> grid.getVisibility() == View.VISIBLE && empty.getVisibility() == View.GONE);
        // right past the clear key into the results; OK plays the first match
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, 2);
        main.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull(activity.panel);
        main.await(() -> main.fullPlay(null));
        assertEquals(101, activity.digitList.get(0).vid);
    }

    @Test
    public void theWindowMovesTheFocusAmongTheResultsAndOkPlaysTheFocusedOne() throws Exception {
        open("u1001");
        // X as a device types it: SEARCH, two rows down, to the row's end, OK
        for (int code : new int[] {KeyEvent.KEYCODE_SEARCH, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN}) {
            main.windowKey(code);
        }
        for (int i = 0; i < 7; i++) {
            main.windowKey(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        main.windowKey(KeyEvent.KEYCODE_DPAD_CENTER);
        RecyclerView grid = activity.searchView.findViewById(ResourceIds.bestv_film_gridview);
        // Waiting for the first item's view to be laid out as well as the count is what lets the
        // focus checks below find position 0 and position 4.
        main.await(() -> grid.getAdapter().getItemCount() == 5 && grid.getLayoutManager().findViewByPosition(0) != null);
        // the first RIGHT focuses the first result, RIGHT and DOWN the one below the second
        main.windowKey(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(grid.getLayoutManager().findViewByPosition(0).hasFocus());
        main.windowKey(KeyEvent.KEYCODE_DPAD_RIGHT);
        main.windowKey(KeyEvent.KEYCODE_DPAD_DOWN);
        // RIGHT moves from position 0 to 1, and DOWN from 1 to 4, so one row down adds 3 here.
        assertTrue(grid.getLayoutManager().findViewByPosition(4).hasFocus());
        main.windowKey(KeyEvent.KEYCODE_DPAD_CENTER);
        main.await(() -> main.fullPlay(null));
        assertEquals(111, activity.digitList.get(0).vid);
    }

    @Test
    public void theCollectButtonAddsAndThenRemovesTheFavourite() throws Exception {
        // u1001's favourites are the server test's
        open("u1002");
        loadRecords();
        // u1002 is used so this program starts outside the favourites; the first assertion depends
        // on that.
        int vid = main.current().vid;
        assertTrue(activity.isNotInCollect(vid));
        // The server's count is read before the toggle: one BOOKMARK press must raise it by one
        // and a second press bring it back to this number.
        int before = serverCount(MyHttpClient.getInstance().getBookMark(0));
        main.key(KeyEvent.KEYCODE_BOOKMARK);
        main.await(() -> !activity.isNotInCollect(vid));
        assertEquals("已收藏", ((TextView) activity.menu4).getText().toString());
        assertEquals(before + 1, serverCount(MyHttpClient.getInstance().getBookMark(0)));
        main.key(KeyEvent.KEYCODE_BOOKMARK);
        main.await(() -> activity.isNotInCollect(vid));
        assertEquals("收藏", ((TextView) activity.menu4).getText().toString());
        assertEquals(before, serverCount(MyHttpClient.getInstance().getBookMark(0)));
    }

    @Test
    public void theListsPageAndDeleteAnItem() throws Exception {
        open("u1002");
        // Adds 103, 104 and 105 both as bookmarks and as history before loading, so each list
        // holds at least three items; the assertions then expect the last one added, 105, to be
        // selected first.
        for (int vid = 103; vid <= 105; vid++) {
            MyHttpClient.getInstance().addBookMark(vid);
            MyHttpClient.getInstance().addHistory(vid, 1, 10);
        }
        loadRecords();
        int collected = CollectData.getInstance().getData().size();
        assertTrue(collected >= 3);
        main.key(KeyEvent.KEYCODE_DVR);
        assertEquals(activity.collectView, activity.panel);
        assertEquals(105, activity.collectView.getSelectedModel().vid);
        main.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(104, activity.collectView.getSelectedModel().vid);
        main.key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(105, activity.collectView.getSelectedModel().vid);
        main.key(KeyEvent.KEYCODE_MENU);
        // MENU deletes the selected favourite; the wait is for exactly one fewer item, after which
        // the selection sits on the next item, 104.
        main.await(() -> CollectData.getInstance().getData().size() == collected - 1);
        assertTrue(activity.isNotInCollect(105));
        assertEquals(104, activity.collectView.getSelectedModel().vid);
        // down to the history, whose delete goes to the history records
        main.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(activity.historyView, activity.panel);
        int watched = HistoryData.getInstance().getSize();
        main.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        int second = activity.historyView.getSelectedModel().vid;
        main.key(KeyEvent.KEYCODE_MENU);
        main.await(() -> HistoryData.getInstance().getSize() == watched - 1);
        assertTrue(activity.isNotInHistory(second));
        // Checks the server's own history answer as well as the local list, looking for the vid
        // followed by a comma as it would appear inside a record.
        assertTrue(!new JSONObject(MyHttpClient.getInstance().getHistory(0)).toString().contains("\"vid\":" + second + ","));
        // OK plays the selected program
        int selected = activity.historyView.getSelectedModel().vid;
        main.key(KeyEvent.KEYCODE_DPAD_CENTER);
        main.await(() -> main.fullPlay(null));
        assertEquals(selected, activity.digitList.get(0).vid);
    }

    @Test
    public void theSettingsOpenAboutUpdateAndGuide() throws Exception {
        open(null);
        main.key(KeyEvent.KEYCODE_SETTINGS);
        assertEquals(activity.settingView, activity.panel);
        // logged out: no exit button
        assertEquals(View.INVISIBLE, activity.settingView.getClickView()[3].getVisibility());
        main.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(activity.aboutView, activity.panel);
        main.key(KeyEvent.KEYCODE_BACK);
        main.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        main.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(activity.panel instanceof UpdateView);
        String version = ((TextView) activity.panel.findViewById(ResourceIds.bestv_update_txt5)).getText().toString();
        assertTrue(version, version.endsWith("_" + AppInfoUtils.getVersionName(activity)));
        main.key(KeyEvent.KEYCODE_BACK);
        // BACK from the update view returns to settings with the update button, index 1, still
        // selected; two RIGHT presses then end at 2, so the index does not pass 2 here.
        assertEquals(1, activity.settingIndex);
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, 2);
        assertEquals(2, activity.settingIndex);
        main.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(activity.guideView, activity.panel);
        ImageView point2 = activity.guideView.findViewById(ResourceIds.guide_point2);
        // The constant state of the drawable identifies which image is shown, so comparing it by
        // reference tells whether DOWN swapped the point's image and UP restored it.
        Object grey = point2.getDrawable().getConstantState();
        main.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(grey != point2.getDrawable().getConstantState());
        main.key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(grey, point2.getDrawable().getConstantState());
        // The first BACK closes the guide and the second closes the settings, leaving no panel and
        // the program playing.
        keys(KeyEvent.KEYCODE_BACK, 2);
        assertNull(activity.panel);
        main.await(() -> main.playing(activity.currentIndex));
    }

    @Test
    public void theTopViewShowsTheRoomsQrCodeAndMemberCount() throws Exception {
        open(null);
        main.key(KeyEvent.KEYCODE_GUIDE);
        assertTrue(activity.topViewShown);
        TextView members = activity.topView.findViewById(ResourceIds.bestv_top_member);
        ImageView qr = activity.topView.findViewById(ResourceIds.bestv_top_qrcode);
        // The member text must end in 6 and the room's program must be loaded before the room id
        // and program are checked.
        main.await(() -> members.getText().toString().endsWith("6") && activity.roomFilmLoaded);
        assertEquals("8001", activity.roomId);
        assertEquals(111, activity.roomFilm.vid);
        // Computes the colour expected in the QR code's first pixel: the hashCode of the room's QR
        // path with its top byte forced to 0xff, so the colour is fully opaque.
        int color = "/tencent.trtc/qrcode/room/8001".hashCode() | 0xff000000;
        main.await(() -> qr.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) qr.getDrawable()).getBitmap().getPixel(0, 0) == color);
        // BACK hides it; the end of the animation plays on
        main.key(KeyEvent.KEYCODE_BACK);
        main.await(() -> !activity.topViewShown);
        assertEquals(View.GONE, activity.topViewContainer.getVisibility());
        main.await(() -> main.playing(activity.currentIndex));
    }

    @Test
    public void theListSearchSettingsGuideTopUpdateVipAndDigitViewsWorkWhenInflatedFromALayout() throws Exception {
        open(null);
        // a layout inflates a view through its (Context, AttributeSet) constructor
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        CollectModel item = new CollectModel();
        item.vipType = ProgramModel.VIP_VIP;
        CollectItemView tile = new CollectItemView(activity, attrs);
        tile.setModel(item, 0);
        assertEquals(View.VISIBLE, tile.findViewById(ResourceIds.bestv_vip_img).getVisibility());
        new CollectView(activity, attrs).upDataCollectView(0);
        new HistoryView(activity, attrs).upDataHistoryView(0);
        new DigitView(activity, attrs).setModel(new ProgramModel());
        GuideView guide = new GuideView(activity, attrs);
        guide.guideDown();
        guide.requestFocus();
        new SearchView(activity, attrs).initFocus();
        SettingView settings = new SettingView(activity, attrs);
        // The settings view built this way reports two buttons, and hideExit is then called on it
        // directly.
        assertEquals(2, settings.getBtnSize());
        settings.hideExit();
        // a user without a name shows an empty name
        TopView top = new TopView(activity, attrs);
        top.reSetUserInfo(Arrays.asList(new TopUserModel(null, null, "1")));
        assertEquals("", ((TextView) top.findViewById(ResourceIds.top_user_name1)).getText().toString());
        new UpdateView(activity, attrs).requestFocus();
        UserInfo user = new UserInfo();
        user.nickname = "A";
        new VipView(activity, attrs).refresh(user);
        // The help-centre view built from attributes holds exactly one child.
        assertEquals(1, new HelperCenterView(activity, attrs).getChildCount());
    }
}
