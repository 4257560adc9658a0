/*
 * Runs as posted work to request history from the SDK client, passing the start-up activity and
 * its SDK listener for the result.
 */
package com.cn.sydevio.activity;

import com.cn.velviza.login.SdkClient;

class HistoryLoadRunnable implements Runnable {
    final FailedActivity activity;

    HistoryLoadRunnable(FailedActivity outer) {
        activity = outer;
    }

    @Override
    public void run() {
        SdkClient.getInstance().getHistory(
                activity, activity.sdkInitListener, 0);
    }
}
