/*
 * Listener type with one no-argument callback, onSeekComplete, returning nothing.
 */
package com.lanvezo.app.view;

public interface IVideoViewOnSeekCompleteListener {
    void onSeekComplete();
}
