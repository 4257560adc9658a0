/*
 * Opens one SQLite file for queued log rows, named from StatsConfig.namePrefix and versioned by
 * StatsConfig.Version, and creates a single two-column table on first open. Any version change
 * drops that table and recreates it, discarding the stored rows.
 */
package app.log.store;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.log.StatsConfig;

public class LogDbHelper extends SQLiteOpenHelper {
    private static LogDbHelper instance;

    public LogDbHelper() {
        super(StatsConfig.context,
                StatsConfig.namePrefix + "_bestv.db", null, StatsConfig.Version.version);
    }

    /**
     * Lazily builds one shared helper, so StatsConfig.context must be set before the first call.
     */
    public static LogDbHelper getInstance() {
        if (instance == null) {
            instance = new LogDbHelper();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table bLogdata (logkey text not null, data text not null)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists bLogdata");
        onCreate(db);
    }
}
