/*
 * Receives payment callbacks for MediaActivity and forwards them. A finished order in playState 19
 * is handled by posting PayOverRunnable to the activity's handler; in any other state
 * handleOrderFinished is called directly on the calling thread. Digits are posted as DigitRunnable
 * only when a handler exists.
 */
package com.cn.sydevio.activity;

import com.cn.velviza.tools.LogUtils;
import com.cn.sydevio.pay.BesTVJSAuth;

class JsAuthHandler implements BesTVJSAuth.JsAuthCallback {
    final MediaActivity activity;

    public void loginLose() {
    }

    JsAuthHandler(MediaActivity activity) {
        this.activity = activity;
    }

    public void orderFinished(String orderId) {
        LogUtils.Println("orderFinished " + orderId);
        if (activity.playState == 19)
            activity.handler.post(new PayOverRunnable(this));
        else
            activity.handleOrderFinished();
    }

    public void showDigit(String digit) {
        if (activity.handler != null)
            activity.handler.post(new DigitRunnable(this, digit));
    }
}
