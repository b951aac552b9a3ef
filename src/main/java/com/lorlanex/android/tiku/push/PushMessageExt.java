/*
 * Exposes sfData only as a raw string, which still has to be parsed on its own.
 */
package com.lorlanex.android.tiku.push;

/** The ext of a push message: the campaign data (JSON of PushMessageSfData). */
public class PushMessageExt {
    private String sfData;

    public String getSfData() {
        return sfData;
    }
}
