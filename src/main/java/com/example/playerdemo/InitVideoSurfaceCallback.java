/*
 * Keeps InitVideoActivity's surface holder current and binds the OPQ player to the holder's
 * Surface while it exists. It passes null when the surface is destroyed, and surface creation
 * starts the intro video.
 */
package com.example.playerdemo;

import android.view.SurfaceHolder;

class InitVideoSurfaceCallback implements SurfaceHolder.Callback {

    InitVideoSurfaceCallback(InitVideoActivity activity) {
        this.activity = activity;
    }

    final InitVideoActivity activity;

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        activity.surfaceHolder = holder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (activity.player != null) {
            activity.player.setSurface(holder.getSurface());
        }
        activity.surfaceHolder = holder;
        // Playback begins only after a surface exists, so the video has a target to render to.
        activity.playStartVideo();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (activity.player != null) {
            activity.player.setSurface(null);
        }
    }
}
