/*
 * Builds a horizontal action menu inside a title-bar container from a list of ActionMenuItem and
 * reports taps to an ActionListener. The constructor replaces the container's children with one
 * horizontal LinearLayout, and setMenuItems then fills it. It shows every item inline, or, for
 * three or more items, the first item plus a more button that toggles a drop-down PopupWindow
 * holding the rest. The customization, listener and evaluate helper setters should be called
 * before setMenuItems, because item views read them while being built and are rebuilt only when
 * the list changes. While the popup is showing, the host Activity window is dimmed, and the
 * popup's dismiss listener restores it.
 */
package com.qiyukf.unicorn.ui.actionmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.qiyukf.basesdk.util.display.ScreenUtils;
import com.qiyukf.nim.uikit.ImageLoaderHelper;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.ui.evaluate.EvaluateHelper;
import com.qiyukf.unicorn.util.ViewUtils;

import java.util.List;

public final class ServiceActionMenu {
    Context context;
    private ViewGroup container;
    LinearLayout menuLayout;
    private List<ActionMenuItem> menuItems;
    /**
     * Replaced on each rebuild with three or more items. With fewer items it keeps the previous
     * popup, which dismissPopup has already closed.
     */
    PopupWindow popupWindow;
    private EvaluateHelper evaluateHelper;
    private UICustomization uiCustomization;
    ActionListener actionListener;

    public interface ActionListener {
        void onItemClick(ActionMenuItem actionMenuItem);
    }

    /**
     * A null view group leaves container null, which turns setMenuItems into a no-op. Otherwise
     * the menu layout becomes the container's only child.
     */
    public ServiceActionMenu(ViewGroup viewGroup) {
        if (viewGroup != null) {
            this.container = viewGroup;
            this.context = viewGroup.getContext();
            LinearLayout linearLayout = new LinearLayout(this.context);
            this.menuLayout = linearLayout;
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            this.menuLayout.setGravity(Gravity.CENTER_VERTICAL);
            this.menuLayout.setPadding(ScreenUtils.dpToPx(15.0f), 0, ScreenUtils.dpToPx(15.0f), 0);
            this.container.removeAllViews();
            this.container.addView(this.menuLayout);
        }
    }

    public final void setUICustomization(UICustomization customization) {
        this.uiCustomization = customization;
    }

    public final void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public final void setEvaluateHelper(EvaluateHelper helper) {
        this.evaluateHelper = helper;
    }

    private void dismissPopup() {
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null && popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * True only when a customization is set and its titleBarStyle equals 1. It selects light icons
     * for inline items and for the more button.
     */
    private boolean isLightStyle() {
        UICustomization customization = this.uiCustomization;
        return customization != null && customization.titleBarStyle == 1;
    }

    private View createItemView(final ActionMenuItem actionMenuItem, boolean folded) {
        View itemView;
        if (folded) {
            itemView = LayoutInflater.from(this.context).inflate(R.layout.ysf_service_action_menu_item_folded, null);
        } else {
            itemView = LayoutInflater.from(this.context).inflate(R.layout.ysf_service_action_menu_item, null);
        }
        ImageView imageView = (ImageView) itemView.findViewById(R.id.ysf_action_menu_icon);
        // Folded rows always use the dark icon, and inline items use the light one only in light
        // style. For example, a CLOSE item shown inline under light style gets its light close
        // selector.
        imageView.setImageResource((folded || !isLightStyle()) ? actionMenuItem.getDarkIconRes() : actionMenuItem.getLightIconRes());
        // Non-empty text is passed to ImageLoaderHelper to load into this same ImageView at the
        // title-bar icon size.
        if (!TextUtils.isEmpty(actionMenuItem.getText())) {
            int iconSize = (int) this.context.getResources().getDimension(R.dimen.ysf_title_bar_icon_size);
            ImageLoaderHelper.loadImage(actionMenuItem.getText(), imageView, iconSize, iconSize);
        }
        ViewUtils.setEnabled(itemView, actionMenuItem.isEnabled());
        // The EVALUATION item always starts disabled whatever its enabled flag is, and it is handed to
        // the evaluate helper when one is set.
        if (actionMenuItem.getType() == ActionMenuItem.ItemType.EVALUATION) {
            ViewUtils.setEnabled(itemView, false);
            EvaluateHelper helper = this.evaluateHelper;
            if (helper != null) {
                helper.setEvaluateView(itemView);
            }
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The popup is closed before the listener runs, so a tap on a folded row never
                // leaves the dimmed popup open.
                ServiceActionMenu.this.dismissPopup();
                if (ServiceActionMenu.this.actionListener != null) {
                    ServiceActionMenu.this.actionListener.onItemClick(actionMenuItem);
                }
            }
        });
        return itemView;
    }

    // Items after the first one go into the drop-down popup
    private void createPopupWindow(List<ActionMenuItem> list) {
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.drawable.ysf_menu_panel_background);
        // Starts at 1 because item 0 stays inline, and a 0.5dp divider goes before every row
        // except the first. With four items the popup holds items 1 to 3 and two dividers.
        for (int i = 1; i < list.size(); i++) {
            ActionMenuItem actionMenuItem = list.get(i);
            if (i > 1) {
                View divider = LayoutInflater.from(this.context).inflate(R.layout.ysf_include_divider, linearLayout, false);
                linearLayout.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(0.5f));
            }
            linearLayout.addView(createItemView(actionMenuItem, true), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        this.popupWindow = new PopupWindow(this.context);
        this.popupWindow.setWidth(ScreenUtils.dpToPx(100.0f));
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the rows while the
        // width is fixed at 100dp.
        this.popupWindow.setHeight(-2);
        this.popupWindow.setContentView(linearLayout);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        this.popupWindow.setOutsideTouchable(false);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                Context context = ServiceActionMenu.this.context;
                if (context instanceof Activity) {
                    Window window = ((Activity) context).getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.alpha = 1.0f;
                    window.setAttributes(attributes);
                }
            }
        });
    }

    /**
     * The list must not be null. An empty list hides the container and keeps the previous items
     * and views as they were.
     */
    public final void setMenuItems(List<ActionMenuItem> list) {
        if (this.container == null) {
            return;
        }
        if (list.isEmpty()) {
            this.container.setVisibility(View.GONE);
            return;
        }
        this.container.setVisibility(View.VISIBLE);
        // Rebuild only when the items differ from the current ones
        boolean changed = true;
        List<ActionMenuItem> oldItems = this.menuItems;
        if (oldItems != null && oldItems.size() == list.size()) {
            int i = 0;
            while (true) {
                if (i >= this.menuItems.size()) {
                    changed = false;
                    break;
                } else if (!this.menuItems.get(i).equals(list.get(i))) {
                    break;
                } else {
                    i++;
                }
            }
        }
        if (!changed) {
            return;
        }
        this.menuItems = list;
        // Closes any open popup before the views it belongs to are replaced, which also restores
        // the window alpha through its dismiss listener.
        dismissPopup();
        // Icons are resolved here, before any view is built, because createItemView reads the icon
        // ids.
        for (ActionMenuItem actionMenuItem : this.menuItems) {
            actionMenuItem.resolveIcons();
        }
        this.menuLayout.removeAllViews();
        // One or two items are all shown inline, with a 10dp left margin on the second and none on
        // the first.
        if (this.menuItems.size() < 3) {
            for (int index = 0; index < this.menuItems.size(); index++) {
                ActionMenuItem item = this.menuItems.get(index);
                View itemView = createItemView(item, false);
                if (index > 0) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = ScreenUtils.dpToPx(10.0f);
                    itemView.setLayoutParams(layoutParams);
                }
                this.menuLayout.addView(itemView);
            }
            return;
        }
        // Three or more items: show the first one and a "more" button for the rest
        this.menuLayout.addView(createItemView(this.menuItems.get(0), false));
        ImageView imageView = new ImageView(this.context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(isLightStyle() ? R.drawable.ysf_ic_menu_more_light : R.drawable.ysf_ic_menu_more_dark);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WindowManager.LayoutParams attributes;
                // The button toggles the popup. When hidden, it shows 30px to the right under the
                // button; when showing, it is dismissed.
                if (ServiceActionMenu.this.popupWindow == null) {
                    return;
                }
                if (!ServiceActionMenu.this.popupWindow.isShowing()) {
                    ServiceActionMenu.this.popupWindow.showAsDropDown(view, 30, 0);
                    Context context = ServiceActionMenu.this.context;
                    if (context instanceof Activity) {
                        Window window = ((Activity) context).getWindow();
                        attributes = window.getAttributes();
                        // Dims the host window to 0.3 alpha. Only an Activity context has a window
                        // to dim.
                        attributes.alpha = 0.3f;
                        window.setAttributes(attributes);
                        return;
                    }
                    return;
                }
                ServiceActionMenu.this.dismissPopup();
            }
        });
        int iconSize = (int) this.context.getResources().getDimension(R.dimen.ysf_title_bar_icon_size);
        LinearLayout.LayoutParams moreLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        moreLayoutParams.leftMargin = ScreenUtils.dpToPx(10.0f);
        this.menuLayout.addView(imageView, moreLayoutParams);
        // Built last, with every item after the first, from the same list the inline row uses.
        createPopupWindow(this.menuItems);
    }
}
