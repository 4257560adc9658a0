/*
 * Hides the start-play menu item with INVISIBLE, which keeps its layout space, and marks
 * playNextPending in MediaActivity.
 */
package com.cn.sydevio.activity;

import android.view.View;

class HideStartPlayRunnable implements Runnable {
    final MediaActivity activity;

    HideStartPlayRunnable(MediaActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.playNextPending = true;
        activity.menuStartPlay.setVisibility(View.INVISIBLE);
    }
}
