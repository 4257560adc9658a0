/*
 * Single-method callback for being told that Wi-Fi was closed.
 */
package com.cn.sydevio.listener;

public interface NetWorkLis {
    
    void onWifiClosed();
}
