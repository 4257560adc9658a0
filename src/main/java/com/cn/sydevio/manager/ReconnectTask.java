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
            }
            // Stored and marked CONNECTING before it connects, so the handler's callbacks find it
            // the manager's and their state is not overwritten; an IOException leaves it
            // CONNECTING.
            manager.socket = socket;
            manager.setConnectState(QrcodeWebSocketManager.ConnectState.CONNECTING);
            socket.connectAsynchronously();
            LogUtils.Println(manager.logTag, "OS. WebSocket onReconnect");
            
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
