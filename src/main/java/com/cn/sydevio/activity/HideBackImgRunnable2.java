package com.cn.sydevio.activity;

/**
 * Hides the back image of the listener's current view once its delay has run.
 */
class HideBackImgRunnable2 implements Runnable {
    final SwitchViewAnimListener owner;

    HideBackImgRunnable2(SwitchViewAnimListener switchviewanimlistener) {
        owner = switchviewanimlistener;
    }

    public void run() {
        owner.currentView.hideBackImg();
    }
}
