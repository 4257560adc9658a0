/*
 * Wraps one SharedPreferences file named by StatsConfig.namePrefix for string settings. init must
 * run first: until then prefs is null, so getValue returns its default of an empty string and
 * setValue stores nothing, both catching the exception and only logging it.
 */
package app.log.store;

import android.content.Context;
import android.content.SharedPreferences;

import app.log.StatsConfig;
import app.log.util.LogUtil;

public class PrefsStore {

    private static SharedPreferences prefs;

    public static void init(Context context) {
        try {
            prefs = context.getSharedPreferences(StatsConfig.namePrefix, Context.MODE_PRIVATE);
        } catch (Exception e) {
        }
    }

    protected static String getValue(String k) {
        String v = "";
        try {
            v = prefs.getString(k, "");
        } catch (Exception e) {
            LogUtil.print("getValue error");
        }
        return v;
    }

    protected static void setValue(String k, String v) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(k, v);
            // commit writes synchronously, blocking the calling thread until the file is written.
            editor.commit();
        } catch (Exception e) {
            LogUtil.print("setValue error");
        }
    }
}
