/*
 * An empty marker: its View declares no methods.
 */
package com.lorlanex.android.tiku.msgcenter;

/**
 * The message center's contract; its view is what TikuExt's handleIsEstimateScoreType extends.
 */
public interface MessageCenterContract {
    interface View {
    }
}
