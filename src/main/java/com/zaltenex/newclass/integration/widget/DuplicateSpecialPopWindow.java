/*
 * Builds in code a full-width popup at the bottom of rootView that lists a goods' specifications
 * as check boxes. When the exchange button is pressed, it reports the ids of the ticked
 * specifications. selectId is shared across calls and cleared each time a popup is built, so it
 * only holds ticks from the latest popup. The listener hears when the popup is shown, when it is
 * dismissed by any means, and which ids were chosen.
 */
package com.zaltenex.newclass.integration.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrono.data.server.integration.entity.IntegrationGoodsMultiSpecBean;
import com.zaltenex.newclass.integration.R;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** A bottom sheet of a goods for points: its name and points, its specifications to tick, and the exchange button. */
public class DuplicateSpecialPopWindow {
    private final Activity activity;
    private final Context context;
    private final View rootView;
    private final OnDuplicateSpecialImplListener listener;
    /**
     * A LinkedHashSet keeps the ids in the order they were ticked and holds each id once.
     */
    private final Set<Integer> selectId = new LinkedHashSet<>();

    public interface OnDuplicateSpecialImplListener {
        void onBuyViewClick(Set<Integer> selectId);

        void onPopupWindowDissmiss();

        void onPopupWindowShow();
    }

    public DuplicateSpecialPopWindow(Activity activity, Context context, View rootView, OnDuplicateSpecialImplListener listener) {
        this.activity = activity;
        this.context = context;
        this.rootView = rootView;
        this.listener = listener;
    }

    public void showPopWindowWithIntegrationList(List<IntegrationGoodsMultiSpecBean> specList, String name, String credit, int goodsId) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(activity);
        // The title is a format string filled with the goods' name and its points.
        title.setText(context.getString(R.string.integration_spec_title, name, credit));
        content.addView(title);
        selectId.clear();
        for (IntegrationGoodsMultiSpecBean spec : specList) {
            CheckBox box = new CheckBox(activity);
            box.setText(spec.name);
            box.setOnCheckedChangeListener((v, checked) -> {
                // Each box adds or removes its own spec id, so unticking takes the id back out.
                // Two specs that share an id share one entry, so unticking either one removes it.
                if (checked) selectId.add(spec.id); else selectId.remove(spec.id);
            });
            content.addView(box);
        }
        // The last argument makes the popup focusable, so it takes focus from the screen below.
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView buy = new TextView(activity);
        buy.setText(R.string.integration_exchange);
        buy.setOnClickListener(v -> {
            // Dismissing first fires onPopupWindowDissmiss before onBuyViewClick. The listener
            // gets a copy of the ids, so later ticks or a new popup cannot change it.
            window.dismiss();
            listener.onBuyViewClick(new LinkedHashSet<>(selectId));
        });
        content.addView(buy);
        window.setOnDismissListener(listener::onPopupWindowDissmiss);
        window.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        // Called only after showAtLocation has put the popup on screen.
        listener.onPopupWindowShow();
    }
}
