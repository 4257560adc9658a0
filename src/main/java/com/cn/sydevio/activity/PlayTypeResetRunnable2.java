package com.cn.sydevio.activity;

/**
 * Same as PlayTypeResetRunnable but closes no other players.
 */
class PlayTypeResetRunnable2 implements Runnable {
    final MediaActivity activity;

    PlayTypeResetRunnable2(MediaActivity mediaactivity) {
        activity = mediaactivity;
    }

    public void run() {
        activity.playState = 1;
        activity.scheduleMenuHide();
        activity.hideSelectLayout();
    }
}
