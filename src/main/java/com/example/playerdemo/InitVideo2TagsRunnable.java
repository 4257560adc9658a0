/*
 * Task posted to InitVideoActivity2's handler that asks the SDK client for tags and reports to the
 * activity's listener.
 */
package com.example.playerdemo;

import com.cn.velviza.login.SdkClient;

class InitVideo2TagsRunnable implements Runnable {

    InitVideo2TagsRunnable(InitVideoActivity2 activity) {
        this.activity = activity;
    }

    final InitVideoActivity2 activity;

    @Override
    public void run() {
        SdkClient.getInstance().getTags(activity.listener);
    }
}
