/*
 * Stores a double preference under a key for other modules.
 */
package com.lorlanex.android.service.pref;

import android.content.Context;

public interface IPrefService {
    void savePref(Context context, String key, double value);
}
