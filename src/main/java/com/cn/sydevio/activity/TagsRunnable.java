/*
 * Requests the tag list from SdkClient, with FailedActivity's sdkInitListener as the callback.
 */
package com.cn.sydevio.activity;

import com.cn.velviza.login.SdkClient;

class TagsRunnable implements Runnable {
    final FailedActivity activity;

    TagsRunnable(FailedActivity failedActivity) {
        activity = failedActivity;
    }

    public void run() {
        SdkClient.getInstance().getTags(activity.sdkInitListener);
    }
}
