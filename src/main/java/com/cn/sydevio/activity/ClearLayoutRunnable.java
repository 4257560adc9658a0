/*
 * Works on MediaActivity fields given at construction and changes view visibility, so it has to
 * run on the UI thread.
 */
package com.cn.sydevio.activity;

import android.view.View;

/**
 * Flags a pending play-next and clears the menus, hiding them as StartPlaybackRunnable does.
 */
class ClearLayoutRunnable implements Runnable {
   final MediaActivity activity;

   ClearLayoutRunnable(MediaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.playNextPending = true;
      // menuChild goes GONE and gives up its layout space, while the six top-level menus go
      // INVISIBLE and keep theirs; removeAllViews then empties the child menu.
      this.activity.menuChild.setVisibility(View.GONE);
      this.activity.menu1.setVisibility(View.INVISIBLE);
      this.activity.menu2.setVisibility(View.INVISIBLE);
      this.activity.menu3.setVisibility(View.INVISIBLE);
      this.activity.menu4.setVisibility(View.INVISIBLE);
      this.activity.menu5.setVisibility(View.INVISIBLE);
      this.activity.menuMe.setVisibility(View.INVISIBLE);
      this.activity.menuChild.removeAllViews();
   }
}
