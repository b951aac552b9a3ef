/*
 * A view that is handed its presenter of type P.
 */
package com.lorlanex.android.platform;

public interface BaseView<P> {
    void setPresenter(P presenter);
}
