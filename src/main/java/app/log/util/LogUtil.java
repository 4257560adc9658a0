package app.log.util;

import android.util.Log;

import app.log.StatsConfig;

public class LogUtil {

    /** Prints only in debug mode. */
    public static void print(String msg) {
        // Reads the flag of StatsConfig, not StoreManager.debugMode.
        if (StatsConfig.debugMode) {
            Log.d("BestvLog", msg);
        }
    }
}
