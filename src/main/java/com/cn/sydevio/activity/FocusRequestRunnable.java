package com.cn.sydevio.activity;

class FocusRequestRunnable implements Runnable {
    final MediaActivity activity;
    
    FocusRequestRunnable(MediaActivity outer) {
        activity = outer;
    }
    
    @Override
    public void run() {
        activity.payView.setFocusable(true);
        activity.payView.requestFocus();
    }
}
