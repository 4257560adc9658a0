/*
 * Reacts to the end of playback by pausing the video view and resetting playImage, when present,
 * to its play/pause resource. It then asks the player's listener, if set, to show the
 * recommendation view for the film-end type.
 */
package com.cn.velviza;

import com.lanvezo.app.view.IVideoViewOnCompletionListener;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.tools.LogUtils;

class CompletionListener implements IVideoViewOnCompletionListener {
	final PlayerViewRed player;

	CompletionListener(PlayerViewRed playerViewRed) {
		this.player = playerViewRed;
	}

	@Override
	public void onCompletion() {
		LogUtils.Println("mPlayer completion!");
		this.player.LetvvideoView.pause();
		if (this.player.playImage != null) {
			this.player.playImage.setImageResource(MipmapResources.bestv_icon_play_pause);
		}
		if (this.player.listener != null) {
			this.player.listener.showRecommendView(
					SdkClient.TYPE_FILM_END);
		}
	}
}
