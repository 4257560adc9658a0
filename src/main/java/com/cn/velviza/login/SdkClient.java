/*
 * Holds the process-wide session: init restores the saved login, configures BesTVInit, and on
 * client id success starts a thread for loadStart. loadStart fetches the version, tags and first
 * feed page, then posts one runnable to mainHandler that stores the results and calls the
 * listener. getTags and loadRecords follow the same pattern: blocking requests on a new thread,
 * then results and callbacks on the main looper. The login flag is kept in MyPreferences, and
 * logging out also empties the bookmark and history stores. The remaining fields are plain values
 * that other classes set and read.
 */
package com.cn.velviza.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cn.velviza.data.CollectData;
import com.cn.velviza.data.HistoryData;
import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.model.ScreenType;
import com.cn.velviza.login.model.UserInfo;
import com.cn.velviza.mListener.InitShellApplicationContextListener;
import com.cn.velviza.model.CollectModel;
import com.cn.velviza.model.ProgramModel;
import com.cn.velviza.model.TagModel;
import com.cn.velviza.preferences.MyPreferences;
import com.lanvezo.ott.sdk.access.open.BesTVInit;
import com.lanvezo.ott.sdk.access.open.Config;
import com.lanvezo.ott.sdk.access.open.InitCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The session: client id and serial from BesTVInit, the login state, the tags and the first page of
 * the program feed. Network work runs on its own threads; listeners are called on the main thread.
 */
public class SdkClient {

    /**
     * Passed to Config as the channel id; init passes the same text again as a separate literal
     * for the OEM serial prefix, so changing one does not change the other.
     */
    public static final String CHANNEL_ID = "HGDYFF";
    private static final String CHANNEL_KEY = "hgdy-stand-in-key";
    // RecommendView shows nothing for type 0.
    public static final int TYPE_FILM_EXIT = 1;
    public static final int TYPE_FILM_END = 2;
    public static final int TYPE_SCREEN_PROTECT = 3;

    /**
     * Created lazily in getInstance and kept for the life of the process.
     */
    private static SdkClient instance;

    /**
     * Background loads change tags and programList only inside runnables posted here, so those
     * lists are only changed on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Random per process, fixed for as long as the singleton lives.
     */
    private final String appSessionId = UUID.randomUUID().toString();
    /**
     * The application context is kept rather than the caller's, so the singleton does not hold on
     * to an activity.
     */
    private Context context;
    /**
     * Null until the BesTVInit callback succeeds; loadStart sends cid with the first program
     * request.
     */
    private String cid;
    private String sn;
    private boolean isLogin;
    private UserInfo userInfo = new UserInfo();
    /**
     * Defaults to 1920x1080 from the constructor; setScType keeps the old value when given null.
     */
    private ScreenType scType = new ScreenType();
    private List<TagModel> tags = new ArrayList<TagModel>();
    private List<ProgramModel> programList = new ArrayList<ProgramModel>();
    private String vid, benefit, title, imgUrl;
    private long startTime;
    private boolean getRecommendOk;

    private SdkClient() {
        scType.screenWidth = 1920;
        scType.screenHeight = 1080;
    }

    /**
     * Synchronized so two threads calling it first at the same time do not build two instances.
     */
    public static synchronized SdkClient getInstance() {
        if (instance == null) {
            instance = new SdkClient();
        }
        return instance;
    }

    /**
     * Restores the saved login, gets the client id, checks the version and loads the tags and the
     * first program page; then onInitComplete, or onInitFailed when the server can't be reached.
     * Called on the main thread; may be called again after a failure.
     */
    public void init(Context ctx, final InitShellApplicationContextListener listener, final float version) {
        context = ctx.getApplicationContext();
        // Read before any network step, so isLogin() reflects the saved state even if the client
        // id request fails.
        isLogin = MyPreferences.getIsLogin(context);
        if (isLogin) {
            MyPreferences.getUserInfo(context);
        }
        Config config = new Config();
        config.setHOST(MyHttpClient.API_BASE_URL);
        config.setCHANNEL_ID(CHANNEL_ID);
        config.setCHANNEL_KEY(CHANNEL_KEY);
        config.setBESTV_OEM_SN_PREFIX("HGDYFF");
        config.setBESTV_TERMINAL_TYPE("HGDY");
        BesTVInit.getInstance(context, false, config).getAsynClientId(new InitCallBack() {
            @Override
            public void onSucceed(String clientid, String deviceId) {
                // Both values are stored before the thread starts, so loadStart and getCid/getSN
                // see them.
                cid = clientid;
                sn = deviceId;
                // The three requests in loadStart block, so they run on a new thread rather than
                // on the callback's thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        loadStart(listener, version);
                    }
                }).start();
            }

            @Override
            public void onFailed() {
                // Called directly, not through mainHandler; cid and sn keep their previous values,
                // so init can simply be retried.
                listener.onInitFailed();
            }
        });
    }

    /**
     * Runs on the worker thread and makes the version, tag and program requests one after another;
     * only the posted runnable touches the shared state.
     */
    private void loadStart(final InitShellApplicationContextListener listener, float version) {
        JSONObject update = MyHttpClient.getInstance().getVersion();
        final List<TagModel> newTags = MyHttpClient.getInstance().getTags();
        final List<ProgramModel> feed = MyHttpClient.getInstance().getProgram(cid, "", 0);
        // Empty when the version request gave nothing, so onNeedUpdate is never passed null.
        final String download = update == null ? "" : update.optString("download");
        // Example: server version "2.1" with version 2.0f gives 2.1 > 2.0, so true; a missing
        // "version" reads as "0" and never beats a positive version; a null update gives false.
        final boolean needUpdate = update != null && Float.parseFloat(update.optString("version", "0")) > version;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Missing or empty tags, or a null feed, fail init and keep the old tags and
                // programList; an empty feed list and a failed version check do not fail it.
                if (newTags == null || newTags.isEmpty() || feed == null) {
                    listener.onInitFailed();
                    return;
                }
                // Tags are refilled in place, so a list obtained earlier from getTags() stays
                // current; programList is replaced, so earlier references keep the old feed.
                tags.clear();
                tags.addAll(newTags);
                programList = feed;
                // onNeedUpdate comes before onInitComplete within the same runnable.
                if (needUpdate) {
                    listener.onNeedUpdate(download);
                }
                listener.onInitComplete();
            }
        });
    }

    public void getTags(final InitShellApplicationContextListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<TagModel> newTags = MyHttpClient.getInstance().getTags();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty result keeps the current tags; onGetTagsOver is called
                        // either way.
                        if (newTags != null && !newTags.isEmpty()) {
                            tags.clear();
                            tags.addAll(newTags);
                        }
                        listener.onGetTagsOver();
                    }
                });
            }
        }).start();
    }

    public void getBookMarks(Context ctx, final InitShellApplicationContextListener listener, final int page) {
        loadRecords(listener, page, false);
    }

    public void getHistory(Context ctx, final InitShellApplicationContextListener listener, final int page) {
        loadRecords(listener, page, true);
    }

    /** Pages through bookmarks or history into CollectData/HistoryData as BookMarkTask and LoadHistoryTask do. */
    private void loadRecords(final InitShellApplicationContextListener listener, final int first, final boolean history) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Page 0 starts a fresh list; any other starting page appends to what the store
                // already holds.
                if (first == 0) {
                    if (history) {
                        HistoryData.getInstance().clearData();
                    } else {
                        CollectData.getInstance().clearData();
                    }
                }
                int page = first;
                try {
                    // Follows "next" until it is 0 or missing, or a response is null. Example:
                    // first 0, response next 2, so page 2 is fetched; its next is 0, so the loop
                    // stops, having loaded every remaining page in one call.
                    while (true) {
                        String json = history ? MyHttpClient.getInstance().getHistory(page)
                                : MyHttpClient.getInstance().getBookMark(page);
                        if (json == null) {
                            break;
                        }
                        JSONObject object = new JSONObject(json);
                        JSONArray items = object.optJSONArray("items");
                        for (int i = 0; items != null && i < items.length(); i++) {
                            // Each getX throws when its field is missing; the catch below then
                            // ends the loop, keeping the items already added.
                            JSONObject data = items.getJSONObject(i);
                            CollectModel model = new CollectModel();
                            model.vid = data.getInt("vid");
                            model.title = data.getString("title");
                            model.rating = data.getDouble("rating");
                            model.length = data.getInt("length");
                            model.num = data.getInt("num");
                            model.progress = data.getInt("progress");
                            model.status = data.getInt("status");
                            model.vimage = data.getString("vimage");
                            model.himage = data.getString("himage");
                            // Badge is optional; without it vipType keeps the model's default.
                            if (data.has("badge")) {
                                model.vipType = data.getInt("badge");
                            }
                            if (history) {
                                HistoryData.getInstance().addData(model);
                            } else {
                                CollectData.getInstance().addData(model);
                            }
                        }
                        // optInt yields 0 when "next" is absent, which ends the loop below.
                        int next = object.optInt("next");
                        if (history) {
                            // Records the page just read, not next.
                            HistoryData.getInstance().setNextInt(page);
                        } else {
                            CollectData.getInstance().setNextInt(page);
                        }
                        if (next == 0) {
                            break;
                        }
                        page = next;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted whether paging finished or failed, so the listener learns the outcome
                // only from what the store holds.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (history) {
                            listener.onGetHistoryOver();
                        } else {
                            listener.onGetBookMarkOver();
                        }
                    }
                });
            }
        }).start();
    }

    public void setIsLogin(boolean login, Context ctx) {
        isLogin = login;
        // Persisted so init restores it on the next start.
        MyPreferences.setIsLogin(login, ctx);
        if (login) {
            MyPreferences.getUserInfo(ctx);
        } else {
            // Logging out clears the saved user and both record stores, so the next account does
            // not see the previous one's bookmarks or history.
            MyPreferences.setUserInfo(null, ctx);
            CollectData.getInstance().clearData();
            HistoryData.getInstance().clearData();
        }
    }

    public boolean isLogin() {
        return isLogin;
    }

    public String getCid() {
        return cid;
    }

    public String getSN() {
        return sn;
    }

    public String getAppSessionId() {
        return appSessionId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        // Null becomes an empty UserInfo, so getUserInfo never returns null.
        this.userInfo = userInfo == null ? new UserInfo() : userInfo;
    }

    public List<TagModel> getTags() {
        // Returns the live list, which init and getTags refill on the main thread.
        return tags;
    }

    public List<ProgramModel> getProgramList() {
        return programList;
    }

    public void setProgramList(List<ProgramModel> programList) {
        // Null becomes an empty list, so getProgramList never returns null.
        this.programList = programList == null ? new ArrayList<ProgramModel>() : programList;
    }

    public ScreenType getScType() {
        return scType;
    }

    public void setScType(ScreenType scType) {
        // Null is ignored and the previous screen type is kept.
        if (scType != null) {
            this.scType = scType;
        }
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getBenefit() {
        return benefit;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isGetRecommendOk() {
        return getRecommendOk;
    }

    public void setGetRecommendOk(boolean getRecommendOk) {
        this.getRecommendOk = getRecommendOk;
    }
}
