package com.cn.sydevio.manager;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;

import com.cn.velviza.tools.LogUtils;

import java.io.IOException;

/**
 * Delayed retry posted by reconnect; it reuses the manager's URL, SSL setup and event handler.
 */
class ReconnectTask implements Runnable {
    final QrcodeWebSocketManager manager;

    ReconnectTask(QrcodeWebSocketManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            WebSocket socket;
            // 已有 WS 时由它重建连接，否则通过工厂新建
            if (manager.socket == null) {
                WebSocketFactory factory = new WebSocketFactory();
                factory.setSSLContext(manager.createSslContext());
                socket = factory.createSocket(manager.url, 5 * 1000);
                socket.setFrameQueueSize(5);
                socket.setMissingCloseFrameAllowed(false);
                socket.addListener(manager.socketEventHandler);
                socket.connectAsynchronously();
            } else {
                socket = manager.socket.recreate();
                socket.connectAsynchronously();
            }
            manager.socket = socket;
            // The state stays CONNECTING until the handler reports success or failure; an
            // IOException leaves it CONNECTING.
            manager.setConnectState(QrcodeWebSocketManager.ConnectState.CONNECTING);
            LogUtils.Println(manager.logTag, "OS. WebSocket onReconnect");
            
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
