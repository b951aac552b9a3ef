/*
 * Single getter through which callers reach a screen's PermissionDelegate.
 */
package com.lorlanex.android.platform.utils;

import com.lorlanex.android.platform.utils.permission.PermissionDelegate;

/** A screen that asks for permissions through a delegate. */
public interface IGetPermissionDelegate {
    PermissionDelegate getPermissionDelegate();
}
