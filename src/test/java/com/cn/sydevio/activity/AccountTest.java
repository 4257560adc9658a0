package com.cn.sydevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import app.res.ResourceIds;

import com.cn.sydevio.adapter.PayItemAdapter;
import com.cn.sydevio.manager.LoginWebSocketManager;
import com.cn.sydevio.manager.PayWebSocketManager;
import com.cn.sydevio.pay.BesTVWebViewClient;
import com.cn.sydevio.view.PayView;

import com.cn.velviza.data.CollectData;
import com.cn.velviza.data.HistoryData;
import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.model.PayItemModel;
import com.cn.velviza.model.ProgramDigit;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** Login, the VIP view, logout and pay on the main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class AccountTest {

    /**
     * Each test gets a new MediaActivityTest and uses its open, key and await helpers.
     */
    final MediaActivityTest screen = new MediaActivityTest();

    /** A test's call to the stand-in; its answer, or null when it refused. */
    static String post(String call) {
        // The call must already hold "?", so the appended parameters start with "&"; tvid and cid
        // both get getCid().
        Request request = new Request.Builder().url(MyHttpClient.API_BASE_URL + "/stub/" + call
                + "&tvid=" + SdkClient.getInstance().getCid() + "&cid=" + SdkClient.getInstance().getCid())
                .post(RequestBody.create(null, new byte[0])).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-200 answer and an I/O failure both give null, so callers can poll until the
            // result is non-null.
            return response.code() == 200 ? response.body().string() : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Waits for the pay QR code of an order: the stand-in colours it by client, product and program. */
    void awaitPayQr(ImageView qr, String order) throws InterruptedException {
        // Alpha is forced to 0xff so the value can equal a pixel of an opaque ARGB bitmap.
        int color = (SdkClient.getInstance().getCid() + order).hashCode() | 0xff000000;
        // Pixel (0,0) must match, so a code left over from another order keeps the wait going.
        screen.await(() -> qr.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) qr.getDrawable()).getBitmap().getPixel(0, 0) == color);
    }

    void idle(long ms) throws InterruptedException {
        // Each step runs 100 ms of looper time and sleeps 30 ms, so idle(1000) moves the looper
        // about 3.3 s.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    @Test
    public void aScanLogsInWithTheListsTheVipViewShowsTheUserAMemberOnlyOncePaidAndLogoutLogsOut() throws Exception {
        screen.open(null);
        MediaActivity activity = screen.activity;
        // the user has a favourite and a history item at the server
        post("scan?user=u1002");
        MyHttpClient.getInstance().addBookMark(101);
        MyHttpClient.getInstance().addHistory(103, 1, 0);
        screen.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.VISIBLE, activity.loginView.getVisibility());
        // the scan reaches the open login socket
        screen.await(() -> {
            // "sent":0 means no socket got the scan, so it is sent again until one does.
            String sent = post("scan?user=u1002");
            return sent != null && !sent.contains("\"sent\":0");
        });
        screen.await(() -> SdkClient.getInstance().isLogin());
        assertEquals(View.GONE, activity.loginView.getVisibility());
        // the stand-in keeps what other tests added for the user too
        assertTrue(CollectData.getInstance().getData().stream().anyMatch(m -> m.vid == 101));
        assertTrue(HistoryData.getInstance().getData().stream().anyMatch(m -> m.vid == 103));
        TextView hint = activity.vipView.findViewById(ResourceIds.bestv_vip_hint);
        screen.await(() -> activity.vipView.getVisibility() == View.VISIBLE && hint.getText().length() > 0);
        // The id shown is the user's number without the "u".
        assertEquals("1002", ((TextView) activity.vipView.findViewById(ResourceIds.bestv_vip_userid)).getText().toString());
        // no member until an order is paid: OK on the buy button opens one, the test pays it
        assertEquals("您还不是VIP会员哟。", hint.getText().toString());
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER);
        awaitPayQr(activity.payPanel.findViewById(com.cn.sydevio.R.id.bestv_pay_qrcode), "vip_month");
        // Repeated until the pay call answers with 200.
        screen.await(() -> post("pay?") != null);
        screen.await(() -> hint.getText().toString().startsWith("会员到期日"));
        assertTrue(SdkClient.getInstance().getUserInfo().isVip);
        screen.await(() -> activity.vipView.getVisibility() == View.GONE);

        // the exit button of the settings, shown to a logged-in user
        screen.key(KeyEvent.KEYCODE_SETTINGS);
        // From the first tab, three RIGHTs reach the exit button.
        for (int i = 0; i < 3; i++) {
            screen.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(SdkClient.getInstance().isLogin());
        // Logout clears the local favourites at once.
        assertTrue(CollectData.getInstance().getData().isEmpty());
        // The server's side of the logout is polled until it shows.
        screen.await(() -> MyHttpClient.getInstance().refreshUserInfo().isLogout);
        screen.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.VISIBLE, activity.loginView.getVisibility());
        // closed again: its socket must not reach the next test's scans
        screen.key(KeyEvent.KEYCODE_BACK);
    }

    @Test
    public void noLoginSocketStaysOpenOnceTheLoginCloses() throws Exception {
        screen.open(null);
        MediaActivity activity = screen.activity;
        // closed while its socket waits to retry: the server was down
        StandInServer.shared().setDown(true);
        try {
            screen.key(KeyEvent.KEYCODE_DPAD_RIGHT);
            idle(1000);
        } finally {
            StandInServer.shared().setDown(false);
        }
        screen.key(KeyEvent.KEYCODE_BACK);
        // This gives about 13 s of looper time, so a retry that was still scheduled would run
        // here.
        idle(4000);
        // closed at once, while its socket still connects
        for (int i = 0; i < 3; i++) {
            // Sent directly rather than through screen.key, so the looper runs only until the
            // login view shows.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
            // Running single tasks, at most 99, means BACK arrives while the socket is still
            // connecting.
            for (int n = 0; n < 99 && activity.loginView.getVisibility() != View.VISIBLE; n++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertEquals(View.VISIBLE, activity.loginView.getVisibility());
            screen.key(KeyEvent.KEYCODE_BACK);
        }
        idle(1000);
        // a scan now reaches no socket and logs nobody in
        assertEquals("{\"sent\":0}", post("scan?user=u1002"));
        assertFalse(SdkClient.getInstance().isLogin());
    }

    @Test
    public void theLoginAndPaySocketsRetryAfterAFailedRetryButOpenNoneOnceDisconnected() throws Exception {
        screen.open(null);
        Context context = RuntimeEnvironment.getApplication();
        AtomicInteger logins = new AtomicInteger(), pays = new AtomicInteger();
        List<String> texts = new CopyOnWriteArrayList<>();
        CountDownLatch disconnected = new CountDownLatch(1);
        LoginWebSocketManager login = new LoginWebSocketManager(context);
        login.setSocketListener(new LoginWebSocketManager.MySocketListener() {
            public void onConnected(Map<String, List<String>> headers) {
                // The first connection blocks here, for at most 10 s, until the countDown after
                // the disconnect, so the scan's frame is received before the disconnect and
                // delivered after it.
                if (logins.incrementAndGet() == 1) {
                    try {
                        disconnected.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
            }
            public void onTextMessage(String message) { texts.add(message); }
            public void onBinaryMessage(byte[] bytes) {}
        });
        // a login frame that the server sent before the socket was disconnected still arrives
        login.connect();
        screen.await(() -> logins.get() == 1);
        screen.await(() -> {
            String sent = post("scan?user=u1002");
            return sent != null && !sent.contains("\"sent\":0");
        });
        // Called while the first onConnected still blocks.
        login.disconnect();
        disconnected.countDown();
        screen.await(() -> texts.stream().anyMatch(t -> t.contains("\"login\"")));

        PayItemModel item = new PayItemModel();
        item.productCode = "vip_month";
        PayWebSocketManager pay = new PayWebSocketManager(context);
        pay.setPayItem(item);
        pay.setListener(new PayWebSocketManager.MySocketListener() {
            public void onTextMessage(String s) {}
            public void onBinaryMessage(byte[] bytes) {}
            public void onConnected(Map<String, List<String>> headers) { pays.incrementAndGet(); }
        });
        // The same managers are reused after a disconnect, so logins becomes 2.
        login.connect();
        pay.connect();
        screen.await(() -> logins.get() == 2 && pays.get() == 1);
        // each retry fails while the server is down; the one after it comes back opens
        StandInServer.shared().setDown(true);
        try {
            login.reconnect();
            pay.reconnect();
            // About 13 s of looper time with the server down, so every retry in it fails.
            idle(4000);
        } finally {
            StandInServer.shared().setDown(false);
        }
        // Exactly one more open each once the server is back, giving 3 and 2.
        screen.await(() -> logins.get() == 3 && pays.get() == 2);
        // a retry still waiting when the caller disconnects opens nothing
        login.reconnect();
        // Called straight after reconnect, so its retry is still waiting.
        login.disconnect();
        pay.disconnect();
        idle(3000);
        // Still 3, because the retry waiting at the disconnect never opened.
        assertEquals(3, logins.get());
    }

    @Test
    public void okOnTheStartImageLogsInFirstThenPlaysItsProgram() throws Exception {
        screen.open(null, KeyEvent.KEYCODE_DPAD_CENTER);
        MediaActivity activity = screen.activity;
        assertEquals(21, activity.playState);
        assertEquals(View.VISIBLE, activity.loginView.getVisibility());
        screen.await(() -> {
            String sent = post("scan?user=u1001");
            return sent != null && !sent.contains("\"sent\":0");
        });
        // then PlayUriTask and PlayHistoryTask play the start image's program
        screen.await(() -> activity.digitList != null && activity.digitList.get(0).vid == activity.broadcastModel.vid
                && !HistoryData.getInstance().getData().isEmpty()
                && HistoryData.getInstance().getData().get(0).vid == activity.broadcastModel.vid);
        assertTrue(SdkClient.getInstance().isLogin());
        assertEquals(View.GONE, activity.playLoginButton.getVisibility());
    }

    @Test
    public void aVipProgramOpensThePayPanelWhichStaysUnpaidUntilATestPaysThenItPlays() throws Exception {
        screen.open("u1001");
        MediaActivity activity = screen.activity;
        // a remote control, not a touch screen
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        screen.key(KeyEvent.KEYCODE_DPAD_DOWN);
        screen.await(() -> activity.playNextPending && activity.currentIndex == 1);
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER);
        screen.await(() -> activity.payPanel != null);
        RecyclerView list = activity.payPanel.findViewById(com.cn.sydevio.R.id.bestv_pay_list);
        screen.await(() -> list.getAdapter() != null);
        // Two products: the yearly and the monthly ones that the loop below selects.
        assertEquals(2, list.getAdapter().getItemCount());
        // DOWN selects the yearly product and its order's QR code, UP the monthly one again
        PayItemAdapter adapter = (PayItemAdapter) list.getAdapter();
        ImageView qr = activity.payPanel.findViewById(com.cn.sydevio.R.id.bestv_pay_qrcode);
        for (String product : new String[]{"vip_year", "vip_month"}) {
            screen.windowKey(product.equals("vip_year") ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP);
            assertEquals(product, adapter.getSelectedItem().productCode);
            awaitPayQr(qr, product);
        }
        // RIGHT from the first row goes to the service button, whose OK opens the agreement
        screen.windowKey(KeyEvent.KEYCODE_DPAD_RIGHT);
        screen.windowKey(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(activity.vipView.isDigitShow);
        screen.key(KeyEvent.KEYCODE_BACK);
        List<ProgramDigit> before = activity.digitList;
        // nobody pays: the panel stays and the user is no VIP
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue(activity.payPanel != null && !MyHttpClient.getInstance().refreshUserInfo().isVip);

        // the exchange button opens the web pay page; its order closes it in play state 19
        screen.key(KeyEvent.KEYCODE_DPAD_LEFT);
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(19, activity.playState);
        assertEquals(activity.payView, activity.payContainer.getChildAt(0));
        // an image of the page that fails to load leaves the page alone
        BesTVWebViewClient client = activity.payView.getWebViewClient();
        // Not the main frame, so only a sub-resource of the page failed.
        client.onReceivedError(activity.payView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(MyHttpClient.API_BASE_URL + "/img/missing.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_FILE_NOT_FOUND; }
            public CharSequence getDescription() { return "not found"; }
        });
        assertNotEquals(255, client.loadStatus);
        // Calls the page's order callback as its script would, with order "o1".
        new JsAuthHandler(activity).orderFinished("o1");
        screen.await(() -> activity.payView == null);
        assertEquals(0, activity.payContainer.getChildCount());

        screen.await(() -> post("pay?") != null);
        screen.await(() -> activity.payPanel == null);
        screen.await(() -> screen.fullPlay(before));
        assertEquals(102, activity.players[activity.currentIndex].getModel().vid);
    }

    @Test
    public void thePayPanelClosedRightAfterAKeyOrWhileItLoadsAsksForNoQrCodeLater() throws Exception {
        screen.open("u1001");
        MediaActivity activity = screen.activity;
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // as the VIP view's buy button opens it; DOWN asks for the yearly product's QR code 300 ms
        // later, BACK comes first
        activity.openPayPanel(null);
        ImageView monthQr = activity.payPanel.findViewById(com.cn.sydevio.R.id.bestv_pay_qrcode);
        awaitPayQr(monthQr, "vip_month");
        screen.windowKey(KeyEvent.KEYCODE_DPAD_DOWN);
        // BACK comes before the 300 ms pass.
        screen.key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.payPanel == null);
        // one closed before its list is in
        PayView panel = new PayView(activity);
        ImageView qr = panel.findViewById(com.cn.sydevio.R.id.bestv_pay_qrcode);
        panel.destroy();
        // About 6.6 s of looper time, well past the 300 ms delay.
        idle(2000);
        int color = (SdkClient.getInstance().getCid() + "vip_month").hashCode() | 0xff000000;
        // Still the monthly code, because the yearly one was not shown after the close.
        assertEquals(color, ((BitmapDrawable) monthQr.getDrawable()).getBitmap().getPixel(0, 0));
        // The destroyed panel's QR view never got an image.
        assertEquals(null, qr.getDrawable());
    }

    @Test
    public void aSearchedPayPerViewProgramIsTheOnePaidForAndPlayed() throws Exception {
        screen.open("u1001");
        MediaActivity activity = screen.activity;
        screen.key(KeyEvent.KEYCODE_SEARCH);
        // J is a row down and one right of A, S the same of J: "JS" finds the pay-per-view 106 alone
        for (int i = 0; i < 2; i++) {
            screen.key(KeyEvent.KEYCODE_DPAD_DOWN);
            screen.key(KeyEvent.KEYCODE_DPAD_RIGHT);
            screen.key(KeyEvent.KEYCODE_DPAD_CENTER);
        }
        RecyclerView grid = activity.searchView.findViewById(ResourceIds.bestv_film_gridview);
        screen.await(() -> "JS".equals(activity.searchView.getSearchWord()) && grid.getAdapter().getItemCount() == 1);
        // up to the delete key, right into the results; OK opens the pay panel with 106's order
        for (int code : new int[]{KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER}) {
            screen.key(code);
        }
        screen.await(() -> activity.payPanel != null);
        List<ProgramDigit> before = activity.digitList;
        // The order string is "ppv_106" + 106, that is "ppv_106106", and it is hashed with the
        // cid.
        awaitPayQr(activity.payPanel.findViewById(com.cn.sydevio.R.id.bestv_pay_qrcode), "ppv_106" + 106);
        // A single call, so it must succeed at once.
        assertTrue(post("pay?") != null);
        // the program paid for plays, not the feed's
        screen.await(() -> screen.fullPlay(before));
        // The paid program 106 heads the list, not the feed's first.
        assertEquals(106, activity.digitList.get(0).vid);
    }
}
