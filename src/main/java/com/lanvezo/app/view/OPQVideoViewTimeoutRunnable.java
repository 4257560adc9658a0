/*
 * When run, reports error 2020 with extra 2021 to OPQVideoView's errorListener only if
 * surfaceCreated has not yet set viewCreated.
 */
package com.lanvezo.app.view;

class OPQVideoViewTimeoutRunnable implements Runnable {

    OPQVideoViewTimeoutRunnable(OPQVideoView view) {
        this.view = view;
    }

    final OPQVideoView view;

    @Override
    public void run() {
        // the surface was not created in time
        if (!view.viewCreated) {
            view.errorListener.onError(2020, 2021);
        }
    }

}
