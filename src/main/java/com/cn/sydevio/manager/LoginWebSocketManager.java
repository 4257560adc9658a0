/*
 * Keeps one login WebSocket per process to a URL built from the SDK's cid and relays its traffic
 * to a MySocketListener. connect() opens the first socket. On open, the listener sends the QR code
 * request, stores the socket, marks it connected, clears retries and notifies the caller. Incoming
 * text is answered with "{}" and forwarded. A close or failure records the state and calls
 * reconnect(), which posts reconnectTask with a growing delay; the task closes the old socket and
 * opens a new one. webSocket, state and retryCount are shared between OkHttp's threads and the
 * Handler's thread.
 */
package com.cn.sydevio.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.http.TrustManagerSslSocketFactory;
import com.cn.velviza.login.SdkClient;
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
import okhttp3.WebSocketListener;

public class LoginWebSocketManager {

    private final String tag =  LoginWebSocketManager.class.getSimpleName();
    private static LoginWebSocketManager instance;
    private Context context;
    private OkHttpClient client;
    private String url;
    private WebSocket webSocket;

    /**
     * onClosed stores the raw close code here, so besides these four values state can hold codes
     * such as 1000.
     */
    private int state = -1; //-1断开，0已连接，1连接失败，2正在重新连接中
    int stateDisconnected = -1;
    int stateConnected = 0;
    int stateFailed = 1;
    int stateReconnecting = 2;

    private void setState(int state) {
        this.state = state;
    }

    /**
     * With the count reset, the next failure waits only the base delay; removing the callback
     * drops any retry already posted.
     */
    private void cancelReconnect() {
        retryCount = 0;
        handler.removeCallbacks(reconnectTask);
    }

    private int getState() {
        return state;
    }

    /**
     * Built without a Looper, so it posts to the thread that constructs the manager; that thread
     * must have a Looper or construction throws.
     */
    private Handler handler = new Handler();
    private int retryCount = 0;
    private long baseRetryDelay = 3000;//基础重连间隔
    private long maxRetryDelay = 60000;//最大重连间隔
    private MySocketListener socketListener;

    private Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            try {
                // none once disconnect() has cleared the socket: the caller has closed it
                if (webSocket == null) {
                    return;
                }
                // disconnect() closes the old socket with code 1000 and clears the field before
                // the new one is made.
                disconnect();
                LogUtils.Println(tag, "OS. WebSocket onReconnect start");
                // Each attempt gets a fresh client with 5-second read, write and connect timeouts
                // and the platform trust manager.
                client = new OkHttpClient.Builder().sslSocketFactory(sslSocketFactory, trustManager).readTimeout(5, TimeUnit.SECONDS).writeTimeout(5, TimeUnit.SECONDS).
                        connectTimeout(5, TimeUnit.SECONDS).build();
                Request request = new Request.Builder().url(url).build();
                LoginSocketListener wsListener = new LoginSocketListener();
                // Set before the socket starts, so its failure's state is not overwritten; the new
                // socket is stored under the lock that reconnect() takes, so its failure, even one
                // that comes before newWebSocket returns, finds it and schedules the next retry.
                synchronized (LoginWebSocketManager.this) {
                    setState(stateReconnecting);
                    webSocket = client.newWebSocket(request, wsListener);
                }
                // shutdown() refuses new tasks but lets tasks already submitted run, so the
                // dispatcher's threads can end afterwards.
                client.dispatcher().executorService().shutdown();

                LogUtils.Println(tag, "OS. WebSocket onReconnect");
            } catch (Exception e) {
            }
        }
    };

    /**
     * The first caller's context is kept, and contexts passed by later callers are ignored.
     */
    public static LoginWebSocketManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LoginWebSocketManager.class) {
                if (instance == null) {
                    instance = new LoginWebSocketManager(context);
                }
            }
        }
        return instance;
    }

    public LoginWebSocketManager(Context context) {
        this.context = context;
        String cid = SdkClient.getInstance().getCid();
        url = MyHttpClient.API_LOGIN_URL + "?tvid=" + cid + "&source=HGDY_DANGBEI";
        LogUtils.Println(tag, "OS. WebSocket url = " + url);
        // 构造监听器
        new LoginSocketListener();
    }

    /**
     * Field initializers run before the constructor body, so a failure in createTrustManager makes
     * construction fail.
     */
    final X509TrustManager trustManager = createTrustManager();
    final SSLSocketFactory sslSocketFactory = new TrustManagerSslSocketFactory(trustManager);

    /**
     * A null KeyStore makes the factory use the system's trusted certificates. The first X509
     * manager found is returned; if there is none, an IllegalStateException is thrown and wrapped
     * in a RuntimeException.
     */
    private static X509TrustManager createTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            throw new IllegalStateException("No X509TrustManager available");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    class LoginSocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            //websocket初始化成功
            // The QR code request is sent as soon as the socket opens; the server replies on this
            // same connection. A retry's socket that disconnect() closed before it opened refuses
            // it and stays unused.
            if (!webSocket.send("{\"action\":\"qrcode\",\"type\":\"wxMini\"}")) {
                return;
            }
            // connect() never stores its socket, so webSocket is first set here. Until then
            // reconnect() returns early, so a first attempt that fails before opening is not
            // retried.
            LoginWebSocketManager.this.webSocket = webSocket;
            LogUtils.Println(tag, "连接成功！");
            setState(stateConnected);
            cancelReconnect();
            if (socketListener != null) {
                socketListener.onConnected(null);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            LogUtils.Println("OS. WebSocket onTextMessage");
            LogUtils.Println(tag, "onMessage | " + text);
            // Each text frame is answered with "{}" before the caller sees it.
            webSocket.send("{}");
            if (socketListener != null) {
                socketListener.onTextMessage(text);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            LogUtils.Println(tag, "receive bytes  :");
            if (socketListener != null) {
                socketListener.onBinaryMessage(bytes.toByteArray());
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            LogUtils.Println(tag, "closing:" + reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            LogUtils.Println(tag, "closed:" + reason);
            LogUtils.Println(tag, "onConnectError code" + code);
            // A normal close, for example, stores 1000, which is not stateReconnecting, so
            // reconnect() goes on as long as a socket is still stored.
            setState(code);
            reconnect();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            LogUtils.Println("OS. WebSocket onConnectError");
            LogUtils.Println(tag, "onConnectError exception " + t.getMessage());
            setState(stateFailed);
            reconnect();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectMgr != null) {
            NetworkInfo info = connectMgr.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // 判断当前网络是否已经连接
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends normal close code 1000 and clears the socket, so reconnect() returns early and a
     * pending retry builds nothing until onOpen sets it again.
     */
    public void disconnect() {
        LogUtils.Println(tag, "socket is disconnect.");
        if (webSocket != null) {
            //1000表示正常关闭
            webSocket.close(1000, null);
            webSocket = null;
        }
        setState(stateDisconnected);
    }

    public void setSocketListener(MySocketListener listener) {
        socketListener = listener;
    }

    public void connect() {
        LogUtils.Println(tag, "WebSocket init.");
        try {
            client = new OkHttpClient.Builder().sslSocketFactory(sslSocketFactory, trustManager).readTimeout(5, TimeUnit.SECONDS).writeTimeout(5, TimeUnit.SECONDS).
                    connectTimeout(5, TimeUnit.SECONDS).build();
            Request request = new Request.Builder().url(url).build();
            LoginSocketListener wsListener = new LoginSocketListener();
            client.newWebSocket(request, wsListener);
            client.dispatcher().executorService().shutdown();
            LogUtils.Println(tag, "OS. WebSocket first onConnect");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized with the task's store of the new socket. Lost network resets the count and
     * schedules nothing. Attempts 1 to 3 wait 3000 ms; from attempt 4 the wait is 3000 × (count −
     * 2), so attempt 4 waits 6000 and attempt 5 waits 9000, and from 22 on the wait is capped at
     * 60000.
     */
    public synchronized void reconnect() {
        LogUtils.Println(tag, "socket is reconnect.");
        if (!isNetworkAvailable()) {
            retryCount = 0;
            LogUtils.Println(tag, "socket connect is failed.The internet is unconnected.");
            return;
        }
        // stateReconnecting means a retry is already posted or running, so a second one is not
        // queued.
        if (webSocket == null || getState() == stateReconnecting) {
            LogUtils.Println(tag, "socket is unReconnect.");
            return;
        }
        retryCount++;
        setState(stateReconnecting);
        long delay = baseRetryDelay;//默认基本间隔时间
        if (retryCount > 3) {
            //延长重连间隔,不超过maxRetryDelay
            delay = baseRetryDelay * (retryCount - 2);
            if (delay > maxRetryDelay) delay = maxRetryDelay;
        }
        LogUtils.Println(tag, String.format("准备开始第%d次重连,重连间隔%d -- ", retryCount, delay));
        handler.postDelayed(reconnectTask, delay);
    }

    public interface MySocketListener {
        /**
         * Called from OkHttp's callback thread; the shown code always passes null headers.
         */
        void onConnected(Map<String, List<String>> headers);

        void onTextMessage(String message);

        void onBinaryMessage(byte[] bytes);
    }
}
