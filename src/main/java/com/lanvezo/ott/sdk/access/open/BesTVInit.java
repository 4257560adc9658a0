/*
 * Obtains a client ID from a remote getClientID endpoint and hands it, with the device serial
 * number, to an InitCallBack. The first getInstance call creates the shared instance and fixes its
 * config, logging and retry flags; later calls return it unchanged. Both fetch methods store the
 * callback, validate the Config and build a signed query in getUrl. They then send it with OkHttp,
 * either queued or blocking. Results are posted to mHandler as MSG_SUCCEED or MSG_FAILED, which
 * become onSucceed or onFailed on the callback.
 */
package com.lanvezo.ott.sdk.access.open;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.net.intercept.DeviceIdentity;
import app.net.intercept.RetryInterceptor;

import app.util.AppInfoUtils;

import com.lanvezo.ott.sdk.access.inside.log.InsideLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 *
 * 初始化
 *
 */

public class BesTVInit {

    public Context mCt;
    public OkHttpClient mClient;
    /**
     * Holds a single callback: mHandler reads it when a message is delivered, so a result arriving
     * after a newer request goes to the newer callback.
     */
    public InitCallBack mCallBack;
    public Config mConfig = null;
    /**
     * Filled by getUrl from DeviceIdentity and passed as deviceId to onSucceed; it stays empty
     * until a URL has been built.
     */
    public String mSn = "";
    public static final String TAG = "BesTVInit";
    public static BesTVInit mInstance = null;
    public final static int MSG_SUCCEED = 1;
    public final static int MSG_FAILED = -1;


    public BesTVInit(Context ct, boolean debug, boolean udpLog, Config config, boolean okHttpRetry) {
        mCt = ct;
        mConfig = config;
        // debug becomes releaseLogEnabled and udpLog becomes forceLog in InsideLogger, which
        // applies process-wide.
        InsideLogger.configure(debug,udpLog);
        // Reads time out after 5 seconds and connects after 30; okHttpRetry additionally installs
        // RetryInterceptor(5).
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .readTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        if (okHttpRetry) {
            builder.addInterceptor(new RetryInterceptor(5));
        }
        mClient = builder.build();
    }

    /**
     * A null or invalid config posts MSG_FAILED, so the callback of this request gets onFailed,
     * since mCallBack is set before this check.
     */
    private boolean checkConfig() {
        if (mConfig != null && mConfig.isVolid()) {
            return true;
        }
        mHandler.sendEmptyMessage(MSG_FAILED);
        return false;
    }



    //API获得设备id
    private void parseClientId(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // A missing clientID key makes getString throw, which lands in the catch and posts
            // MSG_FAILED; an empty value also fails.
            String clientId = json.getString("clientID");
            if (!TextUtils.isEmpty(clientId)) {
                Message msg = new Message();
                msg.what = MSG_SUCCEED;
                msg.obj = clientId;
                mHandler.sendMessage(msg);
            } else {
                mHandler.sendEmptyMessage(MSG_FAILED);

            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_FAILED);

        }
    }




    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs
     * BesTVInit, so callbacks run there even for getSynClientId.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SUCCEED:
                    if (mCallBack != null) {
                        String clientID = (String) msg.obj;
                        mCallBack.onSucceed(clientID, mSn);
                    }
                    break;
                // Any message other than MSG_SUCCEED is treated as failure.
                default:
                    if (mCallBack != null) {
                        mCallBack.onFailed();
                    }
            }
        }
    };



    public static BesTVInit getInstance(Context ct, Config config) {
        // Passes debug false; like every overload, it ignores its arguments once an instance
        // exists.
        return BesTVInit.getInstance(ct, false, config);
    }

    public static BesTVInit getInstance(Context ct, boolean debug, Config config) {
        if (mInstance == null) {
            // This overload fixes udpLog and okHttpRetry to false.
            mInstance = new BesTVInit(ct, debug,  false, config, false);
        }
        return mInstance;
    }

    public static BesTVInit getInstance(Context ct, boolean debug, boolean udpLog, Config config) {
        if (mInstance == null) {
            mInstance = new BesTVInit(ct, debug, udpLog, config, false);
        }
        return mInstance;
    }

    public static BesTVInit getInstance(Context ct, boolean debug, boolean udpLog, Config config, boolean okHttpRetry) {
        if (mInstance == null) {
            mInstance = new BesTVInit(ct, debug, udpLog, config, okHttpRetry);
        }
        return mInstance;
    }

    //获得URL
    private String getUrl() {
        // TreeMap orders the keys alphabetically, so the query reads channelid, deviceid,
        // signature, timestamp, version.
        TreeMap<String, String> paramsMap = new TreeMap<String, String>();
        // Seconds since the epoch, not milliseconds.
        long timestamp = System.currentTimeMillis() / 1000;
        String reqTime = timestamp + "";
        DeviceIdentity identity = DeviceIdentity.getInstance(mCt, mConfig);
        mSn = identity.getSerialNumber();
        String version = AppInfoUtils.getVersionName(mCt);
        paramsMap.put("channelid", mConfig.getCHANNEL_ID());
        paramsMap.put("deviceid", mSn);
        paramsMap.put("timestamp", reqTime);
        // The signed text uses raw, unencoded values in a fixed order, e.g.
        // channelid=c1&deviceid=s9&timestamp=123&version=1.0, and is signed with
        // AppInfoUtils.hmacMd5 under CHANNEL_KEY.
        String sig = "channelid=" + mConfig.getCHANNEL_ID() + "&" +
                "deviceid=" + mSn + "&" +
                "timestamp=" + reqTime + "&" +
                "version=" + version;
        String signature = AppInfoUtils.hmacMd5(sig, mConfig.getCHANNEL_KEY());
        paramsMap.put("signature", signature);
        paramsMap.put("version", version);
        StringBuilder strBuff = new StringBuilder();
        String url = "";
        try {
            Set<String> keySet = paramsMap.keySet();
            int i = 0;
            for (Iterator<String> it = keySet.iterator(); it.hasNext(); i++) {
                String key = it.next();
                if (i > 0) {
                    strBuff.append("&");
                }
                // Each value is URL-encoded as UTF-8, while keys are appended as they are.
                strBuff.append(String.format("%s=%s", key, URLEncoder.encode(paramsMap.get(key), "utf-8")));
            }
            // HOST is joined with "/getClientID", so host h gives h/getClientID?channelid=...
            url = String.format("%s/%s?%s", mConfig.getHOST(), "getClientID", strBuff.toString());

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.toString());
        }
        return url;
    }

    /**
     * 异步初始化
     */
    public void getAsynClientId(InitCallBack callBack) {
        // The callback is stored before validation, so a failed check reaches it; each call
        // replaces the previous one.
        mCallBack = callBack;
        if (!checkConfig()) {
            InsideLogger.logDebug(TAG, "data is error.");
            return;
        }
        String url = getUrl();
        Request request = new Request.Builder()
                .url(url)
                .build();

        // OkHttp runs these callbacks on its own background thread; posting to mHandler moves the
        // result to the handler's thread.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                InsideLogger.logDebug(TAG, "Failed:" + e.toString());
                mHandler.sendEmptyMessage(MSG_FAILED);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // parseClientId posts MSG_SUCCEED or MSG_FAILED itself, so this branch sends
                    // nothing more.
                    String respon = response.body().string();
                    InsideLogger.logDebug(TAG, respon);
                    parseClientId(respon);
                } else {
                    InsideLogger.logDebug(TAG, "Failed:" + response.message());
                    mHandler.sendEmptyMessage(MSG_FAILED);
                }
            }
        });
    }

    /**
     *
     * 同步初始化
     *
     */
    public void getSynClientId(InitCallBack callBack) {
        // Blocks the calling thread on network I/O. On the Android main thread this throws
        // NetworkOnMainThreadException, which the generic catch turns into MSG_FAILED.
        mCallBack = callBack;
        if (!checkConfig()) return;
        try {
            String url = getUrl();
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Response response = mClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String respon = response.body().string();
                InsideLogger.logDebug(TAG, respon);
                parseClientId(respon);
                // Both returns skip the trailing send, so each outcome posts exactly one message.
                return;
            } else {
                InsideLogger.logDebug(TAG, "Init Failed!!!");
                mHandler.sendEmptyMessage(MSG_FAILED);
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception in building, sending or reading the request.
        mHandler.sendEmptyMessage(MSG_FAILED);
    }


}
