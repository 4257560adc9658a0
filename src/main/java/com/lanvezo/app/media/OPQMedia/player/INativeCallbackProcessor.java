/*
 * Receiver for native player callbacks, installed through NativeCallback.processor.
 */
package com.lanvezo.app.media.OPQMedia.player;

public interface INativeCallbackProcessor {

	void onDispatching(int type, long value, OPQMediaPlayer player, int arg1, int arg2, String text);

}
