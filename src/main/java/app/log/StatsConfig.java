/*
 * Holds process-wide logging settings in static fields, plus a sorted map of global parameters
 * that init fills with app, device and session details. getParams hands out the live map, so
 * entries added later by callers reach every later reader of it. init must run before the database
 * and preferences helpers are used, because they take the context, file name prefix and schema
 * version from here.
 */
package app.log;

import android.content.Context;

import app.log.util.AppInfo;
import app.log.util.DeviceInfo;

import java.util.Map;
import java.util.TreeMap;

public class StatsConfig {

    public static Context context;
    public static String appId = "";
    public static String namePrefix = "";
    public static boolean debugMode;
    public static boolean enabled = true;

    public static long startTime;
    public static String sdkVersion = "103";

    /**
     * 数据库版本号，版本变更时会删除旧表并重建
     */
    public static class Version {
        public static int version = 1;
    }

    /**
     * TreeMap keeps keys sorted, and putting an existing key replaces its value.
     */
    private static Map<String, String> params = new TreeMap<String, String>();

    /**
     * Returns the shared map itself, not a copy.
     */
    public static Map<String, String> getParams() {
        return params;
    }

    public static void init(Context context, String appId, boolean debugMode) {

        StatsConfig.enabled = true;
        StatsConfig.context = context;
        StatsConfig.appId = appId;
        StatsConfig.startTime = System.currentTimeMillis();
        StatsConfig.debugMode = debugMode;

        params.put("app_id", appId);
        params.put("devices_id", DeviceInfo.getDeviceId());
        params.put("sdk_ver", sdkVersion);
        params.put("app_name", AppInfo.getAppName(context));
        params.put("app_package_name", AppInfo.getPackageName(context));
        params.put("app_ver", "" + AppInfo.getVersion(context));
        params.put("phone_os", DeviceInfo.getOsVersion());
        params.put("phone_brand", DeviceInfo.getBrand());
        params.put("phone_model", DeviceInfo.getModel());
        // startTime is in milliseconds, so integer division gives whole seconds (12345 ms becomes
        // "12"), while the session id keeps the full millisecond value.
        params.put("app_start_time", "" + startTime/1000);
        params.put("app_session_id", "" + startTime);
    }
}
