/*
 * Converts layout and text sizes from the design (效果图) to the current screen. Every method reads
 * the screen height from SdkClient's screen type on each call. Above 720 the design value is used
 * as it is, and text sizes still pass through density; otherwise values are scaled by 720/1080,
 * which is two thirds. density is 1.5 until initDensity is called, and getInstance lazily creates
 * one shared instance.
 */
package com.cn.velviza.screen;

import com.cn.velviza.login.SdkClient;
import com.cn.velviza.tools.LogUtils;

public class ScreenHelper {

    private static ScreenHelper mInstance = null;

    /**
     * At the default of 1.5, the factor 15/density/10 equals 1, so tall-screen text sizes come out
     * unchanged.
     */
    private float density = 1.5f;

    public static ScreenHelper getInstance() {

        if (mInstance == null) {

            synchronized (ScreenHelper.class) {

                if (mInstance == null) {
                    mInstance = new ScreenHelper();
                }

            }
        }

        return mInstance;
    }

    public void initDensity(float density) {
        this.density = density;
    }

    /**
     * On screens 720 high or lower, including exactly 720, 90 becomes 90*720/1080 = 60.
     */
    public int getScan(int in) {
        int out = 0;
        if (SdkClient.getInstance().getScType().screenHeight > 720) {
            out = in;
        } else {
            out = scaleFor720(in);
        }
        return out;
    }

    /**
     * On tall screens this computes 15*in/density/10; for example, in 20 at density 2.0 gives
     * 300/2/10 = 15.
     */
    public int getScanSize(int in) {
        int out = 0;
        if (SdkClient.getInstance().getScType().screenHeight > 720) {
            out = (int) (((15 * in / density / 10)));
            LogUtils.Println("scanTextSize density " + this.density+ " in " + in + "  out " + out);

        } else {
            out = scaleTextSize(in);
        }

        return out;
    }

    public int getRedLineHeight() {
        int out = 0;
        if (SdkClient.getInstance().getScType().screenHeight > 720) {
            out = 60;
        } else {
            // scaleFor720(60) is 40.
            out = scaleFor720(60);
        }
        return out;
    }

    public int getRedLineStr() {
        int out = 0;
        if (SdkClient.getInstance().getScType().screenHeight > 720) {
            out = 80;
        } else {
            // 80*720/1080 truncates to 53.
            out = scaleFor720(80);
        }
        return out;
    }

    public int getRedLineStrSize() {
        int out = 0;
        if (SdkClient.getInstance().getScType().screenHeight > 720) {
            out = 35;
        } else {
            out = scaleTextSize(35);
        }
        return out;
    }

    /**
     * Multiplies before dividing, because 720/1080 in integer arithmetic would be 0.
     */
    private int scaleFor720(int in) {
        return in * 720 / 1080;
    }

    /**
     * 效果图中字号 缩放
     */
    private int scaleTextSize(int in) {
        int out = 0;
        // Takes 85% with truncation, then applies 15/density/10: in 35 gives 29, then 29*15 = 435,
        // /1.5 = 290, /10 = 29.
        out = (int) ((((in * 85/100) * 15 /density)) / 10);
        LogUtils.Println("scanTextSize in "+in +"  out "+out);
        return out;
    }
}
