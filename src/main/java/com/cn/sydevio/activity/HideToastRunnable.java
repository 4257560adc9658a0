/*
 * Hides the media screen's toast layout with GONE, so the layout also stops taking space.
 */
package com.cn.sydevio.activity;

import android.view.View;

class HideToastRunnable implements Runnable {
    final MediaActivity activity;

    HideToastRunnable(MediaActivity outer) {
        activity = outer;
    }

    @Override
    public void run() {
        activity.toastLayout.setVisibility(View.GONE);
    }
}
