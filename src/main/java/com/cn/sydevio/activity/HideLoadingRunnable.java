package com.cn.sydevio.activity;

import android.view.View;

class HideLoadingRunnable implements Runnable {
    final MediaActivity activity;

    HideLoadingRunnable(MediaActivity outer) {
        activity = outer;
    }

    @Override
    public void run() {
        activity.toastLayout.setVisibility(View.GONE);
    }
}
