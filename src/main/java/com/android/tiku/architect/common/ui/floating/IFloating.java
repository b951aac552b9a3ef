/*
 * Contract for overlays shown by appear and hidden by dismiss.
 */
package com.android.tiku.architect.common.ui.floating;

public interface IFloating {

    void appear();

    void dismiss();
}
