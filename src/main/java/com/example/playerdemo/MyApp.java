/*
 * Sets up the application at start. It replaces a platform typeface with a font bundled in assets
 * and initialises the SDK singleton and the logging SDK with channel, platform and session
 * parameters. It then records the start time in seconds, sends the app-start event and turns on
 * crash reporting. On memory trim, it tells the logging SDK when the UI is hidden.
 */
package com.example.playerdemo;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Typeface;

import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.tools.BestvLogSdk;
import com.cn.velviza.tools.Tools;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Field;

public class MyApp extends Application {

    public static void setFontFromAsset(Context context, String fieldName, String assetPath) {
        setTypefaceField(fieldName,  Typeface.createFromAsset(context.getAssets(), assetPath));
    }

    protected static void setTypefaceField(String fieldName, Typeface typeface) {
        try {
            // Reflection overwrites the static Typeface field named by fieldName, such as SERIF,
            // so every later use of that typeface gets the asset font. Any failure, such as an
            // unknown field name, is printed, and the default typeface stays.
            Field declaredField = Typeface.class.getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            declaredField.set(null, typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setFontFromAsset(this, "SERIF", "fonts/HYQiHei-45J.ttf");
        // The singleton is created before the logging SDK starts, so getAppSessionId below reads
        // from an initialised client.
        SdkClient.getInstance();
        BestvLogSdk.init(this, SdkClient.CHANNEL_ID, false);
        BestvLogSdk.setDebug(false);
        BestvLogSdk.addSendParam("platform_type", "HGDY");
        BestvLogSdk.addSendParam("oem_sn_prefix", "HGDYFF");
        BestvLogSdk.addSendParam("app_session_id", SdkClient.getInstance().getAppSessionId() );
        System.out.println("BuildModel | HGDYFF");
        System.out.println("BuildModel | "+MyHttpClient.API_REST_URL);
        System.out.println("BuildModel | "+ Tools.getVersionCode(this));

        BestvLogSdk.addSendParam("channel_id", SdkClient.CHANNEL_ID );
        // Integer division keeps whole seconds, so 12345678 ms becomes 12345.
        SdkClient.getInstance().setStartTime(System.currentTimeMillis() / 1000);
        BestvLogSdk.appStart();
        // Crash reporting is set up last, after the logging SDK has sent the app-start event.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    public void onTrimMemory( int level) {
        super.onTrimMemory( level);
        System.out.println("onTrimMemory + " + level);
        // TRIM_MEMORY_UI_HIDDEN (20) and above come only once the UI is hidden; the running
        // levels below it (RUNNING_LOW 10, RUNNING_CRITICAL 15) come while it is still visible.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            BestvLogSdk.onUIHidden();
        }
    }
}
