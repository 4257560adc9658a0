/*
 * Builds text for log messages: printf-style formatting with a fallback join, and a stack trace
 * rendered as a string.
 */
package app.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class LogFormatUtils {

	public static String format(String format, Object... args) {
		if (format != null) {
			return String.format(format, args);
		} else {
			// Without a format string the arguments are joined with ", ", so the arguments 1 and
			// "a" give "1, a".
			StringBuilder builder = new StringBuilder();
			for (int i = 0, n = args.length; i < n; i++) {
				if (i != 0) {
					builder.append(", ");
				}
				builder.append(args[i]);
			}
			return builder.toString();
		}
	}

	public static String getStackTraceString(Throwable ex) {
		if (ex == null) {
			return "";
		}

		Throwable t = ex;
		// Any UnknownHostException anywhere in the cause chain suppresses the whole trace and
		// yields an empty string.
		while (t != null) {
			if (t instanceof UnknownHostException) {
				return "";
			}
			t = t.getCause();
		}

		StringWriter w = new StringWriter();
		PrintWriter pw = new PrintWriter(w);
		ex.printStackTrace(pw);
		pw.flush();
		return w.toString();
	}
}
