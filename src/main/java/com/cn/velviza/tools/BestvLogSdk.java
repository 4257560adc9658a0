/*
 * Thin static wrapper over LogFacade: each method passes its arguments straight to one LogFacade
 * call, and init supplies the application, area code and debug flag.
 */
package com.cn.velviza.tools;

import android.app.Application;

import app.log.LogFacade;

import java.util.Map;

public class BestvLogSdk {

    public static void init(Application context, String areaCode, boolean isDebugMode) {
        LogFacade.init(context, areaCode, isDebugMode);
    }

    public static void appStart() {
        // A start is reported as logData with a null argument.
        LogFacade.logData(null);
    }

    public static void send(String id, Map<String, String> map) {
        LogFacade.logEvent(id, map);
    }

    public static void exit() {
        LogFacade.upload();
    }

    public static void addSendParam(String key, String value) {
        LogFacade.putParam(key, value);
    }

    public static void onUIHidden() {
        LogFacade.clear();
    }

    public static void setDebug(boolean isDebug) {
        LogFacade.setDebug(isDebug);
    }
}
