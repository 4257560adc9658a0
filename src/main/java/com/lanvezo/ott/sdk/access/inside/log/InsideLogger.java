/*
 * Static logging front end. print formats the message when arguments are given, substitutes
 * defaultTag for an empty tag and passes the text to LogPrintUtils.printLongLog. The level field
 * gates logDebug and logInfo through isLoggable. forceLog lets debug messages skip that gate, and
 * releaseLogEnabled can still drop them inside print. configure sets both flags.
 */
package com.lanvezo.ott.sdk.access.inside.log;

import android.text.TextUtils;
import android.util.Log;

import app.util.LogFormatUtils;
import app.util.LogPrintUtils;

/**
 *
 * Logger
 *
 */
public class InsideLogger {

	public enum LogLevel {
		VERBOSE(Log.VERBOSE),
		DEBUG(Log.DEBUG),
		INFO(Log.INFO),
		WARN(Log.WARN),
		ERROR(Log.ERROR);

		public int priority;
        LogLevel(int priority) {
			this.priority = priority;
		}
	}

    public static boolean forceLog = false;
	public static boolean releaseLogEnabled = true;
	public static String defaultTag = "BesTV_BaseServices";
	/**
	 * Null until assigned; getLevel then reports VERBOSE, so every priority passes isLoggable.
	 */
	public static LogLevel level;

	public static LogLevel getLevel() {
		if (level == null) {
			return LogLevel.VERBOSE;
		}

		return level;
	}

	/**
	 * DEBUG and VERBOSE messages are dropped when release logging is off, while INFO and above
	 * still pass this check.
	 */
	public static void print(int priority, String tag, String message,
			Object... args) {
		if (priority < Log.INFO && !releaseLogEnabled) {
			return;
		}

		String result;

		if (args != null && args.length != 0) {
			result = LogFormatUtils.format(message, args);
		} else {
			result = message;
		}

        LogPrintUtils.printLongLog(priority,TextUtils.isEmpty(tag) ? defaultTag : tag,result);
	}

    /**
     * Exception
     */
	public static void logException(String tag, Throwable t) {
		// Ignores level and both flags, so stack traces are always printed at ERROR.
		String stackTrace = LogFormatUtils.getStackTraceString(t);
		LogPrintUtils.printLongLog(Log.ERROR, TextUtils.isEmpty(tag) ? defaultTag : tag, stackTrace);
	}

    /**
     * DEBUG
     */
    public static void logDebug(String tag, String message, Object... args) {
        // With level WARN and forceLog true, a debug message passes this check but is still
        // dropped in print if releaseLogEnabled is false.
        if (!isLoggable(Log.DEBUG) && !forceLog)
            return;

        print(Log.DEBUG, tag, message, args);
    }


    /**
     * INFO
     */
    public static void logInfo(String tag, String message, Object... args) {
        if (!isLoggable(Log.INFO)) {
            return;
        }

        print(Log.INFO, tag, message, args);
    }

    public static void configure(boolean releaseLogEnabled, boolean forceLog) {
        InsideLogger.forceLog = forceLog;
        InsideLogger.releaseLogEnabled = releaseLogEnabled;
    }


    public static boolean isLoggable(int priority) {
        return priority >= getLevel().priority;
    }

}
