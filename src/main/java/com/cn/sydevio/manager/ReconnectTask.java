package com.cn.sydevio.manager;

import c.e.a.a.V;
import c.e.a.a.aa;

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
            V socket;
            // 已有 WS 时由它重建连接，否则通过工厂新建
            if (manager.socket == null) {
                aa factory = new aa();
                factory.a(manager.createSslContext());
                socket = factory.a(manager.url, 5 * 1000);
                socket.b(5);
                socket.a(false);
                socket.a(manager.socketEventHandler);
                socket.b();
            } else {
                socket = manager.socket.y();
                socket.b();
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
