/*
 * Task posted to InitVideoActivity's handler that requests history from the SDK client with
 * argument 0 and the activity's listener.
 */
package com.example.playerdemo;

import com.cn.velviza.login.SdkClient;

class InitVideoHistoryRunnable implements Runnable {

    InitVideoHistoryRunnable(InitVideoActivity activity) {
        this.activity = activity;
    }

    final InitVideoActivity activity;

    @Override
    public void run() {
        SdkClient.getInstance().getHistory(activity, activity.listener, 0);
    }
}
