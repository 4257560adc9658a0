package com.cn.velviza.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.cn.velviza.data.CollectData;
import com.cn.velviza.data.HistoryData;
import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.model.UserInfo;
import com.cn.velviza.mListener.InitShellApplicationContextListener;
import com.cn.velviza.model.ProgramDigit;
import com.cn.velviza.model.ProgramModel;

import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** SdkClient and MyHttpClient as the app calls them, against the stand-in server on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkClientServerTest {

    StandInServer server;
    MyHttpClient http;

    static class Listener implements InitShellApplicationContextListener {
        volatile boolean complete, failed, tags, bookMarks, history;
        String update;
        public void onInitComplete() { complete = true; }
        public void onInitFailed() { failed = true; }
        public void onGetTagsOver() { tags = true; }
        public void onGetHistoryOver() { history = true; }
        public void onGetBookMarkOver() { bookMarks = true; }
        public void onNeedUpdate(String url) { update = url; }
    }

    @Before
    public void setUp() throws Exception {
        server = StandInServer.shared();
        http = MyHttpClient.getInstance();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static Listener init(float version) throws InterruptedException {
        Listener l = new Listener();
        SdkClient.getInstance().init(RuntimeEnvironment.getApplication(), l, version);
        await(() -> l.complete || l.failed);
        return l;
    }

    /** A call that only a test makes at the stand-in: a scan, a payment, a client abroad. */
    public static void stub(String call) throws Exception {
        Request request = new Request.Builder().url(MyHttpClient.API_BASE_URL + "/stub/" + call)
                .post(RequestBody.create(null, new byte[0])).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }

    static ProgramDigit play(MyHttpClient http, int vid) {
        List<ProgramDigit> digits = http.getDigit(vid);
        return http.getPlayUri(digits.get(digits.size() - 1));
    }

    @Test
    public void initLoadsTagsAndFeedAndReportsNewerVersion() throws Exception {
        assertEquals(server.url(), MyHttpClient.API_BASE_URL);
        Listener l = init(1.0f);
        assertTrue(l.complete);
        assertEquals(server.url() + "/download/update.apk", l.update);
        SdkClient sdk = SdkClient.getInstance();
        assertNotNull(sdk.getCid());
        assertTrue(sdk.getSN().startsWith("HGDYFF"));
        assertEquals("精选", sdk.getTags().get(0).name);
        assertEquals(6, sdk.getTags().size());
        assertEquals(8, sdk.getProgramList().size());

        assertEquals(null, init(1.27f).update);
    }

    @Test
    public void serverDownFailsInitButCallbacksStillEnd() throws Exception {
        server.setDown(true);
        try {
            Listener l = init(1.27f);
            assertTrue(l.failed);
            assertFalse(l.complete);
            SdkClient.getInstance().getTags(l);
            SdkClient.getInstance().getBookMarks(RuntimeEnvironment.getApplication(), l, 0);
            await(() -> l.tags && l.bookMarks);
            assertEquals(null, http.getProgram("x", "", 0));
        } finally {
            server.setDown(false);
        }
        assertTrue(init(1.27f).complete);
    }

    @Test
    public void listsPageAndSearch() throws Exception {
        init(1.27f);
        String cid = SdkClient.getInstance().getCid();
        assertEquals(8, http.getProgram(cid, "", 0).size());
        List<ProgramModel> rest = http.getProgram(cid, "", 8);
        assertEquals(4, rest.size());
        assertEquals(8, rest.get(0).index);
        assertTrue(rest.get(0).playURL.startsWith(server.url()));
        assertEquals(0, http.getProgram(cid, "", 12).size());
        assertEquals(4, http.getProgramByTag("电影", cid, "", 0).size());
        List<ProgramModel> recommend = http.getRecommendList("纪录片");
        assertEquals(10, recommend.size());
        assertEquals("江河万里", recommend.get(0).title);
        assertEquals("星河守望", http.getSearch("XH", 1).get(0).title);
        assertEquals(0, http.getSearch("QQQ", 1).size());
        assertEquals("剧情 / 冒险", http.getTopFilmInfo("101").type);
        assertEquals("8001", http.getTopInfo().roomID);
        assertEquals("6", http.getTopUserList("8001").get(0).userCount);
        assertEquals(2, http.getPayList().size());
        JSONObject broad = new JSONObject(http.getBroad("1.27"));
        assertEquals(105, broad.getJSONObject("param").getInt("vid"));
        assertTrue(broad.getString("onStartImage").endsWith(".png"));
    }

    @Test
    public void playUriFollowsUserAndVip() throws Exception {
        init(1.27f);
        String cid = SdkClient.getInstance().getCid();
        http.exitLogin();
        List<ProgramDigit> digits = http.getDigit(101);
        assertEquals(4, digits.size());
        assertTrue(digits.get(0).bitrate < digits.get(3).bitrate);
        ProgramDigit ok = http.getPlayUri(digits.get(2));
        assertEquals("0", ok.errorCode);
        assertTrue(ok.playUrl.endsWith("/media/101/2500.m3u8"));

        ProgramDigit guest = play(http, 102);
        assertEquals("30001", guest.errorCode);
        assertEquals("", guest.userID);
        stub("scan?tvid=" + cid + "&user=u1001");
        ProgramDigit noVip = play(http, 102);
        assertEquals("30001", noVip.errorCode);
        assertEquals("u1001", noVip.userID);
        stub("scan?tvid=" + cid + "&user=u1002");
        assertEquals("0", play(http, 102).errorCode);

        stub("overseas?cid=" + cid + "&on=true");
        assertEquals("403999", play(http, 101).errorCode);
        stub("overseas?cid=" + cid + "&on=false");
        http.exitLogin();
    }

    @Test
    public void bookmarksHistoryAndUser() throws Exception {
        init(1.27f);
        String cid = SdkClient.getInstance().getCid();
        http.exitLogin();
        assertTrue(http.addBookMark(101).isLogout);
        assertTrue(http.refreshUserInfo().isLogout);

        stub("scan?tvid=" + cid + "&user=u1001");
        UserInfo user = http.refreshUserInfo();
        assertEquals("小明", user.nickname);
        assertFalse(user.isVip);
        for (int vid = 101; vid <= 106; vid++) {
            assertTrue(http.addBookMark(vid).collected);
        }
        assertTrue(http.deleteBookMark(103).collected);
        assertFalse(http.deleteBookMark(103).collected);
        assertFalse(http.addHistory(104, 1, 0).isLogout);
        assertFalse(http.addHistory(105, 1, 0).isLogout);
        assertTrue(http.deleteHistory(104).collected);
        assertEquals(0, new JSONObject(http.getBookMark(1)).getInt("next"));

        Listener l = new Listener();
        SdkClient.getInstance().getBookMarks(RuntimeEnvironment.getApplication(), l, 0);
        SdkClient.getInstance().getHistory(RuntimeEnvironment.getApplication(), l, 0);
        await(() -> l.bookMarks && l.history);
        assertEquals(5, CollectData.getInstance().getData().size());
        assertEquals(106, CollectData.getInstance().getData().get(0).vid);
        assertEquals(1, HistoryData.getInstance().getSize());
        assertEquals(105, HistoryData.getInstance().getData().get(0).vid);
        http.exitLogin();
    }
}
