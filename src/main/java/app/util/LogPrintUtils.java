/*
 * Sends messages to Android's Log, splitting long ones into consecutive pieces.
 */
package app.util;

import android.util.Log;

public class LogPrintUtils {

	public static void println(int priority, String tag, String msg) {
		Log.println(priority, tag, msg);
	}

	// Logs long messages in chunks of at most LOG_MAXLENGTH characters
	public static void printLongLog(int priority, String tag, String msg) {
		final int LOG_MAXLENGTH = 3500;

		int strLength = msg.length();
		int start = 0;
		int end = LOG_MAXLENGTH;
		if (strLength <= end) {
			println(priority, tag, msg);
			return;
		}
		// An 8000-character message prints as 0–3500, 3500–7000 and 7000–8000; end is clamped to
		// the length so the last substring stays in bounds.
		while (start < strLength) {
			println(priority, tag, msg.substring(start, end));
			start = end;
			end = end + LOG_MAXLENGTH;
			end = Math.min(end, strLength);
		}
	}
}
