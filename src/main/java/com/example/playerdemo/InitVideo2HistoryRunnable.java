/*
 * Task posted to InitVideoActivity2's handler that requests history from the SDK client with
 * argument 0 and the activity's listener.
 */
package com.example.playerdemo;

import com.cn.velviza.login.SdkClient;

class InitVideo2HistoryRunnable implements Runnable {

    InitVideo2HistoryRunnable(InitVideoActivity2 activity) {
        this.activity = activity;
    }

    final InitVideoActivity2 activity;

    @Override
    public void run() {
        SdkClient.getInstance().getHistory(activity, activity.listener, 0);
    }
}
