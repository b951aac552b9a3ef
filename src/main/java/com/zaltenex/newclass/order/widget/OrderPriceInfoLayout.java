/*
 * Builds a price summary panel for an order: it inflates one layout, keeps a label and value
 * TextView for each amount plus four action buttons, and hides all of them at construction.
 * Callers then use the setters to reveal only the rows they fill, and most rows appear only for a
 * positive amount. Every amount passes through formatPrice, which draws the currency sign smaller
 * than the digits. Tapping the freight label opens a dismissable tips dialog. The buttons are
 * handed out through getters, so click handling belongs to the caller.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltenex.newclass.order.R;
import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OrderPriceInfoLayout extends FrameLayout {
    /**
     * Fields come in label/value pairs; each setter shows or hides both views of a pair together,
     * so they stay in step.
     */
    TextView labelOriginalPrice;
    TextView originalPrice;
    TextView labelDiscount;
    TextView discount;
    TextView labelDiscountCoupon;
    TextView coupon;
    TextView labelActualPay;
    TextView actualPay;
    TextView labelStudyCard;
    TextView studyCard;
    TextView labelNeedPay;
    TextView needPay;
    Button studyBtn;
    Button invoiceBtn;
    Button cancelBtn;
    Button payBtn;
    TextView invoiceState;
    TextView freightLabel;
    TextView freightPrice;

    public OrderPriceInfoLayout(Context context) {
        this(context, null);
    }

    public OrderPriceInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderPriceInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both the three- and four-argument constructors run initViews, so views exist whichever
        // one the framework picks.
        initViews(context);
    }

    public OrderPriceInfoLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as the root attaches the inflated children here, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.order_widget_order_price_info_layout, this);
        labelOriginalPrice = (TextView) findViewById(R.id.label_original_price);
        originalPrice = (TextView) findViewById(R.id.original_price);
        labelDiscount = (TextView) findViewById(R.id.label_discount);
        discount = (TextView) findViewById(R.id.discount);
        labelDiscountCoupon = (TextView) findViewById(R.id.label_discount_coupon);
        coupon = (TextView) findViewById(R.id.coupon);
        labelActualPay = (TextView) findViewById(R.id.label_actual_pay);
        actualPay = (TextView) findViewById(R.id.actual_pay);
        labelStudyCard = (TextView) findViewById(R.id.label_study_card);
        studyCard = (TextView) findViewById(R.id.study_card);
        labelNeedPay = (TextView) findViewById(R.id.label_need_pay);
        needPay = (TextView) findViewById(R.id.need_pay);
        studyBtn = (Button) findViewById(R.id.btn_study);
        invoiceBtn = (Button) findViewById(R.id.btn_invoice);
        cancelBtn = (Button) findViewById(R.id.btn_cancel);
        payBtn = (Button) findViewById(R.id.btn_pay);
        invoiceState = (TextView) findViewById(R.id.tv_invoice_state);

        freightLabel = (TextView) findViewById(R.id.tv_freight_label);
        freightPrice = (TextView) findViewById(R.id.tv_freight_price);

        // Everything starts hidden; a row or button becomes visible only when a setter or caller
        // turns it on, and most setters never hide it again.
        labelOriginalPrice.setVisibility(GONE);
        originalPrice.setVisibility(GONE);
        labelDiscount.setVisibility(GONE);
        discount.setVisibility(GONE);
        labelDiscountCoupon.setVisibility(GONE);
        coupon.setVisibility(GONE);
        labelActualPay.setVisibility(GONE);
        actualPay.setVisibility(GONE);
        labelStudyCard.setVisibility(GONE);
        studyCard.setVisibility(GONE);
        labelNeedPay.setVisibility(GONE);
        needPay.setVisibility(GONE);
        studyBtn.setVisibility(GONE);
        invoiceBtn.setVisibility(GONE);
        cancelBtn.setVisibility(GONE);
        payBtn.setVisibility(GONE);
        invoiceState.setVisibility(GONE);
        freightLabel.setVisibility(GONE);
        freightPrice.setVisibility(GONE);

        freightLabel.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A null root inflates the tips view unattached; it goes into the dialog through
                // the builder instead.
                View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.order_dialog_freight_tips, null);
                CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
                builder.setView(dialogView);
                builder.setCancelable(true);
                final CommonDialog dialog = builder.create();
                dialog.showAt(0, 0);

                // The dismiss listener is attached after create so it can capture the final dialog
                // reference and close that same dialog.
                dialogView.findViewById(R.id.btn_know).setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public Button getCancelBtn() {
        return cancelBtn;
    }

    public Button getInvoiceBtn() {
        return invoiceBtn;
    }

    public Button getPayBtn() {
        return payBtn;
    }

    public Button getStudyBtn() {
        return studyBtn;
    }

    public void setCoupon(double coupon) {
        // A zero or negative coupon leaves the row as it was: hidden if never set, or still
        // showing an earlier value.
        if (coupon > 0) {
            this.coupon.setVisibility(View.VISIBLE);
            labelDiscountCoupon.setVisibility(View.VISIBLE);
            // A minus sign goes before the currency sign, so a coupon of 5 becomes "-¥" followed
            // by the formatted 5.
            this.coupon.setText(formatPrice(("-¥" + StringUtils.formatDecimal(coupon))));
        }
    }

    public void setDiscount(double discount) {
        if (discount > 0) {
            this.discount.setVisibility(View.VISIBLE);
            labelDiscount.setVisibility(View.VISIBLE);
            this.discount.setText(formatPrice(("-¥" + StringUtils.formatDecimal(discount))));
        }
    }

    public void setInvoiceState(String invoiceState) {
        this.invoiceState.setVisibility(View.VISIBLE);
        this.invoiceState.setText(invoiceState);
    }

    public void setNeedPay(double needPay) {
        if (needPay > 0) {
            this.needPay.setVisibility(View.VISIBLE);
            labelNeedPay.setVisibility(View.VISIBLE);
            this.needPay.setText(formatPrice("¥" + StringUtils.formatDecimal(needPay)));
        }
    }

    public void setOriginalPrice(double originalPriceValue) {
        // Unlike the other rows, this one is shown for any value, including zero.
        originalPrice.setVisibility(View.VISIBLE);
        labelOriginalPrice.setVisibility(View.VISIBLE);
        originalPrice.setText(formatPrice("¥" + StringUtils.formatDecimal(originalPriceValue)));
    }

    public void setOriginalPriceWithLabel(String label, double originalPriceValue) {
        // The label is set first, and setOriginalPrice then makes that custom label visible
        // together with the value.
        labelOriginalPrice.setText(label);
        setOriginalPrice(originalPriceValue);
    }

    /**
     * 设置学习卡抵扣
     */
    public void setStudyCard(double studyCard) {
        if (studyCard > 0) {
            this.studyCard.setVisibility(View.VISIBLE);
            labelStudyCard.setVisibility(View.VISIBLE);
            this.studyCard.setText(formatPrice("¥" + StringUtils.formatDecimal(studyCard)));
        }
    }

    /**
     * 设置邮费信息
     */
    public void setFreight(double weight, double freight) {
        // Freight is the one row that a non-positive value hides again, through hideFreight.
        if (freight > 0) {
            freightLabel.setVisibility(VISIBLE);
            freightPrice.setVisibility(VISIBLE);

            // The weight is divided by 1000 for the kg figure in the label, so a weight of 2500 is
            // formatted as 2.5.
            String str = "运费（总重:" + StringUtils.formatDecimal((weight / 1000)) + "kg)";
            freightLabel.setText(str);
            freightPrice.setText(formatPrice("¥" + StringUtils.formatDecimal(freight)));
        } else {
            hideFreight();
        }
    }

    /**
     * 隐藏邮费
     */
    public void hideFreight() {
        freightLabel.setVisibility(GONE);
        freightPrice.setVisibility(GONE);
    }

    public void setActualPay(double actualPay, boolean alwaysShow) {
        // alwaysShow lets a zero amount still appear as a "¥" value; without it the row behaves
        // like the other positive-only rows.
        if (alwaysShow || actualPay > 0) {
            this.actualPay.setVisibility(View.VISIBLE);
            labelActualPay.setVisibility(View.VISIBLE);
            this.actualPay.setText(formatPrice("¥" + StringUtils.formatDecimal(actualPay)));
        }
    }

    /**
     * 自定义格式化的价格文本
     * 人民币缩小20%, 数字保留原大小
     */
    private CharSequence formatPrice(String priceText) {
        SpannableString ss = new SpannableString(priceText);

        // 修改¥的字体大小为12sp
        int rmbIndex = priceText.indexOf("¥");
        // With "-¥8", rmbIndex is 1, so the 12sp span covers "-¥" (0 to 2) and the 15sp span
        // covers the digits. Without a "¥", rmbIndex is -1 and the small span is empty.
        ss.setSpan(new AbsoluteSizeSpan(12, true), 0, rmbIndex + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // 保留Price的字体大小为15sp
        ss.setSpan(new AbsoluteSizeSpan(15, true), rmbIndex + 1, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return ss;
    }
}
