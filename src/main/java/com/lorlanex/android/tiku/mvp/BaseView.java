/*
 * View contract: displays data of type T and reports whether it is active.
 */
package com.lorlanex.android.tiku.mvp;

public interface BaseView<T> {

    public void showData(T data);

    public boolean isActive();
}
