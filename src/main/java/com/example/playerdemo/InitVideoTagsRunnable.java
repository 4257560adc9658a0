/*
 * Task posted to InitVideoActivity's handler that asks the SDK client for tags and reports to the
 * activity's listener.
 */
package com.example.playerdemo;

import com.cn.velviza.login.SdkClient;

class InitVideoTagsRunnable implements Runnable {

    InitVideoTagsRunnable(InitVideoActivity activity) {
        this.activity = activity;
    }

    final InitVideoActivity activity;

    @Override
    public void run() {
        SdkClient.getInstance().getTags(activity.listener);
    }
}
