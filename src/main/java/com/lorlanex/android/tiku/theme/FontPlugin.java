/*
 * Holds the app-wide font size as a lazily created singleton, loaded from and saved to
 * EduPrefStore.
 */
package com.lorlanex.android.tiku.theme;

import com.lorlanex.android.tiku.common.base.AbsApp;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

public class FontPlugin {
    private static FontPlugin instance;
    private int fontSize;

    public FontPlugin() {
        fontSize = EduPrefStore.getInstance().getFontSize(AbsApp.getApp());
        fontSize = validateFontSize(fontSize);
    }

    public static FontPlugin getInstance() {
        if (instance == null) {
            instance = new FontPlugin();
        }
        return instance;
    }

    public void setFontSize(int fontSize) {
        // The validated value is both kept and stored, so a rejected size is saved as 13.
        this.fontSize = validateFontSize(fontSize);
        EduPrefStore.getInstance().setFontSize(AbsApp.getApp(), this.fontSize);
    }

    public int getFontSize() {

        return fontSize;
    }

    private int validateFontSize(int fontSize) {
        // Only 13, 16 and 19 are accepted; any other size, e.g. 15, becomes 13.
        if (fontSize != 13 && fontSize != 16 && fontSize != 19) {
            fontSize = 13;
        }
        return fontSize;
    }
}
