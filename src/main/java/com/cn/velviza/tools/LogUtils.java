package com.cn.velviza.tools;

import android.util.Log;

import com.lanvezo.app.media.OPQMedia.player.OPQMediaPlayer;

import java.util.Map;

public class LogUtils {

    /**
     * This is read once when the class loads. Later changes to OPQMediaPlayer.debugLogEnabled do not
     * switch console output on or off.
     */
    private static boolean logEnabled = OPQMediaPlayer.debugLogEnabled;

    public static void debug(String tag, String logBody) {

    }

    public static void Println(String logBody) {
        if (logEnabled) {
            Println("HGDY ", logBody);
        }
    }

    public static void Println(String tag, String logBody) {
        if (logEnabled) {
            Log.e(tag, logBody);
        }
    }

    public static void error(String tag, Exception e) {

    }

    /**
     * The event always goes to BestvLogSdk first, whether or not console logging is on. A null map
     * is logged as an empty body.
     */
    public static void send(String id, Map<String, String> map) {
        BestvLogSdk.send(id, map);
        String logBody = "";
        if (map != null) {
            logBody = map.toString();
        }
        Println("BLOG " + id, "map : " + logBody);
    }
}
