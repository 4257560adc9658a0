/*
 * Shows the start-play menu item again and marks playNextPending; it is the counterpart of
 * HideStartPlayRunnable.
 */
package com.cn.sydevio.activity;

import android.view.View;

class ShowStartPlayRunnable implements Runnable {
    final MediaActivity activity;

    ShowStartPlayRunnable(MediaActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.playNextPending = true;
        activity.menuStartPlay.setVisibility(View.VISIBLE);
    }
}
