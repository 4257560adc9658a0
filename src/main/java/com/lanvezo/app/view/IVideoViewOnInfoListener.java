/*
 * Receives player events; onInfoEx also carries a string payload.
 */
package com.lanvezo.app.view;

public interface IVideoViewOnInfoListener {
    boolean onInfo(int what, int extra);
    boolean onInfoEx(int what, int extra, String info);
}
