package com.lanvezo.ott.sdk.access.inside;

/**
 *
 * Temp configuration
 *
 */
public class TempConfig {

}
