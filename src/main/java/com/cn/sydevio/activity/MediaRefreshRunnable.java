package com.cn.sydevio.activity;

class MediaRefreshRunnable implements Runnable {
    final MediaActivity activity;
    
    MediaRefreshRunnable(MediaActivity outer) {
        activity = outer;
    }
    
    @Override
    public void run() {
        activity.hideTypeView();
    }
}
