/*
 * Turns the server's REST endpoints into app models through one lazily made instance. Each public
 * method goes through call(), which builds the URL from API_REST_URL plus a path, always adds the
 * cid query parameter and then the caller's name/value pairs, sends a GET or, with a body, a POST,
 * and answers the body text or null. items() then takes the "items" array out of that text, and
 * helpers such as programs(), payItems() and bookMak() map the JSON fields onto model objects,
 * giving null whenever the text is missing or can't be parsed. Each endpoint group has its own
 * OkHttpClient, derived from one shared base client and passed through secure().
 */
package com.cn.velviza.http;

import com.cn.velviza.login.SdkClient;
import com.cn.velviza.login.model.BookMakInfo;
import com.cn.velviza.login.model.UserInfo;
import com.cn.velviza.model.PayItemModel;
import com.cn.velviza.model.ProgramDigit;
import com.cn.velviza.model.ProgramModel;
import com.cn.velviza.model.SearchModel;
import com.cn.velviza.model.TagModel;
import com.cn.velviza.model.TopBaseModel;
import com.cn.velviza.model.TopUserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * REST client of the app's server. Every call is blocking (callers run it in doInBackground), sends
 * the client id, and answers null when the server can't be reached or the reply can't be read.
 */
public class MyHttpClient {

    /**
     * The server setting, the system property "bestv.server"; every server URL is made from it. It
     * is read once, when this class loads, so it is set before the socket managers are made.
     */
    public static String API_BASE_URL = System.getProperty("bestv.server", "http://localhost:8090");
    public static String API_REST_URL = API_BASE_URL + "/api/";
    public static String API_LOGIN_URL = API_BASE_URL.replaceFirst("^http", "ws") + "/ws/login";
    /**
     * Derived the same way as the login socket URL, so it follows the same http-to-ws and
     * https-to-wss mapping.
     */
    public static String API_PAY_QRCODE_URL = API_BASE_URL.replaceFirst("^http", "ws") + "/ws/pay/";
    /**
     * Unlike the two socket URLs, the agreement page keeps the base's http or https scheme.
     */
    public static String API_USER_AGREEMENT = API_BASE_URL + "/page/agreement.html";

    /**
     * Created on the first getInstance() call and kept for the rest of the process.
     */
    private static MyHttpClient instance;
    // Shared pool and dispatcher for the clients below.
    private static final OkHttpClient baseClient = secure(new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS),
            new SharedPlatformTrustManager(), new SharedPlatformHostnameVerifier());

    /**
     * newBuilder() on baseClient gives each client its own settings while sharing the base's
     * connection pool and dispatcher; each group gets its own trust manager and hostname verifier,
     * both handed this instance.
     */
    private final OkHttpClient listClient = secure(baseClient.newBuilder(), new PlatformTrustManager(this), new PlatformHostnameVerifier(this));
    private final OkHttpClient playClient = secure(baseClient.newBuilder(), new PlatformTrustManager(this), new PlatformHostnameVerifier(this));
    private final OkHttpClient searchClient = secure(baseClient.newBuilder(), new PlatformTrustManager(this), new PlatformHostnameVerifier(this));
    private final OkHttpClient historyClient = secure(baseClient.newBuilder(), new PlatformTrustManager(this), new PlatformHostnameVerifier(this));
    private final OkHttpClient bookMarkClient = secure(baseClient.newBuilder(), new PlatformTrustManager(this), new PlatformHostnameVerifier(this));
    private final OkHttpClient userClient = secure(baseClient.newBuilder(), new PlatformTrustManager(this), new PlatformHostnameVerifier(this));

    /**
     * Synchronized, so background tasks calling it at the same time for the first time still
     * create only one instance.
     */
    public static synchronized MyHttpClient getInstance() {
        if (instance == null) {
            instance = new MyHttpClient();
        }
        return instance;
    }

    /**
     * Builds a TLS SSLContext around the single given trust manager and installs its socket
     * factory together with that manager. If any step throws, the trace is printed and the client
     * is still built without that socket factory. The hostname verifier is set in both cases.
     */
    private static OkHttpClient secure(OkHttpClient.Builder builder, X509TrustManager trustManager, HostnameVerifier verifier) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager}, null);
            builder.sslSocketFactory(context.getSocketFactory(), trustManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.hostnameVerifier(verifier).build();
    }

    /** GET, or POST with body; params are name/value pairs after the client id. */
    private String call(OkHttpClient client, String path, RequestBody body, Object... params) {
        // cid is always the first query parameter; addQueryParameter percent-encodes names and
        // values, so callers pass raw text.
        HttpUrl.Builder url = HttpUrl.parse(API_REST_URL + path).newBuilder()
                .addQueryParameter("cid", SdkClient.getInstance().getCid());
        // params are read in pairs: ("vid", 5, "num", 2) adds vid=5&num=2. A lone trailing element
        // fails the i + 1 < length test and is dropped, and String.valueOf turns a null value into
        // "null".
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.addQueryParameter(String.valueOf(params[i]), String.valueOf(params[i + 1]));
        }
        Request.Builder request = new Request.Builder().url(url.build());
        // Without a body the builder keeps OkHttp's default GET, which is how the read-only
        // endpoints are sent.
        if (body != null) {
            request.post(body);
        }
        // try-with-resources closes the response so its connection returns to the pool. A non-2xx
        // status gives null, and so does any exception, such as a timeout after the 10-second
        // limits.
        try (Response response = client.newCall(request.build()).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A reply without an "items" key makes getJSONArray throw, which is reported the same way as
     * no reply: null.
     */
    private JSONArray items(OkHttpClient client, String path, Object... params) {
        String json = call(client, path, null, params);
        try {
            return json == null ? null : new JSONObject(json).getJSONArray("items");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps the server's order, one ProgramModel per array element; a null array passes through as
     * null, so callers can tell failure from an empty list.
     */
    private List<ProgramModel> programs(JSONArray items) {
        if (items == null) {
            return null;
        }
        List<ProgramModel> list = new ArrayList<ProgramModel>();
        for (int i = 0; i < items.length(); i++) {
            list.add(program(items.optJSONObject(i)));
        }
        return list;
    }

    // Same fields as BroadInfoTask reads for the start program, plus the list fields.
    private static ProgramModel program(JSONObject o) {
        ProgramModel model = new ProgramModel();
        model.vid = o.optInt("vid");
        model.title = o.optString("title");
        model.vImage = o.optString("vimage");
        model.hImage = o.optString("himage");
        // A missing rating becomes 0 instead of NaN.
        model.rate = o.optDouble("rating", 0);
        model.vipType = o.optInt("badge");
        model.description = o.optString("description");
        model.directors = o.optString("directors");
        model.actors = o.optString("actors");
        // Genres arrive separated by semicolons: "Drama;Comedy" is shown as "Drama / Comedy".
        model.type = o.optString("genre").replace(";", " / ");
        model.area = o.optString("area");
        int pubdate = o.optInt("pubdate");
        // Only values above 1000 count as a year: 2019 gives "2019", while a missing pubdate
        // (optInt gives 0) gives an empty string.
        model.upTime = pubdate > 1000 ? String.valueOf(pubdate) : "";
        model.playURL = o.optString("playURL");
        model.num = o.optInt("num");
        model.index = o.optInt("index");
        model.seek = o.optLong("seek");
        model.stop = o.optLong("stop");
        model.next = o.optString("next");
        return model;
    }

    /**
     * Both flags default to false when absent, and unparsable JSON yields null, just as a missing
     * reply does.
     */
    private BookMakInfo bookMak(String json) {
        if (json == null) {
            return null;
        }
        BookMakInfo info = new BookMakInfo();
        try {
            JSONObject o = new JSONObject(json);
            info.collected = o.optBoolean("collected");
            info.isLogout = o.optBoolean("isLogout");
        } catch (Exception e) {
            return null;
        }
        return info;
    }

    public List<ProgramModel> getProgram(String cid, String offset, int start) {
        return programs(items(listClient, "program", "offset", offset, "start", start));
    }

    public List<ProgramModel> getProgramByTag(String tagName, String cid, String offset, int start) {
        return programs(items(listClient, "program/tag", "name", tagName, "offset", offset, "start", start));
    }

    public List<ProgramModel> getRecommendList(String categoryId) {
        return programs(items(listClient, "recommend", "category", categoryId));
    }

    public List<TagModel> getTags() {
        JSONArray items = items(listClient, "tags");
        if (items == null) {
            return null;
        }
        List<TagModel> tags = new ArrayList<TagModel>();
        for (int i = 0; i < items.length(); i++) {
            TagModel tag = new TagModel();
            tag.name = items.optJSONObject(i).optString("name");
            tags.add(tag);
        }
        return tags;
    }

    /** {"version": newest version name, "download": its file}, or null. */
    public JSONObject getVersion() {
        // The whole reply object is returned; a reply that isn't a JSON object gives null.
        String json = call(userClient, "version", null);
        try {
            return json == null ? null : new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    /** The program's quality levels, lowest first. */
    public List<ProgramDigit> getDigit(int vid) {
        JSONArray items = items(playClient, "digit", "vid", vid);
        if (items == null) {
            return null;
        }
        List<ProgramDigit> list = new ArrayList<ProgramDigit>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject o = items.optJSONObject(i);
            ProgramDigit digit = new ProgramDigit();
            digit.name = o.optString("name");
            digit.Label = o.optString("Label");
            digit.vid = o.optInt("vid");
            digit.bitrate = o.optInt("bitrate");
            digit.Vip = o.optInt("Vip");
            digit.fdncode = o.optString("fdncode");
            list.add(digit);
        }
        return list;
    }

    /** The digit with its play URL and errorCode "0", or with the server's error code. */
    public ProgramDigit getPlayUri(ProgramDigit digit) {
        // Sends the vid, bitrate and fdncode of the chosen quality entry, as getDigit() filled
        // them.
        String json = call(playClient, "playuri", null, "vid", digit.vid, "bitrate", digit.bitrate, "fdncode", digit.fdncode);
        if (json == null) {
            return null;
        }
        try {
            // Filled into the quality entry itself: the player keeps that entry to reopen it.
            JSONObject o = new JSONObject(json);
            // vid and bitrate are overwritten only when the reply carries them. errorCode is read
            // with getString, so a reply without it throws and the method answers null rather than
            // a half-filled entry.
            digit.vid = o.optInt("vid", digit.vid);
            digit.bitrate = o.optInt("bitrate", digit.bitrate);
            digit.errorCode = o.getString("errorCode");
            digit.playUrl = o.optString("playUrl");
            digit.jwt = o.optString("jwt");
            digit.userID = o.optString("userID");
            digit.benefit = o.optString("benefit");
            return digit;
        } catch (Exception e) {
            return null;
        }
    }

    public List<SearchModel> getSearch(String word, int page) {
        JSONArray items = items(searchClient, "search", "word", word, "page", page);
        if (items == null) {
            return null;
        }
        List<SearchModel> list = new ArrayList<SearchModel>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject o = items.optJSONObject(i);
            SearchModel model = new SearchModel();
            model.vid = o.optInt("vid");
            model.title = o.optString("title");
            model.vimage = o.optString("vimage");
            model.vipType = o.optInt("badge");
            // The rating is kept as the server's text here, whereas program() reads it as a
            // double.
            model.rating = o.optString("rating");
            // fdncode is made from the vid: vid 42 gives "42".
            model.fdncode = String.valueOf(model.vid);
            list.add(model);
        }
        return list;
    }

    /** One page of history as the server's JSON: {"items":[...],"next":page or 0}. */
    public String getHistory(int page) {
        // The page is returned as raw JSON, so the caller parses "items" and "next" itself.
        return call(historyClient, "history", null, "page", page);
    }

    public BookMakInfo addHistory(int vid, int num, int progress) {
        // The empty body is only there to make the request a POST; vid, num and progress travel in
        // the query string.
        return bookMak(call(historyClient, "history/add", new EmptyRequestBody(this), "vid", vid, "num", num, "progress", progress));
    }

    public BookMakInfo deleteHistory(int vid) {
        return bookMak(call(historyClient, "history/delete", new EmptyRequestBody(this), "vid", vid));
    }

    /** One page of bookmarks as the server's JSON: {"items":[...],"next":page or 0}. */
    public String getBookMark(int page) {
        return call(bookMarkClient, "bookmark", null, "page", page);
    }

    public BookMakInfo addBookMark(int vid) {
        return bookMak(call(bookMarkClient, "bookmark/add", new EmptyRequestBody(this), "vid", vid));
    }

    public BookMakInfo deleteBookMark(int vid) {
        return bookMak(call(bookMarkClient, "bookmark/delete", new EmptyRequestBody(this), "vid", vid));
    }

    public UserInfo refreshUserInfo() {
        String json = call(userClient, "user", null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            UserInfo info = new UserInfo();
            info.isLogout = o.optBoolean("isLogout");
            info.setInfo(o.optString("userID"), o.optString("nickname"), o.optString("avatar"),
                    o.optInt("gender"), o.optString("origin"), o.optString("showId"),
                    o.optBoolean("isVip"), o.optString("expiredAt", "0"));
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public void exitLogin() {
        // The reply is ignored, so a failed logout request goes unnoticed here.
        call(userClient, "logout", new EmptyRequestBody(this));
    }

    public TopBaseModel getTopInfo() {
        String json = call(userClient, "top", null);
        try {
            JSONObject o = new JSONObject(json);
            TopBaseModel model = new TopBaseModel();
            // All three fields are read as strings, with "" for any that are missing.
            model.roomID = o.optString("roomID");
            model.vid = o.optString("vid");
            model.backUrl = o.optString("backUrl");
            return model;
        } catch (Exception e) {
            return null;
        }
    }

    public List<TopUserModel> getTopUserList(String id) {
        JSONArray items = items(userClient, "top/users", "id", id);
        if (items == null) {
            return null;
        }
        List<TopUserModel> list = new ArrayList<TopUserModel>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject o = items.optJSONObject(i);
            // Each user is built from URL, name and count, in that order, with "" for any missing
            // field.
            list.add(new TopUserModel(o.optString("userUrl"), o.optString("userName"), o.optString("userCount")));
        }
        return list;
    }

    public ProgramModel getTopFilmInfo(String filmId) {
        String json = call(listClient, "program/info", null, "vid", filmId);
        try {
            // The same mapping as the list endpoints, so a single program has the same fields as a
            // list entry.
            return json == null ? null : program(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    public List<PayItemModel> getPayList() {
        return payItems(items(userClient, "pay/list"));
    }

    /** The pay-per-view offer of the program in SdkClient.getVid(). */
    public List<PayItemModel> getPPV() {
        // The vid is read from SdkClient at call time, so it must be set before this is called.
        return payItems(items(userClient, "pay/ppv", "vid", SdkClient.getInstance().getVid()));
    }

    private List<PayItemModel> payItems(JSONArray items) {
        if (items == null) {
            return null;
        }
        List<PayItemModel> list = new ArrayList<PayItemModel>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject o = items.optJSONObject(i);
            PayItemModel item = new PayItemModel();
            item.productCode = o.optString("productCode");
            item.productName = o.optString("productName");
            item.displayPrice = o.optString("displayPrice");
            item.payPrice = o.optString("payPrice");
            item.firstBuy = o.optBoolean("firstBuy");
            // firstPrice falls back to payPrice, so PayItemAdapter's first-purchase price equals
            // the normal price when the server omits it.
            item.firstPrice = o.optString("firstPrice", item.payPrice);
            item.expireDays = o.optString("expireDays");
            item.productDesc = o.optString("productDesc");
            item.pictureSmall = o.optString("pictureSmall");
            // A missing isContinue gives 0, which the adapter treats as a non-renewing product.
            item.isContinue = o.optInt("isContinue");
            item.isPPV = o.optBoolean("isPPV");
            list.add(item);
        }
        return list;
    }

    /** The start broadcast config as the server's JSON (read by BroadInfoTask). */
    public String getBroad(String versionName) {
        // The config is returned unparsed as the server's JSON text.
        return call(userClient, "broad", null, "version", versionName);
    }
}
