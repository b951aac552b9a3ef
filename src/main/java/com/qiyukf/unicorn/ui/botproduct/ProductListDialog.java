/*
 * Shows product groups as pages of a ViewPager inside a bottom-anchored, full-window dialog, with
 * up to four tab labels and an indicator line beneath them. The constructor does all the setup. It
 * inflates the layout, sizes the indicator to one tab slot, which is the screen width divided by
 * the group count, and then either shows the empty text when there are no groups or fills the tabs
 * and creates the ProductPagerAdapter. currentIndex is shared by tab clicks, page selection and
 * page scrolling, and together with the slot width it fixes where the indicator sits. setCallback
 * and cancel both forward to the pager adapter, which exists only when at least one group was
 * given.
 */
package com.qiyukf.unicorn.ui.botproduct;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.qiyukf.basesdk.log.LogUtils;
import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.model.bot.product.ProductGroup;
import com.qiyukf.unicorn.model.bot.product.ProductHelper;
import com.qiyukf.unicorn.widget.ViewPagerFixed;

import java.util.List;

public final class ProductListDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private List<ProductGroup> groups;

    /**
     * Holds the number of groups, which is also the number of pages and tab slots, not the number
     * of products.
     */
    private int productCount = 0;

    private TextView tab1View;

    private TextView tab2View;

    private TextView tab3View;

    private TextView tab4View;

    private TextView titleView;

    private ImageView closeView;

    private ImageView lineView;

    /**
     * The screen width in pixels, which each slot computation divides by productCount; for
     * example, a width of 1080 with 3 groups gives 360-pixel slots.
     */
    private int screenWidth;

    private TextView emptyView;

    private LinearLayout tabParent;

    private ViewPagerFixed viewPager;

    private ProductPagerAdapter pagerAdapter;

    private View contentView;

    private LinearLayout contentLayout;

    private String title;

    private String emptyText;

    /**
     * The index of the page the indicator is anchored to. onPageScrolled reads it, while
     * onPageSelected and tab clicks update it.
     */
    private int currentIndex = 0;

    public ProductListDialog(Context context, List<ProductGroup> groups, String title, String emptyText) {
        super(context, R.style.ysf_popup_dialog_style);
        this.groups = groups;
        this.productCount = groups.size();
        this.title = title;
        this.emptyText = emptyText;
        this.context = context;
        new ProductHelper();

        this.contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.ysf_dialog_product_and_order_list, null);
        setContentView(contentView);
        // Not cancelable, so the back key and outside touches leave the dialog open; the close
        // icon is the way out.
        setCancelable(false);
        contentLayout = contentView.findViewById(R.id.ysf_ll_dialog_product_list_content);
        titleView = contentView.findViewById(R.id.ysf_tv_dialog_product_list_title);
        closeView = contentView.findViewById(R.id.ysf_iv_dialog_product_list_close);
        tab1View = contentView.findViewById(R.id.ysf_tv_dialog_product_list_tab1);
        tab2View = contentView.findViewById(R.id.ysf_tv_dialog_product_list_tab2);
        tab3View = contentView.findViewById(R.id.ysf_tv_dialog_product_list_tab3);
        tab4View = contentView.findViewById(R.id.ysf_tv_dialog_product_list_tab4);
        lineView = contentView.findViewById(R.id.ysf_im_dialog_product_list_line);
        screenWidth = ScreenUtils.getScreenWidth();
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) lineView.getLayoutParams();
        // This guard avoids a division by zero when there are no groups, and the line then keeps
        // its layout width.
        if (productCount != 0) {
            param.width = screenWidth / productCount;
        }
        lineView.setLayoutParams(param);
        viewPager = contentView.findViewById(R.id.ysf_vp_dialog_product_list);
        emptyView = contentView.findViewById(R.id.ysf_tv_dialog_product_list_empty);
        tabParent = contentView.findViewById(R.id.ysf_ll_dialog_product_list_tab_parent);
        closeView.setOnClickListener(this);
        tab1View.setOnClickListener(this);
        tab2View.setOnClickListener(this);
        tab3View.setOnClickListener(this);
        tab4View.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.debug(
                        "test", "position:" + position + "currentIndex:" + currentIndex + "offset" + positionOffset);
                float tagetStart;
                // Shift the indicator line along with the scrolling page
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) lineView.getLayoutParams();
                // position is the page at the left edge of the scroll. When it equals
                // currentIndex, the user is dragging toward the next page, and the offset of 0..1
                // moves the line right. When it is currentIndex-1, the user is dragging back, and
                // offset-1 (from -1 to 0) moves it left. For example, with 3 groups at width 1080,
                // currentIndex 1, position 0 and offset 0.25, the start is -0.75 and leftMargin =
                // 360 - 270 = 90.
                if (currentIndex == 0 && position == 0) {
                    tagetStart = positionOffset;
                } else if (currentIndex == 1 && position == 0) {
                    tagetStart = positionOffset - 1;
                } else if (currentIndex == 1 && position == 1) {
                    tagetStart = positionOffset;
                } else if (currentIndex == 2 && position == 1) {
                    tagetStart = positionOffset - 1;
                } else if (currentIndex == 2 && position == 2) {
                    tagetStart = positionOffset;
                } else if (currentIndex == 3 && position == 2) {
                    tagetStart = positionOffset - 1;
                } else {
                    lineView.setLayoutParams(param);
                    return;
                }
                // The anchored slot uses integer division while the fractional part uses double
                // division, and the sum is truncated to whole pixels.
                param.leftMargin =
                        (int) (currentIndex * (screenWidth / productCount)
                                + tagetStart * ((double) screenWidth / productCount));
                lineView.setLayoutParams(param);
            }

            @Override
            public void onPageSelected(int position) {
                // Every tab is reset to the default color first, so only the selected one ends up
                // blue; positions above 3 leave all tabs in the default color.
                resetTabColors();
                switch (position) {
                    case 0:
                        tab1View.setTextColor(context.getResources().getColor(R.color.ysf_blue_337EFF));
                        break;
                    case 1:
                        tab2View.setTextColor(context.getResources().getColor(R.color.ysf_blue_337EFF));
                        break;
                    case 2:
                        tab3View.setTextColor(context.getResources().getColor(R.color.ysf_blue_337EFF));
                        break;
                    case 3:
                        tab4View.setTextColor(context.getResources().getColor(R.color.ysf_blue_337EFF));
                        break;
                    default:
                        break;
                }
                // Updated after the colors so that later scroll callbacks measure from the newly
                // selected page.
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        titleView.setText(title);
        // With no groups, only the title and the empty text are shown, and no pager adapter is
        // created.
        if (groups == null || groups.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(emptyText);
            lineView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
        } else {
            // The tab strip appears only when the first group has a tab name, so groups without
            // names show pages with no tabs.
            if (groups.size() > 0 && !TextUtils.isEmpty(groups.get(0).getTabName())) {
                tabParent.setVisibility(View.VISIBLE);
            } else {
                tabParent.setVisibility(View.GONE);
            }
            if (groups.size() > 0) {
                tab1View.setVisibility(View.VISIBLE);
                tab1View.setText(groups.get(0).getTabName());
            } else {
                tab1View.setVisibility(View.GONE);
            }
            if (groups.size() >= 2) {
                tab2View.setVisibility(View.VISIBLE);
                tab2View.setText(groups.get(1).getTabName());
            }
            if (groups.size() >= 3) {
                tab3View.setVisibility(View.VISIBLE);
                tab3View.setText(groups.get(2).getTabName());
            }
            if (groups.size() >= 4) {
                tab4View.setVisibility(View.VISIBLE);
                tab4View.setText(groups.get(3).getTabName());
            }
            // With a single group there is nothing for the line to slide between, so it is hidden.
            if (productCount <= 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            pagerAdapter = new ProductPagerAdapter(context, groups, emptyText);
            viewPager.setAdapter(pagerAdapter);
            // Sets the initial highlight directly, with the first tab shown in blue.
            resetTabColors();
            tab1View.setTextColor(context.getResources().getColor(R.color.ysf_blue_337EFF));
            viewPager.setCurrentItem(0);
        }
    }

    private void resetTabColors() {
        tab1View.setTextColor(context.getResources().getColor(R.color.ysf_black_333333));
        tab2View.setTextColor(context.getResources().getColor(R.color.ysf_black_333333));
        tab3View.setTextColor(context.getResources().getColor(R.color.ysf_black_333333));
        tab4View.setTextColor(context.getResources().getColor(R.color.ysf_black_333333));
    }

    /**
     * Forwards the callback to the pager adapter, which is created only when the groups were
     * non-empty, so this relies on that case.
     */
    public void setCallback(BotProductDialog.OnProductConfirmListener callback) {
        pagerAdapter.setListener(callback);
    }

    @Override
    public void cancel() {
        if (pagerAdapter != null) {
            pagerAdapter.setShowing(false);
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        LinearLayout.LayoutParams param;
        if (v.getId() == R.id.ysf_iv_dialog_product_list_close) {
            cancel();
        } else if (v.getId() == R.id.ysf_tv_dialog_product_list_tab1) {
            viewPager.setCurrentItem(0);
            param = (LinearLayout.LayoutParams) lineView.getLayoutParams();
            param.leftMargin = 0;
            lineView.setLayoutParams(param);
            currentIndex = 0;
        } else if (v.getId() == R.id.ysf_tv_dialog_product_list_tab2) {
            viewPager.setCurrentItem(1);
            param = (LinearLayout.LayoutParams) lineView.getLayoutParams();
            param.leftMargin = screenWidth / productCount;
            lineView.setLayoutParams(param);
            currentIndex = 1;
        } else if (v.getId() == R.id.ysf_tv_dialog_product_list_tab3) {
            viewPager.setCurrentItem(2);
            param = (LinearLayout.LayoutParams) lineView.getLayoutParams();
            param.leftMargin = (screenWidth / productCount) << 1;
            lineView.setLayoutParams(param);
            currentIndex = 2;
        } else if (v.getId() == R.id.ysf_tv_dialog_product_list_tab4) {
            viewPager.setCurrentItem(3);
            param = (LinearLayout.LayoutParams) lineView.getLayoutParams();
            param.leftMargin = (screenWidth / productCount) * 3;
            lineView.setLayoutParams(param);
            currentIndex = 3;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams param = getWindow().getAttributes();
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        param.height = ViewGroup.LayoutParams.MATCH_PARENT;
        param.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(param);
        getWindow().setWindowAnimations(R.style.ysf_product_dialogWindowAnim);
    }
}
