package app.log.util;

import android.os.Build;
import android.provider.Settings;

import app.log.StatsConfig;

public class DeviceInfo {

    /** The Android id of the device StatsConfig was set up on, or "" before that. */
    public static String getDeviceId() {
        try {
            String id = Settings.Secure.getString(StatsConfig.context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // ANDROID_ID may be null; callers always get a string.
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Build fields are returned as they are; nothing here maps a missing value to "".
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
