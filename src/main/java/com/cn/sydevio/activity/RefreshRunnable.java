package com.cn.sydevio.activity;

class RefreshRunnable implements Runnable {
    final MediaActivity activity;
    RefreshRunnable(MediaActivity mediaActivity) {
        this.activity = mediaActivity;
    }

    @Override
    public void run() {
        // Reopens the login flow on the handler thread.
        activity.onMeClicked();
    }
}
