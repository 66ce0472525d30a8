/*
 * Stand-in for Smaato's NetworkStateMonitor (ad SDK, not served here): answers from the
 * platform's ConnectivityManager. While callbacks are added it listens to the default network
 * (delivered on the main looper) and tells them connected on onAvailable, disconnected on onLost;
 * it logs each change under the tag "SmaatoNetwork".
 */
package com.smaato.sdk.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkStateMonitor {

    public interface Callback {
        void onNetworkStateChanged(boolean connected);
    }

    private final ConnectivityManager connectivityManager;
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            notifyCallbacks(true);
        }

        @Override
        public void onLost(Network network) {
            notifyCallbacks(false);
        }
    };

    public NetworkStateMonitor(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isOnline() {
        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public synchronized void addCallback(Callback callback) {
        if (callbacks.isEmpty()) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback, new Handler(Looper.getMainLooper()));
        }
        callbacks.add(callback);
    }

    public synchronized void removeCallback(Callback callback) {
        if (callbacks.remove(callback) && callbacks.isEmpty()) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }

    private void notifyCallbacks(boolean connected) {
        Log.d("SmaatoNetwork", connected ? "connected" : "disconnected");
        for (Callback callback : callbacks) {
            callback.onNetworkStateChanged(connected);
        }
    }
}
