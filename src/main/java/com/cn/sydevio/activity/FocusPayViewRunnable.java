/*
 * Makes the pay view focusable before requesting focus, since Android ignores focus requests on
 * views that are not focusable.
 */
package com.cn.sydevio.activity;

class FocusPayViewRunnable implements Runnable {
    final MediaActivity activity;

    FocusPayViewRunnable(MediaActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.payView.setFocusable(true);
        activity.payView.requestFocus();
    }
}
