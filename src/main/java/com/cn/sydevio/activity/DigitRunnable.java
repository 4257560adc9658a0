/*
 * Run through MediaActivity's handler to show a digit in the VIP view, hiding the pay view first
 * when it exists; does nothing while vipView is null.
 */
package com.cn.sydevio.activity;

import android.view.View;

class DigitRunnable implements Runnable {
    final JsAuthHandler owner;
    final String digit;
    DigitRunnable(JsAuthHandler owner, String digit) {
        this.owner = owner;
        this.digit = digit;
    }

    public void run() {
        if (owner.activity.vipView != null) {
            if (owner.activity.payView != null) {
                owner.activity.payView.setVisibility(View.GONE);
            }
            owner.activity.vipView.showDigitView(digit);
        }
    }
}
