/*
 * Reports the active network from the injected ConnectivityManager and republishes connectivity
 * broadcasts through one shared signal. The constructor registers a receiver for
 * CONNECTIVITY_ACTION on the given context. Each broadcast then dispatches the active NetworkInfo
 * to the signal's subscribers, and that value may be null. getNetworkInfo and isOnline query the
 * manager again on every call and keep no cached state.
 */
package com.pelvatia.weekly.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelvatia.weekly.signal.Signal;
import com.pelvatia.weekly.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The network state, and a signal carrying the active network after each connectivity broadcast.
 */
@Singleton
public class NetworkUtils {
    private final ConnectivityManager _connectivityManager;
    private final Signal<NetworkInfo> _networkChangedSignal;

    @Inject
    public NetworkUtils(Context context, ConnectivityManager connectivityManager, SignalFactory signalFactory) {
        _connectivityManager = connectivityManager;
        _networkChangedSignal = signalFactory.createSignal();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the active network again at dispatch time, ignoring the broadcast intent's
                // extras, so listeners may receive null when nothing is connected.
                _networkChangedSignal.dispatch(getNetworkInfo());
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public NetworkInfo getNetworkInfo() {
        return _connectivityManager.getActiveNetworkInfo();
    }

    public boolean isOnline() {
        NetworkInfo info = getNetworkInfo();
        // No active network, which comes back as null, counts as offline, as does a network that
        // exists but is not yet connected.
        return info != null && info.isConnected();
    }

    public Signal<NetworkInfo> getNetworkChangedSignal() {
        return _networkChangedSignal;
    }
}
