/*
 * When run, reports error 2020 with extra 2021 to OPQVideoView_back's errorListener, but only
 * while the view is not yet initialized.
 */
package com.lanvezo.app.view;

class OPQVideoViewBackTimeoutRunnable implements Runnable {

    OPQVideoViewBackTimeoutRunnable(OPQVideoView_back view) {
        this.view = view;
    }

    final OPQVideoView_back view;

    @Override
    public void run() {
        // report a timeout error
        if (!view.initialized) {
            view.errorListener.onError(2020, 2021);
        }
    }

}
