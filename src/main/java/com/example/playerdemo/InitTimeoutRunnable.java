/*
 * After 4000 ms, sets timeoutReached and posts the launch check, which can then succeed if all the
 * data has already arrived.
 */
package com.example.playerdemo;

class InitTimeoutRunnable implements Runnable {
    final InitActivity activity;

    InitTimeoutRunnable(InitActivity initActivity) {
        this.activity = initActivity;
    }

    @Override
    public void run() {
        this.activity.timeoutReached = true;
        this.activity.handler.post(this.activity.mediaRunnable);
    }
}
