/*
 * Stand-in for the ad SDK's report events (com.lanvezo.app.adsdk), which can't be had here.
 */
package com.lanvezo.app.adsdk;

public enum AdEvent {
    Show,
    CloseAuto
}
