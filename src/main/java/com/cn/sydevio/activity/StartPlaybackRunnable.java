/*
 * Clears the menus as ClearLayoutRunnable does, but instead of flagging a play-next it starts the
 * current player: players[currentIndex] gets start(2), playState becomes 1 and the select layout
 * hides.
 */
package com.cn.sydevio.activity;

import android.view.View;

import com.cn.velviza.tools.LogUtils;
import com.cn.sydevio.view.SwitchPlayerView;

class StartPlaybackRunnable implements Runnable {
   final MediaActivity activity;

   StartPlaybackRunnable(MediaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.menuChild.setVisibility(View.GONE);
      this.activity.menu1.setVisibility(View.INVISIBLE);
      this.activity.menu2.setVisibility(View.INVISIBLE);
      this.activity.menu3.setVisibility(View.INVISIBLE);
      this.activity.menu4.setVisibility(View.INVISIBLE);
      this.activity.menu5.setVisibility(View.INVISIBLE);
      this.activity.menuMe.setVisibility(View.INVISIBLE);
      this.activity.menuChild.removeAllViews();
      SwitchPlayerView player = this.activity.players[this.activity.currentIndex];
      // After a start triggered by a broadcast, the title is refreshed once from the player's
      // model; fromBroadcast is then cleared, so later runs leave the title alone.
      if(this.activity.fromBroadcast) {
         this.activity.titleText.setText(player.getModel().title);
         this.activity.fromBroadcast = false;
      }

      player.start(2);
      LogUtils.Println("test start + 2");
      this.activity.playState = 1;
      this.activity.hideSelectLayout();
   }
}
