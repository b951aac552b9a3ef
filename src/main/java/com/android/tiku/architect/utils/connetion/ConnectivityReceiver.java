/*
 * A singleton broadcast receiver. instance() creates it, seeds its state from the current
 * connectivity, and registers it for connectivity broadcasts on the application context. Each
 * broadcast recomputes connected or disconnected and, only when the state changes, notifies the
 * observable's observers with a NetState holding the new and the previous state.
 */
package com.android.tiku.architect.utils.connetion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.lorlanex.android.tiku.common.base.AbsApp;

/**
 * Follows the network: on each change it tells its observable's observers the new and the
 * previous state (a NetState). It listens from the first call of instance() on.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    private static ConnectivityReceiver sInstance;
    private final ReBuildObservable observable = new ReBuildObservable();
    /**
     * Only CONNECTED and DISCONNECTED are ever stored; UNKNOWN lasts only until instance() seeds
     * the state.
     */
    private NetUtils.State state = NetUtils.State.UNKNOWN;

    public static class NetState {
        public NetUtils.State mCurrentState;
        public NetUtils.State mHistoryState;

        NetState(NetUtils.State current, NetUtils.State history) {
            mCurrentState = current;
            mHistoryState = history;
        }
    }

    public static synchronized ConnectivityReceiver instance() {
        if (sInstance == null) {
            sInstance = new ConnectivityReceiver();
            Context context = AbsApp.getApp();
            // Seeded before registering, so a broadcast that repeats the current state is not
            // reported as a change.
            sInstance.state = NetUtils.isNetConnected(context) ? NetUtils.State.CONNECTED : NetUtils.State.DISCONNECTED;
            context.registerReceiver(sInstance, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        return sInstance;
    }

    public ReBuildObservable getObservable() {
        return observable;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetUtils.State current = NetUtils.isNetConnected(context) ? NetUtils.State.CONNECTED : NetUtils.State.DISCONNECTED;
        // Broadcasts that leave the state as it was notify no one; the receiver runs on the main
        // thread, so observers are called there.
        if (current != state) {
            NetState netState = new NetState(current, state);
            // Updated before observers run, so mHistoryState alone holds the previous value.
            state = current;
            observable.notifyObservers(netState);
        }
    }
}
