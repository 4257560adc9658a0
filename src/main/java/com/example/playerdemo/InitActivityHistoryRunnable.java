/*
 * Task posted to a handler that asks the SDK client for history, handing over InitActivity's
 * shared listener and argument 0.
 */
package com.example.playerdemo;

import com.cn.velviza.login.SdkClient;

class InitActivityHistoryRunnable implements Runnable {

    InitActivityHistoryRunnable(InitActivity activity) {
        this.activity = activity;
    }

    final InitActivity activity;

    @Override
    public void run() {
        SdkClient.getInstance().getHistory(activity, activity.listener, 0);
    }
}
