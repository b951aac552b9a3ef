/*
 * Full-screen loading dialog fragment that supplies the view_loading layout and LoadingTheme to
 * its base. It then sets a light, fullscreen, no-title style after the base dialog setup.
 */
package com.android.tiku.architect.frg;


import android.app.Dialog;

import com.android.tiku.architect.R;

public class DimBackgroundLoadingFragment extends BaseFullLoadingFragment {

    @Override
    protected int innerGetLayoutRes() {
        return R.layout.view_loading;
    }

    @Override
    protected int innerGetTheme() {
        return R.style.LoadingTheme;
    }

    @Override
    protected void setDialogProperty(Dialog dialog) {
        super.setDialogProperty(dialog);
       // Called after the base setup, so this style call is the last one made here.
       setStyle(STYLE_NORMAL,android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }



}
