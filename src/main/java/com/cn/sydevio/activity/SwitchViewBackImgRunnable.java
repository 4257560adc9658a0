/*
 * Hides the back image of its listener's currentView; SwitchViewAnimListener posts it 500 ms after
 * its animation ends.
 */
package com.cn.sydevio.activity;

class SwitchViewBackImgRunnable implements Runnable {
    final SwitchViewAnimListener owner;

    SwitchViewBackImgRunnable(SwitchViewAnimListener owner) {
        this.owner = owner;
    }

    public void run() {
        owner.currentView.hideBackImg();
    }
}
