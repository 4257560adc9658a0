/*
 * Runs as posted work to ask the SDK client for bookmarks, passing the start-up activity and its
 * SDK listener to receive the result.
 */
package com.cn.sydevio.activity;

import com.cn.velviza.login.SdkClient;

class BookMarkLoadRunnable implements Runnable {
    final FailedActivity activity;
    
    BookMarkLoadRunnable(FailedActivity outer) {
        activity = outer;
    }
    
    @Override
    public void run() {
        SdkClient.getInstance().getBookMarks(
                activity, activity.sdkInitListener, 0);
    }
}
