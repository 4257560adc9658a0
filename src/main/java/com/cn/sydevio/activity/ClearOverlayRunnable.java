/*
 * Tears down the pay overlay in MediaActivity: stops its animation, redraws it, removes the
 * clarity text view and hides the layout as GONE.
 */
package com.cn.sydevio.activity;

import android.view.View;

class ClearOverlayRunnable implements Runnable {
    final MediaActivity activity;

    ClearOverlayRunnable(MediaActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.payViewLayout.clearAnimation();
        activity.payViewLayout.invalidate();
        activity.payViewLayout.removeView(activity.clarityText);
        activity.payViewLayout.setVisibility(View.GONE);
    }
}
