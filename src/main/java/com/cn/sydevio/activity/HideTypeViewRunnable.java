/*
 * Posted work that hides the media screen's type view through its hideTypeView method.
 */
package com.cn.sydevio.activity;

class HideTypeViewRunnable implements Runnable {
    final MediaActivity activity;
    
    HideTypeViewRunnable(MediaActivity outer) {
        activity = outer;
    }
    
    @Override
    public void run() {
        activity.hideTypeView();
    }
}
