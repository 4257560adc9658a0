package com.cn.velviza.tools;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

public class Tools {

    /**
     * Returns the versionCode of this package, or 0 when it is not found.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The argument is in milliseconds: the video view's positions and durations. Gives "mm:ss",
     * or "HH:mm:ss" from one hour on.
     */
    public static String sec_to_timeFormat(int time) {
        int seconds = time / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            // Minutes wrap at 60 only here: 3,725,000 ms is 3725 s, which gives "01:02:05".
            return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        // Under an hour, 125,900 ms gives "02:05"; integer division drops the leftover 900 ms.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
