// Stand-in for the unserved Qiyu customer-service SDK: rating the service; the menu item it is handed stays as the menu set it, as no service asks for a rating.
package com.qiyukf.unicorn.ui.evaluate;

import android.view.View;

public class EvaluateHelper {
    private View evaluateView;

    public void setEvaluateView(View view) {
        evaluateView = view;
    }
}
