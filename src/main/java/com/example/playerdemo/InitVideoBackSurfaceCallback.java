/*
 * Keeps InitVideoActivity_back's surface holder current and binds the player to the holder's
 * Surface while it exists. It unbinds the player with null when the surface is destroyed, and
 * surface creation starts the intro video.
 */
package com.example.playerdemo;

import android.view.SurfaceHolder;

class InitVideoBackSurfaceCallback implements SurfaceHolder.Callback {

    InitVideoBackSurfaceCallback(InitVideoActivity_back activity) {
        this.activity = activity;
    }

    final InitVideoActivity_back activity;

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
        // This is called only from surfaceCreated, so the start video always has a surface ready
        // to render to.
        activity.playStartVideo();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (activity.player != null) {
            activity.player.setSurface(null);
        }
    }
}
