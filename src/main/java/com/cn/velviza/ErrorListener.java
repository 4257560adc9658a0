/*
 * Reports a playback error and hands it on. An errPlay event is built from the player's current
 * playLogItem, the position in whole seconds and both error codes. The player then shows a toast
 * or a retry dialog, chosen by play type, and finally forwards the codes to the player's listener.
 */
package com.cn.velviza;

import com.lanvezo.app.view.IVideoViewOnErrorListener;
import com.cn.velviza.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

class ErrorListener implements IVideoViewOnErrorListener {
	final PlayerViewRed player;

	ErrorListener(PlayerViewRed playerViewRed) {
		this.player = playerViewRed;
	}

	@Override
	public void onError(int what, int extra) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("video_id", this.player.playLogItem.vid);
		map.put("bitrate", this.player.playLogItem.bitrate);
		map.put("video_play_url",
				this.player.playLogItem.playUrl);
		map.put("video_name",
				this.player.playLogItem.videoName);
		map.put("video_progress", String.valueOf(
				this.player.LetvvideoView.getCurrentPosition() / 1000));
		map.put("error_code", String.valueOf(what));
		map.put("error_code2", String.valueOf(extra));
		LogUtils.send("errPlay", map);
		LogUtils.Println("mPlayer onError!");
		// Preview mode shows a toast suggesting the next item; other modes offer a retry.
		if (this.player.playType == PlayerViewRed.TYPE_PREVIEW) {
			this.player.showToastDailog("节目遇到了一些麻烦呢......先看看下一个呗");
		} else {
			this.player.showRetryDailog();
		}
		// listener is not null-checked here, unlike the other listeners.
		this.player.listener.onError(what, extra);
	}
}
