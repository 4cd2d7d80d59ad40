/*
 * Keeps one process-wide receiver for connectivity, Wi-Fi state and Wi-Fi network broadcasts. It
 * forwards every such broadcast, without reading its content, to the registered listeners.
 * getInstance creates and registers the receiver on first use, and add and remove change the
 * listener list under a lock. destroy unregisters the receiver, drops all listeners and clears the
 * instance, so the next getInstance builds a fresh one.
 */
package com.solnezo.gomaudio.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared watcher of connectivity and Wi-Fi changes that tells its listeners when the network
 * state changes. destroy() unregisters it; the next getInstance starts a new one.
 */
public class NetworkMonitor {

    public interface NetworkStateChangedListener {
        void onNetworkStateChanged();
    }

    private static NetworkMonitor sInstance;

    /**
     * The application context, so the singleton keeps no activity alive.
     */
    private final Context mContext;
    /**
     * Guarded by its own monitor; the listeners receive all three broadcast actions, not only the
     * Wi-Fi ones.
     */
    private final List<NetworkStateChangedListener> mWifiStateChangedListeners = new ArrayList<>();

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The list is copied under the lock and the listeners are called outside it. A
            // listener may therefore add or remove itself during the callback without a
            // ConcurrentModificationException and without holding the lock.
            List<NetworkStateChangedListener> listeners;
            synchronized (mWifiStateChangedListeners) {
                listeners = new ArrayList<>(mWifiStateChangedListeners);
            }
            for (NetworkStateChangedListener listener : listeners) {
                listener.onNetworkStateChanged();
            }
        }
    };

    private NetworkMonitor(Context context) {
        mContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // system broadcasts only, so no export flag is needed
        mContext.registerReceiver(mReceiver, filter);
    }

    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever they pass.
     */
    public static synchronized NetworkMonitor getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetworkMonitor(context);
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the exception is logged and teardown continues.
            try {
                sInstance.mContext.unregisterReceiver(sInstance.mReceiver);
            } catch (IllegalArgumentException e) {
                LogManager.e("NetworkMonitor", "destroy: " + e.getMessage());
            }
            synchronized (sInstance.mWifiStateChangedListeners) {
                sInstance.mWifiStateChangedListeners.clear();
            }
            sInstance = null;
        }
    }

    public void addWifiStateChangedListener(NetworkStateChangedListener listener) {
        synchronized (mWifiStateChangedListeners) {
            // Null and duplicate listeners are ignored, so each listener is called at most once
            // per broadcast.
            if (listener != null && !mWifiStateChangedListeners.contains(listener)) {
                mWifiStateChangedListeners.add(listener);
            }
        }
    }

    public void removeWifiStateChangedListener(NetworkStateChangedListener listener) {
        synchronized (mWifiStateChangedListeners) {
            // Removing a listener that is not in the list does nothing.
            mWifiStateChangedListeners.remove(listener);
        }
    }
}
