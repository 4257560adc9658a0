/*
 * Listener type with one no-argument callback, onCompletion, returning nothing.
 */
package com.lanvezo.app.view;

public interface IVideoViewOnCompletionListener {
    void onCompletion();
}
