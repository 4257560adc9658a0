/*
 * Static pass-through over storage: string settings go to PrefsStore, log rows to LogTable, and
 * sending to LogSender, with StoreManager's debug flag choosing uploadBatch over uploadAll.
 */
package app.log.store;

import app.log.net.LogSender;

import java.util.List;
import java.util.Map;

public class LogStore {

    public static String getValue(String key) {
        return PrefsStore.getValue(key);
    }

    public static void clearLogs() {
        LogTable.clearTable();
    }

    public static void setValue(String k, String v) {
        PrefsStore.setValue(k, v);
    }

    public static void saveLogs(List<Map<String, String>> events) {
        LogTable.insertAll(events);
    }

    public static List<Map<String, String>> loadLogs() {
        return LogTable.queryAll();
    }

    public static void sendLogs(List<Map<String, String>> events) {
        if(StoreManager.debugMode){
            LogSender.uploadBatch(events);
        }else{
            LogSender.uploadAll(events);
        }
    }
}
