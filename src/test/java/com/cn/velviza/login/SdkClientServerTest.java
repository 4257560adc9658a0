/*
 * Checks SdkClient and MyHttpClient against the shared StandInServer, covering init, an
 * unreachable server, login-bound bookmark and history calls, and local history dedupe. The file
 * also holds the shared await and stub helpers that the other test classes import. await drives
 * the main looper while it polls, so callbacks posted from worker threads are delivered. init
 * waits for either outcome and leaves the check to the caller. Several tests change the shared
 * server or the singletons and undo the change before returning.
 */
package com.cn.velviza.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.cn.velviza.data.CollectData;
import com.cn.velviza.data.HistoryData;
import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.model.UserInfo;
import com.cn.velviza.model.ProgramModel;
import com.cn.velviza.tools.StringUtils;
import com.cn.velviza.mListener.InitShellApplicationContextListener;
import com.lanvezo.ott.sdk.access.open.BesTVInit;
import com.lanvezo.ott.sdk.access.open.Config;
import com.lanvezo.ott.sdk.access.open.InitCallBack;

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

import standin.StandInServer;

/** SdkClient and MyHttpClient as the app calls them, against the stand-in server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class SdkClientServerTest {

    /**
     * Both are shared singletons, taken fresh before each test.
     */
    StandInServer server;
    MyHttpClient http;

    public static class Listener implements InitShellApplicationContextListener {
        public volatile boolean complete, failed, tags, bookMarks, history;
        /**
         * update is not volatile and stays null unless onNeedUpdate is called.
         */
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

    /**
     * Polls until done is true or 10000 ms pass. The condition is checked before the deadline, so
     * a condition that is already true returns at once. Each pass idles the main looper to run
     * posted callbacks, then sleeps 10 ms so worker threads can progress. A timeout fails with the
     * assertion "timed out".
     */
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
        // Waits for either callback, so a failed init returns normally and the caller checks the
        // flags.
        await(() -> l.complete || l.failed);
        return l;
    }

    /** A call that only a test makes at the stand-in: a scan, a payment, a client abroad. */
    public static void stub(String call) throws Exception {
        // POSTs an empty body with no media type to API_BASE_URL + "/stub/" + call, using a
        // separate OkHttpClient. For example, stub("scan?tvid=X&user=u1001") hits
        // "/stub/scan?tvid=X&user=u1001". The server must answer 200.
        Request request = new Request.Builder().url(MyHttpClient.API_BASE_URL + "/stub/" + call)
                .post(RequestBody.create(null, new byte[0])).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }

    @Test
    public void initLoadsTagsAndFeedAndReportsNewerVersion() throws Exception {
        // The app's base URL must point at this server, or every later call would go elsewhere.
        assertEquals(server.url(), MyHttpClient.API_BASE_URL);
        // Version 1.0 must be told to update, and 1.27 must not be, which the last line of this
        // test checks.
        Listener l = init(1.0f);
        assertTrue(l.complete);
        assertEquals(server.url() + "/download/update.apk", l.update);
        SdkClient sdk = SdkClient.getInstance();
        assertNotNull(sdk.getCid());
        assertTrue(sdk.getSN().startsWith("HGDYFF"));
        assertEquals("精选", sdk.getTags().get(0).name);
        // These counts, and the first tag's name, are fixed by the server's data.
        assertEquals(6, sdk.getTags().size());
        assertEquals(8, sdk.getProgramList().size());

        assertEquals(null, init(1.27f).update);
    }

    @Test
    public void serverDownFailsInitButCallbacksStillEnd() throws Exception {
        // The server is shared, so the finally block brings it back up even if an assertion fails.
        server.setDown(true);
        try {
            Listener l = init(1.27f);
            assertTrue(l.failed);
            assertFalse(l.complete);
            // Even after a failed init, getTags and getBookMarks must still call their "over"
            // callbacks, so screens waiting on them can finish.
            SdkClient.getInstance().getTags(l);
            SdkClient.getInstance().getBookMarks(RuntimeEnvironment.getApplication(), l, 0);
            await(() -> l.tags && l.bookMarks);
            assertEquals(null, http.getProgram("x", "", 0));
        } finally {
            server.setDown(false);
        }
        // A later init succeeds, so no failure state is left behind.
        assertTrue(init(1.27f).complete);

        // a config without a host fails at once, and the caller's callback hears of it
        boolean[] failed = {false};
        new BesTVInit(RuntimeEnvironment.getApplication(), false, false, new Config(), false)
                .getAsynClientId(new InitCallBack() {
                    public void onSucceed(String clientid, String deviceId) {}
                    public void onFailed() { failed[0] = true; }
                });
        await(() -> failed[0]);
    }

    @Test
    public void bookmarksHistoryAndUser() throws Exception {
        init(1.27f);
        String cid = SdkClient.getInstance().getCid();
        // After logout, these calls report isLogout rather than a result.
        http.exitLogin();
        assertTrue(http.addBookMark(101).isLogout);
        assertTrue(http.refreshUserInfo().isLogout);

        // The scan call ties this client's cid to user u1001, which logs the client in.
        stub("scan?tvid=" + cid + "&user=u1001");
        UserInfo user = http.refreshUserInfo();
        assertEquals("小明", user.nickname);
        assertFalse(user.isVip);
        for (int vid = 101; vid <= 106; vid++) {
            assertTrue(http.addBookMark(vid).collected);
        }
        // Deleting 103 once succeeds and a second delete finds nothing, so 5 of the 6 bookmarks
        // remain.
        assertTrue(http.deleteBookMark(103).collected);
        assertFalse(http.deleteBookMark(103).collected);
        assertFalse(http.addHistory(104, 1, 0).isLogout);
        assertFalse(http.addHistory(105, 1, 0).isLogout);
        assertTrue(http.deleteHistory(104).collected);
        // With 5 bookmarks, page 1 reports next = 0, meaning there is no further page.
        assertEquals(0, new JSONObject(http.getBookMark(1)).getInt("next"));

        Listener l = new Listener();
        SdkClient.getInstance().getBookMarks(RuntimeEnvironment.getApplication(), l, 0);
        SdkClient.getInstance().getHistory(RuntimeEnvironment.getApplication(), l, 0);
        await(() -> l.bookMarks && l.history);
        // The newest bookmark, 106, comes first; the history keeps only 105, because 104 was
        // deleted.
        assertEquals(5, CollectData.getInstance().getData().size());
        assertEquals(106, CollectData.getInstance().getData().get(0).vid);
        assertEquals(1, HistoryData.getInstance().getSize());
        assertEquals(105, HistoryData.getInstance().getData().get(0).vid);
        // Logs out again so later tests start without a user.
        http.exitLogin();
    }

    /** A program added twice is one history entry; hex from an offset starts with a byte, not a colon. */
    @Test
    public void historySkipsKnownVidAndHexFromOffset() {
        ProgramModel program = new ProgramModel();
        program.vid = 999;
        // HistoryData is a singleton that may hold other tests' entries, so the size is measured
        // first and the added entry is deleted afterwards.
        int size = HistoryData.getInstance().getSize();
        HistoryData.getInstance().addData(program);
        HistoryData.getInstance().addData(program);
        assertEquals(size + 1, HistoryData.getInstance().getSize());
        HistoryData.getInstance().deleteData(999);
        // Starting at index 1 and covering two bytes, {0, 0x1a, 0x2b} gives "1a:2b", with the
        // leading 0 byte skipped.
        assertEquals("1a:2b", StringUtils.byteArrayToHexString(new byte[] {0, 0x1a, 0x2b}, 1, 2));
    }
}
