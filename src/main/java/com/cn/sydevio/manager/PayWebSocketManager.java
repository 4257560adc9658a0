/*
 * Keeps one payment WebSocket per process to the QR-code endpoint. connect() opens the socket, and
 * the listener's onOpen sends the order request; only after that send succeeds does it record the
 * socket and report the connection, after which text messages go to the registered
 * MySocketListener. A close or failure calls reconnect(), which posts reconnectRunnable on the
 * handler after a growing delay; the runnable closes the previous socket and opens a new one. The
 * socket, state, retry count and runnables are shared between OkHttp callback threads and the
 * handler's thread. setPayItem must be called before any socket opens, because onOpen reads it.
 */
package com.cn.sydevio.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.http.TrustManagerSslSocketFactory;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.model.PayItemModel;
import com.cn.velviza.tools.LogUtils;

import okio.ByteString;

import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

import org.json.JSONException;
import org.json.JSONObject;

public class PayWebSocketManager {
    private static PayWebSocketManager instance;

    private final String tag = PayWebSocketManager.class.getSimpleName();
    private PayItemModel payItem;//活动模型

    private OkHttpClient client;
    private WebSocket webSocket;
    private String url;

    //-1 disconnect，0 connect，1 connectFailed  2 reconnecting
    private int state = -1;//连接状态

    int stateDisconnected = -1;//disconnect
    int stateConnected = 0;//connect
    int stateFailed = 1;//connectFailed
    int stateReconnecting = 2;//reconnecting

    private MySocketListener listener;//普通websocket监听

    //心跳包喂狗
    Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            System.out.println("heart Run !");
            if (webSocket != null) {
                webSocket.send("{}");
            }
        }
    };

    private Context context;
    /**
     * Built without a Looper argument, so retries and heartbeats run on the looper of the thread
     * that constructs the manager, and that thread must have a looper.
     */
    private Handler handler = new Handler();

    private int reconnectCount = 0;//记录重连次数
    private long baseDelay = 3000;// 每次延时3s启动重连
    private long maxDelay = 1000 * 60;//最大延期为1min启动重连

    /**
     * The platform default X.509 trust manager, passed with the socket factory to every client
     * built by connect() and reconnectRunnable.
     */
    final X509TrustManager trustManager = createTrustManager();
    final SSLSocketFactory socketFactory = new TrustManagerSslSocketFactory(trustManager);

    /**
     * The URL is fixed here from the client id, so a later change of cid is not picked up by this
     * instance.
     */
    public PayWebSocketManager(Context context) {
        this.context = context;
        url = MyHttpClient.API_PAY_QRCODE_URL + SdkClient.getInstance().getCid();
        LogUtils.Println(tag, "PAY. WebSocket url = " + url);
        new PayWebSocketListener();
    }

    /**
     * Double-checked creation: the context given on the first call is kept, and contexts passed
     * later are ignored.
     */
    public static PayWebSocketManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PayWebSocketManager.class) {
                if (instance == null) {
                    instance = new PayWebSocketManager(context);
                }
            }
        }
        return instance;
    }

    private void setState(int state) {
        this.state = state;
    }

    //重连时用的线程控制
    private Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // none once disconnect() has cleared the socket: the caller has closed it
                if (webSocket == null) {
                    return;
                }
                disconnect(); //先断开上次的

                LogUtils.Println(tag, "OS. WebSocket onReconnect start");
                client = new OkHttpClient.Builder()
                        .sslSocketFactory(socketFactory, trustManager)
                        .readTimeout(5, TimeUnit.SECONDS)
                        .writeTimeout(5, TimeUnit.SECONDS)
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .build();
                Request request = new Request.Builder().url(url).build();
                PayWebSocketListener socketListener = new PayWebSocketListener();
                // Marks a retry as in progress. reconnect() checks this state to avoid queuing a
                // second retry; set before the socket starts, so its failure's state is not
                // overwritten.
                // Stored under the lock that reconnect() takes, so a failure of this socket, even
                // one that comes before newWebSocket returns, schedules the next retry.
                synchronized (PayWebSocketManager.this) {
                    setState(stateReconnecting);//标记为重连中
                    webSocket = client.newWebSocket(request, socketListener);
                }

                // Each attempt builds its own client, so its dispatcher pool is shut down right
                // after the connection is queued; by ExecutorService rules, work already submitted
                // still runs but new submissions are rejected.
                client.dispatcher().executorService().shutdown();

                LogUtils.Println(tag, "OS. WebSocket onReconnect");
            } catch (Exception e) {

            }
        }
    };

    //取消待执行的重连
    private void cancelReconnect() {
        // Resetting the count makes the next failure start again from the 3 s delay.
        reconnectCount = 0;
        handler.removeCallbacks(reconnectRunnable);
    }

    private int getState() {
        return state;
    }

    private static X509TrustManager createTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates;
            // the first X509TrustManager it yields is returned.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            throw new IllegalStateException("No X509TrustManager available");
        } catch (final Exception e) {
            // Any lookup failure is rethrown unchecked, so constructing the manager, and therefore
            // getInstance, fails.
            throw new RuntimeException(e);
        }
    }

    //检查网络是否可用
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                // Both checks must pass; a missing connectivity service or no active network
                // counts as offline.
                return networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
        }
        return false;
    }

    //断开连接
    public void disconnect() {
        LogUtils.Println(tag, "socket is disconnect.");
        if (webSocket != null) {
            // 1000 is the normal-closure status code, and the reason is left empty.
            webSocket.close(1000, null);
            webSocket = null;
        }
        if (handler != null) {
            handler.removeCallbacks(heartbeatRunnable);
        }
        setState(stateDisconnected);
    }

    //设置活动商品
    public void setPayItem(PayItemModel payItem) {
        this.payItem = payItem;
    }

    //设置事件监听
    public void setListener(MySocketListener listener) {
        this.listener = listener;
    }

    //建立连接
    public void connect() {
        LogUtils.Println(tag, "WebSocket init.");
        try {
            client = new OkHttpClient.Builder()
                    .sslSocketFactory(socketFactory, trustManager)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder().url(url).build();
            // Each attempt gets a fresh listener, and all listeners report into this same manager.
            PayWebSocketListener socketListener = new PayWebSocketListener();
            client.newWebSocket(request, socketListener);

            client.dispatcher().executorService().shutdown();

            LogUtils.Println(tag, "OS. WebSocket first onConnect");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //重新连接
    public synchronized void reconnect() {
        LogUtils.Println(tag, "socket is reconnect.");
        // When offline, the count is reset and nothing is scheduled, so retrying resumes only when
        // another close or failure calls reconnect() again.
        if (!isNetworkConnected()) {
            reconnectCount = 0;
            LogUtils.Println(tag, "socket connect is failed.The internet is unconnected.");
            return;
        }

        // Retries are scheduled only when a socket has opened at least once and no retry is
        // already pending. A first connection that never reached onOpen schedules nothing here;
        // a retry's socket is stored under this method's lock as it starts, so its failure
        // schedules the next retry.
        if (webSocket != null && getState() != stateReconnecting) {
            reconnectCount++;
            setState(stateReconnecting);
            // Attempts 1 to 3 wait 3 s. From the fourth attempt the wait is 3 s times (count − 2),
            // so 4 gives 6 s and 5 gives 9 s. From count 22 onward the wait is held at 60 s (3 s ×
            // 20).
            long delay = baseDelay;

            if (reconnectCount > 3) {
                delay *= (reconnectCount - 2);
                if (delay > maxDelay) {
                    delay = maxDelay;
                }
            }

            LogUtils.Println(tag, String.format("准备开始第%d次重连,重连间隔%d -- ", reconnectCount, delay));

            // Runs on the handler's thread; cancelReconnect() removes it if a socket opens first.
            handler.postDelayed(reconnectRunnable, delay);
            return;
        }
        LogUtils.Println(tag, "socket is unReconnect.");
    }


    //监听内部类
    class PayWebSocketListener extends okhttp3.WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);

            JSONObject json = new JSONObject();
            try {
                json.put("action", "toApiOrder");
                // payItem must already be set when this callback runs, because its product code
                // and PPV flag shape the order.
                json.put("pCode", payItem.productCode);
                json.put("clientId", SdkClient.getInstance().getCid());
                json.put("payChannel", "QRCode");
                // Pay-per-view items send the current vid as the item code; other items send an
                // empty string.
                json.put("itemCode", payItem.isPPV ? SdkClient.getInstance().getVid() : "");
                json.put("market", "HGDY_DANGBEI");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String msg = json.toString().trim();
            LogUtils.Println(tag, "QRCODE PAY_ | MSG | " + msg);
            // connect()'s socket is stored only once it opens (a retry's as it starts). Until
            // then, disconnect() and the heartbeat have nothing to act on. A retry's socket that
            // disconnect() closed before it opened refuses the order and stays unused.
            if (!webSocket.send(msg)) {
                return;
            }
            PayWebSocketManager.this.webSocket = webSocket;

            LogUtils.Println(tag, "连接成功！");
            setState(stateConnected);
            // A successful open resets the backoff and drops any retry still pending.
            cancelReconnect();

            if (listener != null) {
                // No headers are passed on, so receivers always get null here.
                listener.onConnected(null);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            LogUtils.Println("OS. WebSocket onTextMessage");
            LogUtils.Println(tag, "onMessage | " + text);
            if (listener != null) listener.onTextMessage(text);
            // Each text message queues one more heartbeat, so several messages within 10 s queue
            // several heartbeats.
            handler.postDelayed(heartbeatRunnable, 10 * 1000);//收到消息10s后发送心跳喂狗
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            LogUtils.Println(tag, "receive bytes  :");

            // Binary frames go only to the listener and schedule no heartbeat.
            if (listener != null) listener.onBinaryMessage(bytes.toByteArray());
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            LogUtils.Println(tag, "closing:" + reason);//正在关闭
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            LogUtils.Println(tag, "closed:" + reason);//已经关闭
            LogUtils.Println(tag, "onConnectError code" + code);
            // Stores the raw close code (for example 1000), which is not stateReconnecting, so
            // reconnect() may schedule a retry while a socket is still held.
            setState(code);
            reconnect();
        }


        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            LogUtils.Println("OS. WebSocket onConnectError");
            LogUtils.Println(tag, "onConnectError exception " + t.getMessage());
            // This callback also covers a failed handshake; stateFailed lets reconnect() pass its
            // state check.
            setState(stateFailed);
            reconnect();
        }
    }

    /**
     * These callbacks are invoked from the WebSocket listener's callbacks, on OkHttp's threads
     * rather than the handler's thread.
     */
    public interface MySocketListener {
        void onTextMessage(String text);

        void onBinaryMessage(byte[] bytes);

        void onConnected(Map<String, List<String>> headers);
    }
}
