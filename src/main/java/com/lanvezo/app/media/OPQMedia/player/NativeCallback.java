/*
 * Static relay that passes each callback to the installed processor; OPQMediaPlayer installs it
 * and counts live players.
 */
package com.lanvezo.app.media.OPQMedia.player;

public class NativeCallback {

	public static INativeCallbackProcessor processor = null;
	public static int dispatchCount = 0;

	public static void dispatching(int type, long value, OPQMediaPlayer player, int arg1, int arg2, String text) {
		// Reading the field once keeps a processor cleared between the check and the call from
		// causing a null dereference.
		INativeCallbackProcessor current = processor;
		if (current != null) {
			current.onDispatching(type, value, player, arg1, arg2, text);
		}
	}

}
