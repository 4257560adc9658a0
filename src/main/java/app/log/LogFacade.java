package app.log;

import android.content.Context;

import app.log.store.StoreManager;

import java.util.Map;

public class LogFacade {

    /**
     * 初始化
     * @param context 上下文
     * @param project 项目标识
     * @param isDebug 调试开关
     **/
    public static void init(Context context, String project, boolean isDebug) {
        // Everything below relies on the state this sets up, so call it before any other method
        // here.
        StoreManager.init(context, project, isDebug);
    }

    /**
     * 添加全局参数
     * @param key 参数名
     * @param val 参数值
     */
    public static void putParam(String key, String val) {
        // Writes straight into the map shared by all events. A key that StatsConfig.init also
        // sets, such as app_id, is replaced here and replaced back if init runs again afterwards.
        StatsConfig.getParams().put(key, val);
    }

    /**
     * 传入事件ID及相应参数进行日志记录
     * @param eventID 事件ID
     * @param params 事件参数
     */
    public static void logEvent(String eventID, Map<String, String> params) {
        StoreManager.logEvent(eventID, params);
    }

    /**
     * 同logEvent,只不过不需要提供eventId
     */
    public static void logData(Map<String, String> params) {
        StoreManager.logData(params);
    }

    public static void setDebug(boolean debug) {
        StatsConfig.debugMode = debug;
    }

    public static void clear() {
        StoreManager.clear();
    }

    public static void upload() {
        StoreManager.upload();
    }
}
