/*
 * Bridges native callbacks to a player's message queue. Each callback is packed into a
 * PlayerEvent, tagged 10000 and sent to the handler of the player named in the callback, or
 * dropped when that handler is null.
 */
package com.lanvezo.app.media.OPQMedia.player;

import android.os.Handler;
import android.os.Message;

class CallbackForwarder implements INativeCallbackProcessor {

	final OPQMediaPlayer player;

	CallbackForwarder(OPQMediaPlayer player) {
		this.player = player;
	}

	@Override
	public void onDispatching(int type, long value, OPQMediaPlayer player, int arg1, int arg2, String text) {
		OPQMediaPlayer.PlayerEvent event = new OPQMediaPlayer.PlayerEvent(type, value, player, arg1, arg2, text);
		Message message = new Message();
		message.what = 10000;
		message.obj = event;
		Handler handler = player.handler;
		if (handler != null) {
			handler.sendMessage(message);
		}
	}

}
