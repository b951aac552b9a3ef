// Stand-in for the unserved in-house online-service library (timclientlib): what set-up gave the client (context, options, the connection listener); nothing sets it up here.
package com.sytenix.timclientlib.manager;

import android.content.Context;

import com.sytenix.timclientlib.model.options.TIMConnectOption;

import java.util.HashMap;
import java.util.Map;

public final class TIMBaseManager {
    public interface ConnectStatusListener {
        void onConnecting();
        void onConnected();
        void onReConnecting();
        void onReconnected();
        void onDisconnected();
    }

    public static final class InitOption {
        private final Map<String, Object> advanceParams = new HashMap<>();

        public Map<String, Object> getAdvanceParams() { return advanceParams; }
    }

    private static final TIMBaseManager INSTANCE = new TIMBaseManager();
    private Context context;
    private TIMConnectOption connectOption;
    private ConnectStatusListener connectStatusListener;
    private final InitOption initOption = new InitOption();

    public static TIMBaseManager getInstance() { return INSTANCE; }
    public Context getContext() { return context; }
    public TIMConnectOption getConnectOption() { return connectOption; }
    public ConnectStatusListener getConnectStatusListener() { return connectStatusListener; }
    public InitOption getInitOption() { return initOption; }
}
