package app.log.store;

import android.content.Context;

import app.log.StatsConfig;
import app.log.util.JsonUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Owner of the log store: events go into LogTable with the global params of StatsConfig, the exit
 * page into PageTable, and upload() hands what is stored to LogSender. Database and network work
 * run in order on one thread of its own.
 */
public class StoreManager {

    public static boolean debugMode;
    /**
     * One thread, so inserts, the exit page and uploads run in the order they were queued.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static void init(Context context, String project, boolean isDebug) {
        StatsConfig.namePrefix = project;
        StatsConfig.init(context.getApplicationContext(), project, isDebug);
        debugMode = isDebug;
        PrefsStore.init(context);
        // Queued before any event logged after init, so the last run's exit is stored first.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // The page saved when the UI was last hidden becomes the appExit event of that run.
                Map<String, String> exit = PageTable.takeExitPage();
                if (!exit.isEmpty()) {
                    LogTable.insert(exit);
                }
            }
        });
    }

    public static void logEvent(String eventID, Map<String, String> params) {
        // Caller params override global ones of the same name; log_time, put last, overrides both.
        Map<String, String> data = new TreeMap<String, String>(StatsConfig.getParams());
        if (params != null) {
            data.putAll(params);
        }
        // Whole seconds: 5500 ms gives "5".
        data.put("log_time", "" + System.currentTimeMillis() / 1000);
        // Built on the calling thread, so time and params are fixed at the call.
        final Map<String, String> event = new TreeMap<String, String>();
        event.put(LogTable.keyColumn, eventID);
        event.put(LogTable.dataColumn, JsonUtil.toJson(data));
        worker.execute(new Runnable() {
            @Override
            public void run() {
                LogTable.insert(event);
            }
        });
    }

    /** A null map is the app start. */
    public static void logData(Map<String, String> params) {
        logEvent(params == null ? "appStart" : "logData", params);
    }

    /** The UI is hidden: keep the exit page for the next start; the stored events wait for the upload. */
    public static void clear() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                PageTable.saveExitPage();
            }
        });
    }

    public static void upload() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Load, clear and send are one task, so no queued insert falls between load and
                // clear.
                List<Map<String, String>> events = LogStore.loadLogs();
                LogStore.clearLogs();
                LogStore.sendLogs(events);
            }
        });
    }
}
