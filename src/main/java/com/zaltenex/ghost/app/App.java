package com.zaltenex.ghost.app;

import android.content.Context;

/**
 * The application context, kept for code that has no context of its own.
 */
public final class App {

    private static Context sContext;

    private App() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
