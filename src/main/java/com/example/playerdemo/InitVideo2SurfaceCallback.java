/*
 * Keeps InitVideoActivity2's surface holder current and attaches or detaches the MediaPlayer
 * display as the surface appears and goes away. Surface creation starts the intro video.
 */
package com.example.playerdemo;

import android.view.SurfaceHolder;

class InitVideo2SurfaceCallback implements SurfaceHolder.Callback {

    InitVideo2SurfaceCallback(InitVideoActivity2 activity) {
        this.activity = activity;
    }

    final InitVideoActivity2 activity;

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        activity.surfaceHolder = holder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (activity.player != null) {
            activity.player.setDisplay(holder);
        }
        activity.surfaceHolder = holder;
        // Playback starts only after a surface exists, so the video has somewhere to render.
        activity.playStartVideo();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (activity.player != null) {
            activity.player.setDisplay(null);
        }
    }
}
