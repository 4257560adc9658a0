/*
 * Collapses MediaActivity's menu views: marks playNextPending, hides the child menu as GONE,
 * empties the content layout, makes the five menu views INVISIBLE and sets playState to 3.
 */
package com.cn.sydevio.activity;

import android.view.View;

class HideViewsRunnable implements Runnable {
    final MediaActivity activity;

    HideViewsRunnable(MediaActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.playNextPending = true;
        activity.menuChild2.setVisibility(View.GONE);
        activity.contentLayout.removeAllViews();
        activity.menu1.setVisibility(View.INVISIBLE);
        activity.menu2.setVisibility(View.INVISIBLE);
        activity.menu3.setVisibility(View.INVISIBLE);
        activity.menu4.setVisibility(View.INVISIBLE);
        activity.menu5.setVisibility(View.INVISIBLE);
        activity.playState = 3;
    }
}
