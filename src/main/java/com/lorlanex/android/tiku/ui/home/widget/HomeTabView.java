/*
 * A tab item that inflates a layout holding an icon, a title and a badge, and exposes setters for
 * each. The Builder creates the view, sets the icon and text, hides the badge and stores the
 * hide-text flag. When the flag is set, the title is hidden while the tab is selected and shown
 * again when it is deselected.
 */
package com.lorlanex.android.tiku.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.tiku.R;

public class HomeTabView extends ConstraintLayout {

    private ImageView iconView;
    private TextView titleView;
    private View badgeView;

    /**
     * Read only in setSelected, so changing it has no visible effect until the next setSelected
     * call.
     */
    private boolean hideText = false;


    public static class Builder {

        private final Context context;
        private int iconRes;
        private String text;
        private boolean hideText = false;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setIcon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setHideText(boolean hideText) {
            this.hideText = hideText;
            return this;
        }

        /**
         * The constructor inflates the layout first, so the child views exist before the setters
         * run. Every built tab starts with its badge hidden, and fields left unset on the builder
         * pass their defaults (0 icon, null text, false).
         */
        public HomeTabView build() {
            HomeTabView homeTabView = new HomeTabView(context);
            homeTabView.setIcon(iconRes);
            homeTabView.setText(text);
            homeTabView.hideBadge();
            homeTabView.setHideText(hideText);
            return homeTabView;
        }
    }

    public HomeTabView(Context context) {
        // Every constructor chains to the three-argument one, so init always runs.
        this(context, null);
    }

    public HomeTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children directly, and the
     * findViewById lookups depend on that. The lookups must finish before any setter is called, or
     * the view fields are still null. A 2dp bottom padding is added beneath the content.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_tab_view, this);
        setPadding(0, 0, 0, DisplayUtils.dip2px(getContext(), 2.0F));
        titleView = findViewById(R.id.text);
        badgeView = findViewById(R.id.badger);
        iconView = findViewById(R.id.image);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The title is gone only when selected and hideText are both true; for example, with
        // hideText set, selecting the tab hides the title and deselecting it shows the title
        // again.
        if (selected && hideText) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
        }
    }

    public void hideBadge() {
        badgeView.setVisibility(GONE);
    }

    public void showBadge() {
        badgeView.setVisibility(VISIBLE);
    }


    public void setHideText(boolean hideText) {
        this.hideText = hideText;
    }

    public void setIcon(int iconRes) {
        iconView.setImageResource(iconRes);
    }

    public void setText(String text) {
        titleView.setText(text);
    }
}
