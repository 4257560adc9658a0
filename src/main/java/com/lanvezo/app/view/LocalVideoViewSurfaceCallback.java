/*
 * Keeps LocalVideoView's MediaPlayer display in step with its SurfaceHolder: creation attaches the
 * holder to an existing player and stores it, a change stores the holder again, and destruction
 * detaches the player's display.
 */
package com.lanvezo.app.view;

import android.util.Log;
import android.view.SurfaceHolder;

class LocalVideoViewSurfaceCallback implements SurfaceHolder.Callback {

    final LocalVideoView view;

    LocalVideoViewSurfaceCallback(LocalVideoView view) {
        this.view = view;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e("LocalVideoView", "surfaceChanged");
        view.surfaceHolder = holder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e("LocalVideoView", "surfaceCreated");
        if (view.mediaPlayer != null) {
            // With no player yet, the holder is only stored.
            view.mediaPlayer.setDisplay(holder);
        }
        view.surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e("LocalVideoView", "surfaceDestroyed");
        if (view.mediaPlayer != null) {
            view.mediaPlayer.setDisplay(null);
        }
    }

}
