/*
 * Ties OPQVideoView's player output to the SurfaceHolder: creation marks the view created and
 * surface ready, cancels the pending timeout, stores the holder's Surface and attaches it to any
 * existing player; destruction clears the ready flag, detaches the player and drops the Surface.
 */
package com.lanvezo.app.view;

import android.util.Log;
import android.view.SurfaceHolder;

class OPQVideoViewSurfaceCallback implements SurfaceHolder.Callback {

    final OPQVideoView view;

    OPQVideoViewSurfaceCallback(OPQVideoView view) {
        this.view = view;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e("OPQVideoView", "surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        view.viewCreated = true;
        // Cancelling timeoutRunnable keeps its surface-creation error from firing now that the
        // surface exists.
        view.handler.removeCallbacks(view.timeoutRunnable);
        Log.e("OPQVideoView", "surfaceCreated ");
        view.surfaceReady = true;
        view.surface = holder.getSurface();
        if (view.mediaPlayer != null) {
            view.mediaPlayer.setSurface(view.surface);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e("OPQVideoView", "surfaceDestroyed");
        view.surfaceReady = false;
        if (view.mediaPlayer != null) {
            view.mediaPlayer.setSurface(null);
        }
        view.surface = null;
    }

}
