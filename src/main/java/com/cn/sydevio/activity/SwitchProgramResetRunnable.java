package com.cn.sydevio.activity;

import com.cn.sydevio.view.SwitchPlayerView;

/**
 * Posted by switchProgram after the switch animation: returns to play state 1, schedules the menu
 * to hide, closes players other than the given view, and hides the selector.
 */
class SwitchProgramResetRunnable implements Runnable {
    final MediaActivity activity;
    final SwitchPlayerView view;

    SwitchProgramResetRunnable(MediaActivity activity, SwitchPlayerView view) {
        this.activity = activity;
        this.view = view;
    }

    public void run() {
        activity.playState = 1;
        activity.scheduleMenuHide();
        // view is the player kept; the view just switched to must be passed, or it gets closed.
        activity.closeOther(view);
        activity.hideSelectLayout();
    }
}
