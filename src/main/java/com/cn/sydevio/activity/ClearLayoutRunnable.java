package com.cn.sydevio.activity;

/**
 * Flags a pending play-next and clears the menus. 8 is GONE and 4 is INVISIBLE, matching
 * StartPlaybackRunnable.
 */
class ClearLayoutRunnable implements Runnable {
   final MediaActivity activity;

   ClearLayoutRunnable(MediaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.playNextPending = true;
      this.activity.menuChild.setVisibility(8);
      this.activity.menu1.setVisibility(4);
      this.activity.menu2.setVisibility(4);
      this.activity.menu3.setVisibility(4);
      this.activity.menu4.setVisibility(4);
      this.activity.menu5.setVisibility(4);
      this.activity.menuMe.setVisibility(4);
      this.activity.menuChild.removeAllViews();
   }
}
