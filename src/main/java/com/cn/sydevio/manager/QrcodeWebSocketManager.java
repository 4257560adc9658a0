/*
 * Keeps one WebSocket open to the login endpoint for this client. connect() builds a TLS socket
 * for a url made from the client id, and the inner event handler reacts to its callbacks. Once
 * connected, the handler sends a QR code request and passes headers, text and binary frames on to
 * the registered WebSocketListener. Connect errors and drops set the state and call reconnect().
 * While the network is up, reconnect() posts the shared ReconnectTask after a growing delay, and
 * that task recreates the socket. disconnect() clears the socket, which ends that loop.
 */
package com.cn.sydevio.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.tools.LogUtils;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

/**
 * WebSocket socket管理类 包括 事件通知，连接和重连
 */
public class QrcodeWebSocketManager {
    
    /**
     * Created lazily by getInstance; later calls return this instance and ignore their context
     * argument.
     */
    private static QrcodeWebSocketManager instance;
    final String logTag = QrcodeWebSocketManager.class.getSimpleName();
    private Context context;
    private WebSocketListener listener;
    private ConnectState connectState = ConnectState.CONNECT_DISCONNECT;
    /**
     * Bound to the looper of the thread that builds the manager, so ReconnectTask runs there, not
     * on the socket's callback thread.
     */
    private Handler handler = new Handler();
    
    private int reconnectAttempts = 0; //重连次数
    private long baseReconnectDelay = 3000; // 基础重连间隔
    private long maxReconnectDelay = 60000; // 最大重连间隔
    /**
     * One task instance is reused, so resetReconnect can remove whichever delayed run is still
     * pending.
     */
    private Runnable reconnectRunnable = new ReconnectTask(this);
    WebSocketEventHandler socketEventHandler;
    String url;
    /**
     * ReconnectTask replaces it on each retry and disconnect() sets it to null; onConnected
     * compares against it to drop sockets that are no longer current.
     */
    WebSocket socket; //websocket 连接客户端核心类
    
    public static QrcodeWebSocketManager getInstance(Context context) {
        
        if (null == instance) {
            synchronized (QrcodeWebSocketManager.class) {
                if (null == instance)
                    instance = new QrcodeWebSocketManager(context);
            }
        }
        
        return instance;
    }
    
    
    public QrcodeWebSocketManager(Context context) {
        this.context = context;
        String cid = SdkClient.getInstance().getCid();
        // The cid is read once here, so the url keeps the id that was current when the manager was
        // built.
        url = MyHttpClient.API_LOGIN_URL + "?tvid=" + cid + "&source=HGDYFF";
    
        LogUtils.Println(logTag, "OS. WebSocket url = " + url);
        socketEventHandler = new WebSocketEventHandler();
    }
    
    
    void setConnectState(ConnectState connectState) {
        this.connectState = connectState;
    }
    
    private void resetReconnect() {
        reconnectAttempts = 0;
        // Cancels a retry already posted, so a socket that has just connected is not replaced by a
        // late ReconnectTask.
        handler.removeCallbacks(reconnectRunnable);
    }
    
    private ConnectState getConnectState() {
        return connectState;
    }
    
    final SSLContext createSslContext() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            // 使用系统默认的证书校验
            sslContext.init(null, null, new SecureRandom());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        
        return sslContext;
    }
    
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * 断开 socket
     */
    public void disconnect() {
        LogUtils.Println(logTag, "socket is disconnect.");
        if (socket != null) {
            socket.disconnect();
            // With socket null, both reconnect() and a pending ReconnectTask return early, so the
            // disconnect callback that follows starts no retry; the state is left null rather than
            // any ConnectState value.
            socket = null;
        }
        
        setConnectState(null);
    }
    
    /**
     * 添加socket回调监听
     *
     * @param listener
     */
    public void setWebSocketListener(WebSocketListener listener) {
        this.listener = listener;
    }
    
    
    /**
     * 连接 socket
     */
    public void connect() {
        LogUtils.Println(logTag, "WebSocket init.");
        try {
            
            WebSocketFactory factory = new WebSocketFactory();
            factory.setSSLContext(createSslContext());
            
            // Five-second connection timeout; the socket is configured and stored before it
            // connects asynchronously.
            WebSocket webSocket = factory.createSocket(url, 5 * 1000);
            webSocket.setFrameQueueSize(5);
            webSocket.setMissingCloseFrameAllowed(false);
            webSocket.addListener(socketEventHandler);
            socket = webSocket;
            
            // Set before the connect call, so a very fast connected callback is not overwritten
            // back to CONNECTING.
            setConnectState(ConnectState.CONNECTING);
            webSocket.connectAsynchronously();
            LogUtils.Println(logTag, "OS. WebSocket first onConnect");
            
        } catch (IOException e) {
            // A failure from createSocket, such as a malformed url, is only printed; socket and
            // state then keep their previous values.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * socket 重连
     */
    public void reconnect() {
        LogUtils.Println(logTag, "socket is reconnect.");
        
        if (!isNetworkConnected()) {
            // Nothing is queued while offline, and the counter restarts so the next retry begins
            // at the base delay.
            reconnectAttempts = 0;
            LogUtils.Println(logTag, "socket connect is failed.The internet is unconnected.");
            return;
        }
        
        // Skips when there is no socket to rebuild, the socket is open, or a retry is
        // already in flight, so only one delayed task is queued at a time.
        if (socket == null || socket.isOpen() || getConnectState() == ConnectState.CONNECTING) {
            LogUtils.Println(logTag, "socket is unReconnect.");
            return;
        }
        
        reconnectAttempts++;
        // Marking CONNECTING here is what stops a second call from queuing another task before
        // this one runs.
        setConnectState(ConnectState.CONNECTING);
        
        // Attempts 1 to 3 wait the base 3000 ms; after that the wait grows linearly: attempt 4
        // waits 3000 × 2 = 6000 ms, attempt 5 waits 9000 ms, and from attempt 22 (3000 × 20) on it
        // stays at the 60000 ms cap.
        long reconnectDelay = baseReconnectDelay;
        if (reconnectAttempts > 3) {
            reconnectDelay = baseReconnectDelay * (reconnectAttempts - 2);
            if (reconnectDelay > maxReconnectDelay) {
                reconnectDelay = maxReconnectDelay;
            }
        }
        
        LogUtils.Println(logTag, String.format("准备开始第%d次重连,重连间隔%d -- ", reconnectAttempts, reconnectDelay));
        handler.postDelayed(reconnectRunnable, reconnectDelay);
    }
    
    
    class WebSocketEventHandler extends WebSocketAdapter {
        
        /**
         * 已成功接连到服务器
         *
         * @param websocket
         * @param headers
         */
        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            LogUtils.Println("OS. WebSocket onConnected");
            // disconnect() leaves a socket that is still connecting alone; once open, it is closed
            // here
            if (websocket != socket) {
                websocket.disconnect();
                return;
            }
            // Sent on every successful connect, including those made by ReconnectTask, before any
            // listener is told.
            socket.sendText("{\"action\":\"qrcode\",\"type\":\"wxMini\"}");
            //notice setConnectState is not sync
            setConnectState(ConnectState.CONNECT_SUCCESS);
            // Attempts go back to zero, so the next drop starts again at the base delay.
            resetReconnect();
            if (listener != null)
                listener.onConnected(headers);
        }
        
        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            super.onConnectError(websocket, exception);
            
            LogUtils.Println("OS. WebSocket onConnectError");
            LogUtils.Println(logTag, "onConnectError exception" + exception.getMessage());
            // The state must leave CONNECTING before reconnect() runs, otherwise its guard would
            // treat this failed attempt as still in flight and never retry.
            setConnectState(ConnectState.CONNECT_FAIL);
            
            reconnect();
        }
        
        
        @Override
        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            super.onTextMessage(websocket, text);
            LogUtils.Println("OS. WebSocket onTextMessage");
            LogUtils.Println(logTag, text);
            
            if (listener != null)
                listener.onTextMessage(text);
        }
        
        
        @Override
        public void onBinaryMessage(WebSocket websocket, byte[] binary) throws Exception {
            super.onBinaryMessage(websocket, binary);
            LogUtils.Println("OS. WebSocket onBinaryMessage");
            
            
            if (listener != null)
                listener.onBinaryMessage(binary);
            
        }
        
        
        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            LogUtils.Println("OS. WebSocket onDisconnected");
            // Set before reconnect() for the same reason as in onConnectError; reached on server
            // closes and network drops alike.
            setConnectState(ConnectState.CONNECT_DISCONNECT);
            reconnect();
        }
    }
    
    
    /**
     * Its methods are called directly from the adapter callbacks, not posted through handler, so
     * they run on the socket's threads.
     */
    public interface WebSocketListener {
        
        void onConnected(Map<String, List<String>> headers);
        
        void onTextMessage(String text);
        
        void onBinaryMessage(byte[] binary);
    }
    
    /**
     * CONNECTING covers both a first connect and a queued retry; CONNECT_FAIL and
     * CONNECT_DISCONNECT are set just before reconnect() decides whether to retry.
     */
    public enum ConnectState {
        CONNECT_DISCONNECT,
        CONNECT_SUCCESS,
        CONNECT_FAIL,
        CONNECTING
    }
    
}
