/*
 * Hides the MediaActivity's bee view and overlay view with GONE, so neither keeps its layout
 * space.
 */
package com.cn.sydevio.activity;

import android.view.View;

class HideOverlaysRunnable implements Runnable {
   final MediaActivity activity;

   HideOverlaysRunnable(MediaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.bee.setVisibility(View.GONE);
      this.activity.overlayView.setVisibility(View.GONE);
   }
}
