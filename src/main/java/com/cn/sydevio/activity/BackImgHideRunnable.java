package com.cn.sydevio.activity;

class BackImgHideRunnable implements Runnable {
    final ReplaceViewAnimListener playerHolder;
    
    BackImgHideRunnable(ReplaceViewAnimListener outer) {
        playerHolder = outer;
    }
    
    @Override
    public void run() {
        playerHolder.currentView.hideBackImg();
    }
}
