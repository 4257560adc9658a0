/*
 * Mutable holder for the endpoint host, channel ID and key, plus an optional OEM serial prefix and
 * terminal type. BesTVInit reads it when validating and signing its request. isVolid checks only
 * that HOST and CHANNEL_ID are non-empty, not CHANNEL_KEY. hasOem needs both OEM fields non-empty,
 * which their empty defaults fail.
 */
package com.lanvezo.ott.sdk.access.open;

import android.text.TextUtils;

/**
 *
 * Configuration
 *
 */

public class Config {
    public String HOST;
    public String CHANNEL_ID;
    public String CHANNEL_KEY;
    public String BESTV_OEM_SN_PREFIX = "";
    public String BESTV_TERMINAL_TYPE = "";

    public String getBESTV_OEM_SN_PREFIX() {
        return BESTV_OEM_SN_PREFIX;
    }

    public void setBESTV_OEM_SN_PREFIX(String BESTV_OEM_SN_PREFIX) {
        this.BESTV_OEM_SN_PREFIX = BESTV_OEM_SN_PREFIX;
    }

    public String getBESTV_TERMINAL_TYPE() {
        return BESTV_TERMINAL_TYPE;
    }

    /**
     * The argument named clientInfo is stored as the terminal type.
     */
    public void setBESTV_TERMINAL_TYPE(String clientInfo) {
        this.BESTV_TERMINAL_TYPE = clientInfo;
    }

    public String getCHANNEL_ID() {
        return CHANNEL_ID;
    }

    public void setCHANNEL_ID(String CHANNEL_ID) {
        this.CHANNEL_ID = CHANNEL_ID;
    }

    public String getCHANNEL_KEY() {
        return CHANNEL_KEY;
    }

    public void setCHANNEL_KEY(String CHANNEL_KEY) {
        this.CHANNEL_KEY = CHANNEL_KEY;
    }

    public String getHOST() {
        return HOST;
    }

    public void setHOST(String HOST) {
        this.HOST = HOST;
    }

    public boolean hasOem() {
        return !TextUtils.isEmpty(BESTV_OEM_SN_PREFIX) && !TextUtils.isEmpty(BESTV_TERMINAL_TYPE);
    }

    public boolean isVolid() {
        return !TextUtils.isEmpty(HOST) && !TextUtils.isEmpty(CHANNEL_ID);
    }

}
