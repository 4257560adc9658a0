/*
 * Stores log events as rows of two text columns in the table LogDbHelper creates, through one
 * writable database opened when the class is first loaded. Each event is a map whose "logkey" and
 * "data" entries fill the columns; other entries are ignored. Reads return new TreeMaps holding
 * only those two entries, in the order the query yields rows.
 */
package app.log.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.log.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LogTable {

    /**
     * Opened during class initialisation, so StatsConfig.context must already be set when LogTable
     * is first used.
     */
    private static final SQLiteDatabase db = LogDbHelper.getInstance().getWritableDatabase();

    public static String tableName = "bLogdata";
    public static String keyColumn = "logkey";
    public static String dataColumn = "data";

    /**
     * A null where clause deletes every row; failures are printed and swallowed.
     */
    public static void clearTable() {
        try {
            db.delete(tableName, null, null);
        } catch (Exception e) {
            LogUtil.print(e.toString());
        }
    }

    public static void insertAll(List<Map<String, String>> eventMapList) {
        db.beginTransaction();
        try {
            // Copies the events out and then clears the caller's list, so that list is empty
            // afterwards even if a later insert fails.
            List<Map<String, String>> logList = new ArrayList<Map<String, String>>();

            for (Map<String, String> event : eventMapList) {
                logList.add(event);
            }

            eventMapList.clear();

            for (Map<String, String> event : logList) {
                ContentValues values = new ContentValues();
                // Both columns are declared not null, so an event missing either entry fails its
                // insert; SQLiteDatabase.insert then returns -1 instead of throwing, and the loop
                // goes on with the next event.
                values.put(keyColumn, event.get(keyColumn));
                values.put(dataColumn, event.get(dataColumn));
                db.insert(tableName, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    public static void insert(Map<String, String> event) {
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(keyColumn, event.get(keyColumn));
            values.put(dataColumn, event.get(dataColumn));
            db.insert(tableName, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Reads all rows with no filter or ordering; the result is an empty list when the table is
     * empty or the query fails.
     */
    public static List<Map<String, String>> queryAll() {
        List<Map<String, String>> logsList = new ArrayList<Map<String, String>>();

        try {
            Cursor cursor = db.query(tableName, null, null,
                    null, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Map<String, String> map = new TreeMap<String, String>();

                    String k = cursor.getString(cursor.getColumnIndex(keyColumn));
                    String v = cursor.getString(cursor.getColumnIndex(dataColumn));
                    map.put(keyColumn, k);
                    map.put(dataColumn, v);
                    logsList.add(map);
                }

                cursor.close();
            }

        } catch (Exception e) {
            LogUtil.print(e.toString());
        } catch (Throwable t) {
        }

        return logsList;
    }
}
