package com.cn.sydevio.activity;

class ResetRunnable implements Runnable {
    final MediaActivity activity;
    ResetRunnable(MediaActivity mediaActivity) {
        this.activity = mediaActivity;
    }

    @Override
    public void run() {
        activity.needReset(0);
        activity.loadNextPrograms(0);
        activity.loadExitData();
    }
}
