/*
 * Fetches a play URL for a ProgramDigit off the main thread and switches the player to it.
 * doInBackground asks MyHttpClient for the URI. onPostExecute runs on the UI thread and handles
 * error codes 30001 and 403999 by storing vid and benefit in SdkClient and opening the listener's
 * pay view or overseas dialog. A result with a non-empty playUrl instead reports exit from the
 * current stream and stops it. It then loads the new URI at currentPosition with the chosen speed,
 * logs the new item and sets digit_isChanged for PreparedListener.
 */
package com.cn.velviza;

import android.net.Uri;
import android.os.AsyncTask;

import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.login.model.PlayLogItem;
import com.cn.velviza.model.ProgramDigit;
import com.cn.velviza.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

class PlayUrlTask extends AsyncTask<Object, Object, Object> {
	final PlayerViewRed player;
	final ProgramDigit requestDigit;

	PlayUrlTask(PlayerViewRed playerViewRed, ProgramDigit programDigit) {
		this.player = playerViewRed;
		this.requestDigit = programDigit;
	}

	@Override
	protected Object doInBackground(Object... params) {
		LogUtils.Println("Play Uri " + this.requestDigit.bitrate + " | "
				+ this.requestDigit.vid);
		return MyHttpClient.getInstance().getPlayUri(this.requestDigit);
	}

	@Override
	protected void onPostExecute(Object result) {
		// A null or non-ProgramDigit result leaves the player untouched.
		if (result != null && (result instanceof ProgramDigit)) {
			ProgramDigit digit = (ProgramDigit) result;
			// Any other error code falls through, so such a digit still plays if it carries a
			// playUrl.
			if (digit.errorCode != null) {
				if (digit.errorCode.equals("30001")) {
					SdkClient.getInstance().setVid(String.valueOf(digit.vid));
					SdkClient.getInstance().setBenefit(
							digit.benefit);
					this.player.listener
							.showPayView(
									String.valueOf(digit.vid));
					return;
				} else if (digit.errorCode.equals("403999")) {
					SdkClient.getInstance().setVid(String.valueOf(digit.vid));
					SdkClient.getInstance().setBenefit(
							digit.benefit);
					this.player.listener
							.showOverseasDailog();
					return;
				}
			}
			if (digit.playUrl != null && digit.playUrl.length() > 0) {
				// Records whether the old stream was playing; PreparedListener reads this to call
				// start(2) once the new stream is prepared.
				this.player.startAuto = this.player.LetvvideoView.isPlaying();
				Map<String, String> map = new HashMap<String, String>();
				// The exit report uses the old playLogItem and its position before stopPlayback, so
				// it describes the stream being left.
				map.put("video_id", this.player.playLogItem.vid);
				map.put("video_name",
						this.player.playLogItem.videoName);
				map.put("bitrate",
						this.player.playLogItem.bitrate);
				map.put("video_play_url",
						this.player.playLogItem.playUrl);
				map.put("video_progress", String.valueOf(
						this.player.LetvvideoView
								.getCurrentPosition() / 1000));
				LogUtils.send("playExit", map);
				this.player.LetvvideoView.stopPlayback();
				Uri uri = Uri.parse(digit.playUrl);
				this.player.setVideoThd(digit);
				if (digit.jwt != null && digit.jwt.length() > 0) {
					this.player.LetvvideoView.setVideoDtk(
							digit.jwt);
				}
				this.player.playDigit = digit;
				System.out.println("setVideoURI | "
						+ this.player.currentPosition);
				this.player.LetvvideoView.setVideoURI(uri, null,
						this.player.currentPosition);
				this.player.backUri = uri;
				// The new stream resumes at currentPosition, which is remembered as
				// backPosition.
				this.player.backPosition = this.player.currentPosition;
				// speed_index must be a valid index into speedStrings; this keeps the chosen speed
				// on the new stream.
				this.player.LetvvideoView.setPlaybackSpeed(
						this.player.speedStrings[this.player.speed_index]);
				System.out.println("setPlaySpeed "
						+ this.player.speedStrings[this.player.speed_index]);
				PlayLogItem item = new PlayLogItem();
				item.vid = String.valueOf(digit.vid);
				item.videoName = this.player.titleStr;
				item.bitrate = String.valueOf(digit.bitrate);
				// The log takes whole seconds, so a currentPosition of 90500 becomes "90".
				item.videoProgress = String.valueOf(
						this.player.currentPosition / 1000);
				item.isTurn = false;
				item.playUrl = digit.playUrl;
				this.player.sendPlayLog(item);
				// Makes PreparedListener switch to TYPE_PLAY and start playback once the new URI
				// has prepared.
				this.player.digit_isChanged = true;
			}
		}
	}
}
