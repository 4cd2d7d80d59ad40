/*
 * A Handler always bound to the main looper, so runnables posted from any thread run on the UI
 * thread.
 */
package com.solnezo.gomaudio.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the main thread for posting UI work (post, postDelayed, removeCallbacks), whoever
 * creates it. Owners remove their runnables when they go away.
 */
public class WeakHandler extends Handler {

    public WeakHandler() {
        super(Looper.getMainLooper());
    }
}
