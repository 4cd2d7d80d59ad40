/*
 * Forwards each message to BassPlayer.handleMessage while the player can still be reached, and
 * drops the message once the player has been collected.
 */
package com.solnezo.gomaudio.bass;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler for BassPlayer's callbacks. It holds the player weakly so pending messages don't keep
 * a released player alive, and runs on the looper of the thread that creates it (the main
 * looper when that thread has none).
 */
public class WeakRefHandler extends Handler {
    private final WeakReference<BassPlayer> mBassPlayer;

    public WeakRefHandler(BassPlayer bassPlayer) {
        // Looper.myLooper is null on a thread without a looper, and Handler needs one; falling
        // back to the main looper means the callbacks then run on the UI thread.
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        mBassPlayer = new WeakReference<BassPlayer>(bassPlayer);
    }

    @Override
    public void handleMessage(Message msg) {
        BassPlayer bassPlayer = mBassPlayer.get();
        if (bassPlayer != null) {
            bassPlayer.handleMessage(msg);
        }
    }
}
