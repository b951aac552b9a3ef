/*
 * Holds one compile-time application setting that turns verbose mode on.
 */
package com.android.tiku.architect.common.ui.ijk.widget;

public class   Pragma {

// application config

    public static final boolean ENABLE_VERBOSE = true;

}
