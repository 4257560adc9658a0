/*
 * A Handler that reaches its target through a weak reference, so pending messages do not keep the
 * target alive; subclasses must null-check getReferent before use.
 */
package com.lanvezo.app.view;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class WeakReferenceHandler<T> extends Handler {

    private WeakReference<T> ref;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * built on a thread that has one.
     */
    public WeakReferenceHandler(T ref) {
        this.ref = new WeakReference<T>(ref);
    }

    public T getReferent() {
        return ref.get();
    }
}
