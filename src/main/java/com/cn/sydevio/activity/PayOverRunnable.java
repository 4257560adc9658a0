/*
 * Removes the finished pay view: destroys it, detaches it from payContainer and clears the field
 * so later null checks see no pay view, then restores focus to focusedFromIndex and refreshes user
 * info with false.
 */
package com.cn.sydevio.activity;

import com.cn.velviza.tools.LogUtils;

class PayOverRunnable implements Runnable {
    final JsAuthHandler owner;

    PayOverRunnable(JsAuthHandler owner) {
        this.owner = owner;
    }

    public void run() {
        LogUtils.Println("pay all view | pay over");
        owner.activity.payView.destroy();
        owner.activity.payContainer.removeView(owner.activity.payView);
        owner.activity.payView = null;
        owner.activity.requestFocusAtIndex(owner.activity.focusedFromIndex);
        owner.activity.refreshUserInfo(false);
    }
}
