/*
 * Wraps a BackTipPopupWindow view in a full-screen PopupWindow shown below anchor. The delegate is
 * made before the PopupWindow exists, so it reaches the window through the one-element array. That
 * array is filled before the window is shown, and so before any click. Activate dismisses and then
 * opens the pay page without finishing the activity; cancel only dismisses.
 */
package com.lorlanex.android.tiku.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.android.tiku.architect.common.ui.PopWindow.BackTipPopupWindow;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.R;

/** The tip shown when a question's locked content is asked for: the bank is not activated; activate (to the pay page) or cancel. */
public class ActivationWindowUtil {

    public static void showBackTipPopupWindow(Activity activity, View anchor) {
        PopupWindow[] popup = new PopupWindow[1];
        BackTipPopupWindow tip = new BackTipPopupWindow(activity, new BackTipPopupWindow.BackTipPopupWindowDelegate() {
            @Override
            public void onSaveClick() {
                popup[0].dismiss();
                ActUtils.toPayWebAct(activity, false);
            }

            @Override
            public void onCancelClick() {
                popup[0].dismiss();
            }
        });
        tip.setTipContent(activity.getString(R.string.tip_unctivation));
        popup[0] = new PopupWindow(tip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent background, with focusable and outside-touchable set, lets the back key
        // and outside touches dismiss it.
        popup[0].setBackgroundDrawable(new ColorDrawable(0));
        popup[0].setFocusable(true);
        popup[0].setOutsideTouchable(true);
        popup[0].showAsDropDown(anchor);
    }
}
