/*
 * Receives the client ID and device serial number, or a failure.
 */
package com.lanvezo.ott.sdk.access.open;

/**
 *
 * Callback
 *
 */

public interface InitCallBack {

    void onSucceed(String clientid, String deviceId);

    void onFailed();

}
