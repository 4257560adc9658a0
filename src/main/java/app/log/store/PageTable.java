/*
 * Keeps page records keyed by a session id built from the event name, so saving the same event for
 * the same session overwrites the earlier row. saveExitPage snapshots the global parameters with
 * timing fields under the "onUIHidden" event; takeExitPage later reads that row back relabelled as
 * "appExit" and removes every "onUIHidden" row.
 */
package app.log.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.log.StatsConfig;
import app.log.util.JsonUtil;
import app.log.util.LogUtil;

import java.util.Map;
import java.util.TreeMap;

public class PageTable {

    private static final SQLiteDatabase db = PageDbHelper.getInstance().getWritableDatabase();

    public static String tableName = "pagedb";
    public static String keyColumn = "logkey";
    public static String dataColumn = "data";

    /**
     * Returns an empty map when no exit row exists or the query fails; only the first matching row
     * is read.
     */
    public static Map<String, String> takeExitPage() {
        Map<String, String> map = new TreeMap<String, String>();
        try {
            Cursor cursor = db.query(tableName, null, keyColumn + "=?",
                    new String[]{"onUIHidden"}, null, null, null);

            if (cursor != null) {
                if (cursor.moveToNext()) {
                    String v = cursor.getString(cursor.getColumnIndex(dataColumn));
                    map.put(keyColumn, "appExit");
                    map.put(dataColumn, v);
                }

                cursor.close();
            }
            // Runs whether or not a row was read, so no "onUIHidden" row survives a call that
            // reaches this line.
            db.delete(tableName, keyColumn + "=?", new String[]{"onUIHidden"});
        } catch (Exception e) {
            LogUtil.print(e.toString());
        } catch (Throwable t) {
        }

        return map;
    }

    public static void savePage(String eventID, Map<String, String> params) {
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(keyColumn, eventID);
            values.put(dataColumn, JsonUtil.toJson(params));

            // For example eventID "onUIHidden" with app_session_id "12345" gives
            // "onUIHidden_12345"; without that parameter the start time in milliseconds is
            // appended instead.
            String appSessionId = eventID + "_";

            if (params.containsKey("app_session_id")) {
                appSessionId += params.get("app_session_id");
            } else {
                appSessionId += StatsConfig.startTime;
            }
            values.put("app_session_id", appSessionId);

            // replace removes any row with the same primary key before inserting, which keeps one
            // row per event and session.
            db.replace(tableName, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    public static void saveExitPage() {
        Map<String, String> exitPageMap = new TreeMap<String, String>();
        exitPageMap.putAll(StatsConfig.getParams());
        exitPageMap.put("log_time", "" + System.currentTimeMillis() / 1000);
        // Whole seconds since start, e.g. startTime 1000 and now 6500 give 5.
        exitPageMap.put("app_live_time",
                "" + (System.currentTimeMillis() - StatsConfig.startTime) / 1000);
        savePage("onUIHidden", exitPageMap);
    }
}
