/*
 * Asks the SDK for history with the activity's shared listener, whose onGetHistoryOver callback
 * then sets historyOver.
 */
package com.example.playerdemo;

import com.cn.velviza.login.SdkClient;

class BackHistoryRunnable implements Runnable {
    final InitVideoActivity_back activity;

    BackHistoryRunnable(InitVideoActivity_back initVideoActivity_back) {
        this.activity = initVideoActivity_back;
    }

    @Override
    public void run() {
        SdkClient.getInstance().getHistory(this.activity, this.activity.listener, 0);
    }
}
