package com.cn.sydevio.manager;

import com.neovisionaries.ws.client.WebSocket;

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
            // rebuilt from the socket it replaces; none once disconnect() has cleared it: the login
            // has closed
            if (manager.socket == null) {
                return;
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
