/*
 * Exits MediaActivity with SdkClient.TYPE_SCREEN_PROTECT only when recommendErrorList holds
 * exactly 10 entries; a null list or any other size does nothing.
 */
package com.cn.sydevio.activity;

import com.cn.velviza.login.SdkClient;

class ScreenProtectRunnable implements Runnable {
    final MediaActivity activity;

    ScreenProtectRunnable(MediaActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.recommendErrorList != null && activity.recommendErrorList.size() == 10)
            activity.exit(SdkClient.TYPE_SCREEN_PROTECT);
    }
}
