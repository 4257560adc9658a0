/*
 * Static helpers: one checks whether a timeout has elapsed since a timestamp, the other toggles
 * full-screen window flags on an activity.
 */
package com.cn.sydevio.tool;

import android.app.Activity;
import android.view.WindowManager;

import com.cn.velviza.tools.LogUtils;

public class MyTools {

    /**
     * 比较
     *
     * @param timestamp
     * @param timeout
     * @return
     */
    public static boolean compareTime(long timestamp, long timeout) {
        // True only when strictly more than timeout milliseconds have passed: with a timestamp
        // 1000 ms ago, a timeout of 1000 returns false and 999 returns true. A future timestamp
        // gives a negative difference and returns false for any non-negative timeout.
        long timestampDiff = System.currentTimeMillis() - timestamp;
        LogUtils.Println("checkNeedReSet 2+ " + timestampDiff);
        LogUtils.Println("checkNeedReSet 2+ " + timeout);
        if (timestampDiff > timeout) {
            return true;
        }
        return false;
    }

    /**
     * 当前activity 全屏
     *
     * @param activity
     * @param enable
     */
    public static void fullScreen(Activity activity, boolean enable) {
        if (enable) {
            // FLAG_FULLSCREEN is changed on the attributes object and written back with
            // setAttributes, while FLAG_LAYOUT_NO_LIMITS is toggled directly on the window.
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(params);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // Clears only the full-screen bit, leaving the other layout flags untouched.
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(params);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
