/*
 * Opens a separate SQLite file for page records, named from StatsConfig.namePrefix, whose table
 * makes app_session_id the primary key so each id holds at most one row. Any change to
 * StatsConfig.Version drops the table and recreates it.
 */
package app.log.store;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.log.StatsConfig;

public class PageDbHelper extends SQLiteOpenHelper {
    private static PageDbHelper instance;

    public PageDbHelper() {
        super(StatsConfig.context,
                StatsConfig.namePrefix + "app_page.db", null, StatsConfig.Version.version);
    }

    public static PageDbHelper getInstance() {
        if (instance == null) {
            instance = new PageDbHelper();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table pagedb (logkey text not null, data text not null,"
                + "app_session_id text not null primary key)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists pagedb");
        onCreate(db);
    }
}
