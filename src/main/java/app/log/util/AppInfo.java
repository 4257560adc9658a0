/*
 * Reads the app's label, package name and version name from a Context; the reads through the
 * package manager give "" on any exception.
 */
package app.log.util;

import android.content.Context;

public class AppInfo {

    public static String getAppName(Context context) {
        try {
            // loadLabel resolves the label through the package manager.
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The version name, or "" when the package can't be read. */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
