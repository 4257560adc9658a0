/*
 * Stand-in for the app's video server, which can't be had here: a plain Java program
 * on loopback, built on okhttp's MockWebServer, answering what MyHttpClient, BesTVInit, the login
 * and pay sockets, Glide, the web pages and LogSender ask for, from the data in StandInState.
 * Start: StandInServer.shared() (tests, the start runner: on the port in "bestv.server.port", which
 * the build reserves, else a free one) or main [port, default 8090, the app's default setting]; it
 * sets the app's server setting, the system property "bestv.server", to its base URL.
 * Calls from outside the app: POST /stub/scan?tvid=&user= (a user scans the login QR; a test, or a
 * call by hand during a start run), and only from a test: /stub/pay?cid= (the client's latest order gets paid; orders
 * stay unpaid otherwise), /stub/overseas?cid=&on= (the client is abroad) and /stub/version?v= (the
 * version that the version check reports).
 */
package standin;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;
import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StandInServer extends Dispatcher {

    public static final String SETTING = "bestv.server";
    private static StandInServer shared;
    // Kept so that the level holds: one line per request is too much for test output.
    private static final Logger requestLog = Logger.getLogger(MockWebServer.class.getName());

    static {
        requestLog.setLevel(Level.WARNING);
    }

    final StandInState state;
    /** Bodies of the log uploads received, in order. */
    public final List<String> logs = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, List<WebSocket>> loginSockets = new ConcurrentHashMap<>();
    private MockWebServer server;
    private int port;
    private volatile boolean down;

    public StandInServer() throws Exception {
        try (InputStream in = StandInServer.class.getResourceAsStream("/catalogue.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            state = new StandInState(new JSONObject(out.toString("UTF-8")));
        }
    }

    /** The one server of this JVM, started on a free loopback port, with the setting pointed at it. */
    public static synchronized StandInServer shared() throws Exception {
        if (shared == null) {
            shared = new StandInServer();
            shared.start(Integer.getInteger("bestv.server.port", 0));
            System.setProperty(SETTING, shared.url());
        }
        return shared;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("bestv.server.port", args.length > 0 ? args[0] : "8090");
        System.out.println("stand-in server at " + shared().url());
        Thread.currentThread().join();
    }

    /** Starts on the port (0 picks a free one). */
    public synchronized void start(int port) throws Exception {
        server = new MockWebServer();
        server.setDispatcher(this);
        server.start(InetAddress.getLoopbackAddress(), port);
        this.port = server.getPort();
    }

    /**
     * A down server: it still takes connections but drops each one at once, so every call fails as
     * when the server can't be reached. (Closing the port would leave it unusable for a restart while
     * clients keep pooled connections to it.)
     */
    public void setDown(boolean down) {
        this.down = down;
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    @Override
    public MockResponse peek() {
        return down ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START) : super.peek();
    }

    @Override
    public MockResponse dispatch(RecordedRequest req) {
        if (down) {
            return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
        }
        HttpUrl u = req.getRequestUrl();
        String path = u.encodedPath();
        String base = "http://" + req.getHeader("Host");
        try {
            if (path.startsWith("/api/")) {
                Object body = api(path.substring(5), u, base);
                return body == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                        .setBody(body.toString());
            }
            if (path.equals("/getClientID")) {
                String cid = state.clientId(q(u, "channelid"), q(u, "deviceid"), q(u, "timestamp"),
                        q(u, "version"), q(u, "signature"));
                return cid == null ? new MockResponse().setResponseCode(403)
                        : new MockResponse().setBody(new JSONObject().put("clientID", cid).toString());
            }
            if (path.equals("/ws/login")) {
                return new MockResponse().withWebSocketUpgrade(new LoginSocket(q(u, "tvid")));
            }
            if (path.startsWith("/ws/pay/")) {
                return new MockResponse().withWebSocketUpgrade(new PaySocket(path.substring(8)));
            }
            if (path.startsWith("/stub/")) {
                return control(path.substring(6), u);
            }
            if (path.equals("/log")) {
                logs.add(req.getBody().readUtf8());
                return new MockResponse().setBody("{\"code\":0}");
            }
            if (path.startsWith("/img/") || path.contains("/qrcode/")) {
                return new MockResponse().setHeader("Content-Type", "image/png")
                        .setBody(new Buffer().write(png(path.hashCode() | 0xff000000)));
            }
            if (path.endsWith(".html")) {
                String title = state.catalogue.getJSONObject("pages").optString(
                        path.substring(path.lastIndexOf('/') + 1), null);
                return title == null ? new MockResponse().setResponseCode(404) : new MockResponse()
                        .setHeader("Content-Type", "text/html; charset=utf-8")
                        .setBody("<html><body><h1>" + title + "</h1></body></html>");
            }
            if (path.startsWith("/media/") || path.equals(state.catalogue.getString("download"))) {
                return new MockResponse().setBody("stand-in file " + path + " " + state.catalogue.getString("version"));
            }
            return new MockResponse().setResponseCode(404);
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    private static String q(HttpUrl u, String name) {
        return u.queryParameter(name);
    }

    private static int qi(HttpUrl u, String name) {
        String v = u.queryParameter(name);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    private Object api(String call, HttpUrl u, String base) throws Exception {
        String cid = q(u, "cid");
        StandInState.User user = state.user(cid);
        switch (call) {
            case "version":
                return new JSONObject().put("version", state.catalogue.getString("version"))
                        .put("download", base + state.catalogue.getString("download"));
            case "tags":
                return new JSONObject().put("items", names(state.catalogue.getJSONArray("tags")));
            case "program":
                return page(state.programs, qi(u, "start"), state.pageSize("program"), base);
            case "program/tag":
                return page(state.withTag(q(u, "name")), qi(u, "start"), state.pageSize("program"), base);
            case "program/info": {
                JSONObject p = state.program(qi(u, "vid"));
                return p == null ? null : item(p, base);
            }
            case "recommend": {
                List<JSONObject> list = new ArrayList<>(state.withTag(q(u, "category")));
                for (JSONObject p : state.programs) {
                    if (!list.contains(p)) {
                        list.add(p);
                    }
                }
                return page(list, 0, state.pageSize("recommend"), base);
            }
            case "search": {
                int size = state.pageSize("search");
                return page(state.search(q(u, "word")), (Math.max(qi(u, "page"), 1) - 1) * size, size, base);
            }
            case "digit": {
                JSONObject p = state.program(qi(u, "vid"));
                if (p == null) {
                    return null;
                }
                JSONArray qualities = p.getJSONArray("qualities");
                List<JSONObject> digits = new ArrayList<>();
                for (int i = 0; i < qualities.length(); i++) {
                    digits.add(qualities.getJSONObject(i));
                }
                digits.sort((a, b) -> a.optInt("bitrate") - b.optInt("bitrate"));
                JSONArray items = new JSONArray();
                for (JSONObject d : digits) {
                    items.put(new JSONObject().put("name", d.getString("name")).put("Label", d.getString("name"))
                            .put("vid", p.getInt("vid")).put("bitrate", d.getInt("bitrate"))
                            .put("Vip", p.optInt("badge") == 1 ? 1 : 0)
                            .put("fdncode", p.getInt("vid") + "_" + d.getInt("bitrate")));
                }
                return new JSONObject().put("items", items);
            }
            case "playuri":
                return playUri(cid, user, qi(u, "vid"), qi(u, "bitrate"), base);
            case "history":
            case "bookmark":
                return records(user, call, qi(u, "page"), base);
            case "history/add":
            case "history/delete":
            case "bookmark/add":
            case "bookmark/delete":
                return change(user, call, qi(u, "vid"), qi(u, "num"), qi(u, "progress"));
            case "user": {
                if (user == null) {
                    return new JSONObject().put("isLogout", true);
                }
                JSONObject p = user.profile;
                return new JSONObject().put("userID", p.getString("userID")).put("nickname", p.optString("nickname"))
                        .put("showId", p.optString("showId")).put("gender", p.optInt("gender"))
                        .put("origin", p.optString("origin")).put("avatar", base + "/img/avatar_" + p.getString("userID") + ".png")
                        .put("isVip", StandInState.isVip(user)).put("expiredAt", String.valueOf(user.vipUntil));
            }
            case "logout":
                state.unbind(cid);
                return new JSONObject().put("isLogout", true);
            case "top": {
                JSONObject t = state.catalogue.getJSONObject("top");
                return new JSONObject().put("roomID", t.getString("roomID")).put("vid", t.getString("vid"))
                        .put("backUrl", base + t.getString("backUrl"));
            }
            case "top/users": {
                JSONArray list = state.catalogue.getJSONObject("top").getJSONArray("users");
                JSONArray items = new JSONArray();
                for (int i = 0; i < list.length(); i++) {
                    items.put(new JSONObject().put("userName", list.getJSONObject(i).getString("userName"))
                            .put("userUrl", base + "/img/top_user" + i + ".png")
                            .put("userCount", String.valueOf(list.length())));
                }
                return new JSONObject().put("items", items);
            }
            case "pay/list":
                return new JSONObject().put("items", state.catalogue.getJSONArray("products"));
            case "pay/ppv": {
                JSONObject p = state.program(qi(u, "vid"));
                if (p == null || p.optInt("badge") != 2) {
                    return new JSONObject().put("items", new JSONArray());
                }
                JSONObject item = new JSONObject().put("productCode", "ppv_" + p.getInt("vid"))
                        .put("productName", p.getString("title")).put("displayPrice", p.getString("price"))
                        .put("payPrice", p.getString("price")).put("firstPrice", p.getString("price"))
                        .put("expireDays", state.catalogue.getString("ppvDays")).put("isPPV", true)
                        .put("productDesc", p.getString("description")).put("pictureSmall", base + p.getString("vimage"));
                return new JSONObject().put("items", new JSONArray().put(item));
            }
            case "broad": {
                JSONObject b = state.catalogue.getJSONObject("broad");
                JSONObject p = state.program(b.getInt("vid"));
                JSONObject param = new JSONObject();
                for (String k : new String[]{"title", "vid", "description", "directors", "actors", "genre", "area", "pubdate"}) {
                    param.put(k, p.get(k));
                }
                param.put("vimage", base + p.getString("vimage"));
                return new JSONObject().put("onStartImage", base + b.getString("onStartImage"))
                        .put("onImageClickType", b.getString("onImageClickType")).put("param", param);
            }
            default:
                return null;
        }
    }

    private JSONObject playUri(String cid, StandInState.User user, int vid, int bitrate, String base) throws Exception {
        JSONObject p = state.program(vid);
        StandInState.Client client = state.client(cid);
        if (p == null || client == null || !p.getJSONArray("qualities").toString().contains("\"bitrate\":" + bitrate)) {
            return null;
        }
        JSONObject r = new JSONObject().put("vid", vid).put("bitrate", bitrate);
        int badge = p.optInt("badge");
        boolean allowed = badge == 0 || (badge == 1 && StandInState.isVip(user))
                || (badge == 2 && user != null && user.bought.contains(vid));
        if (client.overseas) {
            return r.put("errorCode", "403999");
        }
        if (!allowed) {
            return r.put("errorCode", "30001").put("benefit", badge == 2 ? "ppv" : "vip")
                    .put("userID", user == null ? "" : user.profile.getString("userID"));
        }
        return r.put("errorCode", "0").put("playUrl", base + "/media/" + vid + "/" + bitrate + ".m3u8")
                .put("jwt", UUID.randomUUID().toString());
    }

    private JSONObject records(StandInState.User user, String kind, int page, String base) throws Exception {
        if (user == null) {
            return new JSONObject().put("isLogout", true).put("items", new JSONArray()).put("next", 0);
        }
        synchronized (state) {
            List<JSONObject> all = new ArrayList<>((kind.equals("history") ? user.history : user.bookmarks).values());
            Collections.reverse(all);
            int size = state.pageSize("record");
            JSONArray items = new JSONArray();
            for (int i = page * size; i < all.size() && i < (page + 1) * size; i++) {
                JSONObject r = all.get(i);
                items.put(new JSONObject(r.toString()).put("vimage", base + r.getString("vimage"))
                        .put("himage", base + r.getString("himage")));
            }
            return new JSONObject().put("items", items).put("next", (page + 1) * size < all.size() ? page + 1 : 0);
        }
    }

    private JSONObject change(StandInState.User user, String call, int vid, int num, int progress) throws Exception {
        JSONObject p = state.program(vid);
        if (user == null) {
            return new JSONObject().put("isLogout", true).put("collected", false);
        }
        synchronized (state) {
            Map<Integer, JSONObject> list = call.startsWith("history") ? user.history : user.bookmarks;
            boolean done;
            if (call.endsWith("/delete")) {
                done = list.remove(vid) != null;
            } else if (p == null) {
                done = false;
            } else {
                list.remove(vid);
                list.put(vid, new JSONObject().put("vid", vid).put("title", p.getString("title"))
                        .put("rating", p.getDouble("rating")).put("length", p.getInt("length"))
                        .put("num", num).put("progress", progress).put("status", 0)
                        .put("vimage", p.getString("vimage")).put("himage", p.getString("himage"))
                        .put("badge", p.optInt("badge")));
                done = true;
            }
            return new JSONObject().put("collected", done).put("isLogout", false);
        }
    }

    private static JSONArray names(JSONArray tags) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < tags.length(); i++) {
            out.put(new JSONObject().put("name", tags.getString(i)));
        }
        return out;
    }

    private JSONObject page(List<JSONObject> list, int start, int size, String base) throws Exception {
        JSONArray items = new JSONArray();
        for (int i = Math.max(start, 0); i < list.size() && i < start + size; i++) {
            items.put(item(list.get(i), base).put("index", i));
        }
        return new JSONObject().put("items", items).put("next", start + size < list.size() ? start + size : 0);
    }

    private static JSONObject item(JSONObject p, String base) throws Exception {
        JSONObject o = new JSONObject(p.toString());
        o.remove("qualities");
        o.put("vimage", base + p.getString("vimage")).put("himage", base + p.getString("himage"))
                .put("playURL", base + "/media/" + p.getInt("vid") + "/preview.mp4").put("num", 1);
        return o;
    }

    private MockResponse control(String call, HttpUrl u) throws Exception {
        String cid = q(u, "cid");
        if (call.equals("scan")) {
            String tvid = q(u, "tvid");
            if (!state.bind(tvid, q(u, "user"))) {
                return new MockResponse().setResponseCode(404);
            }
            JSONObject profile = state.user(tvid).profile;
            String frame = new JSONObject().put("action", "login").put("userID", profile.getString("userID"))
                    .put("nickname", profile.optString("nickname")).toString();
            int sent = 0;
            for (WebSocket ws : loginSockets.getOrDefault(tvid, Collections.<WebSocket>emptyList())) {
                sent += ws.send(frame) ? 1 : 0;
            }
            return new MockResponse().setBody("{\"sent\":" + sent + "}");
        }
        if (call.equals("pay")) {
            StandInState.Order order = state.markPaid(cid);
            if (order == null) {
                return new MockResponse().setResponseCode(404);
            }
            ((WebSocket) order.socket).send("{\"user_order\":{\"paymentStatus\":1}}");
            return new MockResponse().setBody("{\"paid\":true}");
        }
        if (call.equals("version")) {
            state.catalogue.put("version", q(u, "v"));
            return new MockResponse().setBody("{}");
        }
        if (call.equals("overseas") && state.client(cid) != null) {
            state.client(cid).overseas = Boolean.parseBoolean(q(u, "on"));
            return new MockResponse().setBody("{}");
        }
        return new MockResponse().setResponseCode(404);
    }

    /** Login socket: a QR image for each qrcode request; the login frame comes with /stub/scan. */
    private class LoginSocket extends WebSocketListener {
        final String tvid;

        LoginSocket(String tvid) {
            this.tvid = tvid;
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            loginSockets.computeIfAbsent(tvid, k -> new ArrayList<>()).add(ws);
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            if (text.contains("\"qrcode\"")) {
                ws.send(ByteString.of(png(tvid.hashCode() | 0xff000000)));
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            loginSockets.getOrDefault(tvid, new ArrayList<>()).remove(ws);
            ws.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            loginSockets.getOrDefault(tvid, new ArrayList<>()).remove(ws);
        }
    }

    /** Pay socket: each toApiOrder opens an unpaid order and answers with its QR image. */
    private class PaySocket extends WebSocketListener {
        final String cid;

        PaySocket(String cid) {
            this.cid = cid;
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            try {
                JSONObject m = new JSONObject(text);
                if ("toApiOrder".equals(m.optString("action")) && cid.equals(m.optString("clientId"))) {
                    state.newOrder(cid, m.optString("pCode"), m.optString("itemCode"), ws);
                    ws.send(ByteString.of(png((cid + m.optString("pCode") + m.optString("itemCode")).hashCode() | 0xff000000)));
                }
            } catch (Exception e) {
                ws.close(1003, "bad order");
            }
        }
    }

    /** A small PNG of one solid colour (ARGB), the placeholder for every image the server serves. */
    static byte[] png(int argb) {
        int w = 32, h = 32;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (argb >> 16);
                raw[i++] = (byte) (argb >> 8);
                raw[i++] = (byte) argb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        int n = deflater.deflate(buf);
        Buffer out = new Buffer().write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new Buffer().writeInt(w).writeInt(h).writeByte(8).writeByte(2)
                .writeByte(0).writeByte(0).writeByte(0).readByteArray());
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, n));
        chunk(out, "IEND", new byte[0]);
        return out.readByteArray();
    }

    private static void chunk(Buffer out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length).write(t).write(data).writeInt((int) crc.getValue());
    }
}
