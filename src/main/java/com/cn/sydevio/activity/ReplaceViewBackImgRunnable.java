/*
 * Hides the back image of the view that the animation listener currently holds as currentView.
 */
package com.cn.sydevio.activity;

class ReplaceViewBackImgRunnable implements Runnable {
    final ReplaceViewAnimListener playerHolder;
    
    ReplaceViewBackImgRunnable(ReplaceViewAnimListener outer) {
        playerHolder = outer;
    }
    
    @Override
    public void run() {
        playerHolder.currentView.hideBackImg();
    }
}
