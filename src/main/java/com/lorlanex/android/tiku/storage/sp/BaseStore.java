/*
 * Gives store subclasses the Application object taken from AbsApp, so they can open preference
 * files without being passed a Context.
 */
package com.lorlanex.android.tiku.storage.sp;

import android.app.Application;

import com.lorlanex.android.tiku.common.base.AbsApp;

public abstract class BaseStore {
    protected Application getApplication() {
        return AbsApp.getApp();
    }
}
