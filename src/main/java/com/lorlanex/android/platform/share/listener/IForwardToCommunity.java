/*
 * Single no-argument callback for the forward-to-community action.
 */
package com.lorlanex.android.platform.share.listener;

public interface IForwardToCommunity {
    void onForwardToCommunity();
}
