/*
 * Receives QR-code WebSocket events for the activity: binary frames become login images, text
 * frames are passed on as a login result, and connection headers are only logged.
 */
package com.cn.sydevio.activity;

import com.cn.velviza.tools.LogUtils;
import com.cn.sydevio.manager.QrcodeWebSocketManager;

import java.util.List;
import java.util.Map;

class QrcodeListener implements QrcodeWebSocketManager.WebSocketListener {
    final MediaActivity activity;
    QrcodeListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBinaryMessage(byte[] bytes) {
        LogUtils.Println("startGetQrCode onBinaryMessage "+bytes.length);
        // Image bytes go through the activity's handler so the views are updated on that handler's
        // thread, whereas the text message below calls the activity directly.
        activity.handler.post(new SetImageRunnable(this,bytes));
    }

    @Override
    public void onConnected(Map<String, List<String>> map) {
        LogUtils.Println("startGetQrCode onConnected "+map.toString());
    }

    @Override
    public void onTextMessage(String payload) {
        LogUtils.Println("startGetQrCode onTextMessage "+payload);
        activity.onLoginSuccess(payload);
    }
}
